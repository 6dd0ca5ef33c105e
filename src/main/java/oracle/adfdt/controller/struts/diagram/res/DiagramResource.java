package oracle.adfdt.controller.struts.diagram.res;

import java.util.ListResourceBundle;

/**
 * StrutsPageFlow diagram resources
 */
public class DiagramResource extends ListResourceBundle
{
  /**
   * Called by ListResourceBundle to build its key lookup, which it does once on the first
   * getString or getObject and then keeps. Later changes to the array are not seen through those
   * calls. Every row must be a String key paired with a non-null value. A null key or value makes
   * that first lookup throw NullPointerException, and when a key repeats, the later row wins. Row
   * order carries no meaning.
   */
  public Object[][] getContents()
  {
    // Hands back the shared static array itself, not a copy. Each key here is also declared as a
    // constant below, so a renamed key needs its constant renamed too, or lookups through the
    // constant fail with MissingResourceException.
    return contents;
  }

  //localized contents
  static final Object[][] contents =
  {
  {"StrutsPageFlow.text", "Diagram"},
  {"ForwardPathPanel.cancel", "Do Not Set Path"},
  {"LargeIcon.image", "images/LargeIcon.gif"},
  {"StrutsPageFlow.mnemonics", "struts"},
  {"OpenViewAs.icon", "images/webdiagram.png"},
  {"Name.text", "Struts Page Flow Diagram"},
  {"ShortName.text", "Struts Page Flow Diagram"},
  {"SmallIcon.image", "images/webdiagram.png"},
  {"EmptyDiagramHint.oxd_struts.text", "Use the component palette\nto create new objects.\nAlternatively, drag existing pages from\nthe navigator to model them."},
  {"OpenViewAs.text", "Diagram"},
  {"StrutsPageFlow.mnemonic", "i"},
  {"ActivityDefer.text", "defer"},
  {"PluralName.text", "Struts Page Flow Diagrams"},
  {"OpenViewAs.mnemonic", "P"},
  {"ForwardPathPanel.label", "Select an existing shape as the path for the newly created forward"},
  {"ForwardPathPanel.title", "Select Forward Path"},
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
