// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.resolve;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;

/** Finds the model object an element reference names; null when it does not know it. */
public abstract class BaseModelBridge
{
  protected BaseModelBridge()
  {
  }

  public abstract Object resolve(AppContext ctx, ElementReference elRef) throws Exception;
}
