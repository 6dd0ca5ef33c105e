/*
 * Defines a single-panel wizard that asks for a page name for a Struts action and then applies it
 * through a PageBuilderModel. The constructor only stores the config node, the initial page name
 * and the action, and buildState later turns them into the model. buildDialog hands the created
 * dialog to that model so the panel can toggle the OK button, and buildPanel supplies a
 * PageBuilderPanel with its help topic registered.
 */
package oracle.adfdt.controller.struts.ui;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.jdeveloper.wizard.common.BaliWizard;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/*
 * Page builder wizard
 */
public class PageBuilder extends BaliWizard {

  private StrutsConfigNode  _configNode;
  private String            _pageName;
  private Action            _action;
  private static final String sHelpId = "f1_pfmpageforward_html";


  public PageBuilder(StrutsConfigNode node, String pageName, Action action) {
    // The inherited wizard name and getDialogTitle both use the PAGE_PANEL_TITLE string.
    this.wizName      = DialogArb.getString(DialogArb.PAGE_PANEL_TITLE);
    _configNode       = node;
    _pageName         = pageName;
    _action           = action;
  }

  /*-----------------------------------------------------------------------
   * Creates the wizard panel and registers its help topic
   *-----------------------------------------------------------------------*/
  protected BaliWizardPanel buildPanel(Context context, BaliWizardState state) {
    PageBuilderPanel panel = new PageBuilderPanel();
    HelpSystem.getHelpSystem().registerTopic(panel, getHelpID());
    return panel;
  }

  protected JEWTDialog buildDialog(Context context, BaliWizardState state) {
    JEWTDialog dlg = super.buildDialog (context, state);
    ((PageBuilderModel)state).setBuilderDialog (dlg);
    return dlg;
  }

  protected String getDialogTitle() {
    return DialogArb.getString(DialogArb.PAGE_PANEL_TITLE);
  }

  protected String getHeaderDescription() {
    return DialogArb.getString(DialogArb.PAGE_PANEL_TOP);
  }

  protected String getHelpID() {
    return sHelpId;
  }

  /*-----------------------------------------------------------------------
   *  The wizard state is the model that is set up by the wizard
   *-----------------------------------------------------------------------*/
  protected final BaliWizardState buildState(Context ctx) {
    return new PageBuilderModel(ctx, _configNode, _pageName, _action);
  }
}
