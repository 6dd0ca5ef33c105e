// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.controller.ContextMenu;

/** The registration of one shape type: its shape class and the hooks the diagram calls. */
public abstract class RBaseShape
{
  private final Class mShapeClass;
  String mRegisteredType;
  RBaseDiagramComponent mComponent;

  protected RBaseShape(Class shapeClass)
  {
    mShapeClass = shapeClass;
  }

  public Class getShapeClass()
  {
    return mShapeClass;
  }

  /** The type it was registered under. */
  public String getType()
  {
    return mRegisteredType;
  }

  public void addPopupItems(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu)
    throws Exception
  {
  }

  public boolean isDuplicatable()
  {
    return false;
  }

  public boolean isEditable(DiagramElement element)
  {
    return false;
  }

  /** Takes the shape (and, for a node, its edges) off its diagram. */
  public void removeElement(DiagramElement element, boolean contentCleanup, boolean delete)
    throws Exception
  {
    if (element == null)
      return;
    Diagram d = element.getDiagram();
    if (d != null)
      d.removeShape(element, true);
  }

  public boolean isRemovableFromContext(ShapeSet set, DiagramElement element, boolean delete)
  {
    return true;
  }

  public boolean isCutableFromContext(ShapeSet set, DiagramElement element)
  {
    return isRemovableFromContext(set, element, true) && isDuplicatable();
  }

  /** The in-place editor of the element's label, or null. */
  public Redactor getRedactor(DiagramView view, String type, String property)
  {
    return null;
  }

  public ExplorerDiagramElement createExplorerElement(String name, ElementReference eltRef, boolean vis)
  {
    return new ExplorerDiagramElement(name, eltRef, vis);
  }

  /** A saved shape of this type, rebuilt from its map. */
  public DiagramShape createShape(InfoMap rootNode) throws Exception
  {
    return (DiagramShape)mShapeClass.getConstructor(InfoMap.class).newInstance(rootNode);
  }
}
