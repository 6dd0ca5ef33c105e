/*
 * Struts page shape whose name, path and file all come from a StrutsPage model component. The path
 * setters reject empty, "/" and dot-leading paths, normalise non-Tiles paths to the project's
 * technology scope, store the result on the component and notify the diagram. notifyChangeInternal
 * normalises again and pushes links to the page file. getPageNode resolves or creates the file,
 * remembers it, and rebuilds edges from the page when the file changes. gotoPage chains these
 * steps to open the page in an editor, creating it first if needed.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JOptionPane;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.model.IStrutsPage;
import oracle.adfdt.controller.struts.diagram.model.StrutsPage;
import oracle.adfdt.controller.struts.diagram.registry.RPageNode;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.Diagram;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.TextNode;
import oracle.ide.util.Assert;

/**
 * This class defines the shape that represents a Page in the Struts package.
 */
public class PageNode extends BaseStrutsNode implements Page, ModelComponentClient
{
  public PageNode(ElementReference elemRef)
  {
    super(elemRef);
  }

  public PageNode(InfoMap rootNode)
  {
    super(rootNode);
  }

  /**
   * Name and path are both the page path of the model component.
   */
  public String getName()
  {
    return getPath();
  }

  public void setName(String name)
  {
    PageFlowDiagram diagram = (PageFlowDiagram)getDiagram();

    if (diagram == null)
    {
      return;
    }
    // Compares against shapes already registered under the new name; the shape itself may hold
    // that name, so renaming to the current name passes. Each rejection shows a warning dialog and
    // leaves the path unchanged.
    if (diagram.getShape(name).size() > 0 && !diagram.getShape(name).contains(this))
    {
      JOptionPane.showMessageDialog(Ide.getMainWindow(), 
        name +
                                    " page already exists.",
                                    "Duplicate Page Name",
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    if (name == null || name.length() <= 0)
    {
      JOptionPane.showMessageDialog(Ide.getMainWindow(), 
                                    "Page name cannot be null.",
                                    "Invalid Page Name",
                                    JOptionPane.WARNING_MESSAGE);
      return;
    }
    // Accepted names still go through setPagePath's own checks and may be normalised or ignored
    // there.
    setPagePath(name);
  }

  public String getPath()
  {
    return getPagePath();
  }

  public void setPath(String path)
  {
    setPagePath(path);
  }

  /**
   * When no model component exists, one is recreated from saved data and its path is
   * returned. Any exception gives null.
   */
  public String getPagePath()
  {
    String returnValue = null;

    try
    {
      StrutsPage page = (StrutsPage)getModelComponent();

      if (page == null)
      {
        retrieveSavedPath();
        page = (StrutsPage)getModelComponent();
      }
      // If restoring failed, page is still null and the resulting exception is caught below,
      // giving null.
      returnValue = page.getPath();
    }
    catch (Exception ex)
    {
      returnValue = null;
    }
    return returnValue;
  }

  public void setPagePath(String aPath)
  {
    // Rejects undefined paths, the root "/" and paths starting with "." or "/.", so "/.hidden" is
    // ignored.
    if (!Utils.isDefined(aPath) ||
        "/".equals(aPath) ||
        aPath.charAt(0) == '.' ||
        aPath.startsWith("/."))
    {
      return;
    }

    StrutsDiagram diagram = (StrutsDiagram)getDiagram();

    if (diagram == null)
    {
      return;
    }
    try
    {
      StrutsPage page = (StrutsPage)getModelComponent();

      // Tiles definition names are stored as typed; other paths are first normalised against the
      // project's technology scope.
      if (!StrutsDiagramUtils.isTilesDefinition(aPath, diagram))
      {
        // get the technology scope to normalize the path
        aPath = Utils.derivePagePath(
          TechnologyScopeConfiguration.getInstance(diagram.getApplicationContext().getProject()).
            getTechnologyScope(), aPath);
      }
      page.setPath(aPath);
      notifyChange();
    }
    catch (UnresolvedElementException ure)
    {
      Assert.printStackTrace(ure);
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  public boolean isTilesDefinition()
  {
    ModelComponent mc = getModelComponent();

    // A missing or non-Struts component counts as not a Tiles definition.
    if (mc != null && mc instanceof IStrutsPage)
    {
      return ((IStrutsPage)mc).isTilesDefinition();
    }
    else
    {
      return false;
    }
  }

  protected void notifyChangeInternal()
    throws Exception
  {
    super.notifyChangeInternal();

    Diagram diagram = getDiagram();

    if (diagram == null)
    {
      return;
    }

    String path = getPagePath();
    StrutsPage pageComponent = (StrutsPage)getModelComponent();

    String nicePath = path;

    // Assumes a component is attached; a null component throws to the caller, as this method's
    // throws clause allows.
    if (!pageComponent.isTilesDefinition())
    {
      // get the technology scope to normalize the path
      nicePath = Utils.derivePagePath(
        TechnologyScopeConfiguration.
          getInstance(diagram.getApplicationContext().getProject()).
            getTechnologyScope(), path);
      // Rewrites a stored path only when normalisation changes it; equal strings are left alone so
      // no extra update is issued.
      if (path != null && nicePath != null && !path.equals(nicePath))
      {
        setPagePath(nicePath);
      }
    }
    // Pushes this node's outgoing page links into the page file after every change.
    synchJSPFromDiagram();
  }

  /**
   * Same as the base label, but built from the page path directly.
   */
  protected String getNodeLabel()
  {
    String label = getPagePath();
    Boolean start = getStart();

    if (start != null && start.booleanValue())
    {
      label = s_DEFAULT_TARGET_LABEL + " " + label;
    }
    return label;
  }

  /**
   * Recreates the model component from the "nameOfElement" value in the display data. A new
   * StrutsPage is added to the Struts model, given that path, and made the primary element by its
   * id and the registered type. A failure only prints a stack trace and leaves the shape without a
   * component.
   */
  public void retrieveSavedPath()
  {
    InfoMap pData      = getDisplayData();
    String savedPath = (String)pData.getProperty("nameOfElement");

    try
    {
      Model model             = ((StrutsEditor)
       getDiagram().getApplicationContext()).getStrutsModelNode().getModel();
      StrutsPage pageComponent = new StrutsPage();
      model.addComponent(pageComponent);
      pageComponent.setPath(savedPath);
      ElementReference elemRef = ElementReference.createElementReference(pageComponent.getId(), ((RPageNode)getRegisteredShape()).getType());

      internalSetPrimaryElement(elemRef);
    }
    catch (Exception ex)
    {
      Assert.printStackTrace();
    }
  }

  public Node getPageNode(boolean create)
    throws Exception
  {
    TextNode node      = null;
    String path      = getPagePath();
    StrutsDiagram diagram = (StrutsDiagram)getDiagram();

    if (diagram == null)
    {
      return null;
    }
    // A missing path with create set, or an empty path in any case, is replaced by the diagram's
    // default page path for PageNode, then stored and announced before the file lookup.
    if ((create && path == null) || "".equals(path))
    {
      // The class object is found by name once and cached in pageNodeClass.
      path = DiagramUtils.getDefaultPagePath(diagram, (pageNodeClass == null ?
        (pageNodeClass = classForName("oracle.adfdt.controller.struts.diagram.shape.PageNode")) :
        pageNodeClass));
      setPagePath(path);
      notifyChange();
    }

    node = StrutsDiagramUtils.getPageNode(diagram, path, create);

    // Counts as changed when the file went away (null now, non-null before) or a different file
    // was found; null to null is no change. The first lookup that finds a file, with mPageNode
    // still null, is a change, so edges are rebuilt from that page.
    boolean nodeChanged =
      node == null && node != mPageNode || (node != null && !node.equals(mPageNode));

    mPageNode = node;

    if (nodeChanged)
    {
      try
      {
        // While a sync is running, synchDiagramFromPage returns at once because of the shared
        // flag.
        synchDiagramFromPage(node);
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }
    }
    return node;
  }

  public void invokeAction(Frame modalContext)
  {
    // The shape's action is to open its page.
    gotoPage(modalContext);
  }

  public void gotoPage(Frame modalContext)
  {
    StrutsDiagram diagram = (StrutsDiagram)getDiagram();

    if (diagram == null)
    {
      return;
    }

    Project project = diagram.getApplicationContext().getProject();
    String path     = getPagePath();
    Node node     = null;

    StrutsConfigNode configNode =
      ((StrutsEditor)diagram.getApplicationContext()).getStrutsConfigNode();

    if (configNode == null)
    {
      return;
    }
    // A Tiles definition matching the path is opened directly. Otherwise the page file is looked
    // up, and if there is none the path is normalised, stored and the file created before it is
    // opened.
    node = StrutsDiagramUtils.findTilesDefinitionNode(path, diagram);

    if (node == null)
    {
      try
      {
        node = getPageNode();
      }
      catch (Exception ex)
      {
        node = null;
      }
      // get the technology scope to normalize the path
      if (node == null)
      {
        path = Utils.derivePagePath(
          TechnologyScopeConfiguration.getInstance(
            project).getTechnologyScope(), path);
      }
      // A null or empty path after normalisation ends without opening anything.
      if (path == null || path.length() == 0)
      {
        return;
      }
      setPagePath(path);
      if (node == null)
      {
        try
        {
          node = getPageNode(true);
        }
        catch (Exception ex)
        {
          ex.printStackTrace();
          return;
        }
      }
    }
    Utils.showEditor(project, node);
  }

  public void synchPage()
  {
    try
    {
      synchDiagramFromPage(getPageNode());
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }
  
  /**
   * Fixed light fill used for this shape's thumbnail.
   */
  protected Color getThumbnailFillColor()
  {
    return sThumbnailFillColor;
  }

  /**
   * Turns a missing class into a NoClassDefFoundError, so callers need no checked-exception
   * handling.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch(ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

  /**
   * File last returned by getPageNode, compared on the next call to detect a change of backing
   * file.
   */
  private Node mPageNode;
  private final static Color sThumbnailFillColor = new Color( 250, 247, 245 );
  static Class pageNodeClass;
}
