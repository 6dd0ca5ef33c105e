package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * Message Resource element for the Struts-Config model.
 */
public interface MessageResources extends 
  DOMElementHolder, 
  IdAttribute, 
  ClassNameAttribute,
  PropertyHolder
{
  /**
   *  Gets factory
   *
   * @return factory
   */
  public String getFactory();

  /**
   *  Sets factory
   *
   * @param factory 
   */
  public void setFactory(String factory);
  
  /**
   *  Gets key
   *
   * @return key
   */
  public String getKey();

  /**
   *  Sets key
   *
   * @param key 
   */
  public void setKey(String key);
  
  /**
   *  Gets null
   *
   * @return isNull
   */
  public boolean isNull();

  /**
   *  Sets isNull
   *
   * @param isNull
   */
  public void setNull( Boolean isNull );
  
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
}
