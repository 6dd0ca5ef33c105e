// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom.position;

import org.w3c.dom.Node;

public final class DomPositionFactory
{
  private DomPositionFactory() {}

  public static DomPosition inside(Node parent)
  {
    return new DomPosition(parent, true);
  }

  public static DomPosition before(Node node)
  {
    return new DomPosition(node, false);
  }
}
