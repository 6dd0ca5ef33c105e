package oracle.adfdt.controller.struts.ui;

import oracle.adfdt.controller.struts.model.Action;
import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.jdeveloper.builder.cls.ClassBuilder;
import oracle.jdeveloper.builder.cls.ClassBuilderModel;
import oracle.jdeveloper.builder.cls.ClassBuilderPanel;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/**
 * Wizard that creates a Struts Action class for one Action from the configuration model.
 */
public class ActionBuilder extends ClassBuilder {

  private Action mAction;

  private static final String F1 = "f1_strutsnewactionclass_html";

  /**
   * Construct an instance of this class
   * 
   * @param action
   */
  public ActionBuilder(Action action) {
    mAction = action;
  }

  /**
   * Construct the ClassBuilderModel, passing the action through the context.
   * 
   * @param ctx
   * @return ClassBuilderModel
   */
  protected ClassBuilderModel _createModel(Context ctx) {
    // ActionBuilderModel.initializeFromContext reads the action back under this key, so it must be
    // set before the model is constructed.
    ctx.setProperty(ACTION_PROPERTY, mAction);
    final ClassBuilderModel model = new ActionBuilderModel(ctx);
    // Removed as soon as the model exists, so the shared context does not keep carrying the
    // action.
    ctx.removeProperty(ACTION_PROPERTY);

    return model;
  }

  /**
   * @return String
   */
  protected String getDialogTitle() {
    return DialogArb.getString(DialogArb.ACTION_DIALOG_TITLE);
  }

  /**
   * @return String
   */
  protected String _getHelpID() {
    return F1;
  }

  /**
   * @return String
   */
  protected String getHeaderDescription() {
    return DialogArb.getString(DialogArb.ACTION_DIALOG_TOP);
  }

  /**
   * Builds the panel and registers its help topic.
   * 
   * @param context
   * @param state
   * @return
   */
  protected BaliWizardPanel buildPanel(Context context, BaliWizardState state) {
    final ClassBuilderPanel panel = new ClassBuilderPanel();

    HelpSystem.getHelpSystem().registerTopic(panel, _getHelpID());

    return panel;
  }

  /**
   * Context key for handing the Action to ActionBuilderModel.
   */
  public static final String ACTION_PROPERTY =
    "oracle.adfdt.controller.struts.ui.ActionBuilder.ACTION";
}
