package oracle.adfdt.controller.struts.navigator;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * The Japanese resources for menus.
 */
public final class MenuArb_ja extends ArrayResourceBundle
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
     * These entries must keep the same order and count as MenuArb's contents, because both classes
     * use the same key constants. The icon entry is the same path as in MenuArb.
     */
    private final static Object[] contents = new Object[]
    {
        // MENUITEM_OPEN_DIAGRAM:
        "Struts\u30DA\u30FC\u30B8\u30FB\u30D5\u30ED\u30FC\u3092\u958B\u304F(&S)",

        // OPEN_DIAGRAM_ICON:
        "images/webdiagram.png"
    };

    static Class menuArbClass;
    /**
     * The bundle is looked up by MenuArb's name and class loader, not MenuArb_ja's. The static
     * accessors here therefore resolve keys through the bundle for that base name.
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
