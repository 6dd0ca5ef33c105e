// Stand-in for the IDE host API, not the real class.
package oracle.xml.parser.v2;

import org.w3c.dom.*;

/**
 * A node of a JAXP DOM seen through this parser's types: elements come back as XMLElements and
 * the document as an XMLDocument; nodes handed in are unwrapped.
 */
public class XMLNode implements Node
{
  private static final String KEY = "oracle.xml.parser.v2.wrapper";
  protected final Node _node;

  protected XMLNode(Node node)
  {
    _node = node;
  }

  static Node wrap(Node n)
  {
    if (n == null || n instanceof XMLNode)
      return n;
    Object w = n.getUserData(KEY);
    if (w instanceof XMLNode)
      return (Node) w;
    XMLNode x;
    // Only elements and documents get a wrapper here. Text, attribute, comment and other nodes
    // come back as the plain JAXP nodes. The XDK differs: each of its nodes is an XMLNode subclass
    // such as XMLText or XMLAttr.
    if (n.getNodeType() == Node.ELEMENT_NODE)
      x = new XMLElement((Element) n);
    else if (n.getNodeType() == Node.DOCUMENT_NODE)
      x = new XMLDocument((Document) n);
    else
      return n;
    n.setUserData(KEY, x, null);
    return x;
  }

  static Node unwrap(Node n)
  {
    return n instanceof XMLNode ? ((XMLNode) n)._node : n;
  }

  static NodeList wrapList(final NodeList list)
  {
    if (list == null)
      return null;
    return new NodeList()
    {
      public Node item(int i)
      {
        return wrap(list.item(i));
      }

      public int getLength()
      {
        return list.getLength();
      }
    };
  }

  public String getNodeName()
  {
    return _node.getNodeName();
  }

  public String getNodeValue()
  {
    return _node.getNodeValue();
  }

  public void setNodeValue(String a0)
  {
    _node.setNodeValue(a0);
  }

  public short getNodeType()
  {
    return _node.getNodeType();
  }

  public Node getParentNode()
  {
    return (Node) wrap(_node.getParentNode());
  }

  public NodeList getChildNodes()
  {
    return wrapList(_node.getChildNodes());
  }

  public Node getFirstChild()
  {
    return (Node) wrap(_node.getFirstChild());
  }

  public Node getLastChild()
  {
    return (Node) wrap(_node.getLastChild());
  }

  public Node getPreviousSibling()
  {
    return (Node) wrap(_node.getPreviousSibling());
  }

  public Node getNextSibling()
  {
    return (Node) wrap(_node.getNextSibling());
  }

  public NamedNodeMap getAttributes()
  {
    return _node.getAttributes();
  }

  public Document getOwnerDocument()
  {
    return (Document) wrap(_node.getOwnerDocument());
  }

  public Node insertBefore(Node a0, Node a1)
  {
    return (Node) wrap(_node.insertBefore(unwrap(a0), unwrap(a1)));
  }

  public Node replaceChild(Node a0, Node a1)
  {
    return (Node) wrap(_node.replaceChild(unwrap(a0), unwrap(a1)));
  }

  public Node removeChild(Node a0)
  {
    return (Node) wrap(_node.removeChild(unwrap(a0)));
  }

  public Node appendChild(Node a0)
  {
    return (Node) wrap(_node.appendChild(unwrap(a0)));
  }

  public boolean hasChildNodes()
  {
    return _node.hasChildNodes();
  }

  public Node cloneNode(boolean a0)
  {
    return (Node) wrap(_node.cloneNode(a0));
  }

  public void normalize()
  {
    _node.normalize();
  }

  public boolean isSupported(String a0, String a1)
  {
    return _node.isSupported(a0, a1);
  }

  public String getNamespaceURI()
  {
    return _node.getNamespaceURI();
  }

  public String getPrefix()
  {
    return _node.getPrefix();
  }

  public void setPrefix(String a0)
  {
    _node.setPrefix(a0);
  }

  public String getLocalName()
  {
    return _node.getLocalName();
  }

  public boolean hasAttributes()
  {
    return _node.hasAttributes();
  }

  public String getBaseURI()
  {
    return _node.getBaseURI();
  }

  public short compareDocumentPosition(Node a0)
  {
    return _node.compareDocumentPosition(unwrap(a0));
  }

  public String getTextContent()
  {
    return _node.getTextContent();
  }

  public void setTextContent(String a0)
  {
    _node.setTextContent(a0);
  }

  public boolean isSameNode(Node a0)
  {
    return _node.isSameNode(unwrap(a0));
  }

  public String lookupPrefix(String a0)
  {
    return _node.lookupPrefix(a0);
  }

  public boolean isDefaultNamespace(String a0)
  {
    return _node.isDefaultNamespace(a0);
  }

  public String lookupNamespaceURI(String a0)
  {
    return _node.lookupNamespaceURI(a0);
  }

  public boolean isEqualNode(Node a0)
  {
    return _node.isEqualNode(unwrap(a0));
  }

  public Object getFeature(String a0, String a1)
  {
    return _node.getFeature(a0, a1);
  }

  public Object setUserData(String a0, Object a1, UserDataHandler a2)
  {
    return _node.setUserData(a0, a1, a2);
  }

  public Object getUserData(String a0)
  {
    return _node.getUserData(a0);
  }
  public String toString()
  {
    return _node.toString();
  }
}
