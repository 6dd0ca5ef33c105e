package oracle.adfdt.controller.diagram.shape;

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
import oracle.ide.util.Assert;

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
    if (diagram instanceof PageFlowDiagram)
      ((PageFlowDiagram)diagram).addPageFlowDiagramListener(this);
  }

  public ModelComponent getModelComponent()
  {
    if (mModelComponent == null)
    {
      ElementReference ref = getPrimaryElement();
      Diagram diagram = getDiagram();
      if (ref == null || diagram == null)
        return null;
      try
      {
        mModelComponent = (ModelComponent)ref.getElementReferenced(diagram.getApplicationContext());
      }
      catch (Exception e)
      {
        Assert.printStackTrace(e);
        return null;
      }
    }
    return mModelComponent;
  }

  /**
   * Points the element reference at the component's current id.
   */
  public void updateElementReference()
  {
    ElementReference ref = getPrimaryElement();
    if (mModelComponent == null || ref == null)
      return;
    String id = mModelComponent.getId();
    if (id != null && !id.equals(String.valueOf(ref.getReferenceID())))
      internalSetPrimaryElement(ElementReference.createElementReference(id, ref.getType()));
  }

  public void storeGraphicalData()
  {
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
