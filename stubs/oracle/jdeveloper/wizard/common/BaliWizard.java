// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.wizard.common;

import java.awt.BorderLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * A one-page wizard: builds its state from the context, shows its panel in a modal dialog, and
 * commits the state when the user presses OK and the panel accepts its input.
 */
public abstract class BaliWizard
{
  protected String wizName;
  protected Icon largeIcon;

  protected abstract BaliWizardState buildState(Context context);

  protected abstract BaliWizardPanel buildPanel(Context context, BaliWizardState state);

  protected String getDialogTitle()
  {
    return wizName;
  }

  protected String getHeaderDescription()
  {
    return null;
  }

  protected String getHelpID()
  {
    return null;
  }

  public String getShortLabel()
  {
    return wizName;
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  /** Runs the wizard; true when its state was committed. */
  public boolean invoke(Context context)
  {
    BaliWizardState state = buildState(context);
    if (state == null)
      return false;
    JEWTDialog dialog = buildDialog(context, state);
    if (dialog == null || !dialog.runDialog())
      return false;
    state.commitWizardState();
    stateCommitted(context, state);
    return true;
  }

  /** Called after the state was committed. */
  protected void stateCommitted(Context context, BaliWizardState state)
  {
  }

  protected JEWTDialog buildDialog(Context context, final BaliWizardState state)
  {
    final BaliWizardPanel panel = buildPanel(context, state);
    if (panel == null)
      return null;
    panel.initializeFromState(state);
    JEWTDialog dialog = new JEWTDialog(Ide.getMainWindow(), getDialogTitle(),
                                       JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP)
    {
      protected boolean isOKAllowed()
      {
        return panel.validateAndWriteToState(state);
      }
    };
    JPanel content = new JPanel(new BorderLayout(0, 10));
    content.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
    String header = getHeaderDescription();
    if (header != null)
      content.add(new JLabel("<html>" + header.replace("\n", "<br>") + "</html>"), BorderLayout.NORTH);
    content.add((Component) panel, BorderLayout.CENTER);
    dialog.setContent(content);
    return dialog;
  }
}
