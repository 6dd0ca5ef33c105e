/*
 * Turns the form and anchor elements of an HTML document into HtmlLink objects. processNode
 * classifies an element by tag name and reads its destination from action or href. createLink then
 * builds the HtmlLink over that same element.
 */
package oracle.adfdt.controller.struts.view.html;

import oracle.adfdt.controller.struts.view.Link;
import oracle.adfdt.controller.struts.view.xml.XmlLinkIterator;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;

import org.w3c.dom.Element;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Iterator of editable Links contained in an HTML file.
 */
class HtmlLinkIterator extends XmlLinkIterator
{

  HtmlLinkIterator(Project project,
                   XmlModel xmlModel,
                   NodeIterator nodeIter,
                   int options)
  {
    super(project, null, xmlModel, nodeIter, options);
  }
  
  protected Link createLink(Object node,
                            String contextName,
                            String servletName,
                            int type,
                            int target)
  {
    return new HtmlLink(this, (Element)node, getXmlModel(),
                                contextName, servletName,
                                type, target);
  }

  protected Link processNode(Object n)
  {
    Element el = (Element)n;
    int type = -1;
    String action = null;
   
    // Clean up node name
    String name = el.getNodeName().toLowerCase();

    // Determine node type
    if ("form".equals(name))
    {
      // A missing action attribute is passed on as whatever getAttributeNS returns, and is not
      // replaced here.
      action = getAttributeNS(el, null, "action");
      type = Link.FORM_TYPE;
    }
    else if ("a".equals(name))
    {
      action = getAttributeNS(el, null, "href");
      type = Link.ANCHOR_TYPE;
    }

    // Elements other than form and a arrive here with type -1 and a null action.
    return processTypedActionNode(el, action, type);
  }
  
}
