// Stand-in for the IDE host API, not the real class.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

import oracle.ide.util.Namespace;

/** Shows an MDDPanel over its data in a modal dialog with OK and Cancel. */
public class TDialogLauncher
{
  private final Component _parent;
  private final String _title;
  private final MDDPanel _panel;
  private final Namespace _data;
  private JDialog _dialog;
  private boolean _ok;

  public TDialogLauncher(Component parent, String title, MDDPanel panel, Namespace data)
  {
    _parent = parent;
    _title = title;
    _panel = panel;
    _data = data;
  }

  /** @return true when closed with OK (the page shown accepted being left) */
  public boolean showDialog()
  {
    Window owner = _parent == null ? null : (_parent instanceof Window ? (Window) _parent : SwingUtilities.getWindowAncestor(_parent));
    _dialog = new JDialog(owner, _title, java.awt.Dialog.ModalityType.APPLICATION_MODAL);
    _dialog.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    JButton ok = new JButton("OK");
    JButton cancel = new JButton("Cancel");
    ok.addActionListener(e -> {
      if (_panel.commit())
      {
        _ok = true;
        _dialog.dispose();
      }
    });
    cancel.addActionListener(e -> _dialog.dispose());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    buttons.add(ok);
    buttons.add(cancel);
    _dialog.getContentPane().add(_panel, BorderLayout.CENTER);
    _dialog.getContentPane().add(buttons, BorderLayout.SOUTH);
    _dialog.getRootPane().setDefaultButton(ok);
    _ok = false;
    _panel.enter(new TraversableContext(_data));
    _dialog.pack();
    _dialog.setLocationRelativeTo(_parent);
    _dialog.setVisible(true);
    return _ok;
  }
}
