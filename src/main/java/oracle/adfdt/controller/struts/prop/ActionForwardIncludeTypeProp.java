/*
 * Vetoes a change to an action's forward, include or type attribute when the resulting combination
 * of all three breaks the rules in ModelUtils.validateActionAttrs, whose warning becomes the veto
 * message.
 */
package oracle.adfdt.controller.struts.prop;

import java.beans.PropertyVetoException;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.util.JDevXmlContextVetoableChangeAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionForwardIncludeTypeProp 
  extends JDevXmlContextVetoableChangeAdapter 
{
  protected void vetoableChange
    (JDevXmlContext context, Node node, String attribute, Object oldValue, Object newValue)
    throws PropertyVetoException
  {
    Element e = 
      ModelUtils.asElement (context.getModel(), node);
    if (e == null) return;
    
    // Wrapping the element as an Action reads the values now in the document, so the two
    // attributes not being edited are checked as they stand.
    Action action = new ActionImpl (context.getModel(), e);
    
    // Get the complete set of attributes
    String forward = action.getForward ();
    String include = action.getInclude ();
    String type = action.getType ();
    
    // Only the attribute being changed gets its new value; e.g. setting include while forward is
    // already set sends both to the validator together.
    if (attribute.equals ("forward"))
    {
      forward = (String) newValue;
    }
    else if ("include".equals (attribute))
    {
      include = (String) newValue;
    }
    else if ("type".equals (attribute)) 
    {
      type = (String) newValue;
    }
    // Validate the rules for all the attributes
    String warning = ModelUtils.validateActionAttrs (forward, include, type);
    if (warning != null)
    {
      throw new PropertyVetoException (warning, null);
    }
  }
}
