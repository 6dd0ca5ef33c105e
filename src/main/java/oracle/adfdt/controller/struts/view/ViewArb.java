/*
 * Array-backed resource bundle of view messages, indexed by the int constants below. Its static
 * accessors delegate to the bundle that BundleLoader loads for this class's name and loader. The
 * format methods fill the {0} and {1} markers from their arguments.
 */
package oracle.adfdt.controller.struts.view;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class ViewArb extends ArrayResourceBundle {
  /**
   * Each conditional loads the class by name only while viewArbClass is null, so the second reuses
   * the first result.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle((ViewArb.viewArbClass == null ? ( ViewArb.viewArbClass = classForName("oracle.adfdt.controller.struts.view.ViewArb")) : ViewArb.viewArbClass).getName(), (ViewArb.viewArbClass == null ? ( ViewArb.viewArbClass = classForName("oracle.adfdt.controller.struts.view.ViewArb")) : ViewArb.viewArbClass).getClassLoader());

  public static final int LINK_TO                                              = 0;
  public static final int ADDING_ANCHOR                                        = 1;
  public static final int ADDING_UIX_LINK                                      = 2;
  public static final int SET_ATTR                                             = 3;
  public static final int ADDING_STRUTS_LINK                                   = 4;

  /**
   * Entries are found by position, so their order must match the constants 0 to 4. SET_ATTR takes
   * two arguments and LINK_TO takes one.
   */
  private static final Object[] contents =
  {
    "link to {0}",    // LINK_TO
    "Adding HTML anchor",    // ADDING_ANCHOR
    "Adding UIX link",    // ADDING_UIX_LINK
    "Setting {0} to {1}",    // SET_ATTR
    "Adding Struts link",    // ADDING_STRUTS_LINK
  };

  public static final ArrayResourceBundle getInstance() {
    return(resources);
  }

  public static String getString(int id) {
    return(resources.getStringImpl(id));
  }

  public static char getChar(int id) {
    return(resources.getCharImpl(id));
  }

  public static Integer getInteger(int id) {
    return(resources.getIntegerImpl(id));
  }

  /**
   * Must stay without an initializer. Statics run in text order, so an initializer here would
   * overwrite the class cached while resources was built.
   */
  static Class viewArbClass;

  protected Object[] getContents() {
    return(contents);
  }

  public static String format(int id, Object[] args) {
    return(resources.formatImpl(id, args));
  }

  public static String format(int id, Object arg0) {
    return(resources.formatImpl(id, arg0));
  }

  public static String format(int id, Object arg0, Object arg1) {
    return(resources.formatImpl(id, arg0, arg1));
  }

  public static String format(int id, Object arg0, Object arg1, Object arg2) {
    return(resources.formatImpl(id, arg0, arg1, arg2));
  }

  /**
   * Wraps ClassNotFoundException in an unchecked error so the lookup can run inside a static field
   * initializer.
   */
  static Class classForName(String className) {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
