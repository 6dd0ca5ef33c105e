package oracle.adfdt.controller.diagram.registry;

/**
 * The registration of a page flow shape type.
 */
public interface RPageFlowShape
{
  /**
   * The type the shape is registered under; also the type of its element
   * references.
   */
  public String getType();
}
