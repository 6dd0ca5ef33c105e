/*
 * Keeps a transition's ends on the diagram side and mirrors each change into the impl when the
 * impl is itself a Transition. Reads prefer the impl's end and fall back to the local one. Setters
 * report sourceNode or destNode changes through the model.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * Diagram side of a transition. The ends given before the impl exists are
 * handed to it when the model creates it.
 */
public abstract class TransitionAdapter extends ModelComponent implements Transition
{
  private Vertex mSource;
  private Vertex mDest;

  public void initTransition(Vertex source, Vertex destination)
  {
    mSource = source;
    mDest = destination;
    ModelComponentImpl impl = getModelComponentImpl();
    if (impl instanceof Transition)
      ((Transition)impl).initTransition(source, destination);
  }

  public Vertex getSourceNode()
  {
    ModelComponentImpl impl = getModelComponentImpl();
    // A null end on the impl falls back to the local field, for example before the impl has been
    // given its ends.
    if (impl instanceof Transition && ((Transition)impl).getSourceNode() != null)
      return ((Transition)impl).getSourceNode();
    return mSource;
  }

  public void setSourceNode(Vertex source)
  {
    // The old end is read before either side changes, so the event carries the value seen before
    // the call.
    Vertex old = getSourceNode();
    mSource = source;
    ModelComponentImpl impl = getModelComponentImpl();
    if (impl instanceof Transition)
      ((Transition)impl).setSourceNode(source);
    notifyPropertyChange("sourceNode", source, old);
  }

  public Vertex getDestNode()
  {
    ModelComponentImpl impl = getModelComponentImpl();
    if (impl instanceof Transition && ((Transition)impl).getDestNode() != null)
      return ((Transition)impl).getDestNode();
    return mDest;
  }

  public void setDestNode(Vertex destination)
  {
    Vertex old = getDestNode();
    mDest = destination;
    ModelComponentImpl impl = getModelComponentImpl();
    if (impl instanceof Transition)
      ((Transition)impl).setDestNode(destination);
    notifyPropertyChange("destNode", destination, old);
  }
}
