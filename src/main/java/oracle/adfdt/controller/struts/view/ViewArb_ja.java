/*
 * Array-backed resource bundle holding a table under the same five ids as ViewArb. As in ViewArb,
 * its static accessors delegate to the bundle that BundleLoader loads, here under ViewArb's class
 * name and loader rather than this class's own. getContents returns this class's table.
 */
package oracle.adfdt.controller.struts.view;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class ViewArb_ja extends ArrayResourceBundle {
  /**
   * Both conditionals resolve ViewArb and cache it in this class's own viewArbClass field.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle((ViewArb_ja.viewArbClass == null ? ( ViewArb_ja.viewArbClass = classForName("oracle.adfdt.controller.struts.view.ViewArb")) : ViewArb_ja.viewArbClass).getName(), (ViewArb_ja.viewArbClass == null ? ( ViewArb_ja.viewArbClass = classForName("oracle.adfdt.controller.struts.view.ViewArb")) : ViewArb_ja.viewArbClass).getClassLoader());

  public static final int LINK_TO                                              = 0;
  public static final int ADDING_ANCHOR                                        = 1;
  public static final int ADDING_UIX_LINK                                      = 2;
  public static final int SET_ATTR                                             = 3;
  public static final int ADDING_STRUTS_LINK                                   = 4;

  /**
   * Positions must line up with the constants. The {0} and {1} markers are kept for the format
   * methods to fill.
   */
  private static final Object[] contents =
  {
    "{0}\u3078\u306e\u30EA\u30F3\u30AF",    // LINK_TO
    "HTML\u30A2\u30F3\u30AB\u30FC\u3092\u8FFD\u52A0\u4E2D",    // ADDING_ANCHOR
    "UIX\u30EA\u30F3\u30AF\u3092\u8FFD\u52A0\u4E2D",    // ADDING_UIX_LINK
    "{0}\u3092{1}\u306B\u8A2D\u5B9A\u4E2D",    // SET_ATTR
    "Struts\u30EA\u30F3\u30AF\u3092\u8FFD\u52A0\u4E2D",    // ADDING_STRUTS_LINK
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
   * Kept without an initializer so that text-order static initialization does not overwrite the
   * class cached while resources is built.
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
   * Converts ClassNotFoundException to NoClassDefFoundError, which needs no declaration inside a
   * static initializer.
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
