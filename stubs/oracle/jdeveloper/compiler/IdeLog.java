// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.compiler;

import java.util.ArrayList;
import java.util.List;

/** The build log: errors and warnings with their file, line and column. */
public class IdeLog
{
  public static class Message
  {
    public final boolean error;
    public final IdeStorage storage;
    public final int line;
    public final int column;
    public final String text;

    Message(boolean error, IdeStorage storage, int line, int column, String text)
    {
      this.error = error;
      this.storage = storage;
      this.line = line;
      this.column = column;
      this.text = text;
    }

    public String toString()
    {
      return (error ? "Error: " : "Warning: ") + storage + "(" + line + "," + column + "): " + text;
    }
  }

  private final List<Message> _messages = new ArrayList<>();

  public synchronized void warning(IdeStorage storage, int line, int column, int code, String text)
  {
    add(new Message(false, storage, line, column, text));
  }

  private void add(Message m)
  {
    _messages.add(m);
    System.err.println(m);
  }

  public synchronized List<Message> getMessages()
  {
    return new ArrayList<>(_messages);
  }

  public synchronized void clear()
  {
    _messages.clear();
  }
}
