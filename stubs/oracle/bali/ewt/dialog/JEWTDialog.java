// Stand-in for the IDE host API, not the real class.
package oracle.bali.ewt.dialog;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.GraphicsEnvironment;
import java.awt.Window;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.KeyStroke;
import javax.swing.SwingUtilities;
import javax.swing.WindowConstants;

/** A modal dialog around one content component, with OK and Cancel buttons. */
public class JEWTDialog extends JDialog
{
  public static final int BUTTON_OK = 1;
  public static final int BUTTON_CANCEL = 2;
  public static final int BUTTON_HELP = 4;
  public static final int BUTTON_DEFAULT = BUTTON_OK | BUTTON_CANCEL;

  private final JButton _okButton = new JButton("OK");
  private final JButton _cancelButton = new JButton("Cancel");
  private Component _content;
  private boolean _ok;

  public JEWTDialog(Object parent, String title)
  {
    this(parent, title, BUTTON_DEFAULT);
  }

  /** parent: a component (or window) of the window the dialog belongs to; anything else: none. */
  public JEWTDialog(Object parent, String title, int buttonMask)
  {
    super(ownerOf(parent), title, ModalityType.APPLICATION_MODAL);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
    if ((buttonMask & BUTTON_OK) != 0)
      buttons.add(_okButton);
    if ((buttonMask & BUTTON_CANCEL) != 0)
      buttons.add(_cancelButton);
    getContentPane().add(buttons, BorderLayout.SOUTH);
    _okButton.addActionListener(e -> pressOK());
    _cancelButton.addActionListener(e -> close(false));
    getRootPane().setDefaultButton(_okButton);
    getRootPane().registerKeyboardAction(e -> close(false), KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0),
                                         JComponent.WHEN_IN_FOCUSED_WINDOW);
    addWindowListener(new WindowAdapter()
    {
      public void windowClosing(WindowEvent e)
      {
        _ok = false;
      }
    });
  }

  private static Window ownerOf(Object parent)
  {
    if (parent instanceof Window)
      return (Window) parent;
    return parent instanceof Component ? SwingUtilities.getWindowAncestor((Component) parent) : null;
  }

  public void setContent(Component content)
  {
    if (_content != null)
      getContentPane().remove(_content);
    _content = content;
    if (content != null)
      getContentPane().add(content, BorderLayout.CENTER);
  }

  public void setOKButtonEnabled(boolean enabled)
  {
    _okButton.setEnabled(enabled);
  }

  public boolean isOKButtonEnabled()
  {
    return _okButton.isEnabled();
  }

  /** Hook asked when OK is pressed; the dialog stays open when it answers false. */
  protected boolean isOKAllowed()
  {
    return true;
  }

  /** Presses OK as the user would: closes with true when the button is enabled and allowed. */
  public void pressOK()
  {
    if (_okButton.isEnabled() && isOKAllowed())
      close(true);
  }

  public void pressCancel()
  {
    close(false);
  }

  private void close(boolean ok)
  {
    _ok = ok;
    setVisible(false);
    dispose();
  }

  /** Shows the dialog modally; true when it was closed with OK. */
  public boolean runDialog()
  {
    _ok = false;
    if (GraphicsEnvironment.isHeadless())
      return false;
    pack();
    setLocationRelativeTo(getOwner());
    setVisible(true);
    return _ok;
  }
}
