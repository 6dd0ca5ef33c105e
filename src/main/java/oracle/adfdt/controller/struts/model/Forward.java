package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.NameAttribute;
import oracle.adfdt.controller.struts.model.attr.PathAttribute;

/**
 * Used for property forward expression in global-forwards and action-forwards
 *
 */
public interface Forward extends 
  DOMElementHolder, 
  IdAttribute,
  ClassNameAttribute,
  NameAttribute, 
  PathAttribute
{
  /**
   * Clones forward attributes and elements to a new forward
   * @return new cloned forward
   */
  public Forward cloneForward();
  
  /**
   *  Gets contextRelative
   *
   * @return contextRelative
   */
  public boolean isContextRelative();

  /**
   *  Sets contextRelative
   *
   * @param contextRelative 
   */
  public void setContextRelative( Boolean contextRelative );  


  /**
   *  Gets redirect
   *
   * @return redirect
   */
  public boolean isRedirect();

  /**
   *  Sets redirect to true or false
   *
   * @param redirect 
   */
  public void setRedirect( Boolean redirect );
  
  /**
   *  Is this forward one of the global forwards
   *
   * @return true if this is a global forward
   */
  public boolean isGlobalForward();

  /**
   * Get the parent action if this isnt a global forward
   * @return parent action
   */
  public Action getParentAction();
  
}
