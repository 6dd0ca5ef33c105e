// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.util;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramShape;

public class BaseShapeSet implements ShapeSet
{
  protected final List<DiagramShape> mShapes = new ArrayList<DiagramShape>();

  public BaseShapeSet()
  {
  }

  public int size()
  {
    return mShapes.size();
  }

  public boolean isEmpty()
  {
    return mShapes.isEmpty();
  }

  public DiagramElement getElement(int index)
  {
    return index >= 0 && index < mShapes.size() ? mShapes.get(index) : null;
  }

  public boolean contains(Object element)
  {
    for (DiagramShape s : mShapes)
      if (s == element)
        return true;
    return false;
  }

  public void addShape(DiagramShape shape)
  {
    if (shape != null && !contains(shape))
      mShapes.add(shape);
  }

  public void removeShape(DiagramElement element)
  {
    removeShapeNoNotify(element);
  }

  public void removeShapeNoNotify(DiagramElement element)
  {
    for (Iterator<DiagramShape> it = mShapes.iterator(); it.hasNext(); )
      if (it.next() == element)
        it.remove();
  }

  public Iterator shapes()
  {
    return new ArrayList<DiagramShape>(mShapes).iterator();
  }

  public Iterator shapes(Class cls)
  {
    List<DiagramShape> l = new ArrayList<DiagramShape>();
    for (DiagramShape s : mShapes)
      if (cls == null || cls.isInstance(s))
        l.add(s);
    return l.iterator();
  }

  public ShapeSet getShapes(Class cls)
  {
    BaseShapeSet set = new BaseShapeSet();
    for (Iterator it = shapes(cls); it.hasNext(); )
      set.mShapes.add((DiagramShape)it.next());
    return set;
  }

  public ShapeSet copy()
  {
    return getShapes(null);
  }

  public DiagramShape[] toArray()
  {
    return mShapes.toArray(new DiagramShape[0]);
  }
}
