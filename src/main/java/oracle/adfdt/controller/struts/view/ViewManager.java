package oracle.adfdt.controller.struts.view;

import java.net.URL;
import java.util.regex.Pattern;

import oracle.adfdt.controller.struts.view.html.HtmlViewManager;
import oracle.adfdt.controller.struts.view.jsp.JspViewManager;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JspSourceNode;
import oracle.jdevimpl.webapp.html.HtmlSourceNode;

/**
 * Manages the discovery of views in an application.
 *
 */

public abstract class ViewManager
{
    public static final String HTM_EXT  = ".htm";
    public static final String HTML_EXT = ".html";
    public static final String JSP_EXT  = ".jsp";
    public static final String UIX_EXT  = ".uix";

    public static final String SLASH = "/";


    /**
     * Creates a view manager to manage the <p>Node</p> specified.
     * @param url The URL of the node to manage.
     * @return The created view manager.
     */
    public static ViewManager createViewManager(Project project, URL url)
    {
        // Only JSP and HTML source nodes are supported; any other node, or none, yields null. JSP
        // is tested first.
        Node node = NodeFactory.find(url);
        if (node != null && node instanceof JspSourceNode)
            return new JspViewManager(project, (XMLSourceNode) node);
        else if (node instanceof HtmlSourceNode)
            return new HtmlViewManager(project, (XMLSourceNode) node);
        else
            return null;
    }


    /**
     * Returns a <p>LinkIterator</p> to iterate over all the links in the
     * application.
     * @return A <p>LinkIterator</p>.
     */
    public LinkIterator getLinks()
    {
        return getLinks(0);
    }


    /**
     * Returns a <p>LinkIterator</p> to iterate over all the links in the
     * application.
     * @param iteratorOption The iterator options.
     * @return A <p>LinkIterator</p>.
     */
    public abstract LinkIterator getLinks(int iteratorOption);


    /**
     * Returns the servlet extension for this view.
     * @return The servlet extension
     */
    public abstract String getServletExtension();


    /**
     * Finds an <p>Link</p> object whose action matches the specified
     * action.
     * @param action The action to look for.
     * @return The found <p>Link</p> object.
     */
    public Link findAction(String action)
    {
        // Actions are looked up without a leading slash and with an empty context, matching how
        // LinkIterator stores them.
        if (action.startsWith(SLASH))
            action = action.substring(1);
        return findLink("", action, Link.ACTION_TARGET);
    }


    /**
     * Finds an <p>Link</p> object a action path matches the specified formal
     * parameters.
     * @param context The context root of the target.
     * @param path The path to the target.
     * @param target The link target.
     * @return The found <p>Link</p> object.
     */
    public Link findLink(String context, String path, int target)
    {
        Link retval = null;

        // Uses option 0, so links from every context are searched.
        LinkIterator links = getLinks();
        while (links.hasNext())
        {
            Link curLink = links.next();
            // Case-insensitive; the first match wins and null is returned when none matches.
            if (curLink.getContextPath().equalsIgnoreCase(context) &&
                curLink.getServletPath().equalsIgnoreCase(path)    &&
                curLink.getTarget() == target)
            {
                retval = curLink;
                break;
            }
        }

        return retval;
    }


    /**
     * Adds the action to the view.
     * @param action The new action to add.
     */
    public void addAction(String action)
    {
        if (isReadOnly())
            return;

        if (action.startsWith(SLASH))
            action = action.substring(1);

        int target = Link.ACTION_TARGET;
        if (action.endsWith(JSP_EXT))
        {
            // The lengths removed equal the extension lengths: 4 for ".jsp", ".htm" and ".uix",
            // and 5 for ".html". "/edit.jsp" becomes "edit" with JSP_TARGET.
            action = action.substring(0, action.length() - 4);
            target = Link.JSP_TARGET;
        }
        else if (action.endsWith(HTML_EXT))
        {
            action = action.substring(0, action.length() - 5);
            target = Link.HTML_TARGET;
        }
        else if (action.endsWith(HTM_EXT))
        {
            action = action.substring(0, action.length() - 4);
            target = Link.HTM_TARGET;
        }
        else if (action.endsWith(UIX_EXT))
        {
            action = action.substring(0, action.length() - 4);
            target = Link.UIX_TARGET;
        }
        else
        {
            // Strip off the servlet extension
            if (action.endsWith(getServletExtension()))
                action = action.substring(0, action.length() -
                                             getServletExtension().length());
            else if (sExtension.matcher(action).matches())
                target = Link.OTHER_TARGET;
        }

        addLink("", action, target);
    }


    /**
     * Adds the link target to the view.
     * @param context The context root of the target.
     * @param path The path to the target.
     * @param target The link target.
     */
    public void addLink(String context, String path, int target)
    {
        if (isReadOnly())
            return;

        // Creates the link only when no equal link exists, which keeps the view free of
        // duplicates.
        Link link = findLink(context, path, target);
        if (link == null)
            createLink(context, path, target);
    }


    /**
     * Adds the link target to the view.
     * @param context The context root of the target.
     * @param path The path to the target.
     * @param target The link target.
     */
    public void createLink(String context, String path, int target)
    {
        if (isReadOnly())
            return;

        String pathToAdd = path;
        // Context "app", path "save" and ACTION_TARGET give "/app/save.do".
        if (context.length() > 0)
            pathToAdd = SLASH + context + SLASH + pathToAdd;

        // OTHER_TARGET and unknown types get no suffix, because their path already carries its
        // extension.
        switch (target)
        {
        case Link.ACTION_TARGET:
            pathToAdd = pathToAdd + getServletExtension();
            break;

        case Link.JSP_TARGET:
            pathToAdd = pathToAdd + JSP_EXT;
            break;

        case Link.UIX_TARGET:
            pathToAdd = pathToAdd + UIX_EXT;
            break;

        case Link.HTML_TARGET:
            pathToAdd = pathToAdd + HTML_EXT;
            break;

        case Link.HTM_TARGET:
            pathToAdd = pathToAdd + HTM_EXT;
            break;
        }

        createLink(pathToAdd);
    }


    /**
     * Creates the new path in the view.
     * @param path The new path to add.
     */
    public abstract void createLink(String path);


    /**
     * Returns whether the view is read-only.
     * @return <b>true</b> if the view is read-only.
     */
    public abstract boolean isReadOnly();


    /**
     * Matches names ending in a dot followed by three or four letters, e.g. "a.pdf" or "a.xhtm".
     */
    private static Pattern sExtension = Pattern.compile(".*\\.[A-Za-z][A-Za-z][A-Za-z][A-Za-z]?");
}
