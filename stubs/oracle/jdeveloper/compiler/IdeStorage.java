// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.compiler;

import java.net.URL;

import oracle.ide.model.Node;

/** The file a build message is about. */
public class IdeStorage
{
  private final Node _node;

  public IdeStorage(Node node)
  {
    _node = node;
  }

  public URL getURL()
  {
    return _node != null ? _node.getURL() : null;
  }

  public String toString()
  {
    return String.valueOf(getURL());
  }
}
