// Stand-in for the IDE host API, not the real class.
package oracle.bm.data;

import java.util.List;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.resolve.BaseModelBridge;

/** Names a model element by id and type; resolved through the registered model bridges. */
public class ElementReference
{
  private final Object mId;
  private final String mType;

  protected ElementReference(Object id, String type)
  {
    mId = id;
    mType = type;
  }

  public static ElementReference createElementReference(Object id, String type)
  {
    return new ElementReference(id, type);
  }

  public Object getReferenceID()
  {
    return mId;
  }

  public String getType()
  {
    return mType;
  }

  /**
   * Asks the model bridges of the context's diagram type (all registered bridges when the context
   * has no diagram) in turn; the first non-null answer wins. Null when no bridge knows the element.
   */
  public Object getElementReferenced(AppContext ctx) throws UnresolvedElementException
  {
    Diagram diagram = ctx == null ? null : ctx.getCurrentDiagram();
    List<BaseModelBridge> bridges =
      RBaseDiagramComponent.getModelBridges(diagram == null ? null : diagram.getDiagramType());
    for (BaseModelBridge bridge : bridges)
    {
      try
      {
        Object o = bridge.resolve(ctx, this);
        if (o != null)
          return o;
      }
      catch (Exception e)
      {
        throw new UnresolvedElementException("Cannot resolve " + this, e);
      }
    }
    return null;
  }

  public boolean equals(Object o)
  {
    if (!(o instanceof ElementReference))
      return false;
    ElementReference r = (ElementReference)o;
    return java.util.Objects.equals(mId, r.mId) && java.util.Objects.equals(mType, r.mType);
  }

  public int hashCode()
  {
    return java.util.Objects.hash(mId, mType);
  }

  public String toString()
  {
    return mType + ":" + mId;
  }
}
