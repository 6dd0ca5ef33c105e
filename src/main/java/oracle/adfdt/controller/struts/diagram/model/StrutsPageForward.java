/*
 * Diagram vertex for an action whose mapping works as a page forward. It inherits the action
 * vertex behaviour and reads its tiles and forwards-to-action state from its implementation. Its
 * short label "StrutsPage" is what StrutsModelImpl.reloadActions compares to decide whether a
 * reloaded action replaces its old component.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.controller.IdeAction;

/**
 * This class represents a Struts Page Forward vertex in the Struts Controller.
 */
public class StrutsPageForward extends StrutsAction implements IStrutsPage,
                                                               IStrutsPageForward {
    static Class strutsPageForwardImplClass = null;

    public StrutsPageForward() {
    }

    /**
     * The class is loaded by name on first use and cached in the static field.
     */
    protected Class getImplClass() {
        return strutsPageForwardImplClass ==
               null ? (strutsPageForwardImplClass =
                       classForName("oracle.adfdt.controller.struts.diagram.model.StrutsPageForwardImpl")) :
               strutsPageForwardImplClass;
    }

    /**
     * Differs from the plain action label, so an action that switches to or from being a page
     * forward gets a new component on reload.
     */
    public String getShortLabel() { return "StrutsPage"; } 

    public boolean isTilesDefinition() {
        return ((IStrutsPage)getModelComponentImpl()).isTilesDefinition();
    }

    public boolean forwardsToAction() {
        return ((IStrutsPageForward)getModelComponentImpl()).forwardsToAction();
    }

    protected String getUnrealizedToolTip() { 
        return Res.format(26,                         
                           Res.getString(29));
    }

    protected ArrayList getToolTipLines() {
        ArrayList strings = super.getToolTipLines();

        // The target is the action's forward attribute. An undefined value or "unknown" is shown
        // as the placeholder string.
        String pagePath = getForward();

        strings.add( Res.getString(16) + " " + 

                     ( Utils.isDefined( pagePath) && !"unknown".equals( pagePath) ? 
                        pagePath : 
                        Res.getString(18) )); 
        return strings;
    }
  
    public IdeAction[] getAllowedActions(boolean hasView) {
        boolean ready = isReady();
        MenuActions m = StrutsModelAddin.getMenuActions();
        // When the forward targets another action, only go-to-bean and set-as-default are offered.
        // Otherwise go-to-page or create-page is added, chosen by readiness, plus sync when
        // hasView is true.
        return forwardsToAction() ?  
               new IdeAction[] { m.ACT_GOTO_BEAN,  m.ACT_SET_AS_DEFAULT } :  
               hasView ?
               new IdeAction[] { ready ? m.ACT_GOTO_PAGE : m.ACT_CREATE_PAGE, 
                                 m.ACT_GOTO_BEAN,  
                                 m.ACT_SET_AS_DEFAULT,  
                                 m.ACT_SYNCH_PAGE } : 
               new IdeAction[] { ready ? m.ACT_GOTO_PAGE : m.ACT_CREATE_PAGE, 
                                 m.ACT_GOTO_BEAN,  
                                 m.ACT_SET_AS_DEFAULT  }; 
    }

     static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
