/*
 * Holds the English UI text and one icon path for the Struts tooling in one array, with each
 * public int constant naming a position in it. All public static accessors delegate to a single
 * bundle, fetched once through BundleLoader during class initialization. ArrayResourceBundle reads
 * the entries through getContents. Strings are read with getString, the entries holding {0} are
 * filled with format, and the path entry is turned into an image with getIcon or getImage.
 */
package oracle.adfdt.controller.struts;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class StrutsArb extends ArrayResourceBundle {
  /**
   * Constants are array positions counted from zero. Keep them in the same order as the entries of
   * contents and append new ones to both, or every later key returns a different string.
   */
  public static final int STRUTS_EXT_GROUP_NAME = 0;
  public static final int STRUTS_EXT_GROUP_DESCRIPTION = 1;
  public static final int STRUTS_ICON = 2;
  public static final int STRUTS_ITEM_NAME = 3;
  public static final int STRUTS_ITEM_DESC = 4;
  public static final int LINK_WARNING_TITLE = 5;
  public static final int LINK_WARNING_MESSAGE = 6;
  public static final int CANNOT_DROP_WARNING_TITLE = 7;
  public static final int CANNOT_DROP_WARNING_MESSAGE = 8;
  public static final int CANNOT_DROP_WARNING_MESSAGE2 = 9;
  public static final int CANNOT_DROP_WARNING_MESSAGE3 = 10;
  public static final int CONFIGURE_STRUTS_PROJECT = 11;
  public static final int STRUTS_NOT_FOUND = 12;
  public static final int START_LABEL = 13;
  public static final int START_TOOLTIP_TEXT = 14;
  public static final int STRUTS_PAGE_FLOW_LAYOUT_NAME = 15;
  public static final int STRUTS_ACTION_SHAPE = 16;
  public static final int STRUTS_FORWARD_SHAPE = 17;
  public static final int STRUTS_PAGELINK_SHAPE = 18;
  public static final int STRUTS_PAGEFORWARD_SHAPE = 19;
  public static final int STRUTS_DATAACTION_SHAPE = 20;
  public static final int STRUTS_DATAPAGE_SHAPE = 21;
  public static final int STRUTS_SWITCHACTION_SHAPE = 22;

    /**
     * Returns the one shared bundle created in the static initializer, not a fresh instance per
     * call.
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
     * ArrayResourceBundle indexes this array by key. For example, STRUTS_ITEM_NAME (3) yields
     * "Struts Controller Page Flow (struts-config.xml)".
     */
    protected Object[] getContents()
    {
        return contents;
    }

    /**
     * Entries 9 and 10 contain a {0} placeholder, so format(CANNOT_DROP_WARNING_MESSAGE2, name)
     * puts name in its place. All four overloads hand their arguments unchanged to formatImpl.
     */
    public static String format(int index, Object params[])
    {
        return resources.formatImpl(index, params);
    }

    public static String format(int index, Object param1)
    {
        return resources.formatImpl(index, param1);
    }

    public static String format(int index, Object param1, Object param2)
    {
        return resources.formatImpl(index, param1, param2);
    }

    public static String format(int index, Object param1, Object param2, Object param3)
    {
        return resources.formatImpl(index, param1, param2, param3);
    }

    /**
     * Only STRUTS_ICON (2) holds an image path, "images/webdiagram.png", so that is the key meant
     * for getIcon and getImage.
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
     * Passes the class name as the bundle name and this class's class loader to BundleLoader. The
     * first conditional stores the Class in strutsArbClass, so the second one reuses it instead of
     * looking the class up again.
     */
    private static final ArrayResourceBundle resources = (ArrayResourceBundle)BundleLoader.getBundle((StrutsArb.strutsArbClass == null ? (strutsArbClass = classForName("oracle.adfdt.controller.struts.StrutsArb")) : StrutsArb.strutsArbClass).getName(), (StrutsArb.strutsArbClass == null ? (strutsArbClass = classForName("oracle.adfdt.controller.struts.StrutsArb")) : StrutsArb.strutsArbClass).getClassLoader());
    private static final Object contents[] = {
    "Struts Development", 
    "Add Struts framework components to a web application project. Struts is an open source framework from Apache Software Foundation that relies on Java Servlets, JavaServer Pages (JSP), and JSP custom tag libraries to promote the Model-View-Controller (Model 2) design paradigm in web application projects.", 
    "images/webdiagram.png", 
    "Struts Controller Page Flow (struts-config.xml)", 
    "Creates new Struts page flow and adds Struts support to the project. The files added include ApplicationResources.properties, struts-config.xml, and web.xml.\n\n To enable this option, you must select a project or a file within a project in the Application Navigator. ", 
    "Set Page Path", 
    "Please double click on the source page before creating a link.\nA page must be created before a link is made.", 
    "Cannot Drop Page", 
    "This page cannot be dropped in this diagram \nbecause it is not in the html root directory\n\n", 
    "{0} cannot be dropped in this diagram because it is in another module\n\n", 
    "A page forward action exists with the same base name as {0}\n\n", 
    "Your current project is not configured to run Struts. Would you like to add Struts to your project?", 
    "Struts Not Found", 
    "start", 
    "Specifies the starting point of this Struts application", 
    "Page Flow", 
    "Struts Action", 
    "Forward", 
    "Page Link", 
    "Page Forward", 
    "Data Action", 
    "Data Page", 
    "Switch Action"
    };
    /**
     * Stays null until the resources initializer assigns it. Because it has no initializer of its
     * own, nothing later in static initialization resets it.
     */
    static Class strutsArbClass;

    /**
     * A field initializer cannot throw a checked exception, so ClassNotFoundException is rethrown
     * as NoClassDefFoundError carrying the same message.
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
