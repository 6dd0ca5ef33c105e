/*
 * Declares the two vertex ends of an edge, set together by initTransition or one at a time.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * An edge of the page flow, from one vertex to another.
 */
public interface Transition
{
  public void initTransition(Vertex source, Vertex destination);

  public Vertex getSourceNode();

  public void setSourceNode(Vertex source);

  public Vertex getDestNode();

  public void setDestNode(Vertex destination);
}
