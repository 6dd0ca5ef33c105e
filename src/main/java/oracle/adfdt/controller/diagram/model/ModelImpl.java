/*
 * Base for the source side of a Model. It holds the impl map that Model keeps keyed in step with
 * its own component map. Its hooks for loading, removal, reload, selection and diagram closing do
 * nothing here, so subclasses override the ones they need.
 */
package oracle.adfdt.controller.diagram.model;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.adfdt.controller.diagram.PageFlowDiagram;

/**
 * The source side of a page flow {@link Model}: it builds the components from
 * the source document and carries the model's changes back into it.
 */
public abstract class ModelImpl
{
  private Model mModel;
  private Map mImpls = new LinkedHashMap();

  public Model getModel()
  {
    return mModel;
  }

  public void setModel(Model model)
  {
    mModel = model;
  }

  /**
   * The live map of the component impls, keyed by id.
   */
  public Map getModelComponentImpls()
  {
    return mImpls;
  }

  /**
   * Called once the model is set: loads the components.
   */
  public void initialize()
  {
  }

  /**
   * A component left the model: remove what stands for it in the source.
   */
  public void removeComponent(ModelComponentImpl impl)
  {
  }

  /**
   * A copied component is about to join the model.
   */
  protected void paste(ModelComponentImpl componentImpl) throws Exception
  {
    // Because the impl is bound here, Model.addComponent later sees it as already bound and does
    // not initialize it again.
    componentImpl.setModel(this);
  }

  /**
   * The diagram showing this model closes.
   */
  public void diagramClosing(PageFlowDiagram diagram)
  {
  }

  /**
   * Rebuilds the components from the source.
   */
  public void reloadModel() throws Exception
  {
  }

  /**
   * Shows the component in the source editor.
   */
  public void selectComponent(ModelComponent component)
  {
  }
}
