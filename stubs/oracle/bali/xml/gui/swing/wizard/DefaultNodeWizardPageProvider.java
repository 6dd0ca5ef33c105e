// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.swing.wizard;

import oracle.bali.inspector.PropertyInspector;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Node;

/** The pages of a node creation wizard: the new node, where it goes, and the check of its page. */
public class DefaultNodeWizardPageProvider
{
  private XmlContext _context;
  private DomPosition _position;
  private Node _node;

  public DefaultNodeWizardPageProvider()
  {
  }

  void init(XmlContext context, DomPosition position, Node node)
  {
    _context = context;
    _position = position;
    _node = node;
  }

  public XmlContext getContext()
  {
    return _context;
  }

  public DomPosition getDomPosition()
  {
    return _position;
  }

  /** The node being made, not yet in the document. */
  public Node getNode()
  {
    return _node;
  }

  /** Checks the attributes entered on the common page; throws to keep the wizard open. */
  protected void validateCommonPage(PropertyInspector inspector) throws Exception
  {
  }

  /** Runs the check of the common page. */
  public void validate(PropertyInspector inspector) throws Exception
  {
    validateCommonPage(inspector);
  }
}
