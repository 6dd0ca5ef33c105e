/*
 * Gives a live view of a form-beans element in a Struts configuration XmlModel: it adds, creates,
 * finds, lists and removes form-bean children and reads or writes the element's type attribute.
 * Each single-bean call wraps the matching element in a fresh FormBeanImpl on the same model, and
 * returns null when the base class hands back no element. Removing by name first looks the bean up
 * and then removes its element, so an unknown name yields false. The list form builds a
 * ListOfNodes, which turns each form-bean child into a FormBeanImpl through reflection.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "form beans"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class FormBeansImpl extends BaseElement implements FormBeans
{

  protected FormBeansImpl()
  {
    super();
  }

  public FormBeansImpl(XmlModel   xmlModel,
                       Element    formBeans)
  {
    super(xmlModel, formBeans);
  }

  // implements FormBeans

  public FormBean addFormBean(String name, String type)
  {
    // The name and type pairs become attributes of the new form-bean element; a null result is
    // passed on as null rather than wrapped.
    Element formBean = addChild("form-bean", "name", name, "type", type);
    if (formBean != null)
      return (new FormBeanImpl(getXmlModel(), formBean));
    return (null);
  }

  public FormBean createFormBean(String name, String type)
  {
     Element formBean = createChild("form-bean", "name", name, "type", type);
     if (formBean != null)
      return (new FormBeanImpl(getXmlModel(), formBean));
    return (null);
  }

  public FormBean findFormBean(String name)
  {
    Element formBean = findElement("form-bean", "name", name);
    if (formBean != null)
      return (new FormBeanImpl(getXmlModel(), formBean));
    return (null);
  }

  public List findFormBeans()
  {
    // The FormBeanImpl class is resolved once and cached in formBeanImplClass; ListOfNodes calls
    // its public (XmlModel, Element) constructor for each entry.
    ListOfNodes list = new ListOfNodes(getXmlModel(), getElement(), "form-bean",
                                       formBeanImplClass==null?(formBeanImplClass=loadClass("oracle.adfdt.controller.struts.model.impl.FormBeanImpl")):formBeanImplClass);
    return(list);
  }

  public boolean removeFormBean(String name)
  {
     return (removeFormBean(findFormBean(name)));
  }

  public boolean removeFormBean(FormBean formBean)
  {
    boolean removed = false;
    // A null bean, which findFormBean returns for an unknown name, leaves removed false.
    if (formBean != null)
      removed = removeChild(formBean.getElement());
    return (removed);
  }

  public String getType()
  {
    return (getAttr("type"));
  }

  public void setType(String type)
  {
    setAttr("type", type);
  }

  static Class formBeanImplClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // A missing class surfaces as NoClassDefFoundError, an Error, so callers of findFormBeans
      // have no checked exception to catch.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
