// Stand-in for the IDE host API, not the real class.
package oracle.ide.cmd;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Node;

/** The recently opened files, most recent first. */
public final class FileOpenHistory
{
  private static final FileOpenHistory sInstance = new FileOpenHistory();
  private final List<URL> _history = new ArrayList<URL>();

  private FileOpenHistory() {}

  public static FileOpenHistory getInstance()
  {
    return sInstance;
  }

  public synchronized void addHistory(Node node)
  {
    if (node == null || node.getURL() == null)
      return;
    removeHistory(node);
    _history.add(0, node.getURL());
  }

  public synchronized void removeHistory(Node node)
  {
    if (node != null && node.getURL() != null)
      _history.removeIf(u -> u.toString().equals(node.getURL().toString()));
  }
}
