package oracle.adfdt.controller.struts.diagram.model;

import java.net.URL;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.ModelImpl;
import oracle.adfdt.controller.diagram.model.VertexImplAdapter;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.tiles.model.Definition;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Diagram vertex for a page. The path is stored as the id, so changing the path re-keys this
 * vertex in the model.
 */
public class StrutsPageImpl extends VertexImplAdapter implements PathHolder, IStrutsPage
{
  public void initialize()
  {
    super.initialize();
    // A page with no path, or with the placeholder "unknown", gets the diagram's default page
    // path. If no default is found, the path is left as it was.
    if ( getPath() == null || getPath().equals( "unknown" ) )
    {
      // The model must already be set when initialize runs.
      String defaultPath = getDefaultPath(
        (( StrutsModelImpl ) getModel() ).getProject() );
      if ( defaultPath != null )
      {
        setPath( defaultPath );
      }
    }
  }

  protected Class getComponentClass()
  {
    return strutsPageClass == null ?
      ( strutsPageClass =
        classForName( "oracle.adfdt.controller.struts.diagram.model.StrutsPage" ) ) :
        strutsPageClass;
  }

  public String getToolTip()
  {
    return "TODO";
  }

  public String getImageLocation()
  {
    return ( Res.getString( 1 ) +
             Res.getString( 2 ) +
             getImageName() );
  }

  /**
   * @return the image name to display for this node.
   */
  protected String getImageName()
  {
    if ( isTilesDefinition() )
    {
      return Res.getString( 11 );
    }
    else
    {
      return Res.getString( 10 );
    }
  }

  public String getPath()
  {
    return getId();
  }

  public void setPath( String path )
  {
    setId( path );
  }

  /**
   * The label is derived from the id through the project's technology scope. setLabel writes the
   * id directly, without that derivation.
   */
  public String getLabel()
  {
    return Utils.derivePagePath(
      TechnologyScopeConfiguration.getInstance(
        (( StrutsModelImpl ) getModel() ).getProject() ).getTechnologyScope(), getId() );
  }

  public void setLabel( String label )
  {
    setId( label );
  }

  public String getId()
  {
    return mId;
  }

  public void setId( String id )
  {
    // The old id is kept so that the map entry and any references to it can be moved.
    String originalId = mId;
    mId = id;

    ModelImpl model = getModel();
    if ( model != null )
    {
      // update my reference in the Model
      getModel().getModelComponentImpls().remove( originalId );
      // Removing before putting matters: if the new id equals the old one, the entry is still
      // present afterwards.
      getModel().getModelComponentImpls().put( mId, this );

      // make sure that we keep any references (ie, Transitions coming/going from this page)
      // accurate.
      getModel().getModel().sanitizeRef( originalId, id );
    }
  }

  public Boolean getStart()
  {
    return mStart;
  }

  public void setStart( Boolean start )
  {
    mStart = start;
  }

  /**
   * Return true if this node's contribution to the diagram is ready
   */
  public boolean isReady()
  {
    // A page is ready if it has a Tiles definition, a file under the HTML root, or a page node
    // that belongs to this project.
    StrutsModelImpl model =( StrutsModelImpl ) getModel();
    if ( model == null )
    {
      return false;
    }

    if ( isTilesDefinition() )
    {
      return true;
    }

    // check the page against the file system
    StrutsConfigNode configNode = model.getDescriptorNode();
    Project project = model.getProject();
    String page = getPath();
    // The query is stripped, so "/a.jsp?x=1" becomes "/a.jsp". A null path stays null.
    int qIndex = page == null ? -1 : page.indexOf( "?" );
    if ( qIndex != -1 )
    {
      // strip any query parameters
      page = page.substring( 0, qIndex );
    }

    // prefix the page name with the module path
    page = Utils.getPathWithModuleName( project, configNode, page );

    URL pageURL = URLFactory.newURL(
      J2eeSettings.getInstance( project ).getHtmlRootDirectory(), page );

    if ( pageURL != null && URLFileSystem.exists( pageURL ) )
    {
      return true;
    }

    // try to find a corresponding page node
    // - ready if the project contains it
    Node pageNode = null;
    try
    {
      pageNode = StrutsDiagramUtils.getPageNode( getDiagram(),
                                                 page,
                                                 false );
    }
    catch ( Exception e )
    {
      // Any failure during the page node lookup is logged and counts as not ready.
      Assert.printStackTrace( e );
      return false;
    }

    // A page node found outside this project does not count.
    return pageNode != null && project.containsChild( pageNode );
  }

  protected String getDefaultPath( Project project )
  {
    String path = null;
        StrutsModelNode modelNode =
      StrutsDiagramUtils.getModelNode( project,
                                       (( StrutsModelImpl ) getModel() ).getDescriptorNode() );
    PageFlowDiagram diagram = modelNode == null ? null :
      ( PageFlowDiagram ) modelNode.getDiagram();
    // With no diagram the default path stays null, and initialize then leaves the path untouched.
    if ( diagram != null )
      path =
        DiagramUtils.getDefaultPagePath( diagram,
                                              pageNodeClass == null ?
      ( pageNodeClass =
        classForName( "oracle.adfdt.controller.struts.diagram.shape.PageNode" ) ) :
                                                pageNodeClass );

    return path;
  }

  /**
   * @return true if this node's target action forwards to a tiles definition; false otherwise.
   */
  public boolean isTilesDefinition()
  {
    return getTilesDefinition() != null;
  }

  private StrutsDiagram getDiagram()
  {
    // Look up the diagram once and cache it:
    // 1) if there's a current editor and it's a Struts editor, use its model node.
    // 2) otherwise use the model node for this model's project and descriptor.
    if ( mDiagram == null )
    {
      StrutsModelNode modelNode = null;

      Editor editor = CommonUtils.getCurrentEditor();
      if ( editor != null )
      {
        if ( editor instanceof StrutsEditor )
        {
          modelNode =(( StrutsEditor ) editor ).getStrutsModelNode();
        }
      }

      if ( modelNode == null )
      {
        modelNode = StrutsDiagramUtils.getModelNode(
          (( StrutsModelImpl ) getModel() ).getProject(),
          (( StrutsModelImpl ) getModel() ).getDescriptorNode() );
      }

      // If no model node is found, nothing is cached and the lookup runs again on the next call.
      if ( modelNode != null )
      {
        mDiagram =( StrutsDiagram ) modelNode.getDiagram();
      }
    }

    return mDiagram;
  }

  /**
   * @return this page's Tiles Definition; or null if it does not have one.
   */
  protected Definition getTilesDefinition()
  {
    StrutsModelImpl model =( StrutsModelImpl ) getModel();

    if ( model == null )
      return null;

    Project project = model.getProject();
    StrutsConfigNode configNode = model.getDescriptorNode();

    if ( project == null || configNode == null )
    {
      return null;
    }

    JDevXmlContext xmlContext = configNode.getXmlContext( project );
    StrutsConfig config = Utils.getStrutsConfig( xmlContext );
    if ( config == null )
    {
      return null;
    }

    // return the definition (if any)
    return TilesUtils.findTilesDefinition( project, config, getPath() );
  }

  /**
   * Starts as the placeholder "unknown", which initialize swaps for a default path when one
   * exists.
   */
  private String mId = "unknown";
  /**
   * Held as a Boolean, so null means the start flag was never set.
   */
  private Boolean mStart = null;

  // cached on first use
  private StrutsDiagram mDiagram = null;

  // static fields
  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  static Class strutsPageClass;
  static Class pageNodeClass;
}
