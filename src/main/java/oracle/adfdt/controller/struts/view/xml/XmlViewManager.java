/*
 * Base view manager for an XML source node within a project. It resolves the node's XmlModel on
 * each request, answers read-only checks and finds the HTML body element under the model's read
 * lock. It also builds a NodeIterator over the document through an element-only traversal, whose
 * filter subclasses can narrow by overriding createNodeFilter. The servlet extension is looked up
 * once and cached per instance.
 */
package oracle.adfdt.controller.struts.view.xml;

import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.struts.view.ViewManager;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.traversal.NodeFilterTreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.dom.traversal.TreeTraversalNodeIterator;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.utils.WebDocumentUtil;
import oracle.jdevimpl.webapp.metadata.HtmlMetadataKeys;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.w3c.dom.traversal.NodeFilter;
import org.w3c.dom.traversal.NodeIterator;

abstract public class XmlViewManager extends ViewManager {

  public XmlViewManager(Project project, XMLSourceNode xmlNode) {
    mProject = project;
    mXmlNode = xmlNode;
  }

  public String getServletExtension() {

    // If the lookup returns null, nothing is cached and the lookup runs again on the next call.
    if (mServletExt == null) {
      // cache the lookup.
      mServletExt = Utils.getServletExtension(mProject);
    }
    return mServletExt;
  }


  public boolean isReadOnly() {
    XmlModel xmlModel = getXmlModel();

    try {
      xmlModel.acquireReadLock();
      return xmlModel.isReadOnly();
    }
    finally {
      xmlModel.releaseReadLock();
    }
  }


  protected XMLSourceNode getXmlNode() {
    return mXmlNode;
  }

  protected XmlModel getXmlModel() {
    // The model is fetched from the node every time rather than being stored in a field.
    return mXmlNode.getModel(mProject);
  }


  protected Project getProject() {
    return mProject;
  }


  protected Node findBody() {

    XmlModel xmlModel = mXmlNode.getModel(mProject);
    Node body = null;

    try {
      xmlModel.acquireReadLock();

      String nspace = WebDocumentUtil.getHtmlNamespace(xmlModel);
      // Only body elements in the document's HTML namespace are matched.
      NodeList nodes = xmlModel.getDocument().getElementsByTagNameNS(nspace,
                                    HtmlMetadataKeys.BODY_EL_NAME);

      if (nodes == null) {
        return null;
      }
      // Takes the first body found; an empty list yields null by DOM rules.
      body = nodes.item(0);
    }
    finally {
      xmlModel.releaseReadLock();
    }

    return body;
  }





   /**
    * Uses this manager's own project and source node.
    */
   protected NodeIterator createNodeIterator() {
      return createNodeIterator(getProject(), getXmlNode());
    }


  public NodeIterator createNodeIterator(Project project, XMLSourceNode node) {

    XmlModel xmlModel = node.getModel(project);

    // Only element nodes are offered to the filter from createNodeFilter.
    TreeTraversal travers = new NodeFilterTreeTraversal(xmlModel.getTreeTraversal(),
                                                    NodeFilter.SHOW_ELEMENT,
                                                    createNodeFilter());



   NodeIterator iter = null;

   try {

     xmlModel.acquireReadLock();
     // The iterator is created under the read lock, but the lock is released before return. Any
     // later iteration therefore runs outside this lock.
     iter =
         new TreeTraversalNodeIterator(travers, xmlModel.getDocument());
   } finally {
       xmlModel.releaseReadLock();

     }

     return iter;

   }


  protected NodeFilter createNodeFilter() {
    // By default every element is accepted, so the iterator visits all elements in document order.
    return (new NodeFilter() {
        public short acceptNode(Node n) {
          return NodeFilter.FILTER_ACCEPT;
        } });
  }


  private Project mProject;
  private XMLSourceNode mXmlNode;
  private String mServletExt;


}
