package oracle.adfdt.controller.struts.model;

import java.util.List;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * FormBeans element for the Struts-Config model.
 */
public interface FormBeans extends DOMElementHolder, IdAttribute, TypeAttribute 
{
  /**
   * Method addFormBean
   *
   * @param name 
   * @param type 
   * @return FormBean
   */
  public FormBean addFormBean( String name, String type );
  /**
   * Method createFormBean
   *
   * @param name 
   * @param type 
   * @return FormBean
   */
  public FormBean createFormBean( String name, String type );
  
  /**
   * Method findFormBean
   *
   * @param name 
   * @return FormBean
   */
  public FormBean findFormBean(String name);
  /**
   * Method findFormBeans
   *
   * @return List of FormBean
   */
  public List findFormBeans();
  /**
   * Method removeFormBean
   *
   * @param name 
   * @return boolean
   */
  public boolean removeFormBean( String name );
  /**
   * Method removeFormBean
   *
   * @param formBean 
   * @return boolean
   */
  public boolean removeFormBean( FormBean formBean );

}
