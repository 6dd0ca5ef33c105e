// Stand-in for the IDE host API, not the real class.
package oracle.xml.parser.v2;

import org.w3c.dom.*;

/**
 * Of the nodes this stub creates, only elements come back wrapped. Text nodes, comments and
 * attributes are plain JAXP objects. In the XDK they are XMLText, XMLComment and XMLAttr.
 */
public class XMLDocument extends XMLNode implements Document
{
  XMLDocument(Document document)
  {
    super(document);
  }

  private Document doc()
  {
    return (Document) _node;
  }

  /** Wraps a JAXP document. */
  public static XMLDocument of(Document document)
  {
    return (XMLDocument) wrap(document);
  }

  public DocumentType getDoctype()
  {
    return doc().getDoctype();
  }

  public DOMImplementation getImplementation()
  {
    return doc().getImplementation();
  }

  public Element getDocumentElement()
  {
    return (Element) wrap(doc().getDocumentElement());
  }

  public Element createElement(String a0)
  {
    return (Element) wrap(doc().createElement(a0));
  }

  public DocumentFragment createDocumentFragment()
  {
    return doc().createDocumentFragment();
  }

  public Text createTextNode(String a0)
  {
    return doc().createTextNode(a0);
  }

  public Comment createComment(String a0)
  {
    return doc().createComment(a0);
  }

  public CDATASection createCDATASection(String a0)
  {
    return doc().createCDATASection(a0);
  }

  public ProcessingInstruction createProcessingInstruction(String a0, String a1)
  {
    return doc().createProcessingInstruction(a0, a1);
  }

  public Attr createAttribute(String a0)
  {
    return doc().createAttribute(a0);
  }

  public EntityReference createEntityReference(String a0)
  {
    return doc().createEntityReference(a0);
  }

  public NodeList getElementsByTagName(String a0)
  {
    return wrapList(doc().getElementsByTagName(a0));
  }

  public Node importNode(Node a0, boolean a1)
  {
    return (Node) wrap(doc().importNode(unwrap(a0), a1));
  }

  public Element createElementNS(String a0, String a1)
  {
    return (Element) wrap(doc().createElementNS(a0, a1));
  }

  public Attr createAttributeNS(String a0, String a1)
  {
    return doc().createAttributeNS(a0, a1);
  }

  public NodeList getElementsByTagNameNS(String a0, String a1)
  {
    return wrapList(doc().getElementsByTagNameNS(a0, a1));
  }

  public Element getElementById(String a0)
  {
    return (Element) wrap(doc().getElementById(a0));
  }

  public String getInputEncoding()
  {
    return doc().getInputEncoding();
  }

  public String getXmlEncoding()
  {
    return doc().getXmlEncoding();
  }

  public boolean getXmlStandalone()
  {
    return doc().getXmlStandalone();
  }

  public void setXmlStandalone(boolean a0)
  {
    doc().setXmlStandalone(a0);
  }

  public String getXmlVersion()
  {
    return doc().getXmlVersion();
  }

  public void setXmlVersion(String a0)
  {
    doc().setXmlVersion(a0);
  }

  public boolean getStrictErrorChecking()
  {
    return doc().getStrictErrorChecking();
  }

  public void setStrictErrorChecking(boolean a0)
  {
    doc().setStrictErrorChecking(a0);
  }

  public String getDocumentURI()
  {
    return doc().getDocumentURI();
  }

  public void setDocumentURI(String a0)
  {
    doc().setDocumentURI(a0);
  }

  public Node adoptNode(Node a0)
  {
    return (Node) wrap(doc().adoptNode(unwrap(a0)));
  }

  public DOMConfiguration getDomConfig()
  {
    return doc().getDomConfig();
  }

  public void normalizeDocument()
  {
    doc().normalizeDocument();
  }

  public Node renameNode(Node a0, String a1, String a2)
  {
    return (Node) wrap(doc().renameNode(unwrap(a0), a1, a2));
  }
}
