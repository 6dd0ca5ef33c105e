// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.dropHandler;

import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.ide.Context;

/** Turns objects dropped on a diagram view into element references to add. */
public abstract class BaseDropHandler
{
  protected BaseDropHandler()
  {
  }

  public abstract boolean interested(DiagramView view, Object srcElement);

  public abstract List processObjects(DiagramView view, Context srcContext, Object[] objects)
    throws Exception;
}
