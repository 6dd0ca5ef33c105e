// Stand-in for the IDE host API, not the real class.
package oracle.ide.cmd;

import java.net.URL;

import oracle.ide.model.Node;
import oracle.ide.model.UpdateMessage;

/** The update sent when a node gets a new URL; sent once before the change and once after. */
public class RenameMessage extends UpdateMessage
{
  private final Node _node;
  private final URL _oldURL;
  private final boolean _pre;

  public RenameMessage(Node node, URL oldURL, boolean preRename)
  {
    super(OBJECT_RENAMED, node);
    _node = node;
    _oldURL = oldURL;
    _pre = preRename;
  }

  public static Node getRenamedNode(UpdateMessage msg)
  {
    return msg instanceof RenameMessage ? ((RenameMessage) msg)._node : null;
  }

  public static URL getOldURL(UpdateMessage msg)
  {
    return msg instanceof RenameMessage ? ((RenameMessage) msg)._oldURL : null;
  }

  public static boolean isPreRenameMessage(UpdateMessage msg)
  {
    return msg instanceof RenameMessage && ((RenameMessage) msg)._pre;
  }
}
