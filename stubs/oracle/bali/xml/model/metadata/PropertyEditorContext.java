// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model.metadata;

import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/** What a property editor edits: the attribute (node, may be null when unset), its key and element. */
public class PropertyEditorContext
{
  private final XmlContext _context;
  private final XmlKey _key;
  private final Node _node;
  private final Node _owner;

  public PropertyEditorContext(XmlContext context, XmlKey key, Node node, Node ownerNode)
  {
    _context = context;
    _key = key;
    _node = node;
    _owner = ownerNode;
  }

  public XmlContext getXmlContext()
  {
    return _context;
  }

  public XmlKey getKey()
  {
    return _key;
  }

  public Node getNode()
  {
    return _node;
  }

  public Node getOwnerNode()
  {
    return _owner;
  }
}
