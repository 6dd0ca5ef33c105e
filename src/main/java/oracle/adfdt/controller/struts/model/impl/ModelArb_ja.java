/*
 * Supplies Japanese message templates for the same six keys as ModelArb, in the same order, so an
 * index means the same message in both classes. Its static resources field is filled by the same
 * BundleLoader call that ModelArb makes, keyed by ModelArb's class name and class loader, and
 * every static getter and format method delegates to that bundle. The _ja suffix follows the
 * standard ResourceBundle naming for locale-specific bundles.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * This class is the ArrayResourceBundle used to provide internationalization
 * messages for the struts libraries.
 */
public final class ModelArb_ja extends ArrayResourceBundle
{

  /**
   * ModelArb_ja.modelArbClass caches the ModelArb class, not this one, so the lookup uses the base
   * bundle name.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle((ModelArb_ja.modelArbClass==null?(ModelArb_ja.modelArbClass=loadClass("oracle.adfdt.controller.struts.model.impl.ModelArb")):ModelArb_ja.modelArbClass).getName(), (ModelArb_ja.modelArbClass==null?(ModelArb_ja.modelArbClass=loadClass("oracle.adfdt.controller.struts.model.impl.ModelArb")):ModelArb_ja.modelArbClass).getClassLoader());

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
   * Entry i must mean the same as entry i of ModelArb, because both are read through the same
   * constants; entries 0 to 4 keep the {0} placeholder for the format argument.
   */
  private static final Object[] contents =
  {
    "{0}を追加",
    "{0}を作成",
    "{0}を設定",
    "{0}を削除",
    "{0}のクローニング",
    "操作を実行できません"
  };

  public static final int ADD = 0;
  public static final int CREATE = 1;
  public static final int SET = 2;
  public static final int REMOVE = 3;
  public static final int CLONE = 4;
  public static final int ERROR_TITLE = 5;
  
  /**
   * This field is separate from ModelArb.modelArbClass, although both hold the same class once it
   * is loaded.
   */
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
