/*
 * Checks forward names among the forwards that share a parent. setParent stores that parent's
 * forwards and getSiblings hands the stored list to RequiredUniqueProp, so setParent has to run
 * before the uniqueness check for it to see the right siblings.
 */
package oracle.adfdt.controller.struts.prop;

import java.util.List;

import oracle.adfdt.controller.prop.RequiredUniqueProp;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.ForwardHolder;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ForwardNameProp
  extends RequiredUniqueProp
{
  public ForwardNameProp()
  {
    setEmptyAttrException(ValidationArb.getString(9));
    setUniqueAttrException(ValidationArb.getString(10));
  }

  protected String getAttributeValue(Object sibling)
  {
    if (sibling != null)
      return ((Forward)sibling).getName();

    return null;
  }

  protected void setParent(JDevXmlContext context, Node parent)
  {
    // The "parent" here is either the <action> element or the
    //  <global-forwards> element.
    // Make a list of _siblings from either.
    if (parent == null)
      return;

    String tag = ModelUtils.getNodeName(context.getModel(), parent);
    
    // With no node name, or a tag that is neither action nor global-forwards, _siblings keeps its
    // previous value, null on a fresh instance.
    if (tag == null) 
    {
      return;
    }
      
    ForwardHolder fh = null;
    if (tag.equals("action")) 
    {
      // An action element is wrapped directly, while global forwards must be looked up through the
      // config found from the context.
      fh = new ActionImpl(context.getModel (), (Element)parent);
    } 
    else if (tag.equals("global-forwards")) 
    {
      StrutsConfig config = Utils.getStrutsConfig(context);
      if (config != null) 
      {
        fh = config.getGlobalForwards();
      }
    }
    
    if (fh != null)
    {
      _siblings = fh.findForwards();
    }
  }

  protected List getSiblings(JDevXmlContext context)
  {
    return _siblings;
  }

  protected Element getElement(Object sibling)
  {
    return ((Forward)sibling).getElement();
  }

  private List _siblings;
}
