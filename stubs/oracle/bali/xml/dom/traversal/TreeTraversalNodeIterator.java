// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom.traversal;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

/** Iterates, in document order, the nodes under a root that a traversal accepts. */
public class TreeTraversalNodeIterator implements NodeIterator
{
  private final TreeTraversal _traversal;
  private final Node _root;
  private final List<Node> _returned = new ArrayList<>();
  private int _index;
  private Node _last;
  private boolean _started;
  private boolean _done;

  public TreeTraversalNodeIterator(TreeTraversal traversal, Node root)
  {
    _traversal = traversal;
    _root = root;
  }

  public Node getRoot()
  {
    return _root;
  }

  public int getWhatToShow()
  {
    return NodeFilter.SHOW_ALL;
  }

  public NodeFilter getFilter()
  {
    return null;
  }

  public boolean getExpandEntityReferences()
  {
    return false;
  }

  public Node nextNode()
  {
    if (_index < _returned.size())
      return _returned.get(_index++);
    while (!_done)
    {
      Node n = _step();
      if (n == null)
      {
        _done = true;
        break;
      }
      if (_traversal.acceptNode(n) == NodeFilter.FILTER_ACCEPT)
      {
        _returned.add(n);
        _index++;
        return n;
      }
    }
    return null;
  }

  public Node previousNode()
  {
    if (_index == 0)
      return null;
    return _returned.get(--_index);
  }

  public void detach()
  {
    _done = true;
  }

  // preorder step; children of rejected nodes are not visited
  private Node _step()
  {
    if (!_started)
    {
      _started = true;
      _last = _root;
      return _root;
    }
    Node n = _last;
    if (n == null)
      return null;
    Node child = (_traversal.acceptNode(n) == NodeFilter.FILTER_REJECT && n != _root) ? null : _traversal.getFirstChild(n);
    if (child != null)
      return _last = child;
    while (n != null && n != _root)
    {
      Node sib = _traversal.getNextSibling(n);
      if (sib != null)
        return _last = sib;
      n = _traversal.getParentNode(n);
    }
    return _last = null;
  }
}
