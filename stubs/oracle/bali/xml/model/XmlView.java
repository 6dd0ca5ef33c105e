// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

/** The view of a context's model that the GUIs of the context work on. */
public class XmlView extends AbstractModel
{
  private final XmlContext _context;

  public XmlView(XmlContext context)
  {
    _context = context;
  }

  public XmlModel getBaseModel()
  {
    return _context.getModel();
  }

  public XmlContext getContext()
  {
    return _context;
  }
}
