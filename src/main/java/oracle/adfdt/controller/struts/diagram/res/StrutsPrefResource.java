package oracle.adfdt.controller.struts.diagram.res;

import java.util.ListResourceBundle;

/** 
 * Resources for the Struts model specific preferences.
 */
public class StrutsPrefResource extends ListResourceBundle
{


  /**
   * Supplies the rows that ListResourceBundle turns into its lookup table on the first getString
   * or getObject and then keeps. Each row is a String key with a non-null value. A null in either
   * throws NullPointerException at that first lookup, and a repeated key is silently replaced by
   * its later row. Row order does not matter, which is why the numbered entries can sit out of
   * sequence. LayoutStyle runs from 0 to 5 and Orientation from 0 to 1, each with no gap, and only
   * the keys carry those numbers. Most settings come as a .text and .mnemonic pair for the same
   * name. Every mnemonic value is a single character, and the two halves of a pair are separate
   * keys, so changing a label's text leaves its mnemonic as it was. StrutsOptionsPanel.help is the
   * only key with neither suffix.
   */
  public Object[][] getContents()
  {
    // Returns the shared static array itself rather than a copy. The bundle does not read it again
    // after its first lookup, so entries cannot be added at run time by changing it. Each key also
    // appears as a public constant further down. Renaming a key means renaming its constant too,
    // or callers going through the constant get MissingResourceException from getString.
    return contents;
  }

  //localized contents
  static final Object[][] contents =
  {
  {"StrutsOptionsPanel.ActionAutoPrefix.mnemonic", "a"},
  {"StrutsOptionsPanel.MaxWidthLabel.mnemonic", "w"},
  {"StrutsOptionsPanel.ShowPageBorders.text", "Show Page Breaks"},
  {"StrutsOptionsPanel.SubHintText.text", "Specify additional settings for this diagram or diagram type."},
  {"StrutsOptionsPanel.ShowGrid.text", "Show Grid"},
  {"StrutsOptionsPanel.ShowPageBorders.mnemonic", "B"},
  {"StrutsOptionsPanel.MaxWidthLabel.text", "Maximum Shape Width (Pixels)"},
  {"StrutsOptionsPanel.UseDataPage.text", "Use Data Page"},
  {"StrutsOptionsPanel.MaxEntriesShownInListLabel.mnemonic", "x"},
  {"StrutsOptionsPanel.help", "f1_mcomddiagramdisplay_html"},
  {"StrutsOptionsPanel.HintText.text", "Specify the grid setting for this diagram or diagram type."},
  {"StrutsOptionsPanel.MaxEntriesShownInListLabel.text", "Maximum Entries in Shape Compartments"},
  {"StrutsOptionsPanel.PromptOnDataPage.mnemonic", "w"},
  {"StrutsOptionsPanel.ShowGrid.mnemonic", "S"},
  {"StrutsOptionsPanel.DropPageForward.text", "Drop Page Forward from Navigator"},
  {"StrutsOptionsPanel.LayoutStyleLabel.text", "Layout Style"},
  {"StrutsOptionsPanel.ActionAutoPrefix.text", "Force Leading Slash on Action Paths"},
  {"StrutsOptionsPanel.EnableGrid.text", "Snap to Grid"},
  {"StrutsOptionsPanel.UseDataPage.mnemonic", "u"},
  {"StrutsOptionsPanel.LayoutStyle.5", "Grid"},
  {"StrutsOptionsPanel.LayoutStyle.4", "Symmetric"},
  {"StrutsOptionsPanel.LayoutStyle.3", "Hierarchical ( Right to Left )"},
  {"StrutsOptionsPanel.EnableGrid.mnemonic", "p"},
  {"StrutsOptionsPanel.LayoutStyle.2", "Hierarchical ( Left to Right )"},
  {"StrutsOptionsPanel.DropPageForward.mnemonic", "f"},
  {"StrutsOptionsPanel.LayoutStyle.1", "Hierarchical ( Bottom to Top )"},
  {"StrutsOptionsPanel.PromptOnDataPage.text", "Show Data Binding Option Dialog"},
  {"StrutsOptionsPanel.GridSizeLabel.mnemonic", "G"},
  {"StrutsOptionsPanel.LayoutStyle.0", "Hierarchical ( Top to Bottom)"},
  {"StrutsOptionsPanel.OrientationLabel.text", "Page Orientation"},
  {"StrutsOptionsPanel.GridSizeLabel.text", "Grid Size"},
  {"StrutsOptionsPanel.Orientation.1", "Portrait"},
  {"StrutsOptionsPanel.Orientation.0", "Landscape"},
  {"StrutsOptionsPanel.LayoutStyleLabel.mnemonic", "L"},
  {"StrutsOptionsPanel.OrientationLabel.mnemonic", "O"},
  };
  
  /** Struts key, maps to message StrutsOptionsPanel.ActionAutoPrefix.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_ACTIONAUTOPREFIX_MNEMONIC = "StrutsOptionsPanel.ActionAutoPrefix.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.MaxWidthLabel.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_MAXWIDTHLABEL_MNEMONIC = "StrutsOptionsPanel.MaxWidthLabel.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.ShowPageBorders.text **/
  public static final String STRUTSOPTIONSPANEL_SHOWPAGEBORDERS_TEXT = "StrutsOptionsPanel.ShowPageBorders.text";

  /** Struts key, maps to message StrutsOptionsPanel.SubHintText.text **/
  public static final String STRUTSOPTIONSPANEL_SUBHINTTEXT_TEXT = "StrutsOptionsPanel.SubHintText.text";

  /** Struts key, maps to message StrutsOptionsPanel.ShowGrid.text **/
  public static final String STRUTSOPTIONSPANEL_SHOWGRID_TEXT = "StrutsOptionsPanel.ShowGrid.text";

