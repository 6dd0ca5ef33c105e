// Stand-in for the IDE host API, not the real class.
package oracle.ide.log;

import java.util.ArrayList;
import java.util.List;

/** A page of the log window: keeps the messages and echoes them to standard output. */
public class LogPage
{
  private final List<String> _messages = new ArrayList<String>();

  public LogPage(String name)
  {
  }

  public synchronized void log(String message)
  {
    _messages.add(message);
    System.out.print(message.endsWith("\n") ? message : message + "\n");
  }
}
