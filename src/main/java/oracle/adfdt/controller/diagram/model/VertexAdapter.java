/*
 * Keeps a vertex's start flag on the diagram side. Reads and writes go to the component's
 * implementation when that implementation is itself a Vertex, and to this class's own field
 * otherwise.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * Diagram side of a vertex; the start flag is kept by its impl.
 */
public abstract class VertexAdapter extends ModelComponent implements Vertex
{
  private Boolean mStart;

  public Boolean getStart()
  {
    ModelComponentImpl impl = getModelComponentImpl();
    return impl instanceof Vertex ? ((Vertex)impl).getStart() : mStart;
  }

  public void setStart(Boolean start)
  {
    // Read before the write so the change event carries the previous value; the event is sent even
    // when the value does not change.
    Boolean old = getStart();
    ModelComponentImpl impl = getModelComponentImpl();
    if (impl instanceof Vertex)
      ((Vertex)impl).setStart(start);
    else
      mStart = start;
    notifyPropertyChange("start", start, old);
  }
}
