/*
 * Japanese labels for the Struts configuration editor live here: each integer key constant is the
 * index of its text in the contents array, and the static accessors forward to one shared bundle.
 * That shared bundle is fetched once, during class initialization, through BundleLoader using the
 * name and class loader of the Struts class. The accessors therefore answer from whatever bundle
 * the loader returns for that base name, which need not be this class's own array.
 * ArrayResourceBundle reads the array through getContents.
 */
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
final public class Struts_ja extends ArrayResourceBundle {

  /*
  ** Return Singleton object.
  */
  final public static ArrayResourceBundle getInstance() {
    // The instance is built once by the static initializer of resources, so every caller shares
    // the same object.
    return resources;
  }


  /*
  ** Return the string stored under the given id in this bundle.
  */
  public static String getString(int id) {
    // Resolution is left to the ArrayResourceBundle implementation; id should be one of the key
    // constants below.
    return resources.getStringImpl(id);
  }


  /*
  ** Return the character stored under the given id in this bundle.
  */
  public static char getChar(int id) {
    // Only the id is passed on; how a character is taken from the stored entry is left to
    // getCharImpl.
    return resources.getCharImpl(id);
  }


  /*
  ** Return the integer stored under the given id in this bundle.
  */
  public static Integer getInteger(int id) {
    // Like getString, this returns whatever the shared bundle holds at index id.
    return resources.getIntegerImpl(id);
  }


  // Cache Singleton
  final static private ArrayResourceBundle resources =
      (ArrayResourceBundle )BundleLoader.getBundle(
          ((Struts_ja.strutsClass == null) ? (Struts_ja.strutsClass = classForName("oracle.adfdt.controller.struts.legacyEditor.Struts")) : Struts_ja.strutsClass).getName(),
          ((Struts_ja.strutsClass == null) ? (Struts_ja.strutsClass = classForName("oracle.adfdt.controller.struts.legacyEditor.Struts")) : Struts_ja.strutsClass).getClassLoader());


  /*
  ** Return the contents of this resource bundle.
  */
  protected Object[] getContents()
  {
    // The array's position order is the lookup order, so it must stay in step with the key values
    // below.
    return contents;
  }

  // Keys
  final public static int Add = 0;
  /**
   * Each value is an array position; for example PATH is 4, so getString(PATH) finds "パス(&P):",
   * the fifth entry of contents.
   */
  final public static int Remove = 1;
  final public static int STRUTS_CONFIGURATION_EDITOR = 2;
  final public static int NAME = 3;
  final public static int PATH = 4;
  final public static int REDIRECT = 5;
  final public static int MAPPING_PATH = 6;
  /**
   * BROWSE1 and BROWSE2 map to identical text yet keep separate ids, as do PROPERTIES and PROPERTY
   * at 10 and 11.
   */
  final public static int BROWSE1 = 7;
  final public static int BROWSE2 = 8;
  final public static int KEY = 9;
  final public static int PROPERTIES = 10;
  final public static int PROPERTY = 11;
  final public static int VALUE = 12;
  final public static int PARAMATER = 13;
  final public static int GENERAL = 14;
  final public static int FORM_BEAN = 15;
  final public static int FORWARDS = 16;
  final public static int EXCEPTIONS = 17;
  final public static int VALIDATE = 18;
  final public static int INPUT = 19;
  final public static int SCOPE = 20;
  final public static int ATTRIBUTE = 21;
  final public static int PREFIX = 22;
  final public static int SUFFIX = 23;
  final public static int TYPE = 24;
  final public static int HANDLER = 25;
  final public static int DYNAMIC = 26;
  final public static int CONFIGURATION_CLASS = 27;
  final public static int REQUEST_PROCESSOR_CLASS = 28;
  final public static int DEFAULT_CONTENT_TYPE = 29;
  final public static int DEBUG_LEVEL = 30;
  final public static int STORE_LOCAL = 31;
  final public static int NO_CACHE = 32;
  final public static int UPLOAD_INFORMATION = 33;
  final public static int MULTIPART_CLASS = 34;
  final public static int TEMP_DIRECTORY = 35;
  final public static int BUFFER_SIZE = 36;
  final public static int MAX_FILE_SIZE = 37;
  final public static int FACTORY_CLASS = 38;
  final public static int MESSAGE_KEY = 39;
  final public static int RETURN_NULL = 40;
  final public static int CLASS_NAME = 41;
  final public static int NEW_PLUGIN = 42;
  final public static int GENERAL_INFORMATION = 43;
  final public static int NEW_MESSAGE_RESOURCE = 44;
  final public static int CREATE_NEW_FORWARD = 45;
  final public static int CREATE_NEW_GLOBAL_EXCEPTION = 46;
  final public static int BEAN = 47;
  final public static int FORM_PROPERTIES = 48;
  final public static int INITIAL = 49;
  final public static int CREATE_NEW_DATASOURCE = 50;
  final public static int FORWARD = 51;
  final public static int INCLUDE = 52;
  final public static int ACTION_MAPPINGS = 53;
  final public static int CREATE_NEW_FORMBEAN = 54;
  final public static int ACTION_FORM_NAME = 55;
  final public static int ACTION_FORM_DIALOG_TITLE = 56;
  final public static int ACTION_FORM_DIALOG_TOP = 57;
  final public static int ACTION_DIALOG_TITLE = 58;
  final public static int ACTION_DIALOG_TOP = 59;
  final public static int DATA_ACTION_DIALOG_TITLE = 60;
  final public static int DATA_ACTION_DIALOG_TOP = 61;
  final public static int PAGE_PANEL_TITLE = 62;
  final public static int NEWPAGE_LABEL = 63;
  final public static int OPEN_EDITOR_LABEL = 64;
  /**
   * Keys 65 through 68 are consecutive lines of one note: an event-handler method signature
   * followed by how to override lifecycle methods.
   */
  final public static int DATA_ACTION_COMMENT1 = 65;
  final public static int DATA_ACTION_COMMENT2 = 66;
  final public static int DATA_ACTION_COMMENT3 = 67;
  final public static int DATA_ACTION_COMMENT4 = 68;
  /**
   * UNKNOWN is the highest key at 69, so contents holds 70 entries; a new key must take the next
   * number and its text must be appended at the matching position.
   */
  final public static int UNKNOWN = 69;

