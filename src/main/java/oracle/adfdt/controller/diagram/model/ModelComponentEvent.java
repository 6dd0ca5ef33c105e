/*
 * Carries one change of a Model to its listeners: its kind, the component involved and, for
 * property changes, the property name and new value.
 */
package oracle.adfdt.controller.diagram.model;

import java.util.EventObject;

/**
 * Tells the listeners of a {@link Model} that a component was added, removed
 * or changed, or that the model was reloaded.
 */
public class ModelComponentEvent extends EventObject
{
  /**
   * The type codes Model sends. MODEL_RELOADED comes with a null component.
   */
  public static final int COMPONENT_ADDED = 1;
  public static final int COMPONENT_REMOVED = 2;
  public static final int PROPERTY_CHANGED = 3;
  public static final int MODEL_RELOADED = 4;

  private int mType;
  private ModelComponent mComponent;
  private String mPropertyName;
  private Object mNewValue;

  public ModelComponentEvent(Model model, int type, ModelComponent component)
  {
    this(model, type, component, null, null, null);
  }

  public ModelComponentEvent(Model model, int type, ModelComponent component,
                             String propertyName, Object newValue, Object oldValue)
  {
    // The model becomes the EventObject source, which getModel casts back.
    super(model);
    mType = type;
    mComponent = component;
    mPropertyName = propertyName;
    mNewValue = newValue;
  }

  public Model getModel()
  {
    return (Model)getSource();
  }

  public int getType()
  {
    return mType;
  }

  public ModelComponent getModelComponent()
  {
    return mComponent;
  }

  public String getPropertyName()
  {
    return mPropertyName;
  }

  public Object getNewValue()
  {
    return mNewValue;
  }
}
