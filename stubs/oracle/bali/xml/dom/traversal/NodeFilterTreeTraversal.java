// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;

/** A traversal narrowed by a whatToShow mask (NodeFilter.SHOW_*) and a NodeFilter. */
public class NodeFilterTreeTraversal implements TreeTraversal
{
  private final TreeTraversal _base;
  private final int _whatToShow;
  private final NodeFilter _filter;

  public NodeFilterTreeTraversal(TreeTraversal base, int whatToShow, NodeFilter filter)
  {
    _base = base;
    _whatToShow = whatToShow;
    _filter = filter;
  }

  public Node getFirstChild(Node node)
  {
    return _base.getFirstChild(node);
  }

  public Node getNextSibling(Node node)
  {
    return _base.getNextSibling(node);
  }

  public Node getParentNode(Node node)
  {
    return _base.getParentNode(node);
  }

  public short acceptNode(Node node)
  {
    short base = _base.acceptNode(node);
    if (base != NodeFilter.FILTER_ACCEPT)
      return base;
    if ((_whatToShow & (1 << (node.getNodeType() - 1))) == 0)
      return NodeFilter.FILTER_SKIP;
    return _filter == null ? NodeFilter.FILTER_ACCEPT : _filter.acceptNode(node);
  }
}
