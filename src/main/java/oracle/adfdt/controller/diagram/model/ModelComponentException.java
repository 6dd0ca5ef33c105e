/*
 * Checked failure for model components, optionally wrapping a cause such as a failed reflective
 * constructor.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * Raised when a model component cannot be created, added or pasted.
 */
public class ModelComponentException extends Exception
{
  public ModelComponentException(String message)
  {
    super(message);
  }

  public ModelComponentException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
