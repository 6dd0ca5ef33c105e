package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.NameAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * FormProperty is a Struts term for a property of the form bean.
 */
public interface FormProperty extends 
  DOMElementHolder, 
  IdAttribute,
  ClassNameAttribute,
  NameAttribute,
  TypeAttribute
{
  
  /**
   *  Gets initial
   *
   * @return initial
   */
  public String getInitial();

  /**
   *  Sets initial
   *
   * @param initial 
   */
  public void setInitial(String initial);
  
  /**
   *  Gets size
   *
   * @return size
   */
  public String getSize();

  /**
   *  Sets size
   *
   * @param size 
   */
  public void setSize(String size);
  
}
