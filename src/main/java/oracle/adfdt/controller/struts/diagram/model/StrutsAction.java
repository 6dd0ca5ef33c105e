/*
 * Diagram node for a Struts action. Property getters read from a model component implementation
 * object, and setters write through it and then fire a property change carrying the new and old
 * values. The action's path doubles as its node id, and getForwards uses that id to pick out the
 * forward transitions whose source is this node. Tooltip text and context-menu actions are built
 * from the same properties and from whether the implementation reports itself ready. The
 * implementation and transition classes are loaded by name once and kept in static fields.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.diagram.model.VertexAdapter;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.controller.IdeAction;

public class StrutsAction extends VertexAdapter 
                          implements StrutsConfigElement, IStrutsAction 
{

/*** ----- Model Component methods ----- ***/  

    protected Class getImplClass()  

    {

        // Resolves the implementation class on the first call and caches it in the static field,
        // so later calls return the cached Class without another lookup.
        return strutsActionImplClass != null ? strutsActionImplClass :

               (strutsActionImplClass = 

                         classForName("oracle.adfdt.controller.struts.diagram.model.StrutsActionImpl"));

    }


/*** ----- methods from IStrutsAction ----- ****/

    public String getShortLabel()

    {

      return "StrutsAction";

    }

    /**

     * Get the identifier of this action. (i.e., the path)

     */

    public String getPath()

    {

        // No separate path field exists; the path is the node id.
        return getId();

    }


    public void setPath(String path)

    {

      // Changing the path changes the id, which in turn changes which forward transitions
      // getForwards matches to this action.
      setId(path);

    }     

    public String getType()

    {
        return ((IStrutsAction)getModelComponentImpl()).getType();
    }

    public void setType(String type)

    {
        // The old value must be read before delegating; read afterwards, the notification would
        // carry the new value as both new and old.
        String originalValue = getType();
        ((IStrutsAction)getModelComponentImpl()).setType(type);
        notifyPropertyChange("type", type, originalValue);
    }


    public String getForward()

    {
        return ((IStrutsAction)getModelComponentImpl()).getForward();
    }


    public void setForward(String forward)

    {

      String originalValue = getForward();
      ((IStrutsAction)getModelComponentImpl()).setForward(forward);
      notifyPropertyChange("forward", forward, originalValue);

    }


    public String getInclude()

    {

      return ((IStrutsAction)getModelComponentImpl()).getInclude();

    }


    public void setInclude(String include)

    {

      String originalValue = getInclude();
      ((IStrutsAction)getModelComponentImpl()).setInclude(include);
      notifyPropertyChange("include", include, originalValue);

    }

 
    public String getParameter()

    {

      return ((IStrutsAction)getModelComponentImpl()).getParameter();

    }


    public void setParameter(String parameter)

    {

      String originalValue = getParameter();
      ((IStrutsAction)getModelComponentImpl()).setParameter(parameter);
      notifyPropertyChange("parameter", parameter, originalValue);

    }


    public String getClassName()

    {

      return ((IStrutsAction)getModelComponentImpl()).getClassName();

    }


    public void setClassName(String classname)

    {

      String originalValue = getClassName();
      ((IStrutsAction)getModelComponentImpl()).setClassName(classname);
      notifyPropertyChange("className", classname, originalValue);

    }

    public String getFormBean()

    {

      return ((IStrutsAction)getModelComponentImpl()).getFormBean();

    }


    public void setFormBean(String formBean)

    {

      String originalValue = getFormBean();
      ((IStrutsAction)getModelComponentImpl()).setFormBean(formBean);
      // Unlike the other setters, this change is reported under the property name "name", so
      // listeners for the form bean must watch that key.
      notifyPropertyChange("name", formBean, originalValue);

    }


    /**

     * Get the forwards for this action.

     */

    public List getForwards()

    {
    
        // Fetches every forward transition in the whole model, resolving and caching the
        // transition class on first use, and then filters them below.
        List comps = getModel().getModelComponents(
                                  strutsForwardTransitionClass != null ? strutsForwardTransitionClass : 
                                  (strutsForwardTransitionClass = 
                                      classForName("oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransition")));

        Iterator values = comps.iterator();

        StrutsForwardTransition currComp = null;

        ArrayList returnList = new ArrayList();

        while(values.hasNext())

        {

            currComp = (StrutsForwardTransition) values.next();

            // A transition belongs to this action when its source node's id equals this action's
            // id; the source node is cast to StrutsAction, so each forward transition's source is
            // expected to be one.
            if (((StrutsAction)currComp.getSourceNode()).getId().equals(getId()))

            {

                returnList.add(currComp); 

            }

        }

    // When no transition starts at this action, the result is an empty list, not null.
    return returnList;

    }    
   
    public String getToolTip()

    {
        super.getToolTip();

        // The lines are joined with br separators inside a single-cell HTML table; three lines
        // give two separators, with none after the last.
        ArrayList strings = getToolTipLines();

        StringBuffer buf = new StringBuffer();

        if (strings != null && strings.size()>0)

        {

            buf.append("<html>");

            buf.append("<body>");

            buf.append("<table>");

            buf.append("<tr>");

            buf.append("<td>");               

            int length = strings.size();

            for (int i = 0; i < length; i++)

            {

                buf.append(strings.get(i));

                if (i < length - 1)

                {

                    buf.append("<br>");

                }

            }

            buf.append("</td>");

            buf.append("</tr>");               

            buf.append("</table>");

            buf.append("</body>");

            buf.append("</html>");

        }

        // Yields an empty string when there are no lines, which can only happen if a subclass
        // overrides getToolTipLines, since the base version adds at least three.
        return buf.toString();
        
    }


    public boolean isReady()
    {
        return getModelComponentImpl().isReady();
    }


    protected String getUnrealizedToolTip()

    {

        return Res.format(26, 

                          Res.getString(30));

    }

    protected ArrayList getToolTipLines()

    {

        ArrayList strings = new ArrayList();

        // An unrealized action gets an extra leading line, so the list has four entries instead of
        // three.
        if (!isReady())

        {

            strings.add(getUnrealizedToolTip());

        }

        strings.add(Res.getString(17) + " " + getPath());

        String theType = getType();

        // A type or bean name that Utils.isDefined rejects is shown as resource string 18.
        strings.add(Res.getString(19) + " " + (Utils.isDefined(theType) ? theType : Res.getString(18)));

        String beanName = getFormBean();

        strings.add(Res.getString(20) + " " + (Utils.isDefined(beanName) ? beanName : Res.getString(18)));

        return strings;

    }



    public IdeAction[] getAllowedActions(boolean fullMenu) {

        String include = getInclude();

        boolean ready = isReady();

        

        MenuActions m = StrutsModelAddin.getMenuActions();
        
        // With an include target, the first item opens the page when the implementation is ready
        // and creates it otherwise; without one, a go-to-code item takes its place. The bean and
        // set-as-default items appear in both cases.
        if (Utils.isDefined(include))
        {
            return new IdeAction[] {ready ? m.ACT_GOTO_PAGE : m.ACT_CREATE_PAGE, 
                                m.ACT_GOTO_BEAN, m.ACT_SET_AS_DEFAULT};
        }
        else
        {
            return new IdeAction[] {m.ACT_GOTO_CODE, m.ACT_GOTO_BEAN, m.ACT_SET_AS_DEFAULT};
        }                     
    }

/*** ----- Data Fields and Methods ----- ***/

    static Class strutsActionImplClass; 
    /**
     * Lazily filled caches of resolved classes, shared by all instances.
     */
    static Class strutsForwardTransitionClass;

    static Class classForName(String className)

    {

            // Convert a ClassNotFoundException into a NoClassDefFoundError.

            try 

            {

                return Class.forName(className);

            } catch (ClassNotFoundException cnfe) 

            {

                // Wrapping the checked ClassNotFoundException in an unchecked NoClassDefFoundError
                // lets the caching expressions call this method without a try block.
                throw new NoClassDefFoundError(cnfe.getMessage());

            }   
        
    }    

}
