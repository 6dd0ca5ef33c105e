// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;

/** A shape edges can start or end at. */
public interface EdgeTargetElement
{
  /** Edges leaving this element. */
  DiagramEdge[] getSrcEdges();

  /** Edges arriving at this element. */
  DiagramEdge[] getDstEdges();

  /** Detaches the edge with that id from this element's source (true) or destination list. */
  void removeEdge(Object drUID, boolean isSource);

  ElementReference getPrimaryElement();

  Diagram getDiagram();
}
