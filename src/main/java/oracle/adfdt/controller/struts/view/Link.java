package oracle.adfdt.controller.struts.view;

/**
 * Encapsulates the target and source of a link.
 *
 */

public abstract class Link
{
    // Link types
    public static final int HTML_LINK_TYPE       = 100;
    /**
     * Link type and target codes are kept in separate numeric ranges (1xx and 2xx) so one is never
     * mistaken for the other.
     */
    public static final int FORM_TYPE            = 101;
    public static final int ANCHOR_TYPE          = 102;
    public static final int HTML_FORM_TYPE       = 103;
    public static final int UIX_FORM_TYPE        = 104;
    public static final int UIX_LINK_TYPE        = 105;
    public static final int LOGIC_FORWARD_TYPE   = 106;

    // Target types
    public static final int ACTION_TARGET        = 200;
    public static final int JSP_TARGET           = 201;
    public static final int HTM_TARGET           = 202;
    public static final int HTML_TARGET          = 203;
    public static final int UIX_TARGET           = 204;
    public static final int OTHER_TARGET         = 205;

    /**
     * Returns the context path of the target.
     * @return The context path of the target.
     */
    public String getContextPath()
    {
        // The stored context path has no leading slash when set through setContextPath; "" means
        // the target has no explicit context.
        return mContextPath;
    }


    /**
     * Returns the servlet path of the target.
     * @return The servlet path of the target.
     */
    public String getServletPath()
    {
        return mServletPath;
    }

    /**
     * Returns the servlet extension.
     * @return The servlet extension.
     */
    public final String getServletExtension()
    {
        return mIterator.getServletExtension();
    }


    /**
     * Returns the target of the link.
     * @return The target of the link.
     */
    public int getTarget()
    {
        return mTarget;
    }


    /**
     * Returns the type of the link.
     * @return The type of the link.
     */
    public int getType()
    {
        return mType;
    }

    /**
     * Set the context path of the target.
     */
    public void setContextPath(String context)
    {
        // Strip off the leading slash for comparative purposes
        if (context.startsWith(SLASH))
            context = context.substring(1);

        // setNode runs after every setter so the backing node follows each single change. Setting
        // several fields calls it once per field.
        mContextPath = context;
        setNode();
    }


    /**
     * Set the servlet path of the target.
     */
    public void setServletPath(String path)
    {
        // Strip off the leading slash for comparative purposes
        if (path.startsWith(SLASH))
            path = path.substring(1);

        mServletPath = path;
        setNode();
    }


    /**
     * Set the target of the link.
     */
    public void setTarget(int target)
    {
        mTarget = target;
        setNode();
    }


    /**
     * Set the type of the link.
     */
    public void setType(int type)
    {
        mType = type;
        setNode();
    }


    /**
     * Prints as {context, servlet, type, target}, e.g. {app, login, 101, 200}.
     */
    public String toString()
    {
        StringBuffer buf = new StringBuffer();
        buf.append("{");

        buf.append(getContextPath());
        buf.append(", ");

        buf.append(getServletPath());
        buf.append(", ");

        buf.append(getType());
        buf.append(", ");

        buf.append(getTarget());
        buf.append("}");

        return buf.toString();
    }

    /**
     * Returns whether the source of this link is a document included in another
     * page.
     */
    public boolean isIncluded()
    {
        return false;
    }


    /**
     * The constructor does not strip slashes and does not call setNode. Callers pass values
     * already normalised by LinkIterator.processTypedActionNode.
     */
    protected Link(LinkIterator iter, String contextPath, String servletPath,
                   int type, int target)
    {
        mIterator    = iter;
        mContextPath = contextPath;
        mServletPath = servletPath;
        mType        = type;
        mTarget      = target;
    }

    protected abstract void setNode();

    /**
     * Returns the full action.
     * @return The full action.
     */
    protected String getAction()
    {
        String context = getContextPath();
        String action  = getServletPath();
        // Rebuilds the absolute form: context "app" and servlet "login" give "/app/login". An
        // empty context returns the servlet path unchanged.
        if (context.length() > 0)
            action = "/" + context + "/" + action;

        return action;
    }




    private int    mType;
    private int    mTarget;
    private String mContextPath;
    private String mServletPath;

    private LinkIterator mIterator;

    private static final String SLASH = "/";
}
