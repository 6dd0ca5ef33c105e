package oracle.adfdt.controller.struts.diagram.model;

import oracle.adfdt.controller.diagram.model.IModelComponent;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelImpl;
import oracle.adfdt.controller.diagram.model.TransitionImplAdapter;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.util.Assert;

/**
 * The implementation behind a Transition that links Struts page and action components.
 * It represents a Forward in Struts config model.
 */
public class StrutsForwardTransitionImpl extends TransitionImplAdapter
                                      implements StrutsConfigElement,
                                                 NameHolder,
                                                 PathHolder
{
 /**
  * The Forward object from the struts-config model that this transition points to.
  */
  private Forward mForward;
  
 /**
  * Creates a transition without a Forward; the Forward is looked up or
  * created in initialize.
  */
  public StrutsForwardTransitionImpl()
  {  
  }

 /**
  * Creates a transition backed by the given Forward.
  */
  public StrutsForwardTransitionImpl(Forward forward)
  {
    // The Forward is still unset here, so setForward only stores it and does not look up the
    // source and destination nodes.
    setForward(forward);
  }

 /**
  * Creates the backing Forward if this transition doesn't have one yet.
  */
  public void initialize() 
  {
    Forward forward = null;
    // A null result from createForward is thrown inside this try, caught below and rethrown with
    // the first message appended.
    try
    {
      forward = getForward();
      if( forward == null )
      {
        forward = createForward();
        if( forward == null )
        {
          throw new RuntimeException( "Could not find or create Element: "+getId() );
        }
        setForward(forward);
      }
    }
    catch( Exception e )
    {
      Assert.printStackTrace(e);
      throw new RuntimeException( "Could not find or create Element: "+getId()+"\n"+
                                   "   Original Message: "+e );
    }
  }

  public String getPath()
  {
    Forward forward = getForward();
    return forward != null ? forward.getPath() : null;
  }


  public void setPath(String path)
  {
    Forward forward = getForward();
    // This needs a backing Forward and a non-null path. An unchanged path leaves the Forward
    // untouched.
    String oldPath = forward.getPath();
    if (!path.equals(oldPath))
    {
      forward.setPath(path);
    }

  }

  protected Class getComponentClass()
  {
    // The class is looked up by name once and cached in a static field.
    return strutsForwardTransitionClass != null
             ? strutsForwardTransitionClass
             : (strutsForwardTransitionClass =
                  classForName("oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransition"));
  }

  
  public String getImageLocation() 
  {
    return null;
  }
  
  public String getToolTip() 
  {
    return "";
  }
  
  public void setName( String name )
  {
    // The id is taken from the forward name, so it must be read before the rename. It is then used
    // to repoint references to the new id.
    String originalId = getId();
  

    Forward forward = getForward();
    forward.setName(name);
    getModel().getModel().sanitizeRef(originalId, getId());
  }

  public String getName()
  {
    Forward forward = getForward();
    return forward != null ? forward.getName() : null;
  }
  
  public String getLabel()
  {
    return getId();  
  
  }

  public String getId()
  {
    // The source node must be set and must be an IModelComponent.
    return generateId(  ((IModelComponent) getSourceNode()).getId(), getName());
  }

 /**
  * Generates the id of a transition from the id of its source and the forward name.
  */
  static public String generateId( String sourcePath, String forwardName)
  {
    // For example, source "/login" and forward "success" give "/login_success". A null name gives
    // "/login_null".
    return new StringBuffer().append(sourcePath).
                      append("_").append(forwardName).toString();
  }

 /**
  * Set the label for this transition.
  * This renames the underlying Forward in the Struts Config.
  */
  public void setLabel(String label)
  {
    setName(label);
  }

 /**
  * Sets the Id for this transition.
  * Don't do anything here since the id is generated.
  */
  public void setId( String id )
  {
  }

  static public Vertex[] extractSrcAndDest( Project project, StrutsConfig strutsConfig, 
                                            StrutsModelImpl modelImpl, Forward forward)
  {
    Vertex returnArray[] = null;
    // return an array where the first element is the source node
    // and the second is the destination node.
    String servletExt = Utils.getServletExtension(project);
    Model model = modelImpl.getModel();
    Action parentAction = forward.getParentAction();

    String parentPath = parentAction.getPath();
    parentPath = Utils.deriveActionName(parentPath, servletExt);
    // The source node is null if the model has no component with the derived action name.
    Vertex src = (Vertex)model.getComponent(parentPath.trim());

    String fullPath = forward.getPath();
    String destPath = fullPath;
    // The query string is dropped before lookup, so "/home.do?x=1" becomes "/home.do".
    int qIndex = fullPath.indexOf("?");
    if (qIndex != -1)
    {
      destPath = fullPath.substring(0,qIndex);
    }

    Vertex dest = null;

    // A path ending in the servlet extension, or a path without a dot, is treated as an action.
    if (destPath.endsWith(servletExt) || destPath.indexOf('.') < 0)
    {
      //dest is an action
      destPath = Utils.deriveActionName(destPath, servletExt);
      dest = (Vertex)model.getComponent(destPath);
    }
    else
    {
      // A Tiles definition is looked up by its path as written in the struts
      // config, not by the derived page path.
      if (TilesUtils.findTilesDefinition(project, strutsConfig, destPath)==null)
      {
        destPath = Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope(), destPath);
      }
      dest = (Vertex) model.getComponent(destPath);
      // If adding the new page fails, the error is only logged and the page is still returned as
      // the destination.
      if( dest == null )
      {
        // Create the page node if the diagram doesn't have it yet.
        dest = modelImpl.createPage(destPath);
        try
        {
          model.addComponent((StrutsPage) dest);
        }
        catch( Exception addPageException )
        {
          Assert.printStackTrace();
        }
      }
    }
    returnArray = new Vertex[]{src,dest};

    return returnArray;
  }
 
 /**
  * Creates a new Forward in the struts config from the source action of this
  * transition to its destination action or page.
  */
  protected Forward createForward() throws Exception
  {
    Forward forward = null;
    StrutsConfig config = getStrutsConfig(true);
    ActionMappings actionMappings = config.getActionMappings();
    // The source node is expected to be a StrutsAction, because only actions own forwards.
    Action srcAction = actionMappings.findAction(((StrutsAction)getSourceNode()).getPath());
    String forwardPath = null;
    if( getDestNode() instanceof StrutsAction )
    {
      Action destAction = actionMappings.findAction(((StrutsAction)getDestNode()).getPath());
      forwardPath = StrutsDiagramUtils.deriveActionPath( destAction.getPath(), 
                                                         Utils.getServletExtension(getProject()) );
    }
    else
    {
      forwardPath = ((StrutsPage)getDestNode()).getPath();
    }
    
    // The name only has to be unique among the source action's forwards.
    String uniqueName = StrutsDiagramUtils.getUniqueForwardName(srcAction);
    forward = srcAction.addForward( uniqueName, forwardPath );
    
    return forward;  
  }

  /* Gets the struts config of the model, creating it if asked to. */
  protected StrutsConfig getStrutsConfig( boolean create )
  {
    return ((StrutsModelImpl)getModel()).getStrutsConfig(create);
  }

  /**
   * This method gets the Project from the model that we're part of.
   */
  protected Project getProject()
  {
    return ((StrutsModelImpl)getModel()).getProject();
  }

 /**
  * Gets the Forward data that backs this transition.
  */
  public Forward getForward()
  {
    return mForward;
  }

 /**
  * Sets the Forward data from the Struts config that backs this transition.
  * When an existing Forward is replaced, also sets the source and destination
  * components of this transition and updates references to the old id.
  */
  public void setForward( Forward forward )
  {
    // The first Forward is only stored. Replacing it recomputes both endpoints from the new
    // Forward's paths.
    if( mForward == null )
    {
      mForward = forward;
    }
    else
    {
      // The old id must be read before mForward changes, because getId derives it from the current
      // Forward.
      String oldId = getId();
      mForward = forward;

      Vertex[] srcAndDest = extractSrcAndDest( getProject(), getStrutsConfig(false), (StrutsModelImpl)getModel(), forward);
      setSourceNode(srcAndDest[0]);
      setDestNode(srcAndDest[1]);

      // sanitize ref model
      String newId = getId();
      // References are rewritten only when the id actually changed and the model exists.
      if( !oldId.equals(newId) )
      {
        ModelImpl modelImpl = getModel();
        Model model = null;
        if( modelImpl != null && ((model = modelImpl.getModel())!=null) )
        {
          model.sanitizeRef( oldId, newId );
        }
      }
    }
  }

  static private Class strutsForwardTransitionClass;
  
  static Class classForName( String className )
  {
    try
    {
      return Class.forName(className);
    }
    catch( ClassNotFoundException e )
    {
      // The checked lookup failure becomes an error, so callers need no try block.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }


  

}
