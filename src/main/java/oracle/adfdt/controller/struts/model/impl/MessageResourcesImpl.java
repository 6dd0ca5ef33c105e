package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.MessageResources;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "message resources"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class MessageResourcesImpl extends PropertyHolder
        implements MessageResources
{

  /**
   * Wraps a message-resources element. Factory, key, parameter and className are plain string
   * attributes.
   */
  public MessageResourcesImpl(XmlModel   xmlModel,
                              Element    msgRes)
  {
    super(xmlModel, msgRes);
  }

  // implements MessageResources

  public String getFactory()
  {
    return (getAttr("factory"));
  }

  public void setFactory(String factory)
  {
    setAttr("factory", factory);
  }

  public String getKey()
  {
    return (getAttr("key"));
  }

  public void setKey(String key)
  {
    setAttr("key", key);
  }

  public boolean isNull()
  {
    // Reads the attribute literally named null through the true-default check, like dynamic in
    // FormBeanImpl.
    return (isStrutsTrueDefaultValue("null"));
  }

  public void setNull(Boolean nullValue)
  {
    setAttr("null", nullValue);
  }

  public String getParameter()
  {
    return (getAttr("parameter"));
  }

  public void setParameter(String parameter)
  {
    setAttr("parameter", parameter);
  }

  public String getClassName()
  {
    return (getAttr("className"));
  }

  public void setClassName(String className)
  {
    setAttr("className", className);
  }

}
