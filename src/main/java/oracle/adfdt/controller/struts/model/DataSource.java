package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * Element inside DataSources
 */
public interface DataSource extends 
  DOMElementHolder, 
  IdAttribute, 
  ClassNameAttribute,
  TypeAttribute, 
  PropertyHolder
{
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
  
}
