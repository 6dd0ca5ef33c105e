/*
 * Holds the English message templates used to label and report model edits, and exposes them
 * through static helpers. The bundle is loaded once into resources when the class initializes:
 * BundleLoader is asked for the bundle named after ModelArb, using ModelArb's class loader. Every
 * static getter and format method delegates to that shared instance. Entries are addressed by the
 * int constants, which are positions in the contents array.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * This class is the ArrayResourceBundle used to provide internationalization
 * messages for the struts libraries.
 */
public final class ModelArb extends ArrayResourceBundle
{

  /**
   * Both arguments resolve the same cached Class object, which is loaded by name on first use.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle((ModelArb.modelArbClass==null?(ModelArb.modelArbClass=loadClass("oracle.adfdt.controller.struts.model.impl.ModelArb")):ModelArb.modelArbClass).getName(), (ModelArb.modelArbClass==null?(ModelArb.modelArbClass=loadClass("oracle.adfdt.controller.struts.model.impl.ModelArb")):ModelArb.modelArbClass).getClassLoader());

  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }

  public static String getString(int key)
  {
    return resources.getStringImpl(key);
  }

  public static char getChar(int key)
  {
    return resources.getCharImpl(key);
  }

  public static Integer getInteger(int key)
  {
    return resources.getIntegerImpl(key);
  }

  protected Object[] getContents()
  {
    return contents;
  }

  public static String format(int key, Object[] arguments)
  {
    return resources.formatImpl(key, arguments);
  }

  public static String format(int key, Object argument1)
  {
    return resources.formatImpl(key, argument1);
  }

  public static String format(int key, Object argument1, Object argument2)
  {
    return resources.formatImpl(key, argument1, argument2);
  }

  public static String format(int key, Object argument1, Object argument2, Object argument3)
  {
    return resources.formatImpl(key, argument1, argument2, argument3);
  }

  /**
   * Order matters: each constant below is the index of its template, so ADD = 0 selects "add {0}"
   * and format(ADD, arg) fills {0} with arg. Reordering entries without renumbering the constants,
   * and the matching ModelArb_ja entries, breaks that pairing.
   */
  private static final Object[] contents =
  {
    "add {0}",
    "create {0}",
    "set {0}",
    "remove {0}",
    "clone {0}",
    "Cannot perform operation"
  };

  public static final int ADD = 0;
  public static final int CREATE = 1;
  public static final int SET = 2;
  public static final int REMOVE = 3;
  public static final int CLONE = 4;
  public static final int ERROR_TITLE = 5;

  static Class modelArbClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
