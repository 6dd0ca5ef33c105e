// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.util.UUID;

import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.render.geom.MRDimension;

/** Registration of a node type; the palette and paste make nodes through createNode. */
public class RBaseNode extends RBaseShape
{
  public RBaseNode(Class shapeClass)
  {
    super(shapeClass);
  }

  /** Makes the node for a reference (paste); the shape class's (ElementReference) constructor. */
  public DiagramNode createNode(ElementReference shapeRef, DiagramElementContainer parentContext)
    throws Exception
  {
    return (DiagramNode)getShapeClass().getConstructor(ElementReference.class).newInstance(shapeRef);
  }

  public DiagramNode createNode(DiagramElementContainer parentContext) throws Exception
  {
    return createNode(null, false, parentContext);
  }

  /** Palette creation: a node for a new element of this type. */
  public DiagramNode createNode(Frame parentFrame, boolean showPrompt, DiagramElementContainer parentContext)
    throws Exception
  {
    return createNode(ElementReference.createElementReference(UUID.randomUUID().toString(), getType()),
                      parentContext);
  }

  public MRDimension getDefaultSize(Object sizeOption)
  {
    return new MRDimension(150.0F, 60.0F);
  }

  public Object[] getShapeStates(Object diagramShortCode)
  {
    return new Object[] { "symbolic" };
  }

  public boolean isThisAValidContext(DiagramElementContainer parentContext)
  {
    return true;
  }
}
