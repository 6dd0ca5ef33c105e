/*
 * Holds the source-side data of a component and is linked both to its ModelImpl and back to its
 * ModelComponent. By default the label and tool tip are the id, and the impl is always ready.
 * Subclasses supply getId and setId and override the rest as needed.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * The implementation side of a page flow component: it holds the data (for
 * example an element of the source document) that its {@link ModelComponent}
 * shows.
 */
public abstract class ModelComponentImpl implements IModelComponent, Cloneable
{
  private ModelImpl mModel;
  private ModelComponent mComponent;

  public ModelImpl getModel()
  {
    return mModel;
  }

  public void setModel(ModelImpl model)
  {
    mModel = model;
  }

  void setModelComponent(ModelComponent component)
  {
    mComponent = component;
  }

  /**
   * Called once the impl belongs to a model; creates the data it stands for
   * when it has none yet.
   */
  public void initialize()
  {
  }

  public String getLabel()
  {
    return getId();
  }

  public void setLabel(String label)
  {
    // By default, setting the label renames the impl, since label and id are one value here.
    setId(label);
  }

  public String getToolTip()
  {
    return getLabel();
  }

  public boolean isReady()
  {
    return true;
  }

  /**
   * A shallow copy, detached from its component, that finalizeCopy completes.
   */
  public ModelComponentImpl copy()
  {
    try
    {
      // clone is shallow, so the copy shares referenced objects with the original until
      // finalizeCopy replaces them. The copy also keeps the original's model.
      ModelComponentImpl copy = (ModelComponentImpl)clone();
      copy.mComponent = null;
      copy.finalizeCopy(this);
      return copy;
    }
    catch (CloneNotSupportedException e)
    {
      return null;
    }
  }

  protected void finalizeCopy(ModelComponentImpl origImpl)
  {
  }
}
