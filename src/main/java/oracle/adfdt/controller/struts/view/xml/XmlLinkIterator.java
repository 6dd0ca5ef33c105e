/*
 * Base for link iterators that walk an XML model through a DOM NodeIterator. The constructor
 * stores the project, source node, model and iterator, then advances once with nextNode().
 * nextNodeFromIterator hands out the raw next DOM node, and getAttributeNS reads element
 * attributes under the model's read lock.
 */
package oracle.adfdt.controller.struts.view.xml;

import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;

import org.w3c.dom.Element;
import org.w3c.dom.traversal.NodeIterator;

public abstract class XmlLinkIterator extends LinkIterator {
  protected XmlLinkIterator(Project project, XMLSourceNode node,
                         XmlModel xmlModel,
                         NodeIterator nodeIter, int options) {
    super(project, options);
    mProject = project;
    mXmlModel = xmlModel;
    mIter = nodeIter;
    mXmlNode = node;
    // The fields are assigned before this call because it runs during construction. Subclass
    // constructors have not run yet at this point, so any subclass fields are still unset while it
    // executes.
    nextNode();
  }


  protected Object nextNodeFromIterator() {
    return mIter.nextNode();
  }

  protected Project getProject() {
    return mProject;
  }

  protected XMLSourceNode getXmlNode() {
    return mXmlNode;
  }


  protected XmlModel getXmlModel() {
    return mXmlModel;
  }

  protected NodeIterator getIter() {
    return mIter;
  }


  protected String getAttributeNS(Element el, String nspace, String attribname) {
    String value = null;

    try {
      // The lock is released in finally, so a failing read still gives it back.
      mXmlModel.acquireReadLock();
      value = el.getAttributeNS(nspace, attribname);
    }
    finally {
      mXmlModel.releaseReadLock();
    }

    return value;
  }


  private Project mProject;
  private XMLSourceNode mXmlNode;
  private XmlModel mXmlModel;
  private NodeIterator mIter;
}
