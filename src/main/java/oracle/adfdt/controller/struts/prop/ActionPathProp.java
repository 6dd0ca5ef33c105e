/*
 * Validates an action's path by handing RequiredUniqueProp the actions of the current Struts
 * config as siblings, each with its path and element, plus the messages for empty and duplicate
 * values, then adding checks on the path's shape.
 */
package oracle.adfdt.controller.struts.prop;

import java.beans.PropertyVetoException;
import java.util.List;
import java.util.regex.Pattern;

import oracle.adfdt.controller.prop.RequiredUniqueProp;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ActionPathProp
  extends RequiredUniqueProp
{
  public ActionPathProp()
  {
    setEmptyAttrException(ValidationArb.getString(3));
    setUniqueAttrException(ValidationArb.getString(4));
  }

  protected String getAttributeValue(Object   sibling)
  {
    if (sibling != null)
      return ((Action)sibling).getPath();

    return null;
  }

  /**
   * Siblings are the actions under the config's action-mappings; null when there is no config or
   * no mappings section.
   */
  protected List getSiblings(JDevXmlContext context)
  {
    StrutsConfig config = Utils.getStrutsConfig(context);

    if (config != null)
    {
      ActionMappings m = config.findActionMappings();

      if (m != null)
        return m.findActions();
    }

    return null;
  }

  protected Element getElement(Object   sibling)
  {
    return ((Action)sibling).getElement();
  }

  protected void vetoableChange
    (JDevXmlContext   context,
     Node             node,
     String           attribute,
     Object           oldValue,
     Object           newValue)
    throws PropertyVetoException
  {
    // Reject paths containing "//" and a path of just "/"
    super.vetoableChange(context, node, attribute, oldValue, newValue);

    String path = (String)newValue;
    // matches() must cover the whole string, hence .* on both sides: "/a//b" matches, "/a/b" does
    // not.
    if ( PATH_PATTERN.matcher(path).matches() )
    {
      throw new PropertyVetoException(ValidationArb.getString(5), null);
    }
    
    // These checks run only after the base-class check passes, so an empty or duplicate path gets
    // that message instead.
    if (path.equals(SLASH))
    {
      throw new PropertyVetoException(ValidationArb.getString(6), null);
    }
  }
  
  private static final String SLASH = "/";
  private static final Pattern PATH_PATTERN = Pattern.compile(".*//.*");
}
