package oracle.adfdt.controller.struts.legacyEditor;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/*
** Support classes for reading resourceBundle elements
**
** Used for retrieving:
** 1) strings
** 2) mnemonics (shortcut key for buttons)
** 3) integers
*/
final public class Struts_ja_ja extends ArrayResourceBundle {

  /*
  ** Return Singleton object.
  */
  final public static ArrayResourceBundle getInstance() {
    // The bundle is loaded under the Struts base name, so its contents need not be this single
    // placeholder entry.
    return resources;
  }


  /*
  ** Return the string stored under the given id in this bundle.
  */
  public static String getString(int id) {
    return resources.getStringImpl(id);
  }


  /*
  ** Return the character stored under the given id in this bundle.
  */
  public static char getChar(int id) {
    return resources.getCharImpl(id);
  }


  /*
  ** Return the integer stored under the given id in this bundle.
  */
  public static Integer getInteger(int id) {
    return resources.getIntegerImpl(id);
  }


  // Cache Singleton
  final static private ArrayResourceBundle resources =
      (ArrayResourceBundle )BundleLoader.getBundle(
          ((Struts_ja_ja.strutsClass == null) ? (Struts_ja_ja.strutsClass = classForName("oracle.adfdt.controller.struts.legacyEditor.Struts")) : Struts_ja_ja.strutsClass).getName(),
          ((Struts_ja_ja.strutsClass == null) ? (Struts_ja_ja.strutsClass = classForName("oracle.adfdt.controller.struts.legacyEditor.Struts")) : Struts_ja_ja.strutsClass).getClassLoader());


  /*
  ** Return the contents of this resource bundle.
  */
  protected Object[] getContents()
  {
    // There is only one entry, so only WPTG, which is 0, is a valid index.
    return contents;
  }

  // Keys
  final public static int WPTG = 0;

  // Locale data for this bundle
  final static private Object[] contents = {
      "STUB-TRANSLATION/Japanese: Struts_ja_ja"
  };

  /**
   * This must stay without an initializer, or it would reset to null after resources has set it.
   */
  static Class strutsClass;

  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // Raised during static initialization, this leaves the class unusable.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
