/*
 * Rewrites a link-bearing element in a JSP page to point at a new destination, and records whether
 * that element came from an included page. setNode adds the target's suffix to the action name. It
 * writes the result to the attribute used by the element's kind: page for html:link, name for
 * logic:forward, href for anchors, and action for plain and tag-library forms.
 */
package oracle.adfdt.controller.struts.view.jsp;

import oracle.adfdt.controller.struts.view.Link;
import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.adfdt.controller.struts.view.xml.XmlLink;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * Editable link to a Document or Servlet within an JSP file.
 */
class JspLink extends XmlLink
{
  /**
   * True when JspLinkIterator created this link while draining the iterator of an included page.
   */
  private boolean mIncluded;
  
  public boolean isIncluded()
  {
    return mIncluded;
  }
  
  protected JspLink(LinkIterator iterator,
                    Element node,
                    XmlModel xmlModel,
                    String contextName,
                    String servletName,
                    int type,
                    int target,
                    boolean nested )
  {
    super(iterator, node, xmlModel, contextName, servletName, type, target);
    mIncluded = nested;
  }
  
  protected void setNode()
  {
    int target = getTarget();
    int type = getType();
    String action = getAction();
    // Example: action "edit" with HTML_TARGET becomes "edit.html"; unknown targets return without
    // touching the element.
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

    // Set the appropriate attribute to the new action value
    switch (type)
    {
      case Link.HTML_LINK_TYPE:
        setAttributeNS(null, "page", action);
        break;
      case Link.LOGIC_FORWARD_TYPE:
        setAttributeNS(null, "name", action);
        break;
        
      case Link.ANCHOR_TYPE:
        setAttributeNS(null, "href", action);
        break;
        
      // Plain forms and html:form forms both keep their destination in action.
      case Link.FORM_TYPE:
      case Link.HTML_FORM_TYPE:
        setAttributeNS(null, "action", action);
        break;
        
      default:
        // unknown type
        return;
    }
  }
  
}
