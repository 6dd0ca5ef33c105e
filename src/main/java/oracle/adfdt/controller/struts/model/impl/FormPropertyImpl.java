package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.FormProperty;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "form property"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class FormPropertyImpl extends BaseElement implements FormProperty
{

  /**
   * Wraps a form-property element. Every value, including size and initial, is read and written as
   * a string, and nothing here parses or checks numbers.
   */
  public FormPropertyImpl(XmlModel xmlModel,
                          Element  formProp)
  {
    super(xmlModel, formProp);
  }

  // implements FormProperty

  public String getInitial()
  {
    return (getAttr("initial"));
  }

  public void setInitial(String initial)
  {
    setAttr("initial", initial);
  }

  public String getSize()
  {
    return (getAttr("size"));
  }

  public void setSize(String size)
  {
    setAttr("size", size);
  }

  public String getName()
  {
    return (getAttr("name"));
  }

  public void setName(String name)
  {
    setAttr("name", name);
  }

  public String getClassName()
  {
    return (getAttr("className"));
  }

  public void setClassName(String className)
  {
    setAttr("className", className);
  }

  public String getType()
  {
    return (getAttr("type"));
  }

  public void setType(String type)
  {
    setAttr("type", type);
  }

}
