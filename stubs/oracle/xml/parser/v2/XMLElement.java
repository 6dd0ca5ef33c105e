// Stand-in for the IDE host API, not the real class.
package oracle.xml.parser.v2;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.*;

public class XMLElement extends XMLNode implements Element
{
  XMLElement(Element element)
  {
    super(element);
  }

  private Element el()
  {
    return (Element) _node;
  }

  /** The child elements (direct children only) of that tag name. */
  public NodeList getChildrenByTagName(String name)
  {
    final List<Node> found = new ArrayList<>();
    for (Node n = _node.getFirstChild(); n != null; n = n.getNextSibling())
      if (n.getNodeType() == Node.ELEMENT_NODE && ("*".equals(name) || n.getNodeName().equals(name)))
        found.add(wrap(n));
    return new NodeList()
    {
      public Node item(int i)
      {
        return i >= 0 && i < found.size() ? found.get(i) : null;
      }

      public int getLength()
      {
        return found.size();
      }
    };
  }

  /** The element's text without markup: the text of all its descendants, "" when none. */
  public String getText()
  {
    return _node.getTextContent();
  }

  public String getTagName()
  {
    return el().getTagName();
  }

  public String getAttribute(String a0)
  {
    return el().getAttribute(a0);
  }

  public void setAttribute(String a0, String a1)
  {
    el().setAttribute(a0, a1);
  }

  public void removeAttribute(String a0)
  {
    el().removeAttribute(a0);
  }

  /**
   * The attribute nodes here and in the methods below are plain JAXP Attr objects, not XMLNodes,
   * unlike the XDK's XMLAttr.
   */
  public Attr getAttributeNode(String a0)
  {
    return el().getAttributeNode(a0);
  }

  public Attr setAttributeNode(Attr a0)
  {
    return el().setAttributeNode(a0);
  }

  public Attr removeAttributeNode(Attr a0)
  {
    return el().removeAttributeNode(a0);
  }

  public NodeList getElementsByTagName(String a0)
  {
    return wrapList(el().getElementsByTagName(a0));
  }

  public String getAttributeNS(String a0, String a1)
  {
    return el().getAttributeNS(a0, a1);
  }

  public void setAttributeNS(String a0, String a1, String a2)
  {
    el().setAttributeNS(a0, a1, a2);
  }

  public void removeAttributeNS(String a0, String a1)
  {
    el().removeAttributeNS(a0, a1);
  }

  public Attr getAttributeNodeNS(String a0, String a1)
  {
    return el().getAttributeNodeNS(a0, a1);
  }

  public Attr setAttributeNodeNS(Attr a0)
  {
    return el().setAttributeNodeNS(a0);
  }

  public NodeList getElementsByTagNameNS(String a0, String a1)
  {
    return wrapList(el().getElementsByTagNameNS(a0, a1));
  }

  public boolean hasAttribute(String a0)
  {
    return el().hasAttribute(a0);
  }

  public boolean hasAttributeNS(String a0, String a1)
  {
    return el().hasAttributeNS(a0, a1);
  }

  public TypeInfo getSchemaTypeInfo()
  {
    return el().getSchemaTypeInfo();
  }

  public void setIdAttribute(String a0, boolean a1)
  {
    el().setIdAttribute(a0, a1);
  }

  public void setIdAttributeNS(String a0, String a1, boolean a2)
  {
    el().setIdAttributeNS(a0, a1, a2);
  }

  public void setIdAttributeNode(Attr a0, boolean a1)
  {
    el().setIdAttributeNode(a0, a1);
  }
}
