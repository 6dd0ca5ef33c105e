/*
 * Supplies the legacy Struts editor's labels and prompts from a fixed array whose positions are
 * named by the int constants below. The superclass reads that array through getContents, and the
 * static accessors forward to one shared bundle that the resources initializer loads through
 * BundleLoader, using this class's name and class loader. A caller passes a constant such as
 * Struts.BROWSE1, which is 7 and selects the eighth entry, "&Browse...".
 */
package oracle.adfdt.controller.struts.legacyEditor;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

/**
 * Struts Controller Resource Bundle
 *
 */
public final class Struts extends ArrayResourceBundle {

    /**
     * Returns the ArrayResourceBundle instance of this
     * resource bundle.  This is the BEST way to retreive the
     * contents of this resource bundle.
     *
     * @return the shared instance of this resource bundle
     */
    public static final ArrayResourceBundle getInstance() {
        // Returns the bundle built once during class initialization, so every call yields the same
        // object.
        return resources;
    }

    /**
     * Shortcut for <code>getInstance().getStringImpl</code>
     *
     * @see oracle.ide.util.ArrayResourceBundle#getStringImpl
     */
    public static String getString(int index) {
        // Looks up the text at this index in contents through the shared bundle; pass one of the
        // constants declared here, 0 to 69, so that position and text stay in step.
        return resources.getStringImpl(index);
    }

    /**
     * Shortcut for <code>getInstance().getCharImpl</code>
     *
     * @see oracle.ide.util.ArrayResourceBundle#getCharImpl
     */
    public static char getChar(int index) {
        // Forwards to the shared bundle's char accessor for the entry at index; every entry shown
        // in contents is a String.
        return resources.getCharImpl(index);
    }

    /**
     * Shortcut for <code>getInstance().getIntegerImpl</code>
     *
     * @see oracle.ide.util.ArrayResourceBundle#getIntegerImpl
     */
    public static Integer getInteger(int index) {
        // Forwards to the shared bundle's Integer accessor for index, so the result depends on how
        // the superclass converts that entry.
        return resources.getIntegerImpl(index);
    }

