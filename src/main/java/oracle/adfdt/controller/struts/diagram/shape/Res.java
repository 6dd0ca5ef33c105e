/*
 * Array-backed resource bundle for the Struts diagram shapes. A single shared bundle is loaded
 * when the class is initialised through BundleLoader. The static getters and format methods look
 * entries up by the integer constants, each of which is the position of its entry in the contents
 * array. Entries include image file names, image folder paths, property labels, tooltip patterns
 * and dialog texts, some carrying a {0} placeholder.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class Res extends ArrayResourceBundle
{
  /**
   * The class object is resolved once through classForName and cached in resourceClass, and its
   * name and class loader locate the bundle.
   */
  private final static ArrayResourceBundle resources = 
    (ArrayResourceBundle)BundleLoader.getBundle (
        (Res.resourceClass == null ? (Res.resourceClass= classForName("oracle.adfdt.controller.struts.diagram.shape.Res")) : Res.resourceClass).getName (),
        (Res.resourceClass == null ? (Res.resourceClass= classForName("oracle.adfdt.controller.struts.diagram.shape.Res")) : Res.resourceClass).getClassLoader ());

  /**
   * Returns the one shared bundle rather than a new instance.
   */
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
  
  /**
   * Hands the raw array to the base bundle, which indexes it by the constants below.
   */
  protected Object[] getContents()
  {
    return contents;
  }

  /**
   * Each constant must equal its entry's index in contents: PAGE is 10 and the eleventh entry is
   * "page.svg", while PAGE_SHAPE, 28, is the label "page". Inserting an entry in the middle shifts
   * every later key.
   */
  public final static int DEFAULT_FORWARD_ACTION_BASE_NAME = 0;
  public final static int IMAGES_RELATIVE_CLASS_STRING = 1;
  public final static int IMAGES_PATH = 2;
  public final static int STRUTS_ACTION = 3;
  public final static int STRUTS_BEAN_ACTION = 4;
  public final static int STRUTS_FWD_ACTION = 5;
  public final static int STRUTS_INC_ACTION = 6;
  public final static int STRUTS_INC_BEAN_ACTION = 7;
  public final static int START = 8;
  public final static int BEAN = 9;
  public final static int PAGE = 10;
  public final static int TILES_DEF = 11;
  public final static int SWITCH_ACTION = 12;
  public final static int DB_IMAGES_PATH = 13;
  public final static int STRUTS_DATA_ACTION = 14;
  public final static int STRUTS_DATAFORWARD_ACTION = 15;
  public final static int PAGE_PATH = 16;
  public final static int ACTION_PATH = 17;
  public final static int UNDEFINED = 18;
  public final static int TYPE = 19;
  public final static int FORM_BEAN = 20;
  public final static int MODEL_REFERENCE = 21;
  public final static int FORWARD = 22;
  public final static int TARGET = 23;
  public final static int PATH = 24;
  public final static int PAGE_LINK = 25;
  public final static int DOUBLE_CLICK = 26;
  public final static int BIND_TO_PAGE = 27;
  public final static int PAGE_SHAPE = 28;
  public final static int PAGE_FORWARD_SHAPE = 29;
  public final static int ACTION_SHAPE = 30;
  public final static int DATA_ACTION_SHAPE = 31;
  public final static int DATA_PAGE_SHAPE = 32;
  public final static int SET_PATH_TEXT = 33;
  public final static int SET_PATH_TITLE = 34;
  public final static int MORPH_CONFIRM_TITLE = 35;
  public final static int MORPH_CONFIRM_TEXT = 36;
  /**
   * Image entries hold bare file names, separate from the two folder path entries at IMAGES_PATH
   * and DB_IMAGES_PATH.
   */
  private static final Object[] contents =
    {
      "page",
      "oracle.adfdt.controller.struts.StrutsConstants:",
      "/oracle/adfdt/controller/struts/diagram/images/",
      "struts-action.svg",
      "struts-bean-action.svg",
      "struts-fwd-action.svg",
      "struts-inc-action.svg",
      "struts-inc-bean-action.svg",
      "start.svg",
      "bean.svg",
      "page.svg",
      "tiles-def.svg",
      "switch-action.svg",
      "/oracle/adfdt/controller/struts/diagram/db/images/",
      "struts-data-action.svg",
      "struts-dataforward-action.svg",
      "Page Path:",
      "Action Path:",
      "undefined",
      "Type:",
      "Form Bean:",
      "Model Reference:",
      "Forward:",
      "Target:",
      "Path:",
      "Page Link",
      "Double click to define this {0}",
      "Bind this {0} to a web page to define it",
      "page",
      "page forward",
      "action",
      "data action",
      "data page",
      "{0} path already exists.",
      "Duplicate Action Path",
      "Continue Conversion?",
      "{0} will be converted to a Page Forward.\nClicking on 'Yes' will remove all outbound edges.\n\n",
    };

  /**
   * The overloads differ only in how many arguments they pass to formatImpl for an entry's
   * {0}-style placeholders, such as the one in SET_PATH_TEXT.
   */
  public static String format(int index, Object[] params)
  {
    return resources.formatImpl (index, params);
  }

  public static String format(int index, Object param1)
  {
    return resources.formatImpl (index, param1);
  }

  public static String format(int index, Object param1, Object param2)
  {
    return resources.formatImpl (index, param1, param2);
  }

  public static String format(int index, Object param1, Object param2, Object param3)
  {
    return resources.formatImpl (index, param1, param2, param3);
  }
  
  /**
   * Icon and image lookups take image entry keys such as PAGE or START.
   */
  public static Icon getIcon(int key)
  {
    return resources.getIconImpl(key);
  }
  
  public static Image getImage(int key)
  {
    return resources.getImageImpl(key);
  }

  /**
   * Turns a missing class into a NoClassDefFoundError, as PageNode does, so the static initialiser
   * throws no checked exception.
   */
  static Class classForName(String s) {
    try {
      return Class.forName(s); 
    } catch (ClassNotFoundException e) { 
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * Cache for the class object, filled on first use in the resources initialiser.
   */
  static Class resourceClass;
}
