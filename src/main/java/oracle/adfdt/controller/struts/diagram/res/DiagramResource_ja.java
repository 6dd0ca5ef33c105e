package oracle.adfdt.controller.struts.diagram.res;

import java.util.ListResourceBundle;

/**
 * StrutsPageFlow diagram resources
 */
public class DiagramResource_ja extends ListResourceBundle
{
  /**
   * For a Japanese locale, ResourceBundle.getBundle returns this bundle with DiagramResource as
   * its parent, so a key left out here falls back to the English value instead of failing. Rows
   * follow the same rules as the base bundle: String keys, non-null values, the last of any
   * repeated key wins, and row order is free.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array, not a copy, and the bundle reads it only once, on its first
    // lookup. The key set matches the base bundle exactly. Image paths, mnemonic letters and the
    // file prefix hold the same values as there, while the display texts are translated.
    return contents;
  }

  //localized contents
  static final Object[][] contents =
  {
  {"StrutsPageFlow.text", "ダイアグラム"},
  {"ForwardPathPanel.cancel", "パスを設定しない"},
  {"LargeIcon.image", "images/LargeIcon.gif"},
  {"StrutsPageFlow.mnemonics", "struts"},
  {"OpenViewAs.icon", "images/webdiagram.png"},
  {"Name.text", "Strutsページ・フロー・ダイアグラム"},
  {"ShortName.text", "Strutsページ・フロー・ダイアグラム"},
  {"SmallIcon.image", "images/webdiagram.png"},
  {"EmptyDiagramHint.oxd_struts.text", "コンポーネント・パレットを使用して\nオブジェクトを新規作成します。\nまたは、既存のページをナビゲータから\nドラッグしてモデルにします。"},
  {"OpenViewAs.text", "ダイアグラム"},
  {"StrutsPageFlow.mnemonic", "i"},
  {"ActivityDefer.text", "遅延"},
  {"PluralName.text", "Strutsページ・フロー・ダイアグラム"},
  {"OpenViewAs.mnemonic", "P"},
  {"ForwardPathPanel.label", "新規に作成するフォワードへのパスとして既存の図形を選択"},
  {"ForwardPathPanel.title", "フォワード・パスの選択"},
  {"FilePrefix.text", "Struts Page Flow Diagram"},
  };

  /** Struts key, maps to message StrutsPageFlow.text **/
  public static final String STRUTSPAGEFLOW_TEXT = "StrutsPageFlow.text";

  /** Struts key, maps to message ForwardPathPanel.cancel **/
  public static final String FORWARDPATHPANEL_CANCEL = "ForwardPathPanel.cancel";

  /** Struts key, maps to message LargeIcon.image **/
  public static final String LARGEICON_IMAGE = "LargeIcon.image";

  /** Struts key, maps to message StrutsPageFlow.mnemonics **/
  public static final String STRUTSPAGEFLOW_MNEMONICS = "StrutsPageFlow.mnemonics";

  /** Struts key, maps to message OpenViewAs.icon **/
  public static final String OPENVIEWAS_ICON = "OpenViewAs.icon";

  /** Struts key, maps to message Name.text **/
  public static final String NAME_TEXT = "Name.text";

  /** Struts key, maps to message ShortName.text **/
  public static final String SHORTNAME_TEXT = "ShortName.text";

  /** Struts key, maps to message SmallIcon.image **/
  public static final String SMALLICON_IMAGE = "SmallIcon.image";

  /** Struts key, maps to message EmptyDiagramHint.oxd_struts.text **/
  public static final String EMPTYDIAGRAMHINT_OXD_STRUTS_TEXT = "EmptyDiagramHint.oxd_struts.text";

  /** Struts key, maps to message OpenViewAs.text **/
  public static final String OPENVIEWAS_TEXT = "OpenViewAs.text";

  /** Struts key, maps to message StrutsPageFlow.mnemonic **/
  public static final String STRUTSPAGEFLOW_MNEMONIC = "StrutsPageFlow.mnemonic";

  /** Struts key, maps to message ActivityDefer.text **/
  public static final String ACTIVITYDEFER_TEXT = "ActivityDefer.text";

  /** Struts key, maps to message PluralName.text **/
  public static final String PLURALNAME_TEXT = "PluralName.text";

  /** Struts key, maps to message OpenViewAs.mnemonic **/
  public static final String OPENVIEWAS_MNEMONIC = "OpenViewAs.mnemonic";

  /** Struts key, maps to message ForwardPathPanel.label **/
  public static final String FORWARDPATHPANEL_LABEL = "ForwardPathPanel.label";

  /** Struts key, maps to message ForwardPathPanel.title **/
  public static final String FORWARDPATHPANEL_TITLE = "ForwardPathPanel.title";

  /** Struts key, maps to message FilePrefix.text **/
  public static final String FILEPREFIX_TEXT = "FilePrefix.text";
}
