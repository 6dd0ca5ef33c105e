/*
 * Diagram view that adds to the base drop handling. For each dropped object, it asks the diagram
 * type's registration for a shape and places the shape at the diagram's next free grid slot. Drops
 * on a diagram that is not a page flow diagram, or that has no registration, keep only the base
 * handling.
 */
package oracle.adfdt.controller.diagram;

import java.util.List;

import oracle.adfdt.controller.diagram.registry.RPageFlowDiagram;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;

/**
 * The view of a page flow diagram. Elements dropped on it (such as page files)
 * become shapes through the diagram type's registration.
 */
public class PageFlowDiagramView extends DiagramView
{
  public PageFlowDiagramView(Diagram doc)
  {
    super(doc);
  }

  public boolean shapeAdded(ShapeChangeEvent evt)
  {
    return super.shapeAdded(evt);
  }

  public List<ElementReference> processDrop(Context srcContext, Object[] objects) throws Exception
  {
    // The base class turns the dropped objects into element references, which are returned
    // unchanged whatever is added here.
    List<ElementReference> refs = super.processDrop(srcContext, objects);
    Diagram doc = getDoc();
    if (!(doc instanceof PageFlowDiagram))
      return refs;
    PageFlowDiagram diagram = (PageFlowDiagram)doc;
    RPageFlowDiagram registration = RPageFlowDiagram.getRegistration(diagram);
    if (registration == null)
      return refs;
    AppContext appContext = diagram.getApplicationContext();
    // The project comes from the diagram's context, or else from the context the drop came from.
    Project project = appContext != null ? appContext.getProject()
                                         : (srcContext != null ? srcContext.getProject() : null);
    for (int i = 0; i < refs.size(); i++)
    {
      Object dropped = refs.get(i).getReferenceID();
      // references to model elements are not dropped objects
      if (dropped == null || dropped instanceof String)
        continue;
      // A failure for one object is logged, and the remaining objects are still handled.
      try
      {
        DiagramShape shape = registration.dropElement(project, diagram, dropped);
        if (shape == null)
          continue;
        // The offset is taken for each shape after the earlier ones were added, so nodes dropped
        // together spread over the grid.
        float[] offset = diagram.getNewShapeOffset();
        shape.adjustOffset(offset[0], offset[1]);
        diagram.addShape(shape, true);
      }
      catch (Exception e)
      {
        Assert.printStackTrace(e);
      }
    }
    return refs;
  }
}
