/*
 * Wraps a plug-in element, reading and writing its className attribute. Set-property children come
 * from the inherited PropertyHolder methods.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.PlugIn;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class PlugInImpl extends PropertyHolder implements PlugIn
{
  public PlugInImpl(XmlModel xmlModel, Element plugIn)
  {
    super(xmlModel, plugIn);
  }

  public String getClassName()
  {
    return getAttr("className");
  }

  public void setClassName(String className)
  {
    setAttr("className", className);
  }
}
