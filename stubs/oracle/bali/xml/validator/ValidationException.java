// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.validator;

import org.w3c.dom.Node;
import org.xml.sax.SAXParseException;

/** A problem found by a validator callback, at a node (and its line and column when known). */
public class ValidationException extends SAXParseException
{
  private final transient Node _node;

  public ValidationException(String message, Node invalidNode, int code, String systemId, int line, int column)
  {
    super(message, null, systemId, line, column);
    _node = invalidNode;
  }

  public ValidationException(String message, Node invalidNode)
  {
    this(message, invalidNode, 0, null, 0, 0);
  }

  public Node getInvalidNode()
  {
    return _node;
  }
}
