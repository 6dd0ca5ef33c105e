// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JPanel;
import javax.swing.JPopupMenu;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;

/** A view of a diagram: a plain component (nothing is drawn) that hears of shape changes. */
public class DiagramView extends JPanel
{
  private final Diagram mDoc;
  private Redactor mRedactor;

  public DiagramView(Diagram doc)
  {
    super(new BorderLayout());
    mDoc = doc;
    if (doc != null)
      doc.addView(this);
  }

  public Diagram getDoc()
  {
    return mDoc;
  }

  /** A shape was added; false when the view refuses it. */
  public boolean shapeAdded(ShapeChangeEvent evt)
  {
    repaint();
    return true;
  }

  public boolean shapeRemoved(ShapeChangeEvent evt)
  {
    repaint();
    return true;
  }

  public boolean shapeChanged(ShapeChangeEvent evt)
  {
    repaint();
    return true;
  }

  /**
   * Objects dropped on the view: each registered drop handler interested in them turns them into
   * element references.
   */
  public List<ElementReference> processDrop(Context srcContext, Object[] objects) throws Exception
  {
    List<ElementReference> refs = new ArrayList<ElementReference>();
    RBaseDiagramComponent c = mDoc == null ? null : mDoc.getDiagramComponent();
    if (c == null || objects == null)
      return refs;
    for (BaseDropHandler h : c.getDropHandlers())
    {
      List<Object> mine = new ArrayList<Object>();
      for (int i = 0; i < objects.length; i++)
        if (h.interested(this, objects[i]))
          mine.add(objects[i]);
      if (mine.isEmpty())
        continue;
      List l = h.processObjects(this, srcContext, mine.toArray());
      if (l != null)
        for (Object o : l)
          if (o instanceof ElementReference)
            refs.add((ElementReference)o);
    }
    return refs;
  }

  /**
   * The right-click menu of an element: it becomes the selection, then its registration and the
   * diagram component add their items to a context menu built for the context (the diagram's
   * application context when null).
   */
  public JPopupMenu preparePopup(Context context, DiagramElement element) throws Exception
  {
    if (context == null && mDoc.getApplicationContext() != null)
      context = mDoc.getApplicationContext().getContext();
    ContextMenu menu = new ContextMenu();
    menu.prepare(context);
    PopupMenu popup = new PopupMenu();
    if (element != null)
    {
      mDoc.clearSelection();
      mDoc.select(element);
      RBaseShape r = element instanceof DiagramShape ? ((DiagramShape)element).getRegisteredShape() : null;
      if (r != null)
        r.addPopupItems(element, menu, popup);
      RBaseDiagramComponent c = mDoc.getDiagramComponent();
      if (c != null)
        c.addPopupItems(element, menu, popup);
    }
    return (JPopupMenu)menu.getGUI(true);
  }

  /** In-place editing of a shape's label with its registered redactor; null when it has none. */
  public Redactor redact(DiagramShape shape) throws Exception
  {
    RBaseShape r = shape.getRegisteredShape();
    if (r == null || !r.isEditable(shape))
      return null;
    String type = shape.getPrimaryElement() == null ? null : shape.getPrimaryElement().getType();
    final Redactor redactor = r.getRedactor(this, type, "name");
    if (redactor == null)
      return null;
    redactor.setObject(null, shape.getPrimaryElement());
    if (redactor.getOwner() == null)
      redactor.setOwner(shape);
    endRedaction();
    mRedactor = redactor;
    Component c = redactor.createComponent(e -> endRedaction());
    if (c != null)
    {
      add(c, BorderLayout.NORTH);
      revalidate();
      c.requestFocusInWindow();
    }
    return redactor;
  }

  public void endRedaction()
  {
    if (mRedactor == null)
      return;
    Redactor r = mRedactor;
    mRedactor = null;
    Component c = r.getTextComponent();
    if (c != null && c.getParent() == this)
    {
      remove(c);
      revalidate();
      repaint();
    }
  }
}
