package oracle.adfdt.controller.struts.ui;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Accessor class for common dialog strings
 */
public final class DialogArb extends ArrayResourceBundle {
  /** Accessor for the singleton resource bundle. */
  public static final ArrayResourceBundle getInstance() {
    // Every accessor goes through this single bundle instance.
    return resources;
  }

  /**
   * Get a resource string from this bundle.
   * @param messageId the id of the message being requested.
   * @return the requested string.
   */
  public static String getString(final int messageId) {
    // messageId is an index into contents, so it must be one of the constants below.
    return resources.getStringImpl(messageId);
  }

  /**
   * Get a resource char from this bundle.
   * @param messageId the id of the message being requested.
   * @return the requested char.
   */
  public static char getChar(final int messageId) {
    return resources.getCharImpl(messageId);
  }

  /**
   * Get a resource Integer from this bundle.
   * @param messageId the id of the message being requested.
   * @return the requested Integer.
   */
  public static Integer getInteger(final int messageId) {
    return resources.getIntegerImpl(messageId);
  }

  /** Get the array of all message IDs and their associated resource strings. */
  protected Object[] getContents() {
    return contents;
  }

  //---------------------------------------------------------------------
  // IMPLEMENTATION
  //---------------------------------------------------------------------

  /* The singleton ResourceBundle instance for this application */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)BundleLoader.getBundle(DialogArb.class.getName(), DialogArb.class.getClassLoader());

  /** ----- message ids and resource strings defined below ----- **/

  public static final int Add = 0;
  public static final int Remove = 1;
  public static final int STRUTS_CONFIGURATION_EDITOR = 2;
  public static final int NAME = 3;
  public static final int PATH = 4;
  public static final int REDIRECT = 5;
  public static final int MAPPING_PATH = 6;
  public static final int BROWSE1 = 7;
  public static final int BROWSE2 = 8;

  // dialog strings for action form class
  public static final int ACTION_FORM_NAME = 9;
  public static final int ACTION_FORM_DIALOG_TITLE = 10;
  public static final int ACTION_FORM_DIALOG_TOP = 11;

  // dialog strings for action class
  public static final int ACTION_DIALOG_TITLE = 12;
  public static final int ACTION_DIALOG_TOP = 13;

  // dialog strings for page Controller
  public static final int PAGE_CONTROLLER_DIALOG_TITLE = 14;
  public static final int PAGE_CONTROLLER_DIALOG_TOP = 15;
  
  // Page panel strings
  public static final int PAGE_PANEL_TITLE = 16;
  public static final int PAGE_PANEL_TOP = 17;
  public static final int NEWPAGE_LABEL = 18;
  public static final int OPEN_EDITOR_LABEL = 19;
  public static final int PAGE_CONTROLLER_COMMENT1 = 20;
  public static final int PAGE_CONTROLLER_COMMENT2 = 21;
  public static final int PAGE_CONTROLLER_COMMENT3 = 22;
  public static final int PAGE_CONTROLLER_COMMENT4 = 23;

  /* IMPORTANT: End of publicly accessible resource message IDs. */

  /* The NLS resource strings for this bundle. */
  private static final Object[] contents =
    { "&Add", "&Remove", "Edit Struts Configuration", "&Name:", "&Path:", "&Redirect?", "",
      "&Browse...", "&Browse...",
      "&Form Bean Name:", "Edit Struts Form Bean Details",
      "What are the details of your new ActionForm class? By convention, struts action form classes use a 'Form' suffix on their name.\nIf you would like to use an existing class, use Property Inspector to set form-bean type.",
      "Edit Struts Action Details",
      "What are the details of your new Action class? By convention, struts action classes use an 'Action' suffix on their name.\nIf you would like to use an existing class, use Property Inspector to set action type.",
      "Edit ADF PageController Details",
      "What are the details of your new PageController class? By convention, PageController classes use a 'PageController' suffix on their name.\nIf you would like to use an existing class, use Property Inspector on the PageDefinition to set the PageController class.",
      "Select or Create Page","Enter location of your page.","&Page Name:","&Edit this page now", "To handle an event named \"yourname\" add a method:", 
      "public void onYourname(PageLifecycleContext ctx)",
      "To override a method of the lifecycle, go to", "the main menu \"Tools/Override Methods...\"."
    };
}
