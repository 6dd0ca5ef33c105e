package oracle.adfdt.controller.struts.model;

import java.util.List;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * A Struts action-mapping.
 */
public interface ActionMappings extends 
  DOMElementHolder, 
  IdAttribute, 
  TypeAttribute 
{
  /**
   * Method createAction
   *
   * @param name 
   * @return Action
   */
  public Action createAction( String name );
  
  /**
   * Create a new action with the given name as a copy of the provided action
   * and adds it to this ActionMappings object
   * @return the new action
   */
  public Action cloneAndAddAction( Action action, String name );

  /**
   * Method addAction
   *
   * @param name 
   * @return Action
   */
  public Action addAction( String name );
  /**
   * Method findAction
   *
   * @param name 
   * @return Action
   */
  public Action findAction( String name );
  /**
   * Method findActions
   *
   * @return List of Action
   */
  public List findActions();
  /**
   * Method removeAction
   *
   * @param name 
   * @return boolean
   */
  public boolean removeAction( String name );
  /**
   * Method removeAction
   *
   * @param action 
   * @return boolean
   */
  public boolean removeAction( Action action );

}