  /** Struts key, maps to message StrutsOptionsPanel.ShowPageBorders.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_SHOWPAGEBORDERS_MNEMONIC = "StrutsOptionsPanel.ShowPageBorders.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.MaxWidthLabel.text **/
  public static final String STRUTSOPTIONSPANEL_MAXWIDTHLABEL_TEXT = "StrutsOptionsPanel.MaxWidthLabel.text";

  /** Struts key, maps to message StrutsOptionsPanel.UseDataPage.text **/
  public static final String STRUTSOPTIONSPANEL_USEDATAPAGE_TEXT = "StrutsOptionsPanel.UseDataPage.text";

  /** Struts key, maps to message StrutsOptionsPanel.MaxEntriesShownInListLabel.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_MNEMONIC = "StrutsOptionsPanel.MaxEntriesShownInListLabel.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.help **/
  public static final String STRUTSOPTIONSPANEL_HELP = "StrutsOptionsPanel.help";

  /** Struts key, maps to message StrutsOptionsPanel.HintText.text **/
  public static final String STRUTSOPTIONSPANEL_HINTTEXT_TEXT = "StrutsOptionsPanel.HintText.text";

  /** Struts key, maps to message StrutsOptionsPanel.MaxEntriesShownInListLabel.text **/
  public static final String STRUTSOPTIONSPANEL_MAXENTRIESSHOWNINLISTLABEL_TEXT = "StrutsOptionsPanel.MaxEntriesShownInListLabel.text";

  /** Struts key, maps to message StrutsOptionsPanel.PromptOnDataPage.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_PROMPTONDATAPAGE_MNEMONIC = "StrutsOptionsPanel.PromptOnDataPage.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.ShowGrid.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_SHOWGRID_MNEMONIC = "StrutsOptionsPanel.ShowGrid.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.DropPageForward.text **/
  public static final String STRUTSOPTIONSPANEL_DROPPAGEFORWARD_TEXT = "StrutsOptionsPanel.DropPageForward.text";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyleLabel.text **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLELABEL_TEXT = "StrutsOptionsPanel.LayoutStyleLabel.text";

  /** Struts key, maps to message StrutsOptionsPanel.ActionAutoPrefix.text **/
  public static final String STRUTSOPTIONSPANEL_ACTIONAUTOPREFIX_TEXT = "StrutsOptionsPanel.ActionAutoPrefix.text";

  /** Struts key, maps to message StrutsOptionsPanel.EnableGrid.text **/
  public static final String STRUTSOPTIONSPANEL_ENABLEGRID_TEXT = "StrutsOptionsPanel.EnableGrid.text";

  /** Struts key, maps to message StrutsOptionsPanel.UseDataPage.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_USEDATAPAGE_MNEMONIC = "StrutsOptionsPanel.UseDataPage.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyle.5 **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_5 = "StrutsOptionsPanel.LayoutStyle.5";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyle.4 **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_4 = "StrutsOptionsPanel.LayoutStyle.4";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyle.3 **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_3 = "StrutsOptionsPanel.LayoutStyle.3";

  /** Struts key, maps to message StrutsOptionsPanel.EnableGrid.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_ENABLEGRID_MNEMONIC = "StrutsOptionsPanel.EnableGrid.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyle.2 **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_2 = "StrutsOptionsPanel.LayoutStyle.2";

  /** Struts key, maps to message StrutsOptionsPanel.DropPageForward.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_DROPPAGEFORWARD_MNEMONIC = "StrutsOptionsPanel.DropPageForward.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyle.1 **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_1 = "StrutsOptionsPanel.LayoutStyle.1";

  /** Struts key, maps to message StrutsOptionsPanel.PromptOnDataPage.text **/
  public static final String STRUTSOPTIONSPANEL_PROMPTONDATAPAGE_TEXT = "StrutsOptionsPanel.PromptOnDataPage.text";

  /** Struts key, maps to message StrutsOptionsPanel.GridSizeLabel.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_GRIDSIZELABEL_MNEMONIC = "StrutsOptionsPanel.GridSizeLabel.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyle.0 **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLE_0 = "StrutsOptionsPanel.LayoutStyle.0";

  /** Struts key, maps to message StrutsOptionsPanel.OrientationLabel.text **/
  public static final String STRUTSOPTIONSPANEL_ORIENTATIONLABEL_TEXT = "StrutsOptionsPanel.OrientationLabel.text";

  /** Struts key, maps to message StrutsOptionsPanel.GridSizeLabel.text **/
  public static final String STRUTSOPTIONSPANEL_GRIDSIZELABEL_TEXT = "StrutsOptionsPanel.GridSizeLabel.text";

  /** Struts key, maps to message StrutsOptionsPanel.Orientation.1 **/
  public static final String STRUTSOPTIONSPANEL_ORIENTATION_1 = "StrutsOptionsPanel.Orientation.1";

  /** Struts key, maps to message StrutsOptionsPanel.Orientation.0 **/
  public static final String STRUTSOPTIONSPANEL_ORIENTATION_0 = "StrutsOptionsPanel.Orientation.0";

  /** Struts key, maps to message StrutsOptionsPanel.LayoutStyleLabel.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_LAYOUTSTYLELABEL_MNEMONIC = "StrutsOptionsPanel.LayoutStyleLabel.mnemonic";

  /** Struts key, maps to message StrutsOptionsPanel.OrientationLabel.mnemonic **/
  public static final String STRUTSOPTIONSPANEL_ORIENTATIONLABEL_MNEMONIC = "StrutsOptionsPanel.OrientationLabel.mnemonic";

}
