// Stand-in for the IDE host API, not the real class.
package oracle.javatools.dialogs;

import java.awt.Component;
import java.awt.GraphicsEnvironment;
import java.io.PrintWriter;
import java.io.StringWriter;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

public final class ExceptionDialog
{
  private ExceptionDialog() {}

  /** Shows the exception's message and stack trace in a modal dialog (printed when headless). */
  public static void showExceptionDialog(Component parent, Throwable t)
  {
    StringWriter sw = new StringWriter();
    t.printStackTrace(new PrintWriter(sw));
    if (GraphicsEnvironment.isHeadless())
    {
      System.err.print(sw);
      return;
    }
    JTextArea area = new JTextArea(sw.toString(), 15, 60);
    area.setEditable(false);
    JOptionPane.showMessageDialog(parent, new Object[] { String.valueOf(t.getMessage()), new JScrollPane(area) },
                                  t.getClass().getName(), JOptionPane.ERROR_MESSAGE);
  }
}
