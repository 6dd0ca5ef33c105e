/*
 * Holds the diagram side of a page flow component and passes id, label, tool tip and readiness
 * through to its impl once one is attached. Before that, an id or label is kept locally as the
 * pending id that Model.addComponent later applies to the new impl. Property changes are reported
 * through the owning model. copy clones both sides and leaves the copy outside any model.
 */
package oracle.adfdt.controller.diagram.model;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.ide.controller.IdeAction;

/**
 * The diagram side of a page flow component. Its data lives in a
 * {@link ModelComponentImpl}; the model creates one from
 * {@link #getImplClass()} when the component is added without it.
 */
public abstract class ModelComponent implements IModelComponent
{
  private ModelComponentImpl mImpl;
  private Model mModel;
  // id given before there is an impl to hold it
  private String mId;
  private boolean mVisible = true;

  /**
   * The type name of this component; it is also the type its shapes are
   * registered under.
   */
  public abstract String getShortLabel();

  protected abstract Class getImplClass();

  public ModelComponentImpl getModelComponentImpl()
  {
    return mImpl;
  }

  public void setModelComponentImpl(ModelComponentImpl impl)
  {
    mImpl = impl;
    // Attaching also points the impl back at this component, so the two sides stay linked both
    // ways.
    if (impl != null)
      impl.setModelComponent(this);
  }

  public Model getModel()
  {
    return mModel;
  }

  public void setModel(Model model)
  {
    mModel = model;
  }

  /**
   * Creates the implementation named by getImplClass.
   */
  protected ModelComponentImpl createModelComponentImpl() throws ModelComponentException
  {
    try
    {
      return (ModelComponentImpl)getImplClass().getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      throw new ModelComponentException("Cannot create the implementation of " +
                                        getShortLabel(), e);
    }
  }

  String getPendingId()
  {
    return mId;
  }

  public String getId()
  {
    return mImpl != null ? mImpl.getId() : mId;
  }

  public void setId(String id)
  {
    if (mImpl != null)
      mImpl.setId(id);
    else
      mId = id;
  }

  public String getLabel()
  {
    return mImpl != null ? mImpl.getLabel() : mId;
  }

  public void setLabel(String label)
  {
    // Without an impl, id and label share mId, so setting a label before adding also sets the
    // pending id.
    String old = getLabel();
    if (mImpl != null)
      mImpl.setLabel(label);
    else
      mId = label;
    notifyPropertyChange("label", label, old);
  }

  public String getToolTip()
  {
    return mImpl != null ? mImpl.getToolTip() : getLabel();
  }

  public boolean isReady()
  {
    // A component with no impl is never ready.
    return mImpl != null && mImpl.isReady();
  }

  public void setVisible(boolean visible)
  {
    mVisible = visible;
  }

  /**
   * The actions offered for this component in a context menu.
   */
  public IdeAction[] getAllowedActions(boolean fullMenu)
  {
    return new IdeAction[0];
  }

  /**
   * The registered shape of the diagram for this component's type.
   */
  public RBaseShape getRegisteredShape(PageFlowDiagram diagram)
  {
    return diagram.getRegisteredShape(getShortLabel());
  }

  /**
   * A copy of this component with a copy of its impl, not yet in any model.
   */
  public ModelComponent copy()
  {
    ModelComponent copy = null;
    try
    {
      // Needs a no-argument constructor this class can call. Otherwise the copy fails and null is
      // returned.
      copy = (ModelComponent)getClass().getDeclaredConstructor().newInstance();
    }
    catch (Exception e)
    {
      return null;
    }
    copy.mVisible = mVisible;
    if (mImpl != null)
      copy.setModelComponentImpl(mImpl.copy());
    // copyInto runs after the impl copy is attached, so subclasses already see it.
    copyInto(copy);
    return copy;
  }

  /**
   * Lets subclasses carry their own state over into a copy.
   */
  protected void copyInto(ModelComponent copy)
  {
  }

  /**
   * Tells the model's listeners that a property of this component changed.
   */
  protected void notifyPropertyChange(String name, Object newValue, Object oldValue)
  {
    // Equal values, or both null, send nothing; for example, setLabel("x") on a label already "x"
    // fires no event.
    if (newValue == null ? oldValue == null : newValue.equals(oldValue))
      return;
    // A component outside any model changes without notice.
    if (mModel != null)
      mModel.firePropertyChange(this, name, newValue, oldValue);
  }

  public String toString()
  {
    return getShortLabel() + "[" + getId() + "]";
  }
}
