// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

/** A place in a DOM: inside a node (as its last child) or just before a node. */
public final class DomPosition
{
  private final Node _target;
  private final boolean _inside;

  DomPosition(Node target, boolean inside)
  {
    _target = target;
    _inside = inside;
  }

  public Node getTargetNode()
  {
    return _target;
  }

  public boolean isInside()
  {
    return _inside;
  }

  /** The node that holds the position: the target itself when inside, else the target's parent. */
  public Node getContainerNode()
  {
    if (_inside)
      return _target;
    if (_target != null && _target.getNodeType() == Node.ATTRIBUTE_NODE)
      return ((org.w3c.dom.Attr) _target).getOwnerElement();
    return _target == null ? null : _target.getParentNode();
  }

  public String toString()
  {
    return (_inside ? "inside " : "before ") + _target;
  }
}
