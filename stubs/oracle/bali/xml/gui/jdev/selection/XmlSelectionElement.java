// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.selection;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;

import org.w3c.dom.Node;

/** A selected XML node, as an element of the IDE's selection. */
public class XmlSelectionElement implements Element
{
  private final Node _node;
  private final ElementAttributes _attributes = new ElementAttributes();

  public XmlSelectionElement(XmlModel model, Node node)
  {
    _node = node;
  }

  public ElementAttributes getAttributes()
  {
    return _attributes;
  }

  public Object getData()
  {
    return _node;
  }

  public String getShortLabel()
  {
    return _node == null ? "" : _node.getNodeName();
  }

  public String getLongLabel()
  {
    return getShortLabel();
  }

  public String toString()
  {
    return getShortLabel();
  }
}
