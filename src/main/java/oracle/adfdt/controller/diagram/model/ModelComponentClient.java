/*
 * Gives access to the model component behind a diagram element.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * A diagram element that shows a model component.
 */
public interface ModelComponentClient
{
  public ModelComponent getModelComponent();
}
