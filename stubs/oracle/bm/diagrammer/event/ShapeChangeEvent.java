// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.event;

import java.util.EventObject;

import oracle.bm.diagrammer.shape.DiagramShape;

public class ShapeChangeEvent extends EventObject
{
  public static final int SHAPE_ADDED = 11;
  public static final int SHAPE_REMOVED = 12;
  public static final int SHAPE_CHANGED = 13;

  private final int mAction;
  private final DiagramShape mShape;

  public ShapeChangeEvent(Object source, int action, DiagramShape shape)
  {
    super(source);
    mAction = action;
    mShape = shape;
  }

  public int getAction()
  {
    return mAction;
  }

  public DiagramShape getShape()
  {
    return mShape;
  }
}
