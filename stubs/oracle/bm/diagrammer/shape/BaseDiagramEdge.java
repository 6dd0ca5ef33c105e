// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;

public class BaseDiagramEdge extends DiagramEdge
{
  public BaseDiagramEdge(ElementReference elemRef, EdgeTargetElement source, EdgeTargetElement dest)
  {
    super(elemRef, source, dest);
  }

  public BaseDiagramEdge(InfoMap rootNode)
  {
    super(rootNode);
  }
}
