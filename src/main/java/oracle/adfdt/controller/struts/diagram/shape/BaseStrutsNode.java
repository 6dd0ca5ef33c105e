/*
 * Diagram node base for Struts pages and actions. It keeps the node's outgoing page-link edges in
 * step with the links in its backing page file, in both directions. synchDiagramFromPage rebuilds
 * the edges from a ViewManager read of the page. synchJSPFromDiagram walks the edges and pushes
 * each non-included target path back through updateLinks. Both run only after the editor has been
 * activated once, and both set the class-wide sSynching flag, so a sync on any node blocks nested
 * syncs on every node until its finally block clears the flag.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.geom.Point2D;
import java.net.URL;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.adfdt.controller.struts.diagram.registry.RStrutsPageLink;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.struts.view.Link;
import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.adfdt.controller.struts.view.ViewManager;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;

/**
 * This class supports the base functionality of a page shape
 * for the Struts package.
 */
public abstract class BaseStrutsNode extends BasePageFlowNode
{
  public BaseStrutsNode(ElementReference elemRef)
  {
    super(elemRef);
  }

  public BaseStrutsNode(InfoMap rootNode)
  {
    super(rootNode);
  }

  abstract public String getPath();

  abstract public void setPath(String name);

  abstract public String getPagePath();

  /**
   * Path written into the page when another node links here; it defaults to the page path, and
   * subclasses may override it.
   */
  protected String getLinkPath()
  {
    return getPagePath();
  }

  /**
   * Returns the model component's own tooltip, or an empty string when no component is attached,
   * so callers never receive null.
   */
  public Object getToolTipText(Point2D.Float pointLP, boolean getSecondaryShapeToolTip)
  {
    ModelComponent mc = getModelComponent();

    if (mc != null)
    {
      return mc.getToolTip();
    }
    else
      return "";
  }

  /**
   * Saves the current name under "nameOfElement" in the display data; restoreGraphicalData and
   * PageNode.retrieveSavedPath read it back.
   */
  public void storeGraphicalData()
  {
    super.storeGraphicalData();

    InfoMap pData = getDisplayData();

    pData.setProperty("nameOfElement", getName());
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();

    InfoMap pData = getDisplayData();
    String name = (String)pData.getProperty("nameOfElement");
    String mcName = getName();

    // The "nameOfShape" child, when present, is made visible and centred and is given a label: the
    // live model name if Utils.isDefined accepts it, otherwise the name saved by
    // storeGraphicalData.
    DiagramShape  textShape = getShape("nameOfShape");

    if (textShape != null)
    {
      textShape.setVisible(true);
      ((TextShape)textShape).setFontCentred(true);
      textShape.setDisplayProperty(
              "textShape",
              new InfoTuple(getPrimaryElement(), 
                            (Utils.isDefined(mcName)) ? mcName : name));
    }
  }


  /**
   * Prefixes start nodes with the default target marker, so a start node named "/a.jsp" is
   * labelled "* /a.jsp"; a null start flag counts as false.
   */
  protected String getNodeLabel()
  {
    String label = getName();
    Boolean start = getStart();

    if (start != null && start.booleanValue())
    {
      label = s_DEFAULT_TARGET_LABEL + " " + label;
    }
    return label;
  }

  /**
   * Any failure finding the page node, including the base getPageNode throwing, gives null rather
   * than an exception.
   */
  public ViewManager getViewManager()
  {
    try
    {
      return getViewManager(getPageNode());
    }
    catch (Exception ex)
    {
      return null;
    }
  }

  public Node getPageNode()
    throws Exception
  {
    return getPageNode(false);
  }

  /**
   * The base form always throws; subclasses backed by a file override it, and the create flag asks
   * the override to make the file when it is absent.
   */
  public Node getPageNode(boolean create)
    throws Exception
  {
    throw new IllegalArgumentException("getPageNode(...) not implemented for " +
      getClass().getName());
  }

  /**
   * A null node, a missing diagram or a context failure is caught and gives null; otherwise a
   * ViewManager is built from the project and the node's URL.
   */
  public ViewManager getViewManager(Node node)
  {
    URL url         = null;
    Project project = null;

    try
    {
      url     = node.getURL();
      project = getDiagram().getApplicationContext().getProject();
    }
    catch (Exception ex)
    {
      return null;
    }
    return ViewManager.createViewManager(project, url);
  }

