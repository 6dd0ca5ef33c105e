/*
 * Walks a JSP document and yields its links, following jsp:include elements into the pages they
 * name. nextNodeFromIterator merges the page's own node stream with a nested stream for the
 * current include. processNode classifies each element by tag name and reads its destination
 * attribute. createLink builds a JspLink that is flagged as included when mNested is set, so a
 * link must be created before the next node is fetched for that flag to be right.
 */
package oracle.adfdt.controller.struts.view.jsp;

import java.net.URL;

import oracle.adfdt.controller.struts.view.Link;
import oracle.adfdt.controller.struts.view.ViewManager;
import oracle.adfdt.controller.struts.view.xml.XmlLinkIterator;
import oracle.adfdt.controller.struts.view.xml.XmlViewManager;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.traversal.NodeIterator;

/**
 * Iterator of editable Links contained in an JSP file.
 */
class JspLinkIterator extends XmlLinkIterator
{

  /** Nested iterator, supports included JSP pages. */
  private NodeIterator mNested;

  JspLinkIterator(Project project,
                  XMLSourceNode source,
                  XmlModel xmlModel,
                  NodeIterator nodeIter,
                  int options)
  {
    super(project, source, xmlModel, nodeIter, options);
  }
  
  protected Link createLink(Object node,
                            String contextName,
                            String servletName,
                            int type,
                            int target)
  {
    // mNested stays set after its last node is returned and is cleared only on the following call,
    // so the last link from an included page is still flagged.
    return new JspLink(this, (Element)node, getXmlModel(),
                                contextName, servletName,
                                type, target, mNested != null);
  }

  // JSP files can include other JSP files.
  // Need to override this method so we can handle returning links from
  // included pages.
  protected Object nextNodeFromIterator()
  {
    // First, fetch from the nested iterator for the current page if
    // we already started one.
    if (mNested != null)
    {
      // Nodes from the included page pass through as they are, so a jsp:include inside an included
      // page is not followed.
      Node node = mNested.nextNode();
      if (node != null)
      {
        return node;
      }
      // Once the included page is exhausted, fetching falls back to the outer page's iterator.
      mNested = null;
    }

    Node node = getIter().nextNode();
    if (node != null && node.getNodeType() == Node.ELEMENT_NODE)
    {
      String name = node.getNodeName().toLowerCase();
      // The include element itself is never returned; the included page's nodes take its place.
      if ("jsp:include".equals(name))
      {
        try
        {
          String pageName = ((Element) node).getAttributeNS(null, "page");
          URL jspURL = getXmlNode().getURL();
          URL base = URLFileSystem.getParent(jspURL);
          // The page attribute resolves against the current JSP's folder, so "header.jsp" in
          // pages/main.jsp resolves to pages/header.jsp.
          URL url = URLFactory.newURL(base, pageName);
          oracle.ide.model.Node included = NodeFactory.find(url);
          // Only included pages that are XML source nodes get a nested iterator; an unresolved
          // include is skipped silently.
          if (included != null && included instanceof XMLSourceNode)
          {
            XmlViewManager manager =
              (XmlViewManager)ViewManager.createViewManager(getProject(),url);
            mNested = manager.createNodeIterator(getProject(), (XMLSourceNode)included);
          }
        }
        catch (Exception ex)
        {
          // ignore includes that cannot be resolved
        }
        // Recursing drains the new nested iterator first, or moves on to the next outer node if
        // the include was skipped.
        return nextNodeFromIterator();
      }
    }

    // Non-element nodes, and the null at the end of the stream, pass through unchanged.
    return node;
  }
  
  protected Link processNode(Object n)
  {
    Element el = (Element)n;
    int type = -1;
    String action = null;
   
    // Clean up node name
    String qname = el.getNodeName().toLowerCase();
    
    // Prefixes are looked up from the project on every call, and fall back to html and logic when
    // no library is registered for the URI.
    JspLibrary htmlLib = JSPTagUtils.getJspLibraryByURI("http://jakarta.apache.org/struts/tags-html", getProject());
    String htmlLibPrefix="html";
    if(htmlLib != null)
      htmlLibPrefix = htmlLib.getPrefix();
    
    JspLibrary logicLib = JSPTagUtils.getJspLibraryByURI("http://jakarta.apache.org/struts/tags-logic", getProject());
    String logicLibPrefix="logic";
    if(logicLib != null)
      logicLibPrefix = logicLib.getPrefix();
                                                                  
    // Determine node type
    if ("form".equals(qname))
    {
      action = getAttributeNS(el, null, "action");
      type = Link.FORM_TYPE;
    }
    else if ((htmlLibPrefix+":form").equals(qname))
    {
      action = getAttributeNS(el, null, "action");
      type = Link.HTML_FORM_TYPE;
    }
    else if ((htmlLibPrefix+":link").equals(qname))
    {
      action = getAttributeNS(el, null, "page");
      // An html:link with a missing or empty page attribute falls back to its action attribute.
      if (action == null || action.equals(""))
      {
        action = getAttributeNS(el, null, "action");
      }

      type = Link.HTML_LINK_TYPE;
    }
    else if ("a".equals(qname))
    {
      action = getAttributeNS(el, null, "href");
      type = Link.ANCHOR_TYPE;
    }
    else if ((logicLibPrefix + ":forward").equals(qname))
    {
      action = getAttributeNS(el, null, "name");
      type = Link.LOGIC_FORWARD_TYPE;
    }

    // Elements that match none of the tags arrive here with type -1 and a null action.
    return processTypedActionNode(el, action, type);
  }

}
