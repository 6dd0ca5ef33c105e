package oracle.adfdt.controller.struts.view.jsp;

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
   * True when the link comes from a page pulled in by jsp:include, not from the page itself.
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
  
  /**
   * Same suffix rules as HtmlLink; an unknown target or type leaves the element unchanged.
   */
  protected void setNode()
  {
    int target = getTarget();
    int type = getType();
    String action = getAction();
    switch (target)
    {
      case 200:
        action = action + getServletExtension();
        break;
  
      case 201:
        action = action + ".jsp";
        break;

      case 202:
        action = action + ".htm";
        break;
        
      case 203:
        action = action + ".html";
        break;
        
      default:
        // unknown target type.
        return;
    }

    // Set the appropriate attribute to the new action value
    switch (type)
    {
      // Type codes match JspLinkIterator.processNode: 100 html:link, 106 logic:forward, 102 plain
      // anchor, 101 and 103 plain form and html:form.
      case 100:
        setAttributeNS(null, "page", action);
        break;
      case 106:
        setAttributeNS(null, "name", action);
        break;
        
      case 102:
        setAttributeNS(null, "href", action);
        break;
        
      case 101:
      case 103:
        setAttributeNS(null, "action", action);
        break;
        
      default:
        // unknown type
        return;
    }
  }
  
}
