// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.cls;

import oracle.ide.Context;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.jdeveloper.wizard.common.BaliWizard;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/** The new-class wizard: writes the class its model generates and opens it. */
public abstract class ClassBuilder extends BaliWizard
{
  protected ClassBuilder()
  {
  }

  protected abstract ClassBuilderModel _createModel(Context context);

  /** The help topic of the dialog; getHelpID answers it. */
  protected String _getHelpID()
  {
    return null;
  }

  protected String getHelpID()
  {
    return _getHelpID();
  }

  protected BaliWizardState buildState(Context context)
  {
    return _createModel(context);
  }

  protected BaliWizardPanel buildPanel(Context context, BaliWizardState state)
  {
    return new ClassBuilderPanel();
  }

  protected void stateCommitted(Context context, BaliWizardState state)
  {
    Node node = ((ClassBuilderModel) state).getNode();
    if (node != null)
      EditorUtil.openExplicitDefaultEditorInFrame(node);
  }
}
