/*
 * Provides link scanning and link insertion for HTML views. getLinks wraps a fresh node iterator
 * over the view's model in an HtmlLinkIterator. createLink appends an anchor that points at a
 * given URL inside the page body. It runs the edit as one model transaction, which is rolled back
 * if any step throws.
 */
package oracle.adfdt.controller.struts.view.html;

import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.adfdt.controller.struts.view.ViewArb;
import oracle.adfdt.controller.struts.view.xml.XmlViewManager;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.Text;

/**
 * HtmlViewManager locates and creates editable links in an
 * HTML View Node.
 */
public class HtmlViewManager extends XmlViewManager
{
        
  ///////////////////////////////////////////////////////////
  //
  // Constructors
  //
  ///////////////////////////////////////////////////////////

  /**
   * Basic constructor.
   * @param project Project being viewed.
   * @param viewNode View node.
   */
  public HtmlViewManager(Project project,
                              XMLSourceNode viewNode)
  {
    super (project, viewNode);
  }


  ///////////////////////////////////////////////////////////
  //
  // Helper methods
  //
  ///////////////////////////////////////////////////////////

  public LinkIterator getLinks(int iteratorOption)
  {
    return new HtmlLinkIterator(getProject(), getXmlModel(),
                                createNodeIterator(), iteratorOption);
  }
  
  public void createLink(String url)
  {
    // Read-only views are left unchanged, and no error is reported.
    if (isReadOnly())
    {
      return;
    }
    
    // Strip leading slash
    if (url.startsWith("/"))
    {
      // Only one leading slash is removed, so "/index.html" becomes "index.html". url must be
      // non-null, because this runs before the try block.
      url = url.substring(1);
    }

    // Perform the action on a root node within the view.
    XmlModel model = getXmlModel();
    Node body = findBody();
    // Without a body, nothing is inserted and no transaction is started.
    if (body != null)
    {
      model.startTransaction(ViewArb.getString(1));
      try
      {
        Document doc = model.getDocument();
        String htmlNS = WebDocumentUtil.getHtmlNamespace(model);
        // The anchor uses the namespace that the model reports for HTML, rather than a fixed one.
        Element linkNode = doc.createElementNS(htmlNS, HtmlMetadataKeys.A_EL_NAME);
        
        // Add text for jump option
        Text textNode = doc.createTextNode(ViewArb.format(0, url));
        linkNode.setAttributeNS(null, "href", url);
        
        // Insert <A>
        DomPosition dp = DomPositionFactory.inside(body);
        // linkNode is reassigned to the returned node, so the text below goes into the element
        // placed at the body position rather than the detached original.
        linkNode = (Element) WebDocumentUtil.importNode(model, linkNode, dp);
        
        // Insert text
        textNode = (Text) model.insertNode(textNode, DomPositionFactory.inside(linkNode));
        
        model.commitTransaction();
      }
      catch (Throwable th)
      {
        // Any failure, including unchecked errors, rolls back the partial insert and is not
        // rethrown.
        model.rollbackTransaction();
      }
    }
    
  }

}
