package oracle.adfdt.controller.struts.diagram.model;

import java.util.List;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelImpl;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.ide.controller.IdeAction;

/**
 * The diagram model of a Struts configuration.
 */
public class StrutsModel extends Model
{

 /**
  * Creates the model on top of the given implementation.
  */
  public StrutsModel( ModelImpl modelImpl )
  {
    super(modelImpl);
  }

 /**
  * Returns the default action for this model.
  * Determined by looking for the action which has start=true. If no start
  * action exists, then null will be returned.
  */
  public StrutsAction getDefaultAction()
  {
    // The StrutsAction class is resolved by name once and cached. A null list means there are no
    // actions.
    List actions = getModelComponents(strutsActionClass != null ? 
                                      strutsActionClass :
                                      (strutsActionClass = classForName("oracle.adfdt.controller.struts.diagram.model.StrutsAction")));
    StrutsAction returnAction = null;
    if( actions == null )
    {
      return null;
    }

    StrutsAction currAction = null;
    Boolean start = null;
    // The first action with start set to true wins. A null start counts as false, and if no action
    // has start set, the result is null.
    for( int i = 0; i < actions.size(); i++ )
    {
      currAction = (StrutsAction)actions.get(i);
      start = currAction.getStart();
      if( start != null && start.booleanValue() )
      {
        returnAction = currAction;
        break;
      }
    }
    return returnAction;
  }

 /**
  * Retrieve a StrutsAction by its key.
  */
  public StrutsAction getStrutsAction( String path )
  {
    Vertex vertex = (Vertex) getComponent(path);
    // A component of another type gives null instead of a cast failure.
    return vertex != null && vertex instanceof StrutsAction ? (StrutsAction)vertex : null;
  }

  public StrutsPage getPage( String path )
  {
    Vertex vertex = (Vertex) getComponent(path);
    return vertex != null && vertex instanceof StrutsPage ? (StrutsPage)vertex : null;
  }

 /**
  * Returns the ide actions that can be performed.
  * The last action hides or shows included pages depending on the passed in value.
  */
  public IdeAction[] getAllowedActions(boolean showIncluded)
  {
    MenuActions m = StrutsModelAddin.getMenuActions();
    // The order is fixed as refresh, synch all pages, then hide or show. When included pages are
    // shown, the last entry hides them, and otherwise it shows them.
    return new IdeAction[]{ m.ACT_STRUTS_REFRESH_DIAGRAM,
                            m.ACT_SYNCH_ALLPAGES,
                            showIncluded ? m.ACT_HIDE_INCLUDED 
                                         : m.ACT_SHOW_INCLUDED };
  }

  static private Class strutsActionClass;

  static Class classForName( String classname )
  {
    try
    {
      return Class.forName(classname);
    }
    catch( ClassNotFoundException e )
    {
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

}
