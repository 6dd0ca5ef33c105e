/*
 * Holds Japanese text for the Struts configuration dialogs and the page builder wizard as an array
 * resource bundle, where each int constant is the position of its string in contents. The static
 * accessors do not read this class's array directly. They delegate to one shared bundle that
 * BundleLoader loads under DialogArb's class name, while getContents gives this instance's array
 * to the ArrayResourceBundle base.
 */
package oracle.adfdt.controller.struts.ui;

import oracle.ide.util.ArrayResourceBundle;
import oracle.javatools.util.BundleLoader;

public final class DialogArb_ja extends ArrayResourceBundle
{
  /**
   * Loaded once when the class initializes and shared by every static accessor. The cast assumes
   * BundleLoader returns an ArrayResourceBundle for DialogArb.
   */
  private static final ArrayResourceBundle resources =
    (ArrayResourceBundle)
      BundleLoader.getBundle(
        DialogArb.class.getName(),
        DialogArb.class.getClassLoader());

  /**
   * Each key equals an index into contents. A new string must be appended to contents at the same
   * position as its new constant, so the two stay in step.
   */
  public static final int Add                            = 0;
  public static final int Remove                         = 1;
  public static final int STRUTS_CONFIGURATION_EDITOR    = 2;
  public static final int NAME                           = 3;
  public static final int PATH                           = 4;
  public static final int REDIRECT                       = 5;
  public static final int MAPPING_PATH                   = 6;
  public static final int BROWSE1                        = 7;
  public static final int BROWSE2                        = 8;
  public static final int ACTION_FORM_NAME               = 9;
  public static final int ACTION_FORM_DIALOG_TITLE       = 10;
  public static final int ACTION_FORM_DIALOG_TOP         = 11;
  public static final int ACTION_DIALOG_TITLE            = 12;
  public static final int ACTION_DIALOG_TOP              = 13;
  public static final int PAGE_CONTROLLER_DIALOG_TITLE   = 14;
  public static final int PAGE_CONTROLLER_DIALOG_TOP     = 15;
  public static final int PAGE_PANEL_TITLE	         = 16;
  public static final int PAGE_PANEL_TOP	         = 17;
  public static final int NEWPAGE_LABEL	                 = 18;
  public static final int OPEN_EDITOR_LABEL              = 19;
  public static final int PAGE_CONTROLLER_COMMENT1       = 20;
  public static final int PAGE_CONTROLLER_COMMENT2       = 21;
  public static final int PAGE_CONTROLLER_COMMENT3       = 22;
  public static final int PAGE_CONTROLLER_COMMENT4       = 23;

  /**
   * Twenty-four entries for keys 0 through 23, in key order. BROWSE1 and BROWSE2 hold the same
   * label text.
   */
  private static final Object[] contents =
  {
    "追加(&A)",
    "削除(&R)",
    "Strutsコンフィギュレーションの編集",
    "名前(&N):",
    "パス(&P):",
    "リダイレクトする(&R)",
    "",
    "参照(&B)...",
    "参照(&B)...",
    "フォームBean名(&F):",
    "StrutsフォームBean詳細の編集",
    "新規ActionFormクラスの詳細を指定します。通常、Strutsアクション・フォーム・クラスは名前の最後に'Form'を付けます。\n" +
         "既存のクラスを使用する場合は、プロパティ・インスペクタを使用してform-beanタイプを設定します。",
    "Strutsアクション詳細の編集",
    "新規Actionクラスの詳細を指定します。通常、Strutsアクション・クラスは名前の最後に'Action'を付けます。\n" +
        "既存のクラスを使用する場合は、プロパティ・インスペクタを使用してactionタイプを設定します。",
    "ADF PageController詳細の編集",
    "新規PageControllerクラスの詳細を指定します。通常、PageControllerクラスは名前の最後に'PageController'を付けます。\n" +
        "既存のクラスを使用する場合は、PageDefinitionでプロパティ・インスペクタを使用してPageControllerクラスを設定します。",
    "ページの選択または作成",
    "ページの場所を入力します。",
    "ページ名(&P):",
    "このページをすぐに編集(&E)",
    "\"yourname\"という名前のイベントを処理するには、次のメソッドを追加します:",
    "public void onYourname(PageLifecycleContext ctx)",
    "ライフサイクルのメソッドをオーバーライドするには、",
    "メイン・メニューの「ツール」から「メソッドのオーバーライド...」を選択します。"
  };


  /**
   * Returns the shared bundle loaded at class initialization, not a new instance.
   */
  public static final ArrayResourceBundle getInstance()
  {
    return resources;
  }

  // Direct access to individual strings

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
   * Called by the ArrayResourceBundle base to obtain the table, and returns the same array on each
   * call.
   */
  protected Object[] getContents()
  {
    return contents;
  }
}
