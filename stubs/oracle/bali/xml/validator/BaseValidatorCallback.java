// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.validator;

import java.util.Map;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.model.XmlContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;
import org.xml.sax.SAXException;

/**
 * A validator callback with the context of the document being validated and a cache shared by
 * all callbacks of one validation pass.
 */
public abstract class BaseValidatorCallback implements ValidatorCallback
{
  private XmlContext _context;
  private Map _cache;

  /** Set by the validation pass before the callback is asked anything. */
  public void setValidationContext(XmlContext context, Map cache)
  {
    _context = context;
    _cache = cache;
  }

  public XmlContext getContext()
  {
    return _context;
  }

  /** One map per validation pass, shared by its callbacks (null outside a pass). */
  public Map getCache()
  {
    return _cache;
  }

  public void validateDocument(Document document, ErrorHandler handler)
  {
  }

  public void validateElement(Element element, ErrorHandler handler)
  {
  }

  public void validateAttribute(Attr attribute, ErrorHandler handler)
  {
  }

  protected void warning(ErrorHandler handler, int code, String message, Node node)
  {
    try
    {
      handler.warning(createException(code, message, node));
    }
    catch (SAXException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The exception for a node, placed at the node's line and column in the document text. */
  protected ValidationException createException(int code, String message, Node node)
  {
    int line = 0, column = 0;
    if (_context != null && _context.getModel() != null && node != null)
    {
      DomModel dom = _context.getModel().getDomModel();
      line = dom.getLineNumber(node);
      column = dom.getColumnNumber(node);
    }
    return new ValidationException(message, node, code, null, line, column);
  }
}
