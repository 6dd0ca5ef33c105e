/*
 * Gives RequiredUniqueProp what it needs to check form-bean names: the form beans of the current
 * Struts config as siblings, each one's name as its value, its DOM element, and the messages for
 * empty and duplicate names.
 */
package oracle.adfdt.controller.struts.prop;

import java.util.List;

import oracle.adfdt.controller.prop.RequiredUniqueProp;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;

public class FormBeanNameProp
  extends RequiredUniqueProp
{
  public FormBeanNameProp()
  {
    setEmptyAttrException(ValidationArb.getString(7));
    setUniqueAttrException(ValidationArb.getString(8));
  }

  protected String getAttributeValue(Object sibling)
  {
    if (sibling != null)
      return ((FormBean)sibling).getName();
    return null;
  }

  /**
   * Null when there is no config or no form-beans section.
   */
  protected List getSiblings(JDevXmlContext context)
  {
    StrutsConfig config = Utils.getStrutsConfig(context);

    if (config != null)
    {
      FormBeans f = config.findFormBeans();

      if (f != null)
        return f.findFormBeans();
    }
    return null;
  }


  protected Element getElement(Object sibling)
  {
    return ((FormBean)sibling).getElement();
  }
}
