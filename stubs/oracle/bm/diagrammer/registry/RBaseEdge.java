// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.util.UUID;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/** Registration of an edge type; drawing and paste make edges through createEdge. */
public class RBaseEdge extends RBaseShape implements RegisteredEdge
{
  public RBaseEdge(Class shapeClass)
  {
    super(shapeClass);
  }

  public boolean isValidSource(EdgeTargetElement source)
  {
    return source != null;
  }

  public boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target)
  {
    return source != null && target != null;
  }

  public DiagramEdge createEdge(boolean isNoModelDef, RegisteredEdge.EdgeContext edgeContext) throws Exception
  {
    return createEdge(edgeContext.getModalContext(), isNoModelDef, edgeContext.getParentContext(),
                      edgeContext.getSourceElement(), edgeContext.getDestinationElement());
  }

  public DiagramEdge createEdge(Frame frame, boolean isNoModelDef, DiagramElementContainer parent,
                                EdgeTargetElement source, EdgeTargetElement destination) throws Exception
  {
    return createEdge(ElementReference.createElementReference(UUID.randomUUID().toString(), getType()),
                      new RegisteredEdge.EdgeContext(frame, parent, source, destination));
  }

  /** The shape class's (ElementReference, source, destination) constructor. */
  public DiagramEdge createEdge(ElementReference element, RegisteredEdge.EdgeContext edgeContext) throws Exception
  {
    return (DiagramEdge)getShapeClass()
      .getConstructor(ElementReference.class, EdgeTargetElement.class, EdgeTargetElement.class)
      .newInstance(element, edgeContext.getSourceElement(), edgeContext.getDestinationElement());
  }
}
