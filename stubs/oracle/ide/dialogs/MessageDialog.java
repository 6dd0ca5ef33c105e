// Stand-in for the IDE host API, not the real class.
package oracle.ide.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

/** Modal message boxes (printed instead when there is no display). */
public final class MessageDialog
{
  private MessageDialog() {}

  public static void error(Component parent, String message, String title, String helpTopic)
  {
    show(parent, message, title, JOptionPane.ERROR_MESSAGE);
  }

  private static void show(Component parent, String message, String title, int type)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      System.err.println(title + ": " + message);
      return;
    }
    JOptionPane.showMessageDialog(parent, message, title, type);
  }

  /** @return 1 on Yes, 0 on No, -1 on Cancel or close */
  public static int confirmOrCancel(Component parent, String message, String title, String helpTopic)
  {
    if (GraphicsEnvironment.isHeadless())
      return -1;
    int r = JOptionPane.showConfirmDialog(parent, message, title, JOptionPane.YES_NO_CANCEL_OPTION);
    return r == JOptionPane.YES_OPTION ? 1 : r == JOptionPane.NO_OPTION ? 0 : -1;
  }
}