  protected void synchDiagramFromPage(Node pageNode)
  {
    Diagram dgram = getDiagram();

    if (dgram == null)
    {
      return;
    }

    // Assumes the application context is a PageFlowEditor; any other context makes this cast fail.
    boolean hasBeenActivatedOnce = ((PageFlowEditor)dgram.getApplicationContext()).hasBeenActivatedOnce();

    // Skips while any sync is running, so the edge removal and re-adding below cannot re-enter
    // through getPageNode or other callers.
    if (!hasBeenActivatedOnce || sSynching)
    {
      return;
    }

    try
    {
      sSynching            = true;

      DiagramEdge[] srcEdges = getSrcEdges();
      int srcLength          = srcEdges.length;
      PageFlowDiagram diagram = (PageFlowDiagram)dgram;

      // remove all existing page links
      for (int i = 0; i < srcLength; i++)
      {
        DiagramEdge srcEdge = srcEdges[i];

        try
        {
          // Only StrutsPageLink edges are removed and other outgoing edges stay; a failure on one
          // edge is logged and the loop goes on.
          if (srcEdge instanceof oracle.adfdt.controller.struts.diagram.shape.StrutsPageLink)
          {
            diagram.removeShape(srcEdge, true);
          }
        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }

      // Old links are removed even when there is no page node, which leaves the node with no page
      // links.
      if (pageNode == null)
      {
        return;
      }

      ViewManager vmgr = getViewManager(pageNode);

      if (vmgr == null)
      {
        return;
      }

      for (LinkIterator links = vmgr.getLinks(); links.hasNext(); )
      {
        Link link     = links.next();
        String nodeName = null;

        // map the link's target type to the name of the page or action shape
        if (link.getTarget() == Link.JSP_TARGET)
        {
          // For example, servlet path "pages/home" gives the shape name "/pages/home.jsp".
          nodeName = "/" + link.getServletPath() + ".jsp";
        }
        else if (link.getTarget() == Link.HTML_TARGET)
        {
          nodeName = "/" + link.getServletPath() + ".html";
        }
        else if (link.getTarget() == Link.HTM_TARGET)
        {
          nodeName = "/" + link.getServletPath() + ".htm";
        }
        else if (link.getTarget() == Link.UIX_TARGET)
        {
          nodeName = "/" + link.getServletPath() + ".uix";
        }
        else if (link.getTarget() == Link.ACTION_TARGET)
        {
          // Action targets are named through Utils.deriveActionName against the project, then
          // given a leading slash.
          nodeName = "/" + Utils.deriveActionName(
            diagram.getApplicationContext().getProject(), link.getServletPath());
        }
        if (nodeName != null)
        {
          ShapeSet shapes                     = diagram.getShape(nodeName);
          oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode target = null;

          // Only the first shape registered under that name is used, and only if it is a
          // BaseStrutsNode; links to unknown targets are skipped without a message.
          if (shapes != null && !shapes.isEmpty() &&
              shapes.getElement(0) instanceof
              oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode)
          {
            target = (oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode)shapes.getElement(0);
          }
          if (target != null)
          {
            try
            {
              RStrutsPageLink rLink =
                (RStrutsPageLink)diagram.
                                 getRegisteredShape("StrutsPageLink");
              // The new edge runs from this node to the target. It is added, marked with the
              // link's included state, and hidden when included unless the diagram shows included
              // links.
              DiagramEdge      edge = rLink.createEdge(diagram, this, target);

              getDiagram().addShape(edge, true);

              ((StrutsPageLink)edge).setIncluded(link.isIncluded());
              edge.setVisible(diagram.showIncluded() || !link.isIncluded());
            }
            catch (Exception ex)
            {
              Assert.printStackTrace(ex);
            }
          }
        }
      }
    }
    finally
    {
      // Clearing the flag in finally stops it sticking after an early return or an exception,
      // which would block every later sync.
      sSynching = false;
    }
  }

  /**
   * With a view manager the path is added to the page as an action link; without one, the node's
   * page-link edges are removed instead.
   */
  protected void updateLinks(String forwardPath)
  {
    ViewManager vm = getViewManager();

    if (vm != null)
    {
      vm.addAction(forwardPath);
    }
    else
    {
      verifyPageLinks();
    }
  }

  private void verifyPageLinks()
  {
    DiagramEdge[] srcEdges = getSrcEdges();
    DiagramEdge currEdge = null;
    RStrutsPageLink rLink = null;
    
    // remove all existing page links
    for (int i = 0; i < srcEdges.length; ++i)
    {
      currEdge = srcEdges[i];
      
      if (currEdge instanceof StrutsPageLink)
      {
        if(rLink == null)
        {
          rLink = (RStrutsPageLink)
            getDiagram().getRegisteredEdge("StrutsPageLink");
        }
        try
        {
          // The registered edge type is looked up once, on the first page link, and each page link
          // is removed through that registry.
          rLink.removeElement(currEdge, true, true);
        }
        catch (Exception ex)
        {
          Assert.printStackTrace(ex);
        }
      }
    }
  }

  public void synchJSPFromDiagram()
  {
    Diagram diagram = getDiagram();

    if (diagram == null)
    {
      return;
    }

    boolean hasBeenActivatedOnce =
      ((PageFlowEditor)diagram.getApplicationContext()).hasBeenActivatedOnce();

    if (!hasBeenActivatedOnce || sSynching)
    {
      return;
    }
    try
    {
      sSynching = true;

      DiagramEdge[]     srcEdges = getSrcEdges();
      int               srcLength = srcEdges.length;
      StrutsPageLink    link = null;
      String currDestPath = null;

      // add a link to the page for each non-included outgoing page link
      for (int i = 0; i < srcLength; ++i)
      {
        if (srcEdges[i] instanceof StrutsPageLink)
        {
          link = (StrutsPageLink)srcEdges[i];

          // Assumes every page link ends at a BaseStrutsNode; any other destination makes this
          // cast fail.
          BaseStrutsNode dst = (BaseStrutsNode)link.getDstNode();

          if (dst != null)
          {
            currDestPath = dst.getLinkPath();
            // Only non-included links with a non-empty destination path are written to the page;
            // included links are left out.
            if (currDestPath != null &&
               !"".equals(currDestPath) &&
               !link.isIncluded())
            {
              updateLinks(currDestPath);
            }
          }
        }
      }
    }
    finally
    {
      sSynching = false;
    }
  }

  /**
   * Static, so it is shared by every node in the process rather than per diagram, and one running
   * sync blocks all others.
   */
  protected static boolean sSynching = false;

  /**
   * Marker put before the label of start nodes.
   */
  protected static String s_DEFAULT_TARGET_LABEL = "*";
}
