// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom.util;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public final class DomUtils
{
  private DomUtils() {}

  public static Element asElement(Node node)
  {
    return (node instanceof Element) ? (Element) node : null;
  }
}
