package oracle.adfdt.controller.struts.model;

import java.util.List;

/**
 * Model holder of Forward objects, such as Action and GlobalForwards
 *
 */
public interface ForwardHolder {
  /**
   * Creates a forward by the given name and path and adds it
   */
  public Forward addForward( String name, String path );

  /**
   * Create a forward by the given name and path
   */
  public Forward createForward( String name, String path );

  /**
   * Finds a forward by the given name.
   */
  public Forward findForward( String name );

  /**
   * Finds all forwards for this node
   */
  public List findForwards();

  /**
   * Removes forward by the given name
   * @return true if forward was found and successfully removed
   */
  public boolean removeForward( String name );

  /**
   * Removes the forward instance
   * @return true if forward was found and successfully removed
   */
  public boolean removeForward( Forward forward );

}
