/*
 * Registers a page flow diagram type and turns elements dropped on its diagrams into shapes.
 * dropElement first asks canBeDroppedOnDiagram, which defers to DiagramUtils. It then calls the
 * createShapeFromDroppedElement hook, which returns null here, so a drop adds nothing unless a
 * subclass builds the shape. getRegistration finds the page flow registration for a diagram's
 * type.
 */
package oracle.adfdt.controller.diagram.registry;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.model.Project;

/**
 * The registration of a page flow diagram type: its diagram, view, editor and
 * model node classes, and how elements dropped on it become shapes.
 */
public abstract class RPageFlowDiagram extends RegisteredDiagramAddin
{
  protected RPageFlowDiagram(String diagramType)
  {
    super(diagramType);
  }

  /**
   * The registration of the diagram's type, when it is a page flow one.
   */
  public static RPageFlowDiagram getRegistration(PageFlowDiagram diagram)
  {
    // A null diagram gives null without a lookup.
    RegisteredDiagramAddin addin =
      diagram == null ? null : getRegisteredDiagramAddin(diagram.getDiagramType());
    // A type registered by any other kind of addin also gives null.
    return addin instanceof RPageFlowDiagram ? (RPageFlowDiagram)addin : null;
  }

  /**
   * Whether the element can be dropped on a diagram of this type.
   */
  protected boolean canBeDroppedOnDiagram(Object o)
  {
    return DiagramUtils.canBeDroppedOnDiagram(o);
  }

  /**
   * The shape for an element dropped on the diagram, or null.
   */
  protected DiagramShape createShapeFromDroppedElement(Project project,
                                                       PageFlowDiagram diagram,
                                                       Object droppedElement)
    throws Exception
  {
    return null;
  }

  /**
   * Turns a dropped element into a shape when it can be dropped here.
   */
  public DiagramShape dropElement(Project project, PageFlowDiagram diagram, Object droppedElement)
    throws Exception
  {
    // A refused element returns null before the hook runs.
    if (!canBeDroppedOnDiagram(droppedElement))
      return null;
    return createShapeFromDroppedElement(project, diagram, droppedElement);
  }
}
