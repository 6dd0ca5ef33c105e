/*
 * Provides link scanning and link insertion for JSP views. getLinks passes the view's source node
 * along, so that JspLinkIterator can resolve includes. createLink appends an html:link with a
 * nested bean:message label inside the page body, and adds a resource entry for the label's key.
 * The model edits are committed together, or rolled back as one transaction.
 */
package oracle.adfdt.controller.struts.view.jsp;

import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.adfdt.controller.struts.view.ViewArb;
import oracle.adfdt.controller.struts.view.xml.XmlViewManager;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * ViewManager implementation for <em>JSP</em> documents.
 */
public class JspViewManager extends XmlViewManager 
{
  /**
   * Basic constructor.
   * @param project Project being viewed.
   * @param viewNode View node.
   */
  public JspViewManager(Project project,
                 XMLSourceNode viewNode)
  {
    super(project, viewNode);
  }

  public LinkIterator getLinks(int iteratorOption)
  {
    return new JspLinkIterator(getProject(), getXmlNode(), getXmlModel(),
                               createNodeIterator(), iteratorOption);
  }
  
  public void createLink(String url)
  {
    XmlModel model = getXmlModel();
    // Read-only views are left unchanged.
    if (isReadOnly())
    {
      return;  
    }

    // Perform the action on a root node within the view.
    Node body = findBody();

    if (body != null)
    {
      model.startTransaction(ViewArb.getString(4));
      try
      {
        Document doc = model.getDocument();
        String htmlNS = "http://jakarta.apache.org/struts/tags-html";
        Element linkNode = doc.createElementNS(htmlNS, "link");

        // Unlike the HTML view, the page path is made to start with a slash, so url must be
        // non-null.
        if( !url.startsWith("/") ) url = "/" + url;
        linkNode.setAttributeNS(null, "page", url);
        

        String beanNS = "http://jakarta.apache.org/struts/tags-bean";
        Element msg = doc.createElementNS(beanNS, "message");
        String name = url;
        // The key is the last path segment without its extension: "/pages/edit.jsp" gives "edit"
        // and so "link.edit", and "/home" has no dot and gives "link.home".
        int index = name.lastIndexOf("/");
        if (index >= 0 )
          name = name.substring(index+1);
        index = name.lastIndexOf(".");
        if (index >= 0 ) 
          name = name.substring(0, index);
        name = "link."+ name;
        msg.setAttributeNS(null, "key", name);
                
        // The resource entry maps the key to the label text that the bean:message tag refers to.
        Utils.addResourceEntry(getProject(), name, ViewArb.format(0, url));
        
        // Add <html:link page=".."> to Document
        DomPosition dp = DomPositionFactory.inside(body);
        Node ln = WebDocumentUtil.importNode(model, linkNode, dp);

        // The message is imported inside the returned link node, and only when the import returned
        // one.
        if (ln != null)
        {
          // add the message references
          dp = DomPositionFactory.inside(ln);
          WebDocumentUtil.importNode(model, msg, dp);
        }
        
        model.commitTransaction(false);
      }
      catch (Throwable th)
      {
        // Any failure rolls back the model transaction and is not rethrown.
        model.rollbackTransaction();
      }
    }
  }
}