  // Locale data for this bundle
  final static private Object[] contents = {
      "追加(&A)",
      "削除(&R)",
      "Strutsコンフィギュレーションの編集",
      "名前(&N):",
      "パス(&P):",
      "リダイレクト(&R)",
      "",
      "参照(&B)...",
      "参照(&B)...",
      "キー(&K):",
      "プロパティ",
      "プロパティ",
      "値",
      "パラメータ(&M):",
      "一般",
      "フォームBean",
      "フォワード",
      "例外",
      "検証(&V):",
      "入力(&I):",
      "スコープ(&S):",
      "属性(&A):",
      "接頭辞(&P):",
      "接尾辞(&S):",
      "タイプ(&T):",
      "ハンドラ(&H):",
      "動的(&D)",
      "コンフィギュレーション・クラス(&C):",
      "RequestProcessorクラス(&R):",
      "デフォルトのコンテンツ・タイプ(&D):",
      "デバッグ・レベル(&D):",
      "ロケールを保存(&S)",
      "キャッシュの禁止(&N)",
      "アップロード情報",
      "マルチパート・クラス(&M):",
      "作業ディレクトリ(&T):",
      "バッファ・サイズ(&B):",
      "最大ファイルサイズ(&M):",
      "ファクトリ・クラス(&F):",
      "メッセージ・キー(&M):",
      "NULLを返す(&R)",
      "クラス名(&C):",
      "新規プラグイン",
      "一般情報",
      "新規メッセージ・リソース",
      "新規グローバル・フォワード",
      "新規グローバル例外",
      "Bean",
      "フォーム・プロパティ",
      "初期",
      "新規データ・ソースの作成",
      "フォワード(&F)",
      "組込み(&I)",
      "新規アクション・マッピングの作成",
      "新規フォームBeanを作成",
      "フォームBean名(&F):",
      "StrutsフォームBean詳細の編集",
      "新規ActionFormクラスの詳細を指定します。通常、Strutsアクション・フォーム・クラスは名前の最後に'Form'を付けます。",
      "Strutsアクション詳細の編集",
      "新規Actionクラスの詳細を指定します。通常、Strutsアクション・クラスは名前の最後に'Action'を付けます。",
      "Strutsデータ・アクション詳細の編集",
      "新規DataActionクラスの詳細を指定します。通常、Strutsアクション・クラスは名前の最後に'Action'を付けます。",
      "ページの選択または作成",
      "ページ名(&P):",
      "このページをすぐに編集(&E)",
      "\"yourname\"という名前のイベントを処理するには、次のメソッドを追加します:",
      "public void onYourname(DataActionContext ctx)",
      "ライフサイクルのメソッドをオーバーライドするには、",
      "メイン・メニューの「ツール」から「メソッドのオーバーライド...」を選択します。",
      "不明(&U)"
  };

  /**
   * This field has no initializer, so the value assigned while resources is being initialized is
   * not reset afterwards; the second null check in that initializer reuses the cached class.
   */
  static Class strutsClass;

  /**
   * Called only while the class is being initialized, where a checked exception could not be
   * thrown.
   */
  static Class classForName(String className)
  {
    try {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e) {
      // ClassNotFoundException is rethrown as an Error carrying only the message, so a missing
      // Struts class makes initialization of this class fail.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
