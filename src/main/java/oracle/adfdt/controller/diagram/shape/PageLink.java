/*
 * Draws an edge for a link and ties it to its model component. initShape subscribes the edge to
 * its page flow diagram's events, and diagramClosing unsubscribes it. The component is resolved
 * lazily from the element reference, and storeGraphicalData refreshes that reference before
 * saving.
 */
package oracle.adfdt.controller.diagram.shape;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowDiagramListener;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.util.alert.CWException;

/**
 * Edge for a link found in a page; its model component is resolved from its
 * element reference.
 */
public class PageLink extends BaseDiagramEdge
  implements PageFlowDiagramListener, ModelComponentClient
{
  private ModelComponent mModelComponent;

  public PageLink(ElementReference elemRef, EdgeTargetElement source, EdgeTargetElement dest)
  {
    super(elemRef, source, dest);
  }

  public PageLink(InfoMap rootNode)
  {
    super(rootNode);
  }

  public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException
  {
    super.initShape(onCreate, onAddToDiagram);
    Diagram diagram = getDiagram();
    // Only a page flow diagram takes the edge as a listener.
    if (diagram instanceof PageFlowDiagram)
      ((PageFlowDiagram)diagram).addPageFlowDiagramListener(this);
  }

  public ModelComponent getModelComponent()
  {
    // A null result is not remembered, so resolution is tried again on the next call.
    if (mModelComponent == null)
      mModelComponent = DiagramUtils.resolveModelComponent(getPrimaryElement(), getDiagram());
    return mModelComponent;
  }

  /**
   * Points the element reference at the component's current id.
   */
  public void updateElementReference()
  {
    // Uses the cached field, so no resolution starts here; a null result leaves the reference as
    // it is.
    ElementReference ref = DiagramUtils.updatedReference(mModelComponent, getPrimaryElement());
    if (ref != null)
      internalSetPrimaryElement(ref);
  }

  public void storeGraphicalData()
  {
    // Refreshed first, so the saved data names the component's current id.
    updateElementReference();
    super.storeGraphicalData();
  }

  public void diagramLoaded(PageFlowDiagram diagram)
  {
  }

  public void diagramClosing(PageFlowDiagram diagram)
  {
    diagram.removePageFlowDiagramListener(this);
  }
}
