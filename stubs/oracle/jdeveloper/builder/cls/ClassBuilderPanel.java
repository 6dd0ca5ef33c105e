// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.cls;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.lang.model.SourceVersion;

import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/** Name, package and superclass of a new class (rows 0 to 2; callers add rows from 4). */
public class ClassBuilderPanel extends JPanel implements BaliWizardPanel
{
  private final JTextField _nameField = new JTextField(25);
  private final JTextField _packageField = new JTextField(25);
  private final JComboBox _superBox = new JComboBox();

  public ClassBuilderPanel()
  {
    super(new GridBagLayout());
    addRow(0, "Name:", _nameField);
    addRow(1, "Package:", _packageField);
    addRow(2, "Extends:", _superBox);
  }

  private void addRow(int row, String label, java.awt.Component field)
  {
    JLabel l = new JLabel(label);
    l.setLabelFor(field);
    add(l, new GridBagConstraints(0, row, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                  new Insets(5, 0, 0, 0), 0, 0));
    add(field, new GridBagConstraints(1, row, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                                      GridBagConstraints.HORIZONTAL, new Insets(5, 8, 0, 8), 0, 0));
  }

  public void initializeFromState(BaliWizardState state)
  {
    ClassBuilderModel model = (ClassBuilderModel) state;
    _nameField.setText(model.getClassName());
    _packageField.setText(model.getPackage());
    _superBox.removeAllItems();
    for (String s : model.getBaseClassChoices())
      _superBox.addItem(s);
    _superBox.setEditable(model.isSuperclassChoiceEditable());
    if (model.getSuperclass() != null)
      _superBox.setSelectedItem(model.getSuperclass());
  }

  public boolean validateAndWriteToState(BaliWizardState state)
  {
    ClassBuilderModel model = (ClassBuilderModel) state;
    String name = _nameField.getText().trim();
    String pkg = _packageField.getText().trim();
    Object sup = _superBox.isEditable() ? _superBox.getEditor().getItem() : _superBox.getSelectedItem();
    String superclass = sup != null ? sup.toString().trim() : "";
    String error = null;
    if (!SourceVersion.isIdentifier(name) || SourceVersion.isKeyword(name))
      error = "\"" + name + "\" is not a valid class name.";
    else if (pkg.length() > 0 && !SourceVersion.isName(pkg))
      error = "\"" + pkg + "\" is not a valid package name.";
    else if (superclass.length() > 0 && !SourceVersion.isName(superclass))
      error = "\"" + superclass + "\" is not a valid class name.";
    if (error != null)
    {
      JOptionPane.showMessageDialog(this, error, "Create Class", JOptionPane.ERROR_MESSAGE);
      return false;
    }
    model.setPackage(pkg);
    model.setClassName(name);
    model.setSuperclass(superclass);
    return true;
  }
}
