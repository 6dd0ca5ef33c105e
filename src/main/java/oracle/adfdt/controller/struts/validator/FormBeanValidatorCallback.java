package oracle.adfdt.controller.struts.validator;

import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.model.impl.FormBeanImpl;
import oracle.adfdt.controller.struts.prop.ValidationArb;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * <p>Validates "form-bean" elements for unique attribute values.</p>
 */
public class FormBeanValidatorCallback extends UniqueAttrValidatorCallback {
  /**
   * Gets the <code>name</code> attribute value of the provided XML "form-bean" element.
   *  
   * @param xmlModel The Xml Model
   * @param e The XML "form-bean" element from which to extract the value.
   * @return The name value of the form bean.
   */
  protected String getAttributeValue(XmlModel xmlModel, Element e) {
    FormBean formbean = new FormBeanImpl(xmlModel, e);

    return formbean.getName();
  }

  /**
   * Gets a list of all other FormBeans in the form-beans section.
   * 
   * @param model The StrutsConfigModel this validation is being performed on.
   * @return The sibling beans
   */
  protected List getSiblings(StrutsConfig model) {
    // Within a shared cache the bean list is stored under BEANS_KEY. Boolean.TRUE records that
    // there is no form-beans section, so later calls return null at once.
    Map cache = getCache();

    if (cache != null) {
      Object beans = cache.get(BEANS_KEY);

      if (beans != null) {
        if (beans instanceof Boolean) {
          return null;
        }
        
        return (List) beans;
      } else {
        FormBeans fb = model.findFormBeans();

        if (fb != null) {
          beans = fb.findFormBeans();
          
          // A null bean list is not cached and is looked up again next time.
          if (beans != null) {
            cache.put(BEANS_KEY, beans);
          }
          
          return (List) beans;
        } else {
          cache.put(BEANS_KEY, Boolean.TRUE);
          return null;
        }
      }
    } else {
      // Without a cache the form-beans section is read on every call.
      FormBeans fb = model.findFormBeans();

      if (fb != null) {
        return fb.findFormBeans();
      }
    }
        
    return null;
  }

  /**
   * Gets the error message to be added when two or more FormBeans have the same name value.
   * 
   * @return The error message placed in the document for offending elements.
   */
  protected String getUniqueAttrException(XmlModel xmlModel, Element e) {
    return ValidationArb.getString(8);
  }

}
