package oracle.adfdt.controller.struts.diagram.model;

import java.net.URL;

import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.tiles.model.Definition;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Diagram implementation for an action that forwards to a page. Readiness depends on where the
 * action's forward leads.
 */
public class StrutsPageForwardImpl extends StrutsActionImpl
  implements IStrutsPage, IStrutsPageForward
{
  public StrutsPageForwardImpl()
  {
  }

  public StrutsPageForwardImpl( Action action )
  {
    super( action );
  }

  public void initialize()
  {
    super.initialize();

    String forward = getForward();
    // fall back to a placeholder forward when none is defined

    if ( ! Utils.isDefined( forward ))
    {
      // An undefined forward is replaced by the literal "unknown", so the later checks always have
      // a name to work with.
      setForward( "unknown" );
    }
  }

  /**
   * Return true if this node's contribution to the diagram is ready
   */
  public boolean isReady()
  {
    // Checks run in this order: page node, file under the HTML root, forward to another action,
    // Tiles definition. The first one that succeeds makes the node ready, and a missing action is
    // never ready.
    Action action = getAction();

    if ( action == null )
      return false;

    String forward = action.getForward();

    StrutsModelImpl model =( StrutsModelImpl ) getModel();
    StrutsConfigNode configNode = model.getDescriptorNode();
    Project project = getProject();
    URL htmlRootUrl = J2eeSettings.getInstance( project ).getHtmlRootDirectory();

    // first test whether a page node exists for the action
    TextNode pageNode = getPageNode( configNode, project, action, false );
    if ( pageNode != null )
    {
      return true;
    }

    // check whether the forward goes directly to a page that exists
    forward = Utils.getPathComponents( forward )[ 0 ];// trim any query parameters

    // The module prefix is added after any query is trimmed. A null URL or a missing file falls
    // through to the action and Tiles checks.
    forward = Utils.getPathWithModuleName( project, configNode, forward );
    URL pageURL = URLFactory.newURL( htmlRootUrl, forward );
    if ( pageURL != null && URLFileSystem.exists( pageURL ) )
    {
      return true;
    }

    if ( forwardsToAction() )
    {
      return true;
    }

    if ( isTilesDefinition() )
    {
      return true;
    }

    return false;
  }

  /**
   * @return true if this node's target action forwards to a tiles definition; false otherwise.
   */
  public boolean isTilesDefinition()
  {
    return getTilesDefinition() != null;
  }

  /**
   * @return this action's Tiles Definition; or null if it does not have one.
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

    // A null at any step (model, project, descriptor or config) means there is no definition.
    JDevXmlContext xmlContext = configNode.getXmlContext( project );
    StrutsConfig config = Utils.getStrutsConfig( xmlContext );
    if ( config == null )
    {
      return null;
    }

    // return the definition (if any)
    return TilesUtils.findTilesDefinition( project, config, getForward() );
  }

  public boolean forwardsToAction()
  {
    Action action = getAction();
    if ( action == null )
      return false;

    // Unlike getTilesDefinition, this assumes the model is set whenever an action exists.
    Project project =(( StrutsModelImpl ) getModel() ).getProject();
    StrutsConfigNode configNode =(( StrutsModelImpl ) getModel() ).getDescriptorNode();
    return ModelUtils.forwardsToAction( project, configNode, action );
  }

  /**
   * @return the image name to display for this node.
   */
  protected String getImageName()
  {
    return Res.getString( 5 );
  }

  protected Class getComponentClass()
  {
    // The class is looked up by name once and cached in a static field. Two threads making the
    // first call at once would both resolve the same Class.
    return strutsPageForwardClass == null ?
      ( strutsPageForwardClass =
        classForName( "oracle.adfdt.controller.struts.diagram.model.StrutsPageForward" ) ) :
        strutsPageForwardClass;
  }

  protected String getDefaultPrefix()
  {
    return "/page";
  }

  // static fields
  static Class classForName( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      // A missing class becomes an Error rather than a checked exception, so callers need no
      // handler.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }
  static Class strutsPageForwardClass;
}
