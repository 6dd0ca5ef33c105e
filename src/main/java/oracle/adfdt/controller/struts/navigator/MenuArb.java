package oracle.adfdt.controller.struts.navigator;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * The language/country-independent resources for menus.
 */
public final class MenuArb extends ArrayResourceBundle
{
    /**
     * Return the singleton resource instance for this class.
     * 
     * @return the resource bundle instance
     */
    public static final ArrayResourceBundle getInstance()
    {
        // Every static accessor reads through resources, the bundle loaded below, rather than from
        // contents directly.
        return resources;
    }

    /**
     * Return the string for the key.
     * 
     * @return String
     */
    public static String getString(int key)
    {
        return resources.getStringImpl(key);
    }

    /**
     * Return the char for the key.
     * 
     * @return char
     */
    public static char getChar(int key)
    {
        return resources.getCharImpl(key);
    }

    /**
     * Return the Integer for the key.
     * 
     * @return Integer
     */
    public static Integer getInteger(int key)
    {
        return resources.getIntegerImpl(key);
    }

    /**
     * Return the contents for this resource.
     * 
     * @return Object[]
     */
    protected Object[] getContents()
    {
        return contents;
    }	
	 
    /**
     * Return the Icon for the key.
     * 
     * @return Icon
     */
    public static Icon getIcon(int key)
    {
        return resources.getIconImpl(key);
    }

    /**
     * Return the Image for the key.
     * 
     * @return Image
     */
    public static Image getImage(int key)
    {
        return resources.getImageImpl(key);
    }

    /**
     * Label of the menu item that opens the page flow diagram.
     */
    public static final int MENUITEM_OPEN_DIAGRAM =  0;

    /**
     * Icon of the menu item that opens the page flow diagram.
     */
    public static final int OPEN_DIAGRAM_ICON = 1;

    /**
     * Entry order must match the key constants: index 0 is MENUITEM_OPEN_DIAGRAM and index 1 is
     * OPEN_DIAGRAM_ICON. Inserting an entry shifts every later key.
     */
    private final static Object[] contents = new Object[]
    {
        // MENUITEM_OPEN_DIAGRAM:
        "Open &Struts Page Flow",

        // OPEN_DIAGRAM_ICON:
        "images/webdiagram.png"
    };

    static Class menuArbClass;
    /**
     * Static fields initialize in textual order, so contents is already set when the bundle is
     * loaded here. The lookup uses this class's name and class loader.
     */
    private final static ArrayResourceBundle resources =
        (ArrayResourceBundle)BundleLoader.getBundle(
            ((menuArbClass==null) ? (menuArbClass = classForName("oracle.adfdt.controller.struts.navigator.MenuArb")) : menuArbClass).getName(),
            ((menuArbClass==null) ? (menuArbClass = classForName("oracle.adfdt.controller.struts.navigator.MenuArb")) : menuArbClass).getClassLoader());

    /**
     * Static initializers cannot throw checked exceptions, so a missing class is rethrown as
     * NoClassDefFoundError with the same message.
     */
    static Class classForName(String className)
    {
      try
      {
        return Class.forName(className);
      }
      catch(ClassNotFoundException e)
      {
        throw new NoClassDefFoundError(e.getMessage());
      }
    }

}
