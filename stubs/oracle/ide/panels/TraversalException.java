// Stand-in for the IDE host API, not the real class.
package oracle.ide.panels;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import javax.swing.JOptionPane;

/** Thrown by a page that cannot be left as it is: the message tells the user why. */
public class TraversalException extends Exception
{
  private final String _title;

  public TraversalException(String message)
  {
    this(message, null, null);
  }

  public TraversalException(String message, String title)
  {
    this(message, title, null);
  }

  public TraversalException(String message, String title, String helpTopic)
  {
    super(message);
    // The helpTopic argument is dropped in this stub; the real exception keeps it for the help of
    // its message dialog.
    _title = title;
  }

  public void showMessageDialog(Component parent)
  {
    if (GraphicsEnvironment.isHeadless())
    {
      System.err.println(_title + ": " + getMessage());
      return;
    }
    JOptionPane.showMessageDialog(parent, getMessage(), _title, JOptionPane.ERROR_MESSAGE);
  }
}
