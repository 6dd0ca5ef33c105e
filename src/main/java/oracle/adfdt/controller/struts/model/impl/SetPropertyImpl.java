/*
 * Wraps one set-property element and exposes its property and value attributes as a name/value
 * pair. Both are read and written through BaseElement's attribute helpers.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.SetProperty;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class SetPropertyImpl extends BaseElement implements SetProperty
{
  public SetPropertyImpl(XmlModel xmlModel, Element setProperty)
  {
    super(xmlModel, setProperty);
  }  

  public String getProperty()
  {
    return getAttr("property");
  }
  
  public void setProperty(String property)
  {
    setAttr("property", property);
  }
  
  public String getValue()
  {
    return getAttr("value");
  }
  
  public void setValue(String value)
  {
    setAttr("value", value);
  }  
}
