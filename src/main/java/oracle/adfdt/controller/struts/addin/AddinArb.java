/*
 * Maps fixed integer keys to the Struts add-in's user-visible strings and image paths, and serves
 * them through static helpers. When the class loads, the resources field asks BundleLoader for the
 * bundle named after this class, using this class's loader. Each static accessor then passes its
 * key to the matching *Impl method of that bundle. getContents hands the backing array to the
 * ArrayResourceBundle base, so each key constant is a position in that array. A new entry needs a
 * string appended here and in AddinArb_ja, plus a constant with the next index in both.
 */
package oracle.adfdt.controller.struts.addin;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class AddinArb extends ArrayResourceBundle {
  /**
   * The class object is resolved at most once here: the first ternary finds addinArbClass null and
   * stores the loaded class, and the second ternary reuses it to get the class loader.
   * addinArbClass has no initializer of its own, so the value stored here survives when its
   * declaration is reached later in static initialization order.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle) BundleLoader.getBundle(
      (AddinArb.addinArbClass == null ? AddinArb.addinArbClass = classForName("oracle.adfdt.controller.struts.addin.AddinArb") : AddinArb.addinArbClass).getName(),
      (AddinArb.addinArbClass == null ? AddinArb.addinArbClass = classForName("oracle.adfdt.controller.struts.addin.AddinArb") : AddinArb.addinArbClass).getClassLoader());
  
  
  /**
   * Each constant is an index into contents, so STRUTS_TECH (0) selects "Struts" and
   * MIGRATION_ERROR_TITLE (35) selects the last entry. Reordering the array or renumbering a
   * constant without changing the other silently returns the wrong text.
   */
  public static final int STRUTS_TECH = 0;
  public static final int STRUTS_TECH_DESC = 1;
  public static final int STRUTS_STRUCTURE = 2;
  public static final int STRUTS_VERSION_LABEL = 3;
  public static final int PAGE_FLOW_LAYOUT_NAME = 4;
  public static final int XML_LAYOUT_NAME = 5;
   public static final int VALIDATION_ERROR_TITLE = 6;
  public static final int STRUTS_CONFIG_FILE_TITLE = 7;
  public static final int STRUTS_CONFIG_FILE_TYPE = 8;
  public static final int STRUTS_CONFIG_FILE_BASE = 9;
  public static final int STRUTS_ICON = 10;
  public static final int DIRTY_STRUTS_ICON = 11;
  public static final int STRUTS_ITEM_NAME = 12;
  public static final int STRUTS_ITEM_DESC = 13;
  public static final int STRUTS_WHAT_FILE = 14;
  public static final int STRUTS_PEER_FILE = 15;
  public static final int STRUTS_MULTIPLE_MODULE = 16;
  public static final int MODULE_NAME = 17;
  public static final int DEFAULT_MODULE_NAME = 18;
  public static final int NULL_MODULE_NAME = 19;
  public static final int NULL_MODULE_NAME_TITLE = 20;
  public static final int CONTEXT_MENU_EDIT = 21;
  public static final int DEFAULT = 22;
  public static final int NOT_IN_HTML_DIR_EXPLANATION = 23;
  public static final int NOT_IN_HTML_DIR_TITLE = 24;
  public static final int MIGRATE_MESSAGE = 25;
  public static final int BACKINGUP_MESSAGE = 26;
  public static final int BACKUP_ERROR = 27;
  public static final int SUCCESS_MESSAGE = 28;
  public static final int MIGRATION_ERRORMESSAGE = 29;
  public static final int MIGRATION_ERROR = 30;
  public static final int CUSTOM_RESULT_LOCATION_OBSOLETE = 31;
  public static final int OPEN_SOURCE_CONFIRM_TEXT = 32;
  public static final int OPEN_SOURCE_CONFIRM_TITLE = 33;
  public static final int CUSTOM_LIFECYCLE_FAILURE_NOTICE = 34;
  public static final int MIGRATION_ERROR_TITLE = 35;


  /**
   * Holds 36 entries, one per key. Entries 10 and 11 are image paths for getIcon and getImage.
   * Entries containing {0} or {1} are patterns for format. The doubled quotes in entries 23 and 32
   * yield a single apostrophe under MessageFormat quoting.
   */
  private static final Object[] contents = {
      "Struts",
      "Struts is an open source framework from the Apache Software Foundation that simplifies creating web applications based on the Model 2 pattern. At its core, Struts provides an action-based page flow controller for running web application clients.",
      "Struts Structure",
      "Struts Modeler Version",
      "Page Flow",
      "XML",
      "Validation Error",
      "Struts Configuration File",
      "Struts Configuration File",
      "struts-config",
      "images/webdiagram.png",
      "images/dirtyStruts.gif",
      "Struts Page Flow (struts-config.xml)",
      "Opens the Create Struts Configuration File dialog, which allows you to create a Struts configuration file for your project and, if your project does not already include Struts support, add it to your project.\n\nTo enable this option, you must select a project or a file within a project in the Application Navigator.",
      "File &Type:",
      "&Peer Configuration File",
      "&Application Module Configuration File",
      "&Module Name:",
      "module",
      "Specify a module name",
      "Module Name Invalid",
      "&Edit",
      "default",
      "{0} node must be in Project\'\'s HTML Root Directory in order to create Struts Page Flow Diagram. Please move Struts node to {1}",
      "Struts Configuration Node not in HTML Directory",
      "Migrating {0} from JDev 10.1.2  to JDev 10.1.3\n",
      "Backing up file : {0} to {1}\n",
      "Error in creating the back up file :{0}\n",
      "Successfully migrated : {0}\n",
      "Migration failed for {0} \n",
      "Migration Error: {0}\n",
      "resultLocation property of a struts action is now obsolete, please refer to release notes. Any references to {0} may not work.\n",
      "The {0} file contains {1} actions.\n\nDisplaying a diagram for a Struts configuration file with this many actions can be slow.\n\nWould you like to open this editor\'\'s source tab to open this file more quickly?",
      "Open source tab?",
      "Detected custom lifecycle in the ADF application - struts-config.xml is not migrated. Please refer to documentation section on migration.\n",
      "struts-config migration failed",

  };
  /**
   * Returns the single bundle built when the class loaded, so callers get the same instance on
   * every call.
   */
  public static final ArrayResourceBundle getInstance() { return resources; }
  /**
   * getString, getChar and getInteger pass the key straight to the bundle; every entry in this
   * table is a String literal.
   */
  public static String getString(int key) { return resources.getStringImpl(key); }
  public static char getChar(int key) { return resources.getCharImpl(key); }
  public static Integer getInteger(int key) { return resources.getIntegerImpl(key); }
  protected Object[] getContents() { return contents; }



  /**
   * The overloads differ only in how many arguments they take. Entry 26, "Backing up file : {0} to
   * {1}\n", has two placeholders, which matches the two-argument form, as in
   * format(BACKINGUP_MESSAGE, source, backup).
   */
  public static String format(int key, Object[] args) 
  { return resources.formatImpl(key, args); }

  public static String format(int key, Object arg0) 
  { return resources.formatImpl(key, arg0); }

  public static String format(int key, Object arg0, Object arg1) 
  { return resources.formatImpl(key, arg0, arg1); }

  /**
   * No pattern in this table goes beyond {1}, so this three-argument form has no entry that uses
   * its third value.
   */
  public static String format(int key, Object arg0, Object arg1, Object arg2) 
  { return resources.formatImpl(key, arg0, arg1, arg2); }

  /**
   * Keys 10 and 11 are the only entries holding image paths.
   */
  public static Icon getIcon(int key) { return resources.getIconImpl(key); }
  public static Image getImage(int key) { return resources.getImageImpl(key); }


    // Lazily resolved class used to locate the bundle
    static Class addinArbClass;
    /**
     * Wraps ClassNotFoundException in NoClassDefFoundError, an unchecked Error, because the
     * resources field initializer that calls this method cannot throw a checked exception. A
     * failure here stops static initialization and leaves the class unusable.
     */
    static Class classForName(String className){
        try { return Class.forName(className); }
        catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
