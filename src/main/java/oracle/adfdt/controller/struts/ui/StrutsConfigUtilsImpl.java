/*
 * Answers project-level Struts questions for the IDE by walking from a project to its web app, its
 * Struts config node, the parsed config and its action mappings. getActionPaths turns each action
 * path into a servlet URL, and getForwardNames lists the forward names of one action. Both stop at
 * the first missing link in that chain. findActionMappings is the shared walk used by
 * getForwardNames, while getActionPaths repeats the walk inline using the context's project and
 * getStrutsConfig instead of findStrutsConfig.
 */
package oracle.adfdt.controller.struts.ui;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.struts.StrutsConfigUtils;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

/**
 * <p> StrutsConfigUtilsImpl implements the oracle.jdeveloper.webapp.struts.StrutsConfigUtils
 * interface.</p>
 */


public class StrutsConfigUtilsImpl implements StrutsConfigUtils {

    /**
     * Whenever any link is missing, returns the shared immutable empty list rather than null, so
     * callers can iterate without a check but must not add to the result.
     */
    public final List getActionPaths(Context context) {
        Project project = context.getProject();
        WebApp webapp = Utils.getWebApp(project);
        
        StrutsConfigNode strutsConfigNode = Utils.getStrutsConfigNode(project, webapp);
        if (strutsConfigNode == null) {
            return Collections.EMPTY_LIST;
        }
        StrutsConfig strutsConfig = strutsConfigNode.getStrutsConfig(context.getProject());
        if (strutsConfig == null) {
            return Collections.EMPTY_LIST;
        }
        ActionMappings actionMappings = strutsConfig.findActionMappings();
        if (actionMappings == null) {
            return Collections.EMPTY_LIST;
        }
        
        List actions = actionMappings.findActions();
        if (actions == null || actions.isEmpty()) {
            return Collections.EMPTY_LIST;
        }
        
        ArrayList actionPaths = new ArrayList(actions.size());
        String se = Utils.getServletExtension(webapp);
        Iterator iter = actions.iterator();
        while (iter.hasNext()) {
          String path = ((Action)iter.next()).getPath();
          if (path != null) {
            // Trims whitespace and appends the web app's servlet extension, so a path " /login"
            // with extension ".do" becomes "/login.do". Actions with no path are skipped, so the
            // result can be shorter than the action list.
            actionPaths.add(new StringBuffer().append(path.trim()).append(se).toString());
          }
        }
            
        return actionPaths;        
    }
    
    /**
     * Unlike getActionPaths, returns null when the mappings, the named action or its forward list
     * is missing. It returns an empty list when the action has no forwards or only null entries.
     */
    public final List getForwardNames(Project p, String action) {
        ActionMappings actionMappings = findActionMappings(p);
        if (actionMappings == null) {
            return null;
        }
        Action a = actionMappings.findAction(action);
        if (a == null) {
            return null;
        }
        List forwards = a.findForwards();
        if (forwards == null) {
            return null;
        }


        int fs = forwards.size();
        List retList = new ArrayList();
        for (int i = 0; i < fs; ++ i) {
                Forward f = (Forward)forwards.get(i);

                if (f != null) {
                        retList.add(f.getName());
                }
        }

        return retList;
    }
    
    public final boolean isStrutsProject(Project p) {
        return Utils.isStrutsProject(p);
    }
    
    /**
     * Returns null if the project has no web app, no Struts config node or no readable config.
     * Otherwise it returns whatever findActionMappings on the config yields, which may itself be
     * null.
     */
    protected final ActionMappings findActionMappings(Project p) {
        WebApp webapp = Utils.getWebApp(p);
        if (webapp == null) {
            return null;
        }
        StrutsConfigNode configNode = Utils.getStrutsConfigNode(p, webapp);
        if (configNode == null) {
            return null;
        }
        StrutsConfig config = configNode.findStrutsConfig(p, webapp);
        if (config != null) {
            return config.findActionMappings();
        }
        return null;
    }
    
}
