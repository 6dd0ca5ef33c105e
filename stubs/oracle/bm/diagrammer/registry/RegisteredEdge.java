// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import java.awt.Frame;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

/** Registration of an edge type. */
public interface RegisteredEdge
{
  boolean isValidSource(EdgeTargetElement source);

  boolean isValidConnection(EdgeTargetElement source, EdgeTargetElement target);

  /** Drawing a new edge. */
  DiagramEdge createEdge(boolean isNoModelDef, EdgeContext edgeContext) throws Exception;

  /** Making the edge for a reference (paste). */
  DiagramEdge createEdge(ElementReference element, EdgeContext edgeContext) throws Exception;

  /** Where an edge is being made: window, diagram and both ends. */
  class EdgeContext
  {
    private final Frame mFrame;
    private final DiagramElementContainer mParent;
    private final EdgeTargetElement mSource;
    private final EdgeTargetElement mDestination;

    public EdgeContext(Frame frame, DiagramElementContainer parent, EdgeTargetElement source,
                       EdgeTargetElement destination)
    {
      mFrame = frame;
      mParent = parent;
      mSource = source;
      mDestination = destination;
    }

    public Frame getModalContext()
    {
      return mFrame;
    }

    public DiagramElementContainer getParentContext()
    {
      return mParent;
    }

    public EdgeTargetElement getSourceElement()
    {
      return mSource;
    }

    public EdgeTargetElement getDestinationElement()
    {
      return mDestination;
    }
  }
}
