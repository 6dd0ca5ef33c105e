// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.selection;

import javax.swing.Icon;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Element;
import oracle.ide.model.ElementAttributes;

import org.w3c.dom.Node;

/** A selected XML node, as an element of the IDE's selection. */
public class XmlSelectionElement implements Element
{
  private final XmlModel _model;
  private final Node _node;
  private final ElementAttributes _attributes = new ElementAttributes();

  public XmlSelectionElement(XmlModel model, Node node)
  {
    _model = model;
    _node = node;
  }

  public XmlModel getModel()
  {
    return _model;
  }

  public Node getNode()
  {
    return _node;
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

  public Icon getIcon()
  {
    return _model == null ? null : _model.getXmlMetadataResolver().getSmallIcon(_node);
  }

  public String getToolTipText()
  {
    return getShortLabel();
  }

  public String toString()
  {
    return getShortLabel();
  }
}
