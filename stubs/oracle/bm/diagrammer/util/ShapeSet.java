// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.util;

import java.util.Iterator;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.DiagramShape;

/** An ordered set of shapes; class look-ups include subclasses. */
public interface ShapeSet
{
  int size();

  boolean isEmpty();

  /** Null when the index is out of range (so getElement(0) of an empty set is null). */
  DiagramElement getElement(int index);

  boolean contains(Object element);

  void addShape(DiagramShape shape);

  void removeShape(DiagramElement element);

  void removeShapeNoNotify(DiagramElement element);

  /** Iterates over a snapshot, so the set may change meanwhile. */
  Iterator shapes();

  Iterator shapes(Class cls);

  ShapeSet getShapes(Class cls);

  ShapeSet copy();

  DiagramShape[] toArray();
}
