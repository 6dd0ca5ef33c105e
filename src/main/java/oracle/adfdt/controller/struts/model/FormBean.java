package oracle.adfdt.controller.struts.model;

import java.util.List;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.NameAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * Abstract interface for Struts FormBean
 */
public interface FormBean extends 
  DOMElementHolder,
  IdAttribute,
  ClassNameAttribute,
  NameAttribute,
  TypeAttribute,
  PropertyHolder
{
  /**
   * Creates form property with the given name and adds it
   * @param name of the form property
   * @return FormProperty
   */
  public FormProperty addFormProperty( String name );

  /**
   * Creates form property with the given name
   * @param name of the form property
   * @return FormProperty
   */
  public FormProperty createFormProperty( String name );
  
  /**
   * Method findFormProperties
   *
   * @return List of FormProperty
   */
  public List findFormProperties();
  
  /**
   * Find the form property of the given name
   * @param name of the form property
   * @return FormProperty
   */
  public FormProperty findFormProperty( String name );
  
  /**
   * Method removeFormProperty
   *
   * @param name 
   * @return boolean
   */
  public boolean removeFormProperty( String name );
  
  /**
   * Method removeFormProperty
   *
   * @param formProperty 
   * @return boolean
   */
  public boolean removeFormProperty(FormProperty formProperty);

  /**
   *  Gets dynamic
   *
   * @return dynamic
   */
  public boolean isDynamic();

  /**
   *  Sets dynamic
   *
   * @param dynamic 
   */
  public void setDynamic( Boolean dynamic );  
}
