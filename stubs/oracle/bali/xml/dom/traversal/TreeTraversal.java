// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom.traversal;

import org.w3c.dom.Node;

/** A view of a DOM tree: its structure and which nodes it shows (NodeFilter.FILTER_* answers). */
public interface TreeTraversal
{
  Node getFirstChild(Node node);

  Node getNextSibling(Node node);

  Node getParentNode(Node node);

  short acceptNode(Node node);
}
