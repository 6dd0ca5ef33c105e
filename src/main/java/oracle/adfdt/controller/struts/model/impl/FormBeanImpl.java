package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormProperty;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "form bean"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class FormBeanImpl extends PropertyHolder implements FormBean
{

  /**
   * Wraps the given form-bean element of the model. Form properties are its form-property
   * children, matched by their name attribute.
   */
  public FormBeanImpl(XmlModel   xmlModel,
                      Element    formBean)
  {
    super(xmlModel, formBean);
  }

  // implements FormBean

  public FormProperty addFormProperty(String name)
  {
    // When addChild gives no element, the result is null rather than a view, so callers must check
    // it.
    Element formProp = addChild("form-property", "name", name);
    if (formProp != null)
      return (new FormPropertyImpl(getXmlModel(), formProp));
    return (null);
  }

  public FormProperty createFormProperty(String name)
  {
    Element formProp = createChild("form-property", "name", name);
    if (formProp != null)
      return (new FormPropertyImpl(getXmlModel(), formProp));
    return (null);
  }

  public List findFormProperties()
  {
    // The FormPropertyImpl class is loaded by name on first use and kept in the static field for
    // later calls. A failed load is thrown as NoClassDefFoundError.
    ListOfNodes list = new ListOfNodes(getXmlModel(), getElement(), "form-property",
            formPropertyImplClass==null?(formPropertyImplClass=loadClass("oracle.adfdt.controller.struts.model.impl.FormPropertyImpl")):formPropertyImplClass);
    return(list);
  }

  public FormProperty findFormProperty(String name)
  {
    Element formProp = findElement("form-property", "name", name);
    if (formProp != null)
      return (new FormPropertyImpl(getXmlModel(), formProp));
    return (null);
  }

  public boolean removeFormProperty(String name)
  {
    // An unknown name finds null, which the overload below turns into false without touching the
    // document.
    return (removeFormProperty(findFormProperty(name)));
  }

  public boolean removeFormProperty(FormProperty formProp)
  {
    return (formProp != null?removeChild(formProp.getElement()):false);
  }

  public boolean isDynamic()
  {
    return (isStrutsTrueDefaultValue("dynamic"));
  }

  public void setDynamic(Boolean isDynamic)
  {
    // Takes a Boolean rather than a boolean so that callers can pass null through to setAttr.
    setAttr("dynamic", isDynamic);
  }

  public String getClassName()
  {
    return (getAttr("className"));
  }

  public void setClassName(String className)
  {
    setAttr("className", className);
  }

  public String getName()
  {
    return (getAttr("name"));
  }

  public void setName(String name)
  {
    setAttr("name", name);
  }

  public String getType()
  {
    return (getAttr("type"));
  }

  public void setType(String type)
  {
    setAttr("type", type);
  }

  /**
   * Filled on first call to findFormProperties. Loading it twice would give the same Class object.
   */
  static Class formPropertyImplClass;

  /**
   * Turns the checked ClassNotFoundException into the unchecked NoClassDefFoundError so the lookup
   * can sit inside an expression.
   */
  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