    /**
     * Returns the contents in the ListResourceBundle contents format.
     *
     * @return the contents of this ResourceBundle
     */
    protected Object[] getContents() {
        // Hands the superclass the flat array itself rather than key/value pairs, so an entry's
        // position serves as its key.
        return contents;
    }
    
    
    // Message IDs
    public final static int Add = 0;
    /**
     * Each id equals the position of its text in contents, counting from Add at 0; inserting a
     * string in the middle shifts every later entry, so a new entry goes at the end with the next
     * number.
     */
    public final static int Remove = 1;
    public final static int STRUTS_CONFIGURATION_EDITOR = 2;
    public final static int NAME = 3;
    public final static int PATH = 4;
    public final static int REDIRECT = 5;
    public final static int MAPPING_PATH = 6;
    public final static int BROWSE1 = 7;
    /**
     * BROWSE1 and BROWSE2 are separate ids whose entries at 7 and 8 hold the same text, so either
     * can be reworded without touching the other.
     */
    public final static int BROWSE2 = 8;
    public final static int KEY = 9;
    public final static int PROPERTIES = 10;
    public final static int PROPERTY = 11;
    public final static int VALUE = 12;
    public final static int PARAMATER = 13;
    public final static int GENERAL = 14;
    public final static int FORM_BEAN = 15;
    public final static int FORWARDS = 16;
    public final static int EXCEPTIONS = 17;
    public final static int VALIDATE = 18;
    public final static int INPUT = 19;
    public final static int SCOPE = 20;
    public final static int ATTRIBUTE = 21;
    public final static int PREFIX = 22;
    public final static int SUFFIX = 23;
    public final static int TYPE = 24;
    public final static int HANDLER = 25;
    public final static int DYNAMIC = 26;
    public final static int CONFIGURATION_CLASS = 27;
    public final static int REQUEST_PROCESSOR_CLASS = 28;
    public final static int DEFAULT_CONTENT_TYPE = 29;
    public final static int DEBUG_LEVEL = 30;
    public final static int STORE_LOCAL = 31;
    public final static int NO_CACHE = 32;
    public final static int UPLOAD_INFORMATION = 33;
    public final static int MULTIPART_CLASS = 34;
    public final static int TEMP_DIRECTORY = 35;
    public final static int BUFFER_SIZE = 36;
    public final static int MAX_FILE_SIZE = 37;
    public final static int FACTORY_CLASS = 38;
    public final static int MESSAGE_KEY = 39;
    public final static int RETURN_NULL = 40;
    public final static int CLASS_NAME = 41;
    public final static int NEW_PLUGIN = 42;
    public final static int GENERAL_INFORMATION = 43;
    public final static int NEW_MESSAGE_RESOURCE = 44;
    public final static int CREATE_NEW_FORWARD = 45;
    public final static int CREATE_NEW_GLOBAL_EXCEPTION = 46;
    public final static int BEAN = 47;
    public final static int FORM_PROPERTIES = 48;
    public final static int INITIAL = 49;
    public final static int CREATE_NEW_DATASOURCE = 50;
    public final static int FORWARD = 51;
    public final static int INCLUDE = 52;
    public final static int ACTION_MAPPINGS = 53;
    public final static int CREATE_NEW_FORMBEAN = 54;
    public final static int ACTION_FORM_NAME = 55;
    public final static int ACTION_FORM_DIALOG_TITLE = 56;
    public final static int ACTION_FORM_DIALOG_TOP = 57;
    public final static int ACTION_DIALOG_TITLE = 58;
    public final static int ACTION_DIALOG_TOP = 59;
    public final static int DATA_ACTION_DIALOG_TITLE = 60;
    public final static int DATA_ACTION_DIALOG_TOP = 61;
    public final static int PAGE_PANEL_TITLE = 62;
    public final static int NEWPAGE_LABEL = 63;
    public final static int OPEN_EDITOR_LABEL = 64;
    public final static int DATA_ACTION_COMMENT1 = 65;
    public final static int DATA_ACTION_COMMENT2 = 66;
    public final static int DATA_ACTION_COMMENT3 = 67;    
    public final static int DATA_ACTION_COMMENT4 = 68;
    /**
     * UNKNOWN is the last id, 69, and contents holds 70 entries, one for each id from 0 to 69.
     */
    public final static int UNKNOWN = 69;
    
    
    /**
     * Declared above resources, so Java's textual order of static initialization assigns it before
     * the resources initializer runs; the trailing numbers mark each entry's index.
     */
    private final static Object[] contents = 
    {
        "&Add", //0
        "&Remove", //1
        "Edit Struts Configuration", //2
        "&Name:", //3
        "&Path:", //4
        "&Redirect", //5
        "", //6
        "&Browse...", //7
        "&Browse...", //8
        "&Key:", //9
        "Properties", //10
        "Property", //11
        "Value", //12
        "Para&meter:", //13
        "General", //14
        "Form Bean", //15
        "Forwards", //16
        "Exceptions", //17
        "&Validate:", //18
        "&Input:", //19
        "&Scope:", //20
        "&Attribute:", //21
        "&Prefix:", //22
        "&Suffix:", //23
        "&Type:", //24
        "&Handler:", //25
        "&Dynamic", //26
        "&Configuration Class:", //27
        "&RequestProcessor Class:", //28
        "&Default Content Type:", //29
        "&Debug Level:", //30
        "&Store Locale", //31
        "&No Cache", //32
        "Upload Information", //33
        "&Multipart Class:", //34
        "&Temp Directory:", //35
        "&Buffer Size:", //36
        "&Max File Size:", //37
        "&Factory Class:", //38
        "&Message Key:", //39
        "&Return Null", //40
        "&Class Name:", //41
        "New Plug-In", //42
        "General Information", //43
        "New Message Resource", //44
        "Create New Forward", //45
        "Create New Global Exception", //46
        "Bean", //47
        "Form Properties", //48
        "Initial", //49
        "Create New Data Source", //50
        "&Forward", //51
        "&Include", //52
        "Create New Action Mappings", //53
        "Create New Form Bean", //54
        "&FormBean Name:", //55
        "Edit Struts Form Bean Details", //56
        "What are the details of your new ActionForm class? By convention, struts action form classes use a 'Form' suffix on their name.", //57
        "Edit Struts Action Details", //58
        "What are the details of your new Action class? By convention, struts action classes use an 'Action' suffix on their name.", //59
        "Edit Struts Data Action Details", //60
        "What are the details of your new DataAction class? By convention, struts action classes use an 'Action' suffix on their name.", //61
        "Select or Create Page", //62
        "&Page Name:", //63
        "&Edit this page now", //64
        "To handle an event named \"yourname\" add a method:", //65
        "public void onYourname(DataActionContext ctx)", //66
        "To override a method of the lifecycle, go to", //67
        "the main menu \"Tools/Override Methods...\".", //68
        "&Unknown" //69

    };


    /**
     * Caches this class's Class object for the resources initializer; it starts null and is filled
     * by the first of the two lookups there.
     */
    static private Class strutsClass;

    /**
     * Both arguments repeat the same null check on strutsClass: evaluated left to right, the first
     * finds it null and assigns it through classForName, and the second finds it set, so the class
     * is resolved once. The result is cast, so a bundle of any other type makes class
     * initialization fail.
     */
    private static final ArrayResourceBundle resources
        = (ArrayResourceBundle)BundleLoader.getBundle((strutsClass == null ? (strutsClass = classForName("oracle.adfdt.controller.struts.legacyEditor.Struts")) : strutsClass).getName(),
                              (strutsClass == null ? (strutsClass = classForName("oracle.adfdt.controller.struts.legacyEditor.Struts")) : strutsClass).getClassLoader());
    
    

    /**
     * Resolves a class by name and rethrows ClassNotFoundException as the unchecked
     * NoClassDefFoundError with the same message, which lets a field initializer call it without a
     * throws clause.
     */
    static Class classForName(String className) {
        try {
            // The one-argument Class.forName uses the class loader that loaded this class.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
