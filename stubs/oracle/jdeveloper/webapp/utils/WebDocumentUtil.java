// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.webapp.utils;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Helpers for the DOM of a web page (HTML or JSP). */
public class WebDocumentUtil
{
  /** The namespace of the page's html element (null for a page without one). */
  public static String getHtmlNamespace(XmlModel model)
  {
    Document doc = model.getDocument();
    Element html = findHtml(doc != null ? doc.getDocumentElement() : null);
    return html != null ? html.getNamespaceURI() : null;
  }

  private static Element findHtml(Element e)
  {
    if (e == null)
      return null;
    String name = e.getLocalName() != null ? e.getLocalName() : e.getTagName();
    if ("html".equalsIgnoreCase(name))
      return e;
    for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling())
    {
      if (n instanceof Element)
      {
        Element found = findHtml((Element) n);
        if (found != null)
          return found;
      }
    }
    return null;
  }

  /** Puts the node (imported into the page's document when it is from another) at the position. */
  public static Node importNode(XmlModel model, Node node, DomPosition position)
  {
    Document doc = model.getDocument();
    if (node.getOwnerDocument() != doc)
      node = doc.importNode(node, true);
    return model.insertNode(node, position);
  }
}
