/*
 * Keeps a transition's source and destination vertices on the implementation side. initTransition
 * sets both ends at once, and the setters replace either end later.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * Implementation side of a transition: holds its two ends.
 */
public abstract class TransitionImplAdapter extends ModelComponentImpl implements Transition
{
  private Vertex mSource;
  private Vertex mDest;

  /**
   * Assigns both ends with no check and no change notification, so either end may be null.
   */
  public void initTransition(Vertex source, Vertex destination)
  {
    mSource = source;
    mDest = destination;
  }

  public Vertex getSourceNode()
  {
    return mSource;
  }

  public void setSourceNode(Vertex source)
  {
    mSource = source;
  }

  public Vertex getDestNode()
  {
    return mDest;
  }

  public void setDestNode(Vertex destination)
  {
    mDest = destination;
  }
}
