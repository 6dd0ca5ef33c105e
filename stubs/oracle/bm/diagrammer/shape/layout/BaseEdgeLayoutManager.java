// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape.layout;

import oracle.bm.diagrammer.shape.DiagramShape;

/** Places an edge's labels; nothing is laid out in the stand-in. */
public class BaseEdgeLayoutManager
{
  public BaseEdgeLayoutManager(DiagramShape shape)
  {
  }
}
