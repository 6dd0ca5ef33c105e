/*
 * Turns a stream of document nodes, supplied by a subclass, into Link objects and skips any node
 * that yields none. nextNode pulls nodes from nextNodeFromIterator and passes each to processNode
 * until one returns a link, which is held in mLink. hasNext and next read that held link, so
 * hasNext returns false until nextNode has run once. processTypedActionNode splits an action
 * string into a context and a servlet path, picks its target type and calls createLink.
 */
package oracle.adfdt.controller.struts.view;

import java.util.Iterator;
import java.util.regex.Pattern;

import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.model.Project;
import oracle.ide.model.XMLDataNode;
import oracle.jdeveloper.deploy.war.WarProfile;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * An iterator of links.
 *
 */

public abstract class LinkIterator
{
    /**
     * Bit flag tested with & against the constructor's options. When set, an absolute action is
     * dropped if its first segment differs from the project context root, so a one-segment
     * '/login.do' passes only when that root is empty.
     */
    public static final int ONLY_PROJECT_CONTEXT_OPTION = 1;

    /**
     * Returns whether there are additional links.
     * @return <b>true</b> if there are more links otherwise <b>false</b>.
     */
    public boolean hasNext()
    {
        return mLink != null;
    }


    /**
     * Returns the next <p>Link</p> object.
     * @return The next <p>Link</p> object.
     */
    public Link next()
    {
        if (mLink == null)
            return null;

        // The held link is returned after advancing, so the next hasNext call answers for the link
        // after it.
        Link retval = mLink;
        nextNode();
        return retval;
    }


    /**
     * With a null project the defaults stay: a servlet extension of ".do" and an empty context
     * root.
     */
    protected LinkIterator(Project project, int options)
    {
        if (project != null)
        {
            // Obtain the context root of this Web module.
            for (Iterator i = project.getChildren(); i.hasNext(); )
            {
                Object node = i.next();
                if (node instanceof XMLDataNode)
                {
                    Object o = ((XMLDataNode) node).getData();
                    if (o instanceof WarProfile)
                    {
                        mProjectContext = ((WarProfile) o).getContextRoot();
                        break;
                    }
                }
            }

            // If the first WarProfile among the project's children gives no root, or an empty one,
            // the project's J2EE web context root is used instead.
            if (mProjectContext == null || "".equals(mProjectContext))
            {
                J2eeSettings fs = J2eeSettings.getInstance(project);
                mProjectContext = fs.getJ2eeWebContextRoot();
            }

            // The root is stored without its leading slash and in lower case, so '/MyApp' becomes
            // 'myapp'.
            if (mProjectContext.startsWith(ViewManager.SLASH))
                mProjectContext = mProjectContext.substring(1);
            mProjectContext = mProjectContext.toLowerCase();

            mServletExtension = Utils.getServletExtension(project);
        }

        mOptions = options;
    }

    protected abstract Object nextNodeFromIterator();
    protected abstract Link   processNode(Object obj);
    protected abstract Link   createLink(Object node, String contextPath,
                                         String servletPath, int   type,
                                         int   target);


    public final String getServletExtension()
    {
        return mServletExtension;
    }



    protected final Link processTypedActionNode(Object node, String action,
                                          int type)
    {
        if (action == null || action.length() <= 0)
            return null;

        String contextPath = "";
        String servletPath = "";

        if (action.startsWith(".") || sProtocol.matcher(action).matches())
            return null;

        // Strip off anything after "?"
        int index = action.indexOf('?', 1);
        // The search for '?' starts at index 1, so 'login.do?id=3' becomes 'login.do'.
        if (index >= 0)
            action = action.substring(0, index);

        // If the action begins with a slash, then the HTML document containing
        // the form is in a different Web project than this Struts Java
        // project.
        if (action.startsWith(ViewManager.SLASH))
        {
            // For '/myapp/login.do' the next slash is at 6, giving context 'myapp' and servlet
            // path 'login.do'. '/login.do' has no second slash and gets an empty context.
            int slash = action.indexOf('/', 1);
            if (slash > 0)
            {
                contextPath = action.substring(1, slash);
                servletPath = action.substring(slash + 1);
            }
            else
            {
                servletPath = action.substring(1);
            }

            if (((mOptions & ONLY_PROJECT_CONTEXT_OPTION) != 0)  &&
                (!contextPath.equalsIgnoreCase(mProjectContext)))
                return null;
        }
        else
        {
            servletPath = action;
        }

        int target = -1;
        int dot = servletPath.lastIndexOf('.');

        // A path ending in the servlet extension is an action. A path with no dot is an action
        // only for HTML form, logic forward and HTML link types, so an anchor to 'home' falls
        // through to OTHER_TARGET.
        if ((servletPath.endsWith(mServletExtension)) ||
            (dot < 0 && (type == Link.HTML_FORM_TYPE    ||
                         type == Link.LOGIC_FORWARD_TYPE ||
                         type == Link.HTML_LINK_TYPE)))
        {
            target = Link.ACTION_TARGET;
        }
        else if (servletPath.endsWith(ViewManager.JSP_EXT))
        {
            target = Link.JSP_TARGET;
        }
        else if (servletPath.endsWith(ViewManager.UIX_EXT))
        {
            target = Link.UIX_TARGET;
        }
        else if (servletPath.endsWith(ViewManager.HTML_EXT))
        {
            target = Link.HTML_TARGET;
        }
        else if (servletPath.endsWith(ViewManager.HTM_EXT))
        {
            target = Link.HTM_TARGET;
        }
        else
        {
            target = Link.OTHER_TARGET;
        }

        // Known targets lose their extension, so 'login.do' becomes 'login'. OTHER_TARGET keeps
        // its full name.
        if (dot > 0 && target != Link.OTHER_TARGET)
            servletPath = servletPath.substring(0, dot);

        if (target >= 0)
            return createLink(node, contextPath, servletPath, type, target);

        return null;
    }


    protected final void nextNode()
    {
        while (true)
        {
            Object node = nextNodeFromIterator();
            if (node == null)
            {
                mLink = null;
                break;
            }

            // A null from processNode skips that node and the loop goes on. A null from
            // nextNodeFromIterator clears mLink and ends the iteration.
            mLink = processNode(node);
            if (mLink != null)
                break;
        }
    }


    private int    mOptions;
    private Link   mLink;
    private String mServletExtension = ".do";
    private String mProjectContext   = "";

    private static Pattern sProtocol  = Pattern.compile("[A-Za-z]+://.*");
}
