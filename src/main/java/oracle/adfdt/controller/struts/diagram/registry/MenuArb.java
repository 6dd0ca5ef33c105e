/*
 * Holds the Struts diagram menu resources as an index-keyed bundle with one entry: the help menu
 * mnemonic "H" at index 0. All static accessors read from one bundle that BundleLoader finds by
 * this class's name and class loader, and getContents gives the bundle base class the contents
 * array.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class MenuArb extends ArrayResourceBundle 
{
  /**
   * The first of the two lookups caches the Class in menuArbClass and the second reuses it;
   * menuArbClass has no initializer, so that cached value is not reset later in static
   * initialization.
   */
  private static final ArrayResourceBundle resources = (ArrayResourceBundle)BundleLoader.getBundle(((MenuArb.menuArbClass == null) ? (MenuArb.menuArbClass = classForName("oracle.adfdt.controller.struts.diagram.registry.MenuArb")) : MenuArb.menuArbClass).getName(),
                                                                                                  ((MenuArb.menuArbClass == null) ? (MenuArb.menuArbClass = classForName("oracle.adfdt.controller.struts.diagram.registry.MenuArb")) : MenuArb.menuArbClass).getClassLoader() );
  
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

  /**
   * Array position is the key, so HELP_MENU_MNEMONIC (0) selects "H".
   */
  private static final Object[] contents =
  {
    // For Mnemonic: 0
    "H",
  };
  
  /**
   * @see MenuArb#classForName(java.lang.String)
   */
  static Class menuArbClass;

  static Class classForName(String class_name) 
  {
    try {
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
