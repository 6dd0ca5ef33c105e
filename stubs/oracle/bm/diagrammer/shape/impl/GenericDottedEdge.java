// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape.impl;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/** A dotted attachment line, e.g. from a note. */
public class GenericDottedEdge extends BaseDiagramEdge
{
  public GenericDottedEdge(ElementReference elemRef, EdgeTargetElement source, EdgeTargetElement dest)
  {
    super(elemRef, source, dest);
  }

  public GenericDottedEdge(InfoMap rootNode)
  {
    super(rootNode);
  }
}
