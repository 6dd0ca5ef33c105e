/*
 * Uses a boxed start flag, so a vertex can be start, not start, or unset (null).
 */
package oracle.adfdt.controller.diagram.model;

/**
 * A node of the page flow: a page or an action.
 */
public interface Vertex
{
  public Boolean getStart();

  public void setStart(Boolean start);
}
