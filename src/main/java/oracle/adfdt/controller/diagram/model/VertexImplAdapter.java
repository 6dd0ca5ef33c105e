/*
 * Holds a vertex's start flag as a plain field; VertexAdapter reads and writes it here when this
 * object is its impl.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * Implementation side of a vertex.
 */
public abstract class VertexImplAdapter extends ModelComponentImpl implements Vertex
{
  private Boolean mStart;

  public Boolean getStart()
  {
    return mStart;
  }

  public void setStart(Boolean start)
  {
    mStart = start;
  }
}
