/*
 * Japanese-suffixed twin of the menu bundle with the same one-entry contents, "H" at index 0 for
 * HELP_MENU_MNEMONIC. Its static accessors do not read this array directly; they read the bundle
 * that BundleLoader loads under the MenuArb class name and loader.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class MenuArb_ja extends ArrayResourceBundle 
{
  /**
   * Looks up MenuArb, not MenuArb_ja, so resources is keyed by the base bundle name; the resolved
   * Class is cached in this class's own menuArbClass for the second lookup.
   */
  private static final ArrayResourceBundle resources = (ArrayResourceBundle)BundleLoader.getBundle(((MenuArb_ja.menuArbClass == null) ? (MenuArb_ja.menuArbClass = classForName("oracle.adfdt.controller.struts.diagram.registry.MenuArb")) : MenuArb_ja.menuArbClass).getName(),
                                                                                                  ((MenuArb_ja.menuArbClass == null) ? (MenuArb_ja.menuArbClass = classForName("oracle.adfdt.controller.struts.diagram.registry.MenuArb")) : MenuArb_ja.menuArbClass).getClassLoader() );
  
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

  public static final int HELP_MENU_MNEMONIC = 0;

  public static char getMnemonic(int key)
  {
    return resources.getMnemonicImpl(key);
  }

  private static final Object[] contents =
  {
    // For Mnemonic: 0
    "H",
  };

  
  /**
   * @see MenuArb_ja#classForName(java.lang.String)
   */
  static Class menuArbClass;

  /**
   * Turns a missing class into NoClassDefFoundError with the same message, so a failed lookup
   * during static initialization stops the class from loading.
   */
  static Class classForName(String class_name) 
  {
    try {
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
