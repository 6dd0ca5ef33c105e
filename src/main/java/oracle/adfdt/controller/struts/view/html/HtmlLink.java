/*
 * Rewrites an HTML form or anchor so it points at a new destination. setNode appends a suffix
 * chosen by the link's target kind to the bare action name, then writes the result into the
 * attribute that the element's type uses. Instances are built by HtmlLinkIterator with the type
 * and target it detected.
 */
package oracle.adfdt.controller.struts.view.html;

import oracle.adfdt.controller.struts.view.Link;
import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.adfdt.controller.struts.view.xml.XmlLink;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * Editable link to a Document or Servlet within an HTML file.
 */
class HtmlLink extends XmlLink
{
  
  protected HtmlLink(LinkIterator iterator,
                     Element node,
                     XmlModel xmlModel,
                     String contextName,
                     String servletName,
                     int type,
                     int target)
  {
    super(iterator, node, xmlModel, contextName, servletName, type, target);
  }
  
  protected void setNode()
  {
    int target = getTarget();
    int type = getType();
    String action = getAction();
    // Example: action "login" with JSP_TARGET becomes "login.jsp", while an action target gets the
    // servlet extension appended instead; any other target returns and leaves the element
    // untouched.
    switch (target)
    {
      case Link.ACTION_TARGET:
        action = action + getServletExtension();
        break;
  
      case Link.JSP_TARGET:
        action = action + ".jsp";
        break;
        
      case Link.HTM_TARGET:
        action = action + ".htm";
        break;
        
      case Link.HTML_TARGET:
        action = action + ".html";
        break;
        
      default:
        // unknown target type.
        return;
    }

    // Forms keep their destination in action and anchors keep theirs in href; any other type
    // returns without writing.
    switch (type)
    {
      case Link.FORM_TYPE:
        setAttributeNS(null, "action", action);
        break;
        
      case Link.ANCHOR_TYPE:
        setAttributeNS(null, "href", action);
        break;
        
      default:
        // unknown type
        return;
    }
  }
  
}
