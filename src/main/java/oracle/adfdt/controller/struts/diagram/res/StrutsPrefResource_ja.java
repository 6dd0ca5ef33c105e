/*
 * Japanese resource bundle for the Struts diagram options panel: a static table pairs each string
 * key with its localized value, and public constants repeat the same keys so callers can look
 * values up by name. Keys ending in .text hold label or check-box text, keys ending in .mnemonic
 * hold a single letter, and LayoutStyle and Orientation carry numeric suffixes for choice lists.
 * ResourceBundle reads the table through getContents and serves lookups by key, so a constant and
 * its table entry must spell the key the same way.
 */
package oracle.adfdt.controller.struts.diagram.res;

import java.util.ListResourceBundle;

/**
 * Japanese ResourceBundle for the StrutsOptionsPanel.
 */
public class StrutsPrefResource_ja extends ListResourceBundle
{
  /**
   * ListResourceBundle calls this to fill its key-to-value lookup, typically once, on the first
   * lookup, rather than on every getString call. Each row must be a two-element pair of key and
   * value, and a null key or value makes that loading step throw.
   */
  public Object[][] getContents()
  {
    // Hands back the static table itself rather than a copy, so every call and every instance of
    // this bundle see the same array.
    return contents;
  }

  /**
   * StrutsOptionsPanel
   */
  static final Object[][] contents = {
      {"StrutsOptionsPanel.ActionAutoPrefix.mnemonic", "a"},
      {"StrutsOptionsPanel.MaxWidthLabel.mnemonic", "w"},
      {"StrutsOptionsPanel.ShowPageBorders.text", "\u6539\u30da\u30fc\u30b8\u3092\u8868\u793a"},
      {"StrutsOptionsPanel.SubHintText.text",
       "\u3053\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u307e\u305f\u306f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u30fb\u30bf\u30a4\u30d7\u306b\u3001\u8ffd\u52a0\u306e\u8a2d\u5b9a\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},
      {"StrutsOptionsPanel.ShowGrid.text", "\u30b0\u30ea\u30c3\u30c9\u306e\u8868\u793a"},
      {"StrutsOptionsPanel.ShowPageBorders.mnemonic", "B"},
      {"StrutsOptionsPanel.MaxWidthLabel.text", "\u6700\u5927\u56f3\u5f62\u5e45(\u30d4\u30af\u30bb\u30eb)"},
      {"StrutsOptionsPanel.UseDataPage.text", "\u30c7\u30fc\u30bf\u30fb\u30da\u30fc\u30b8\u3092\u4f7f\u7528"},
      {"StrutsOptionsPanel.MaxEntriesShownInListLabel.mnemonic", "x"},
      {"StrutsOptionsPanel.help", "f1_mcomddiagramdisplay_html"},
      {"StrutsOptionsPanel.HintText.text",
       "\u3053\u306e\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u307e\u305f\u306f\u30c0\u30a4\u30a2\u30b0\u30e9\u30e0\u30fb\u30bf\u30a4\u30d7\u306b\u3001\u30b0\u30ea\u30c3\u30c9\u8a2d\u5b9a\u3092\u6307\u5b9a\u3057\u307e\u3059\u3002"},
      {"StrutsOptionsPanel.MaxEntriesShownInListLabel.text",
       "\u56f3\u5f62\u30b3\u30f3\u30d1\u30fc\u30c8\u30e1\u30f3\u30c8\u306e\u6700\u5927\u30a8\u30f3\u30c8\u30ea\u6570"},
      {"StrutsOptionsPanel.PromptOnDataPage.mnemonic", "w"},
      {"StrutsOptionsPanel.ShowGrid.mnemonic", "S"},
      {"StrutsOptionsPanel.DropPageForward.text",
       "\u30ca\u30d3\u30b2\u30fc\u30bf\u304b\u3089\u30da\u30fc\u30b8\u30fb\u30d5\u30a9\u30ef\u30fc\u30c9\u3068\u3057\u3066\u8ffd\u52a0"},
      {"StrutsOptionsPanel.LayoutStyleLabel.text","\u30ec\u30a4\u30a2\u30a6\u30c8\u30fb\u30b9\u30bf\u30a4\u30eb"},
      {"StrutsOptionsPanel.ActionAutoPrefix.text",
       "\u30a2\u30af\u30b7\u30e7\u30f3\u30fb\u30d1\u30b9\u306e\u5148\u884c\u30b9\u30e9\u30c3\u30b7\u30e5\u3092\u5f37\u5236"},
      {"StrutsOptionsPanel.EnableGrid.text", "\u30b0\u30ea\u30c3\u30c9\u306b\u5408\u305b\u308b"},
      {"StrutsOptionsPanel.UseDataPage.mnemonic", "u"},
      {"StrutsOptionsPanel.LayoutStyle.5","\u30b0\u30ea\u30c3\u30c9"},
      {"StrutsOptionsPanel.LayoutStyle.4","\u5bfe\u79f0"},
      {"StrutsOptionsPanel.LayoutStyle.3",
       "\u968e\u5c64 ( \u53f3\u304b\u3089\u5de6 )"},
      {"StrutsOptionsPanel.EnableGrid.mnemonic", "p"},
      {"StrutsOptionsPanel.LayoutStyle.2",
       "\u968e\u5c64 ( \u5de6\u304b\u3089\u53f3 )"},
      {"StrutsOptionsPanel.DropPageForward.mnemonic", "f"},
      {"StrutsOptionsPanel.LayoutStyle.1",
       "\u968e\u5c64 ( \u4e0b\u304b\u3089\u4e0a )"},
      {"StrutsOptionsPanel.PromptOnDataPage.text", "\u30c7\u30fc\u30bf\u30fb\u30d0\u30a4\u30f3\u30c7\u30a3\u30f3\u30b0\u30fb\u30c0\u30a4\u30a2\u30ed\u30b0\u3092\u8868\u793a"},
      {"StrutsOptionsPanel.GridSizeLabel.mnemonic", "G"},
      {"StrutsOptionsPanel.LayoutStyle.0", "\u968e\u5c64 ( \u4e0a\u304b\u3089\u4e0b)"},
      {"StrutsOptionsPanel.OrientationLabel.text", "\u30da\u30fc\u30b8\u5370\u5237\u306e\u65b9\u5411"},
      {"StrutsOptionsPanel.GridSizeLabel.text", "\u30b0\u30ea\u30c3\u30c9\u30fb\u30b5\u30a4\u30ba"},
      {"StrutsOptionsPanel.Orientation.1", "\u7e26"},
      {"StrutsOptionsPanel.Orientation.0", "\u6a2a"},
      {"StrutsOptionsPanel.LayoutStyleLabel.mnemonic", "L"},
      {"StrutsOptionsPanel.OrientationLabel.mnemonic", "O"}
  };

  /**
   * StrutsOptionsPanel
   */
  public static final String STRUTSOPTIONSPANEL_ACTIONAUTOPREFIX_MNEMONIC = "StrutsOptionsPanel.ActionAutoPrefix.mnemonic";
  /**
   * Each constant holds the exact key of one table row, letting callers write a field name instead
   * of the string. A lookup whose key has no row makes getString throw MissingResourceException,
   * so renaming a key means changing both the table row and its constant.
   */
  public static final String STRUTSOPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC = "StrutsOptionsPanel.MaxWidthLabel.mnemonic";
  /**
   * Keys ending in .text give the displayed label, and the matching .mnemonic key, such as the
   * previous constant, gives the letter for the same control.
   */
  public static final String STRUTSOPTIONSPANEL_SHOWPAGEBORDERS_TEXT = "StrutsOptionsPanel.ShowPageBorders.text";
  public static final String STRUTSOPTIONSPANEL_SUBHINTTEXT_TEXT = "StrutsOptionsPanel.SubHintText.text";
  public static final String STRUTSOPTIONSPANEL_SHOWGRID_TEXT = "StrutsOptionsPanel.ShowGrid.text";
  public static final String STRUTSOPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC = "StrutsOptionsPanel.ShowPageBorders.mnemonic";
  public static final String STRUTSOPTIONSPANEL_MAXWIDTHLABEL_TEXT = "StrutsOptionsPanel.MaxWidthLabel.text";
  public static final String STRUTSOPTIONSPANEL_USEDATAPAGE_TEXT = "StrutsOptionsPanel.UseDataPage.text";
  public static final String STRUTSOPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC = "StrutsOptionsPanel.MaxEntriesShownInListLabel.mnemonic";
  /**
   * This row's value is a help topic identifier written in ASCII, not display text, so it is not
   * localized like the other values.
   */
  public static final String STRUTSOPTIONSPANEL_HELP = "StrutsOptionsPanel.help";
  public static final String STRUTSOPTIONSPANEL_HINTTEXT_TEXT = "StrutsOptionsPanel.HintText.text";
  public static final String STRUTSOPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT = "StrutsOptionsPanel.MaxEntriesShownInListLabel.text";
  public static final String STRUTSOPTIONSPANEL_PROMPTONDATAPAGE_MNEMONIC = "StrutsOptionsPanel.PromptOnDataPage.mnemonic";
  public static final String STRUTSOPTIONSPANEL_SHOWGRID_MNEMONIC = "StrutsOptionsPanel.ShowGrid.mnemonic";
  public static final String STRUTSOPTIONSPANEL_DROPPAGEFORWARD_TEXT = "StrutsOptionsPanel.DropPageForward.text";
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLELABEL_TEXT = "StrutsOptionsPanel.LayoutStyleLabel.text";
  public static final String STRUTSOPTIONSPANEL_ACTIONAUTOPREFIX_TEXT = "StrutsOptionsPanel.ActionAutoPrefix.text";
  public static final String STRUTSOPTIONSPANEL_ENABLEGRID_TEXT = "StrutsOptionsPanel.EnableGrid.text";
  public static final String STRUTSOPTIONSPANEL_USEDATAPAGE_MNEMONIC = "StrutsOptionsPanel.UseDataPage.mnemonic";
  /**
   * The LayoutStyle keys run from 0 to 5, one row for each choice in a list. A caller that builds
   * the key from an index, for example 3 giving "StrutsOptionsPanel.LayoutStyle.3", only finds a
   * row for 0 through 5.
   */
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_5 = "StrutsOptionsPanel.LayoutStyle.5";
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_4 = "StrutsOptionsPanel.LayoutStyle.4";
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_3 = "StrutsOptionsPanel.LayoutStyle.3";
  public static final String STRUTSOPTIONSPANEL_ENABLEGRID_MNEMONIC = "StrutsOptionsPanel.EnableGrid.mnemonic";
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_2 = "StrutsOptionsPanel.LayoutStyle.2";
  public static final String STRUTSOPTIONSPANEL_DROPPAGEFORWARD_MNEMONIC = "StrutsOptionsPanel.DropPageForward.mnemonic";
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_1 = "StrutsOptionsPanel.LayoutStyle.1";
  public static final String STRUTSOPTIONSPANEL_PROMPTONDATAPAGE_TEXT = "StrutsOptionsPanel.PromptOnDataPage.text";
  public static final String STRUTSOPTIONSPANEL_GRIDSIZELABEL_MNEMONIC = "StrutsOptionsPanel.GridSizeLabel.mnemonic";
  /**
   * Index 0 is the first choice of the LayoutStyle range described above, and its row is present
   * in the table like indexes 1 to 5.
   */
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_0 = "StrutsOptionsPanel.LayoutStyle.0";
  public static final String STRUTSOPTIONSPANEL_ORIENTATIONLABEL_TEXT = "StrutsOptionsPanel.OrientationLabel.text";
  public static final String STRUTSOPTIONSPANEL_GRIDSIZELABEL_TEXT = "StrutsOptionsPanel.GridSizeLabel.text";
  /**
   * Orientation has only two rows, 0 and 1, so a caller building the key from an index must keep
   * it to those two values.
   */
  public static final String STRUTSOPTIONSPANEL_ORIENTATION_1 = "StrutsOptionsPanel.Orientation.1";
  public static final String STRUTSOPTIONSPANEL_ORIENTATION_0 = "StrutsOptionsPanel.Orientation.0";
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLELABEL_MNEMONIC = "StrutsOptionsPanel.LayoutStyleLabel.mnemonic";
  /**
   * Mnemonic values are single letters given in either case, for example "O" here and "a" for
   * ActionAutoPrefix. Which control each letter underlines is decided by the code that reads these
   * keys.
   */
  public static final String STRUTSOPTIONSPANEL_ORIENTATIONLABEL_MNEMONIC = "StrutsOptionsPanel.OrientationLabel.mnemonic";

}
