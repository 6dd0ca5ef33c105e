/*
 * Supplies the same 36 keys and accessor set as AddinArb, with a contents array whose entries are
 * mostly written as Unicode escapes. The resources field is looked up under AddinArb's class name
 * and loader rather than this class's own, so the static helpers here and in AddinArb go through
 * the same BundleLoader lookup. This class's own array is handed out by getContents. Keys, array
 * order and placeholder numbering must match AddinArb position for position, because a key chosen
 * against one class is read from whichever array the bundle holds.
 */
package oracle.adfdt.controller.struts.addin;

import java.awt.Image;

import javax.swing.Icon;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class AddinArb_ja extends ArrayResourceBundle {
  /**
   * Uses the same once-only resolution as AddinArb, but it loads
   * oracle.adfdt.controller.struts.addin.AddinArb. The cached field therefore holds the base
   * class, and the name passed to BundleLoader is the base bundle name. Renaming the base class
   * requires updating this string.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle) BundleLoader.getBundle(
      (AddinArb_ja.addinArbClass == null ? AddinArb_ja.addinArbClass = classForName("oracle.adfdt.controller.struts.addin.AddinArb") : AddinArb_ja.addinArbClass).getName(),
      (AddinArb_ja.addinArbClass == null ? AddinArb_ja.addinArbClass = classForName("oracle.adfdt.controller.struts.addin.AddinArb") : AddinArb_ja.addinArbClass).getClassLoader());


  /**
   * These values repeat AddinArb's constants one for one, so a key taken from either class indexes
   * the same slot. A new key needs the same number in both classes.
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
  /**
   * Entries 10 and 11 hold the same image paths as in AddinArb.
   */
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
  /**
   * In this array, entries 23 and 32 contain no apostrophe, so they lack the doubled apostrophes
   * of the base versions. Entries 23, 26 and 32 still carry {0} and {1}, as in the base.
   */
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
   * Order matches the key constants, index 0 through 35. Entries 0, 4, 5, 9, 10, 11 and 18 are the
   * same literals as in AddinArb. The blank line before entry 33 shifts no index, since only
   * commas separate elements. Labels 14 to 17 and 21 keep the & marker, placed in a parenthesized
   * letter after the text.
   */
  private static final Object[] contents = {
      "Struts",
      "Struts\u306f\u3001\u30e2\u30c7\u30eb2\u30d1\u30bf\u30fc\u30f3\u306b\u57fa\u3065\u304fWeb\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u306e\u4f5c\u6210\u3092\u7c21\u7d20\u5316\u3059\u308b\u3001Apache Software Foundation\u306e\u30aa\u30fc\u30d7\u30f3\u30fb\u30bd\u30fc\u30b9\u30fb\u30d5\u30ec\u30fc\u30e0\u30ef\u30fc\u30af\u3067\u3059\u3002Struts\u3067\u306f\u3001\u4e3b\u306bWeb\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30af\u30e9\u30a4\u30a2\u30f3\u30c8\u306e\u5b9f\u884c\u306b\u30a2\u30af\u30b7\u30e7\u30f3\u30d9\u30fc\u30b9\u306e\u30da\u30fc\u30b8\u30fb\u30d5\u30ed\u30fc\u30fb\u30b3\u30f3\u30c8\u30ed\u30fc\u30e9\u3092\u63d0\u4f9b\u3057\u307e\u3059\u3002",
      "Struts\u69cb\u9020",
      "Struts\u30e2\u30c7\u30e9\u30fc\u306e\u30d0\u30fc\u30b8\u30e7\u30f3",
      "Page Flow",
      "XML",
      "\u691c\u8a3c\u30a8\u30e9\u30fc",
      "Struts\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb",
      "Struts\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb",
      "struts-config",
      "images/webdiagram.png",
      "images/dirtyStruts.gif",
      "Struts\u30da\u30fc\u30b8\u30fb\u30d5\u30ed\u30fc(struts-config.xml)",
      "\u300cStruts\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u4f5c\u6210\u300d\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u958b\u304d\u3001\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306bStruts\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u3092\u4f5c\u6210\u3067\u304d\u307e\u3059\u3002\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306bStruts\u30b5\u30dd\u30fc\u30c8\u304c\u542b\u307e\u308c\u3066\u3044\u306a\u3044\u5834\u5408\u306f\u8ffd\u52a0\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n\n\u3053\u306e\u30aa\u30d7\u30b7\u30e7\u30f3\u3092\u6709\u52b9\u306b\u3059\u308b\u306b\u306f\u3001\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30ca\u30d3\u30b2\u30fc\u30bf\u3067\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u307e\u305f\u306f\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u5185\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u9078\u629e\u3059\u308b\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002",
      "\u30d5\u30a1\u30a4\u30eb\u30fb\u30bf\u30a4\u30d7(&T):",
      "\u30d4\u30a2\u30fb\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb(&P)",
      "\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u30fb\u30e2\u30b8\u30e5\u30fc\u30eb\u30fb\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb(&A)",
      "\u30e2\u30b8\u30e5\u30fc\u30eb\u540d(&M):",
      "module",
      "\u30e2\u30b8\u30e5\u30fc\u30eb\u540d\u3092\u6307\u5b9a\u3057\u3066\u304f\u3060\u3055\u3044",
      "\u7121\u52b9\u306a\u30e2\u30b8\u30e5\u30fc\u30eb\u540d",
      "\u7de8\u96c6(&E)",
      "\u30c7\u30d5\u30a9\u30eb\u30c8",
      "Struts\u30da\u30fc\u30b8\u30fb\u30d5\u30ed\u30fc\u30fb\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u3092\u4f5c\u6210\u3059\u308b\u305f\u3081\u306b\u3001{0}\u30ce\u30fc\u30c9\u3092\u30d7\u30ed\u30b8\u30a7\u30af\u30c8\u306eHTML\u30eb\u30fc\u30c8\u30fb\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306b\u7f6e\u304f\u5fc5\u8981\u304c\u3042\u308a\u307e\u3059\u3002Struts\u30ce\u30fc\u30c9\u3092{1}\u3078\u79fb\u52d5\u3057\u3066\u304f\u3060\u3055\u3044\u3002",
      "Struts\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30ce\u30fc\u30c9\u304cHTML\u30c7\u30a3\u30ec\u30af\u30c8\u30ea\u306e\u4e2d\u306b\u3042\u308a\u307e\u305b\u3093",
      "{0}\u3092JDev 10.1.2\u304b\u3089JDev 10.1.3\u3078\u79fb\u884c\u4e2d\n",
      "\u30d5\u30a1\u30a4\u30eb{0}\u3092{1}\u3078\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u4e2d\n",
      "\u30d0\u30c3\u30af\u30a2\u30c3\u30d7\u30fb\u30d5\u30a1\u30a4\u30eb:{0}\u3092\u4f5c\u6210\u4e2d\u306b\u30a8\u30e9\u30fc\u304c\u767a\u751f\u3057\u307e\u3057\u305f\n",
      "{0}\u306e\u79fb\u884c\u306b\u6210\u529f\u3057\u307e\u3057\u305f\n",
      "{0}\u306e\u79fb\u884c\u306f\u5931\u6557\u3057\u307e\u3057\u305f\n",
      "\u79fb\u884c\u30a8\u30e9\u30fc: {0}\n",
      "Struts\u30a2\u30af\u30b7\u30e7\u30f3\u306eresultLocation\u30d7\u30ed\u30d1\u30c6\u30a3\u306f\u5ec3\u6b62\u3055\u308c\u3066\u3044\u307e\u3059\u3002 \u30ea\u30ea\u30fc\u30b9\u30fb\u30ce\u30fc\u30c8\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044\u3002 {0}\u3078\u306e\u53c2\u7167\u306f\u6a5f\u80fd\u3057\u306a\u3044\u5834\u5408\u304c\u3042\u308a\u307e\u3059\u3002\n",
      "\u30d5\u30a1\u30a4\u30eb{0}\u306f\u30a2\u30af\u30b7\u30e7\u30f3{1}\u3092\u542b\u307f\u307e\u3059\u3002\n\n\u591a\u304f\u306e\u30a2\u30af\u30b7\u30e7\u30f3\u3092\u4f34\u306a\u3046\u3068\u3001Struts\u30b3\u30f3\u30d5\u30a3\u30ae\u30e5\u30ec\u30fc\u30b7\u30e7\u30f3\u30fb\u30d5\u30a1\u30a4\u30eb\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u306e\u8868\u793a\u901f\u5ea6\u304c\u4f4e\u4e0b\u3059\u308b\u53ef\u80fd\u6027\u304c\u3042\u308a\u307e\u3059\u3002\n\n\u3053\u306e\u30d5\u30a1\u30a4\u30eb\u3092\u7c21\u5358\u306b\u958b\u304f\u305f\u3081\u306b\u3001\u3053\u306e\u30a8\u30c7\u30a3\u30bf\u306e\u30bd\u30fc\u30b9\u30fb\u30bf\u30d6\u3092\u958b\u304d\u307e\u3059\u304b\u3002",

      "\u30bd\u30fc\u30b9\u30fb\u30bf\u30d6\u3092\u958b\u304d\u307e\u3059\u304b\u3002",
      "ADF\u30a2\u30d7\u30ea\u30b1\u30fc\u30b7\u30e7\u30f3\u3067\u30ab\u30b9\u30bf\u30e0\u30fb\u30e9\u30a4\u30d5\u30b5\u30a4\u30af\u30eb\u304c\u691c\u51fa\u3055\u308c\u307e\u3057\u305f - struts-config.xml\u304c\u79fb\u884c\u3055\u308c\u3066\u3044\u307e\u305b\u3093\u3002\u79fb\u884c\u306b\u95a2\u3059\u308b\u30c9\u30ad\u30e5\u30e1\u30f3\u30c8\u30fb\u30bb\u30af\u30b7\u30e7\u30f3\u3092\u53c2\u7167\u3057\u3066\u304f\u3060\u3055\u3044\u3002\n",
      "struts-config\u306e\u79fb\u884c\u306b\u5931\u6557\u3057\u307e\u3057\u305f"

  };
  /**
   * Returns the object BundleLoader gave back for the base name, shared by every static helper in
   * this class.
   */
  public static final ArrayResourceBundle getInstance() { return resources; }
  /**
   * Each lookup forwards the key to that shared bundle, which was obtained with the same name and
   * loader that AddinArb passes.
   */
  public static String getString(int key) { return resources.getStringImpl(key); }
  public static char getChar(int key) { return resources.getCharImpl(key); }
  public static Integer getInteger(int key) { return resources.getIntegerImpl(key); }
  /**
   * Gives this class's array to the ArrayResourceBundle base, whose *Impl methods read entries by
   * index.
   */
  protected Object[] getContents() { return contents; }

  /**
   * Placeholder counts match the base, so the overload a caller picks fits either array. For
   * example, entry 32 has {0} and {1} and pairs with the two-argument form, as in
   * format(OPEN_SOURCE_CONFIRM_TEXT, fileName, actionCount).
   */
  public static String format(int key, Object[] args)
  { return resources.formatImpl(key, args); }

  public static String format(int key, Object arg0)
  { return resources.formatImpl(key, arg0); }

  public static String format(int key, Object arg0, Object arg1)
  { return resources.formatImpl(key, arg0, arg1); }

  /**
   * No entry here goes past {1}, so this form's third value has no placeholder in any pattern.
   */
  public static String format(int key, Object arg0, Object arg1, Object arg2)
  { return resources.formatImpl(key, arg0, arg1, arg2); }

  /**
   * As in the base class, only keys 10 and 11 hold image paths.
   */
  public static Icon getIcon(int key) { return resources.getIconImpl(key); }
  public static Image getImage(int key) { return resources.getImageImpl(key); }


    // Lazily resolved class used to locate the bundle
    static Class addinArbClass;
    /**
     * Same helper as in AddinArb: it turns ClassNotFoundException into NoClassDefFoundError
     * because the static field initializer that calls it cannot throw a checked exception.
     */
    static Class classForName(String className){
        try { return Class.forName(className); }
        catch (ClassNotFoundException e){
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
