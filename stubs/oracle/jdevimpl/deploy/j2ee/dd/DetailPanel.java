// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.deploy.j2ee.dd;

import java.awt.Component;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.panels.TraversalException;

/**
 * The form that edits one entry of a MasterPanel: embedded under the list, or alone in a dialog
 * that adds a new entry. Watched fields re-check whether the dialog's OK is allowed.
 */
public abstract class DetailPanel extends JPanel
{
  private String _helpID;
  private JEWTDialog _dialog;
  private int _row;
  private final DocumentListener _docWatcher = new DocumentListener()
  {
    public void insertUpdate(DocumentEvent e)
    {
      updateOKButton();
    }

    public void removeUpdate(DocumentEvent e)
    {
      updateOKButton();
    }

    public void changedUpdate(DocumentEvent e)
    {
      updateOKButton();
    }
  };

  protected DetailPanel(boolean isForDialog, String helpID)
  {
    super(new GridBagLayout());
    _helpID = helpID;
  }

  protected abstract String getDialogTitle();

  protected abstract void load(Object data);

  protected abstract boolean shouldEnableOK();

  /** Writes the form into data, or into a new entry when data is null, and returns it. */
  protected abstract Object commit(Object data) throws TraversalException;

  public void setHelpID(String helpID)
  {
    _helpID = helpID;
  }

  /** A dialog around this form; its OK follows shouldEnableOK. */
  public JEWTDialog getDialog(Component parent)
  {
    _dialog = new JEWTDialog(parent, getDialogTitle(),
                             JEWTDialog.BUTTON_OK | JEWTDialog.BUTTON_CANCEL | JEWTDialog.BUTTON_HELP);
    _dialog.setContent(this);
    updateOKButton();
    return _dialog;
  }

  protected void updateOKButton()
  {
    if (_dialog != null)
      _dialog.setOKButtonEnabled(shouldEnableOK());
  }

  protected void enableComponents(boolean enable)
  {
    setEnabledDeep(this, enable);
  }

  private static void setEnabledDeep(Container c, boolean enable)
  {
    for (Component child : c.getComponents())
    {
      child.setEnabled(enable);
      if (child instanceof Container)
        setEnabledDeep((Container) child, enable);
    }
  }

  protected void watchField(JTextField field)
  {
    field.getDocument().addDocumentListener(_docWatcher);
  }

  protected void watchComboBox(JComboBox box)
  {
    box.addActionListener(e -> updateOKButton());
    box.addItemListener(e -> updateOKButton());
  }

  protected JTextField addLabeledTextField(String label)
  {
    JTextField field = new JTextField();
    addLabeledComponent(label, field);
    return field;
  }

  protected JTextField addWatchedTextField(String label)
  {
    JTextField field = addLabeledTextField(label);
    watchField(field);
    return field;
  }

  protected void addLabeledComponent(String label, Component comp)
  {
    JLabel l = new JLabel(stripMnemonic(label));
    l.setLabelFor(comp);
    add(l, new GridBagConstraints(0, _row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                                  GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    add(comp, new GridBagConstraints(1, _row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                     GridBagConstraints.HORIZONTAL, new Insets(5, 0, 0, 5), 0, 0));
    _row++;
  }

  /** Several components side by side after one label; the first one takes the spare width. */
  protected void addLabeledPanel(String label, Component[] comps)
  {
    JPanel p = new JPanel(new GridBagLayout());
    for (int i = 0; i < comps.length; i++)
      p.add(comps[i], new GridBagConstraints(i, 0, 1, 1, i == 0 ? 1.0 : 0.0, 0.0, GridBagConstraints.WEST,
                                             i == 0 ? GridBagConstraints.HORIZONTAL : GridBagConstraints.NONE,
                                             new Insets(0, i == 0 ? 0 : 5, 0, 0), 0, 0));
    addLabeledComponent(label, p);
  }

  protected JCheckBox addCheckBox(String label)
  {
    JCheckBox box = new JCheckBox(stripMnemonic(label));
    add(box, new GridBagConstraints(0, _row, 2, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                    GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
    _row++;
    return box;
  }

  /** A component on its own row across count columns, taking weight of the spare height. */
  protected void addRowImpl(Component comp, int count, int weight)
  {
    add(comp, new GridBagConstraints(0, _row, count, 1, 1.0, weight, GridBagConstraints.NORTHWEST,
                                     weight > 0 ? GridBagConstraints.BOTH : GridBagConstraints.HORIZONTAL,
                                     new Insets(5, 5, 5, 5), 0, 0));
    _row++;
  }

  private static String stripMnemonic(String s)
  {
    return s == null ? "" : oracle.bali.share.nls.StringUtils.stripMnemonic(s);
  }
}
