package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.NameAttribute;
import oracle.adfdt.controller.struts.model.attr.PathAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * A Struts action
 */
public interface Action extends 
  DOMElementHolder,
  IdAttribute,
  ClassNameAttribute,
  NameAttribute,
  PathAttribute,
  TypeAttribute, 
  PropertyHolder,
  ExceptionHolder,
  ForwardHolder 
{

  /**
   * Clone this object
   * @return new copy of this object
   */
  public Action cloneAction();
  
  /**
   * Copy the provided forward and add it via the property name
   * @param forward
   * @param property
   * @return the forward that was added
   */
  public Forward cloneAndAddForward( Forward forward, String property );

  /**
   * Add the forward to this action by the given property name
   * @return the added forward
   */
  public Forward addForward( String property, String value );
  
  /**
   *  Gets attribute
   *
   * @return attribute
   */
  public String getAttribute();

  /**
   *  Sets attribute
   *
   * @param attribute 
   */
  public void setAttribute(String attribute);
  
  /**
   *  Gets forward
   *
   * @return forward
   */
  public String getForward();
  
  /**
   *  Sets forward
   *
   * @param forward 
   */
  public void setForward( String forward );
  
  /**
   *  Gets include
   *
   * @return include
   */
  public String getInclude();

  /**
   *  Sets include
   *
   * @param include 
   */
  public void setInclude( String include );
  
  /**
   *  Gets input
   *
   * @return input
   */
  public String getInput();

  /**
   *  Sets input
   *
   * @param input 
   */
  public void setInput(String input);

  /**
   *  Gets parameter
   *
   * @return parameter
   */
  public String getParameter();

  /**
   *  Sets parameter
   *
   * @param parameter 
   */
  public void setParameter(String parameter);
  
  /**
   *  Gets prefix
   *
   * @return prefix
   */
  public String getPrefix();

  /**
   *  Sets prefix
   *
   * @param prefix 
   */
  public void setPrefix(String prefix);
  
  /**
   *  Gets roles
   *
   * @return roles
   */
  public String getRoles();

  /**
   *  Sets roles
   *
   * @param roles
   */
  public void setRoles( String roles );
  
  /**
   *  Gets scope
   *
   * @return scope
   */
  public String getScope();

  /**
   *  Sets scope
   *
   * @param scope 
   */
  public void setScope( String scope );
  
  /**
   *  Gets suffix
   *
   * @return suffix
   */
  public String getSuffix();

  /**
   *  Sets suffix
   *
   * @param suffix 
   */
  public void setSuffix(String suffix);
  
  /**
   *  Gets unknown
   *
   * @return unknown
   */
  public boolean isUnknown();

  /**
   *  Sets unknown
   *
   * @param unknown 
   */
  public void setUnknown(Boolean unknown);
  
  /**
   *  Gets validate
   *
   * @return validate
   */
  public boolean isValidate();

  /**
   *  Sets validate
   *
   * @param validate 
   */
  public void setValidate( Boolean validate);
  
  /* Constant variable declarations */


  public static final String SESSION_SCOPE = "session";
  /**
   * Both values are plain strings meant for setScope and getScope. Compare them with equals, not
   * ==, because a scope read from a file need not be the same String instance as these constants.
   */
  public static final String REQUEST_SCOPE = "request";
}
