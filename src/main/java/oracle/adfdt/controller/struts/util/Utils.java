package oracle.adfdt.controller.struts.util;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.adfdt.controller.struts.addin.StrutsAddin;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.MessageResources;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.ui.ActionFormBuilder;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.adfdt.controller.util.RunDocument;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.DeployableTextNode;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.TextNode;
import oracle.ide.net.NameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.runner.Debugger;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.LineMap;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.xml.j2ee.Param;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.ServletMapping;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.xsql.XsqlSourceNode;

/**
 * A static utility class containing constants and static methods which are
 * commonly used through the implementation.
 */
public class Utils extends CommonUtils {
    /**
     * The filename used for Struts application resource files.
     */
    public static final String APP_RESOURCE_FILENAME = "ApplicationResources";

    // cache reflection Class objects
    static Class cachedStrutsConfigNodeClass;
    static Class cachedDeployableTextNodeClass;

    public Utils() {
        super();
    }

    /**
     * Test if a project is a strutas project.
     * @param project the project to test
     * @return true if a node in the project is an instance of a Struts config
     *         file
     */
    public static boolean isStrutsProject(Project project) {
        // Both null (no web.xml or no default config) and an empty list mean the project is not
        // Struts.
        List nodes = getAllStrutsConfigNodes(project);
        if ((nodes != null) && (nodes.size() != 0))
            return true;
        else
            return false;
    }

    /**
     * Obtain the StrutsConfig model object represented by a given JDevXmlContext.
     * @param context the model context
     * @return the StrutsConfig model object represented by the given
     *         JDevXmlContext. Returns null if the JDevXmlContext holds an
     *         object which is not a Struts model.
     */
    public static StrutsConfig getStrutsConfig(JDevXmlContext context) {
        if (context == null)
            return null;
        XMLSourceNode node = context.getIdeDocument();
        if ((node == null) || !(node instanceof StrutsConfigNode))
            return null;
        Project project = context.getProject();
        StrutsConfigNode configNode = (StrutsConfigNode)node;
        WebApp webApp = getWebApp(project);
        // Without a project or a web.xml, the node's own model is returned.
        if ((project == null) || (webApp == null))
            return configNode.getStrutsConfig(context.getModel());
        // determine module name. If the module is the default module, substitute
        // /config parameter as module
        String module = getModuleName(project, webApp, configNode.getURL());
        // The default module has the empty name, so its files are looked up under the "config"
        // param.
        if (!isDefined(module))
            module = "config";
        URLPath urls = getStrutsConfigURLs(project, webApp, module);
        // With zero or one config file the node's own model is returned. The project/webApp
        // overload is used only when the module lists several files.
        if ((urls == null) || ((urls.size() == 0) || (urls.size() == 1)))
            return configNode.getStrutsConfig(context.getModel());
        else
            return configNode.getStrutsConfig(project, webApp);
    }

    /**
     * Returns a list of the StrutsConfigNodes in a project.
     * @param project the project to search
     * @param webApp the WebApp.xml instance of the passed in Project
     * @return the StrutsConfigNodes in a project
     */
    public static List getStrutsConfigNodes(Project project, WebApp webApp,
                                            String module) {
        // A null web app is looked up from the project. If there is none, getStrutsConfigURLs
        // returns null, and so does this method.
        if (project == null)
            throw new IllegalArgumentException("null project");
        if (!isDefined(module))
            module = "config";
        if (webApp == null)
            webApp = getWebApp(project);
        URLPath urls = getStrutsConfigURLs(project, webApp, module);
        if (urls == null)
            return null;
        Iterator iter = urls.iterator();
        ArrayList configs = new ArrayList();
        while (iter.hasNext()) {
            URL url = (URL)iter.next();
            StrutsConfigNode configNode = getStrutsConfigNode(project, url);
            if (configNode != null)
                configs.add(configNode);
        }
        return configs;
    }

    /**
     * Retrieve the StrutsConfigNode of the first Struts config file of the
     * specified project.
     * @param project The project from which to retrieve the StrutsConfigNode.
     * @param webApp the WebApp.xml instance of the passed in Project
     * @return The StrutsConfigNode for the specified project, null if there is no
     *         such node found.
     */
    public static StrutsConfigNode getStrutsConfigNode(Project project,
                                                       WebApp webApp) {
        if ((project == null) || (webApp == null))
            return null;

        URL strutsConfigURL = getFirstStrutsConfigURL(project, webApp);
        if (strutsConfigURL == null)
            return null;
        return getStrutsConfigNode(project, strutsConfigURL);
    }
    
    public static StrutsConfigNode getStrutsConfigNode(Project project) {        
        // A project without a web.xml gives null through the WebApp overload.
        return getStrutsConfigNode(project, getWebApp(project));
    }

    public static StrutsConfigNode getStrutsConfigNode(Project project,
                                                       URL url) {
        // Unlike the WebApp overload, null arguments here throw instead of returning null.
        if ((project == null) || (url == null))
            throw new IllegalArgumentException();

        Object node = null;
        try {
            node =
                    NodeFactory.findOrCreate(cachedStrutsConfigNodeClass == null ?
                                             (cachedStrutsConfigNodeClass =
                                              loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                             cachedStrutsConfigNodeClass,
                                             url);
        } catch (Exception ex) {

            Assert.printStackTrace(ex);
        }
        // A node of another type for the URL, or an exception from findOrCreate, both end in null.
        if ((node == null) || !(node instanceof StrutsConfigNode))
            return null;

        return (StrutsConfigNode)node;
    }

    /**
     * Returns a URLPath containing the Struts configuration files for a web application.
     * @param project the project containing the web module
     * @param webApp the WebApp.xml instance of the web module
     * @return a URLPath containing the Struts configuration file URLs.
     */
    public static final URLPath getStrutsConfigURLs(Project project,
                                                    WebApp webApp,
                                                    String module) {
        if ((webApp == null) || (module == null))
            return null;
        // Module names map to action-servlet init-param names. The default module is "config" and
        // any other becomes "config/<name>", e.g. "admin" gives "config/admin". A name already
        // starting with "config" is used as given.
        if (!module.equalsIgnoreCase("config") &&
            !module.startsWith("config"))
            module = "config/" + module;
        Servlet actionServlet = getActionServlet(webApp);
        String config =
            getActionServletInitParamValue(actionServlet, module);
        URL htmlRootDir =
            J2eeSettings.getInstance(project).getHtmlRootDirectory();
        // A missing or empty param, or no HTML root, gives null rather than an empty path. Callers
        // treat null as "no Struts config for this module".
        if ((config == null) || (config.length() == 0) || (htmlRootDir == null))
            return null;
        // The param value is a comma-separated list, each entry resolved against the HTML root.
        // For example, "/WEB-INF/a.xml, /WEB-INF/b.xml" gives two URLs. Entries are trimmed, and
        // any entry that yields no URL is dropped, so the path may hold fewer URLs than there are
        // tokens.
        StringTokenizer tokenizer = new StringTokenizer(config.trim(), ",");
        int i = 0;
        String[] configEntries = new String[tokenizer.countTokens()];
        while (tokenizer.hasMoreTokens())
            configEntries[i++] = tokenizer.nextToken().trim(); // By checking countTokens() just before this,
                                    // there should be no case where an ArrayIndexOutOfBounds
                                    // exception will be thrown as long as StringTokenizer
                                    // isn't copied and modified outside this method.
        URLPath configPath = new URLPath(i);
        for (int j = 0; j < i; j++) {
            URL configURL = URLFactory.newURL(htmlRootDir, configEntries[j]);
            if (configURL != null)
                configPath.add(configURL);
        }
        return configPath;
    }

    /**
     * Get all default and module (component) struts-config nodes for the given
     * Java EE project
     * @param project Java EE project
     * @return {@link List} of {@link StrutsConfigNode} instances
     */
    public static List getAllStrutsConfigNodes(Project project) {

        WebApp webApp = getWebApp(project);
        if (webApp == null) {
            // project is not Java EE
            return null;
        }

        // get default module nodes
        List nodes = getStrutsConfigNodes(project, webApp, "config");
        // A project with module configs but no default "config" file is reported as having no
        // Struts configs.
        if (nodes == null || nodes.isEmpty()) {
            // project is not Struts
            return null;
        }

        // get module nodes
        List moduleNames = getModuleNames(webApp);
        if (moduleNames == null || moduleNames.isEmpty()) {
            // project with only default module
            return nodes;
        }

        // get other module nodes
        for (Iterator names = moduleNames.iterator(); names.hasNext(); ) {
            String name = (String)names.next();

            List moduleNodes = getStrutsConfigNodes(project, webApp, name);
            if ((moduleNodes == null) || (moduleNodes.isEmpty()))
                continue;

            // The list from the default module is extended in place. Modules without config files
            // add nothing.
            nodes.addAll(moduleNodes);
        }

        return nodes;
    }

    /**
     * Returns the URL of the first Struts configuration file for a web application.
     * @param project the project containing the web module
     * @param webApp the WebApp.xml instance of the web module
     * @return the URL of the Struts configuration file
     */
    public static final URL getFirstStrutsConfigURL(Project project,
                                                    WebApp webApp) {
        URLPath configPath = getStrutsConfigURLs(project, webApp, "config");
        if (configPath != null)
            return configPath.getFirstEntry();
        else
            return null;
    }

    /**
     * Returns the action servlet given a web.xml instance.
     * @param webApp the WebApp.xml instance of a web module
     * @return the action servlet
     */
    public static Servlet getActionServlet(WebApp webApp) {
        if (webApp != null)
            return webApp.findServlet("action");
        else
            return null;
    }

    /**
     * Sets an init param of the action servlet. If there is an existing parameter
     * for the same name, it's overwritten.
     * @param webAppNode the WebAppNode of a web module
     * @param name the parameter name to set
     * @param value the parameter value to set
     */
    public static void setActionServletInitParam(WebAppNode webAppNode,
                                                 String name, String value) {
        if ((name == null) || (value == null) || (webAppNode == null))
            return;
        WebApp webApp = getWebApp(webAppNode);
        if (webApp == null)
            return;
        Servlet actionServlet = getActionServlet(webApp);
        if (actionServlet == null)
            return;
        // Removing the old param first keeps a single param per name instead of adding a second
        // one.
        if (getActionServletInitParamValue(actionServlet, name) != null)
            actionServlet.removeInitParam(name);
        actionServlet.addInitParam(name, value);
        try {
            // The change is written back to web.xml here. A failure is only logged.
            webAppNode.commit();
        } catch (Exception ex) {
            Assert.printStackTrace(ex);

        }
    }

    /**
     * Sets an init param of the action servlet. If there is an existing parameter
     * for the same name, it's overwritten.
     * @param project the project containing the web module
     * @param name the parameter name to set
     * @param value the parameter value to set
     */
    public static void setActionServletInitParam(Project project, String name,
                                                 String value) {
        if (project == null)
            return;
        setActionServletInitParam(getWebAppNode(project), name, value);
    }

    /**
     * Returns the name of the action servlet init param with the specified value.
     * @param webApp the WebApp.xml instance of a web module
     * @param paramValue the value of the param whose name is to be returned
     * @return the name of the action servlet init param with <code>paramValue</code>
     */
    public static final String getActionServletInitParamName(WebApp webApp,
                                                             String paramValue) {
        if (webApp != null)
            return getActionServletInitParamName(getActionServlet(webApp),
                                                 paramValue);
        else
            return null;
    }

    /**
     * Returns the name of the action servlet init param with the specified value.
     * @param actionServlet the action servlet of a web module
     * @param paramValue the value of the param whose name is to be returned
     * @return the name of the action servlet init param with <code>paramValue</code>
     */
    public static final String getActionServletInitParamName(Servlet actionServlet,
                                                             String paramValue) {
        if ((actionServlet == null) || (paramValue == null))
            return null;
        ElementList initParams = actionServlet.getInitParams();
        for (int i = 0; i < initParams.size(); i++) {
            Param param = (Param)initParams.get(i);
            if (param != null) {
                String val = param.getParamValue();
                // The first init param whose value equals paramValue or merely contains it wins,
                // in declaration order. The containment test lets a single file be found inside a
                // comma-separated list, e.g. "/WEB-INF/b.xml" matches
                // "/WEB-INF/a.xml,/WEB-INF/b.xml".
                if (paramValue.equals(val) || (val.indexOf(paramValue) >= 0))
                    return param.getParamName();
            }
        }
        return null;
    }

    /**
     * Returns the value of the action servlet init param with the specified name.
     * @param actionServlet the action servlet of a web module
     * @param paramName the name of the param whose value is to be returned
     * @return the value of the action servlet init param with <code>paramName</code>
     */
    public static String getActionServletInitParamValue(Servlet actionServlet,
                                                        String paramName) {
        if ((actionServlet == null) || (paramName == null))
            return null;
        Param param = actionServlet.findInitParam(paramName);
        if (param != null)
            return param.getParamValue();
        else
            return null;
    }

    /**
     * Derive a legal page path given a candidate path. If the path is not
     * defined, return it; else, go through one step by CommonUtils.derivePagePath()
     * to make sure it's a valid path, then prepend "/" if it doesn't start with
     * that.
     * @param candidatePath the candidate page path
     * @return a legal page path
     */
    public static String derivePagePath(TechnologyScope techScope,
                                        String candidatePath) {
        String path = candidatePath;
        if (!isDefined(path))
            return path;
        path =
                CommonUtils.derivePagePath(techScope, path);
        // Any defined input comes back starting with "/". Undefined input is returned unchanged.
        if (!path.startsWith("/"))
            path = "/" + path;
        return path;
    }

    /**
     * Derive a valid action name given an action path.
     * @param actionPath an action path
     * @param servletExtension the servlet extension for the struts action servlet.
     * @return a legal Action name
     */
    public static String deriveActionName(String actionPath,
                                          String servletExtension) {
        // If the path is undefined, return the path.
        if (!isDefined(actionPath))
            return actionPath;
        actionPath = actionPath.trim(); // Clean up white-space

        String[] actionPathComponents =
                CommonUtils.getPathComponents(actionPath);
        actionPath = actionPathComponents[0];

        // If the path ends in the servlet extension (.do in most cases), remove
        // the extension first. Otherwise, leave it alone.
        if (actionPath.endsWith(servletExtension))
            actionPath =
                    actionPath.substring(0, actionPath.indexOf(servletExtension));

        // Action names can't have spaces
        actionPath = actionPath.replace(' ', '_');
        // Only the first element from getPathComponents is kept. The extension is cut at its first
        // occurrence, and spaces become underscores.
        return actionPath;
    }

    /**
     * Derive a valid action name given an action path.
     * @param project the project the candidate action belongs to
     * @param actionPath an action path
     * @return a legal Action name
     */
    public static String deriveActionName(Project project, String actionPath) {
        return deriveActionName(actionPath, getServletExtension(project));
    }

    /**
     * Get the servlet mapping extension for the struts servlet. Defaults to
     * ".do" if nothing suitable is found in the web.xml.
     * @param project the project the servlet extension belongs to
     * @return the servlet mapping extension
     */
    public static String getServletExtension(Project project) {
        WebApp webApp = getWebApp(project);
        if (webApp != null)
            return getServletExtension(webApp);
        return ".do";
    }

    /**
     * Get the servlet mapping extension for the struts servlet. Defaults to
     * ".do" if nothing suitable is found in the web.xml.
     * @param webApp the WebApp.xml instance of the web module that the struts
     *               servlet belongs to
     * @return the servlet mapping extension
     */
    public static String getServletExtension(WebApp webApp) {
        if (webApp == null)
            throw new IllegalArgumentException("null WebApp");
        String returnString = getServletExtension(webApp, "action");
        // Both a missing mapping and an undefined extension fall back to ".do".
        if (!isDefined(returnString))
            returnString = ".do";
        return returnString;
    }

    /**
     * Get the servlet mapping extension for the given servlet.
     * @param webApp the WebApp.xml instance of the web module that the struts
     *               servlet belongs to
     * @param servletName the name of the servlet
     * @return the servlet mapping extension
     */
    public static String getServletExtension(WebApp webApp, String servletName) {
        if (webApp == null)
            throw new IllegalArgumentException();
        ElementList maps = webApp.getServletMappings();
        if (maps != null) {
            Iterator iter = maps.iterator();
            while (iter.hasNext()) {
                ServletMapping mapping = (ServletMapping)iter.next();
                if (mapping.getServletName().equals(servletName)) {
                    String value = mapping.getUrlPattern();
                    int dot = value.indexOf(".");
                    if (dot >= 0)
                        return value.substring(dot);
                    else
                        return value;
                }
            }
        }
        return null;
    }

    public static void gotoCode(Context context, Action action) {
      StrutsAddin.getDialogConfigurer().gotoCode(context, action);
    }

    public static void gotoBean(Context context, Action action, FormBean formBean) {
        String actionFormClass = null;
        Node node = null;
        Project project = context.getProject();
        if (formBean != null)
          actionFormClass = formBean.getType();
        if (actionFormClass != null)
          node = getJavaSourceNode(project, actionFormClass);
        // The editor opens only if the form-bean type resolves to a Java source node. Otherwise
        // ActionFormBuilder is used.
        if (isDefined(actionFormClass) && node != null)
          showEditor(project, node);
        else {
            // no existing form bean class: let ActionFormBuilder handle it
            ActionFormBuilder.setAction(action);
            // The static setters must run before invoke, because the builder is configured through
            // them rather than through its constructor.
            ActionFormBuilder.setFormBean(formBean);
            new ActionFormBuilder().invoke(context);
        }
    }

    public static void gotoBean(Context context, Action action) {
        gotoBean(context, action, ModelUtils.findRelatedFormBean(context, action));
    }

    public static String gotoPage(Context context, StrutsConfigNode configNode, Action action) {
        String pagePath = null;
        Project project = context.getProject();
        Node node = getPageNode(project, configNode, action, false);
        if (node == null) {
            String forward = ModelUtils.getActionPath(project, action);
            String include = action.getInclude();
            pagePath = forward;
            URL pageURL = null;
            // The action's own path is used when there is no forward, when the forward is
            // "unknown" with no include, or when the include is "unknown". Otherwise a defined
            // include takes precedence over the forward.
            if (!isDefined(forward) || (("unknown".equals(forward)) &&
                                        !isDefined(include)) ||
                "unknown".equals(include))
                pagePath = action.getPath();
            else if (isDefined(include) && !"unknown".equals(include))
                pagePath = include;

            pagePath = getPathWithModuleName(project, configNode, pagePath);
            pageURL = getValidURL(project, pagePath);

            // Get a relative pagePath for the first screen of the wizard
            URL htmlRoot = 
                J2eeSettings.getInstance(project).getHtmlRootDirectory();
            pagePath = extractRelativeUri(htmlRoot, pageURL);

            // No page URL relative to the HTML root means the wizard is never opened and null is
            // returned.
            if (pagePath != null) {
                // page type for the wizard: plain page, or data page for data forward actions
                int pageType = 5;
                if (ModelUtils.isDataForwardAction(project, action))
                    pageType = 1;

                pagePath = invokePageWizard(null, context, pageURL.toString(), pageType);
                // The path returned by the wizard is made module-relative with a leading '/', as
                // Struts reads it. It is stored
                // on the first matching kind of action: data forward, then page forward, then
                // include. Otherwise the action is left unchanged.
                if (pagePath != null) {
                    pageURL = URLFactory.newURL(pagePath);
                    pagePath = "/" + extractRelativeUri(URLFactory.newDirURL(htmlRoot,
                        getPathWithModuleName(project, configNode, "")), pageURL);
                    if (ModelUtils.isDataForwardAction(project, action))
                        action.setParameter(pagePath);
                    else if (ModelUtils.isPageForward(action))
                        action.setForward(pagePath);
                    else if (ModelUtils.isIncludeAction(action))
                        action.setInclude(pagePath);
                }
            }
        } else {
            showEditor(project, node);
            URL htmlRoot =
                J2eeSettings.getInstance(project).getHtmlRootDirectory();
            pagePath = extractRelativeUri(htmlRoot, node.getURL());
        }

        return pagePath;
    }

    public static String getPathWithModuleName(Project project,
                                               StrutsConfigNode node,
                                               String path) {
        if (path == null)
            return null;
        if (node == null)
            return path;
        WebApp webApp = getWebApp(project);
        if (webApp == null)
            return path;

        String moduleName = getModuleName(project, webApp, node.getURL());
        // The module name is prepended without a separator, so "admin" and "/page.jsp" give
        // "admin/page.jsp". The default module's "" leaves the path unchanged.
        if (isDefined(moduleName))
            path = moduleName + path;
        return path;
    }

    /**
     * Returns a list with names of other modules.
     * @param project Struts project
     * @return other module names
     */
    public static List getModuleNames(Project project) {
        return getModuleNames(getWebApp(project));
    }

    /**
     * Returns a list with names of other modules given a web.xml instance.
     * @param webApp the WebApp.xml instance of a web module
     * @return other module names
     */
    public static List getModuleNames(WebApp webApp) {
        ArrayList modules = new ArrayList();
        if (webApp == null)
            return modules;
        Servlet actionServlet = getActionServlet(webApp);
        if (actionServlet == null)
            return modules;
        ElementList initParams = actionServlet.getInitParams();
        int size = initParams.size();
        for (int i = 0; i < size; i++) {
            Param param = (Param)initParams.get(i);
            if (param != null) {
                String value = param.getParamName();
                if (value != null) {
                    value = value.trim();
                    if (value.startsWith("config") &&
                        !value.equals("config")) {
                        // Param names such as "config/admin" yield "admin": the "config" prefix
                        // and one separator character are cut off. The bare "config" param is the
                        // default module and is not listed.
                        modules.add(value.substring("config".length() + 1));
                    }
                }
            }
        }
        return modules;
    }

    /**
     * Get module name from a web.xml instance and an URL.
     * @param webApp the WebApp.xml instance of a web module
     * @param configURL the URL of the Struts config
     * @return the module name associated with the Struts configuration file <code>configURL</code>.
     */
    public static String getModuleName(Project project, WebApp webApp,
                                       URL configURL) {
        String moduleParam = getModuleParam(project, webApp, configURL);
        // A config file listed under no param, or under the default "config" param, belongs to the
        // default module, whose name is "". Otherwise the name is the text after the last "/",
        // e.g. "config/admin" gives "admin".
        if ((moduleParam == null) || moduleParam.equalsIgnoreCase("config"))
            moduleParam = "";
        else {
            moduleParam =
                    moduleParam.substring(moduleParam.lastIndexOf("/") + 1,
                                          moduleParam.length());
        }
        return moduleParam;
    }

    /**
     * Get config init parameter name from a web.xml instance and an URL.
     * @param webApp the WebApp.xml instance of a web module
     * @param url the URL of the Struts config
     * @return the config init parameter name of the specified <code>url</code>
     */
    public static String getModuleParam(Project project, WebApp webApp,
                                        URL url) {
        URL htmlRoot =
            J2eeSettings.getInstance(project).getHtmlRootDirectory();
        String config = extractRelativeUri(htmlRoot, url);
        // Config entries are compared as web-root paths with a leading "/", so the relative URI is
        // given one before matching.
        if (!config.startsWith("/"))
            config = "/" + config;
        Servlet actionServlet = getActionServlet(webApp);
        return getActionServletInitParamName(actionServlet, config);
    }

    public static TextNode getPageNode(Project project,
                                       StrutsConfigNode configNode,
                                       Action action, boolean create) {
        String forward = ModelUtils.getActionPath(project, action);
        // An "unknown" forward is left without a module prefix. With create set, it always leads
        // to a new page.
        boolean isUnknown = "unknown".equals(forward);

        if (!isUnknown)
            forward = getPathWithModuleName(project, configNode, forward);

        // look up a Tiles definition for the forward
        Node tilesDef = TilesUtils.findTilesDefinitionNode(project, configNode.findStrutsConfig(project), forward);
        // The Tiles lookup above uses the full forward, and only afterwards is the forward cut to
        // its first path component.
        forward = getPathComponents(forward)[0];

        if (!isDefined(forward))
            return null;

        TextNode node = null;
        URL htmlRoot =
            J2eeSettings.getInstance(project).getHtmlRootDirectory();
        URL url;
        if (create && (!isDefined(forward) || isUnknown)) { // if action is "unknown", create a new page any way
            String initName = action.getPath();
            if (!isDefined(initName))
                initName = Res.getString(0);
            initName = getPathWithModuleName(project, configNode, initName);
            NameGenerator nameGen =
                createNameGenerator(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope(),
                                    initName);
            // The name generator produces a URL not yet in use under the HTML root. Only the
            // generated file name, not a path, is stored on the action.
            url = URLFactory.newUniqueURL(htmlRoot, nameGen);
            forward = URLFileSystem.getFileName(url);
            if (!isDefined(forward))
                return null;
            if (ModelUtils.isDataForwardAction(project, action))
                action.setParameter(forward);
            else if (ModelUtils.isPageForward(action))
                action.setForward(forward);
            else if (ModelUtils.isIncludeAction(action))
                action.setInclude(forward);
        // If outside tiles definition, pay attention to forward
        } else if ( tilesDef == null) {
          url = URLFactory.newURL(htmlRoot, forward);
        // If found tiles definition, then use that instead
        } else {
            // A matching Tiles definition takes precedence over the forward path.
            url = tilesDef.getURL();            
        }


        node = (TextNode)NodeFactory.find(url);

        // handle existing file that isn't cached yet
        boolean nodeShouldExistButNotCachedYet = false;
        // A file that exists on disk but is not returned by find is still loaded through
        // findOrCreate, even when create is false.
        if ((node == null) && (URLFileSystem.exists(url)))
          nodeShouldExistButNotCachedYet = true;
        if (nodeShouldExistButNotCachedYet || (create && (node == null))) {
            try {
                node =
                        (TextNode)NodeFactory.findOrCreate(url); // if the page doesn't exist, create it first
            } catch (Exception ex) {
                Assert.printStackTrace(ex);

            }
            // initialize and save a new page, and add the file to the project
            if (create && (node != null)) {
                // Only a newly created node gets default content and is saved. An existing file is
                // just added to the project. A failed save is only logged, and the node is still
                // added.
                if (node.isNew()) {
                    initializeNode(node);
                    try {
                        node.save();
                    } catch (IOException e) {
                        Assert.printStackTrace(e);
                    }
                }
                if (project.canAdd(node))
                    project.add(node, true);
            }
        }
        return node;
    }

    public static void addResourceEntry(Project project, String name,
                                        String value) {
        URLPath sourcePath =
            PathsConfiguration.getInstance(project).getSourcePath();
        URL path = sourcePath.getFirstEntry();
        List pkgs = JavaProject.getInstance(project).getRecentPackages();
        Iterator packageIter = pkgs.iterator();
        // The loop runs once per recent package, and an empty package list writes nothing. When
        // message resources are declared, the file does not depend on the package. The early
        // return inside leaves the whole method, so later packages are not visited.
        while (packageIter.hasNext()) {
            String pkg = (String)packageIter.next();
            String packagePath = pkg.replace('.', '/');

            String fileName = null;
            StrutsConfigNode config = getStrutsConfigNode(project);
            List resources =
                config.getStrutsConfig().findMessageResources();
            if (resources == null || resources.isEmpty()) {
                // With no message resources declared, package "com.x" gives
                // "com/x/ApplicationResources.properties" under the first source path entry.
                fileName =
                        packagePath + "/" + APP_RESOURCE_FILENAME + ".properties";
            } else {
                MessageResources resource =
                    (MessageResources)resources.get(0);
                // The resource parameter "com.x.Res" gives "com/x/Res.properties".
                fileName = resource.getParameter().replace('.', '/') + ".properties";
            }

            URL propertiesFile = URLFactory.newURL(path, fileName);
            try {
                DeployableTextNode node = (DeployableTextNode)NodeFactory.findOrCreate(cachedDeployableTextNodeClass == null ? (cachedDeployableTextNodeClass =
                                                                                                                     loadClass("oracle.ide.model.DeployableTextNode")) :
                                                                             cachedDeployableTextNodeClass,
                                                                             propertiesFile);
                TextBuffer buffer = node.acquireTextBuffer();
                // The leading newline puts the entry on its own line even if the file does not end
                // with one.
                String textToAdd =
                    "\n" + name + "=" + value;
                LineMap lineMap = buffer.getLineMap();
                int lineCount = lineMap.getLineCount();
                for (int i = 0; i < lineCount; i++) {
                    int start = lineMap.getLineStartOffset(i);
                    int end = lineMap.getLineEndOffset(i);
                    int length = end - start;
                    String line = buffer.getString(start, length);
                    int eq = line.indexOf('=');
                    // Only non-comment lines of the form key=value count as existing keys. The key
                    // is trimmed and compared exactly with name.
                    if (!line.startsWith("#") && eq >= 0) {
                        line = line.substring(0, eq).trim(); // ignore value
                        if (line.equals(name))
                            return; // entry already exists
                    }
                }
                buffer.append(textToAdd.toCharArray());
            } catch (Exception ex) {
                // Any failure, including a cast or buffer error, is only logged and the loop moves
                // on to the next package.
                Assert.printStackTrace(ex);

            }
        }
    }

    /**
     * Derive a valid action path given an action name. If the name doesn't
     * already end with the current mapping extension, the extension is
     * appended.
     * @param project the project the candidate action belongs to
     * @param actionName an action name
     * @return a legal action path
     */
    public static String deriveActionPath(Project project, String actionName) {
        // If the path is undefined, return the path.
        if (!isDefined(actionName))
            return actionName;
        String mappingExt = getServletExtension(project);
        actionName = actionName.trim(); // Clean up white-space

        // "login" becomes "login.do", while "login.do" is left as is. Spaces are replaced only
        // after the extension is added.
        if (!actionName.endsWith(mappingExt))
            actionName = actionName + mappingExt;

        // Action names can't have spaces
        actionName = actionName.replace(' ', '_');
        return actionName;
    }

    public static void setStartingPath(Context context,
                                       StrutsConfigNode node,
                                       String startPath) {
        Project project = context.getProject();
        WebAppNode webAppNode = getWebAppNode(project);
        WebApp webApp = getWebApp(webAppNode);
        // Without a web.xml nothing is changed.
        if (webApp == null)
            return;

        boolean isAction = false;
        StrutsConfig config =
            node.findStrutsConfig(project, webApp);
        if (config != null) {
            ActionMappings mappings = config.findActionMappings();
            if (mappings != null && mappings.findAction(startPath) != null) {
                // A start path naming an existing action gains the mapping extension here.
                // deriveActionName strips it again below to find the action to mark as default.
                startPath = deriveActionPath(project, startPath);
                isAction = true;
            }
        }
        // A start path that is not an action becomes a welcome file.
        if (!isAction)
            setWelcomeFile(webAppNode, getPathWithModuleName(project, node, startPath), true);
        else {
            String actionName = deriveActionName(project, startPath);
            setDefaultAction(config, actionName);
        }
        // Set runnable target to whatever menu user selected as
        // starting page for the module.
        URL nodeURL = null;
        // For an action the runnable target is the config file itself. For a page it is the
        // module-prefixed page under the HTML root.
        if (isAction)
            nodeURL = node.getURL();
        else {
            String pagePath = getPathWithModuleName(project, node, startPath);
            URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
            nodeURL = URLFactory.newURL(htmlRoot, pagePath);
        }
        if (nodeURL != null)
            setRunnableTarget(project, nodeURL);
    }

    private static void setDefaultAction(StrutsConfig config, String actionPath) {
        Action action = null;
        // either clear or set the default action, i.e. the action having the
        // "unknown" attribute set to true
        while ((action = getDefaultAction(config)) != null)
            action.setUnknown((Boolean)null);
        ActionMappings actionMappings = config.getActionMappings();
        if (actionMappings == null)
            return;
        // At most the one action matching actionPath ends up marked unknown. If no action matches,
        // the config is left with no default action at all.
        action = actionMappings.findAction(actionPath);
        if (action != null)
            action.setUnknown(Boolean.TRUE);
    }

    private static final Action getDefaultAction(StrutsConfig config) {
        ActionMappings actionMappings =
            config.findActionMappings();
        if (actionMappings == null)
            return null;
        for (Iterator actionsIter =
                     actionMappings.findActions().iterator();
             actionsIter.hasNext(); ) {
            Action action = (Action)actionsIter.next();
            if (action != null && action.isUnknown())
                return action;
        }
        return null;
    }

    public static void addRunAndDebugToContextMenu(ContextMenu popup, Context context) {
        Debugger debugger = Debugger.getDebugger();
        // Without a debugger the menu is left unchanged.
        if (debugger == null)
          return;
        // run the debugger against a stand-in document for the context
        RunDocument fakeDocument = new FakeDocument(context);
        Context fakeContext = new Context(context);
        // The debugger receives a context whose node and sole selection are the FakeDocument.
        fakeContext.setNode(fakeDocument);
        fakeContext.setSelection(new Element[] { fakeDocument });
        debugger.addRunAndDebugToContextMenu(popup, fakeContext);
    }

    private static URL getValidURL(Project project, String name) {
        URL url = null;
        if (project != null) {
            URL htmlRoot =
                J2eeSettings.getInstance(project).getHtmlRootDirectory();
            // The HTML root is created if missing, so the page URL built on it can be written to.
            URLFileSystem.mkdirs(htmlRoot);
            String pageName = derivePagePath(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope(), name);
            url = URLFactory.newURL(htmlRoot, pageName);
        }
        return url;
    }

    public final static void initializePageNode(TextNode node) {
        // node can be an XsqlSourceNode so write xsql tags
        if (node instanceof XsqlSourceNode)
          writeDefaultXsqlTags(node, IdeUtil.getIdeIanaEncoding());
        else
          writeDefaultTags(node, IdeUtil.getIdeIanaEncoding());
    }

    /**
     * Loads a class by name, converting a missing class into a
     * NoClassDefFoundError.
     * 
     * @param classname Class to load
     * @return The loaded class object
     */
    static Class loadClass(String classname) {
        Class clazz = null;
        try {
            // Single-argument forName resolves through the class loader that defined Utils.
            clazz = Class.forName(classname);
        } catch (ClassNotFoundException e) {
            // This is turned into an Error, so the catch (Exception) blocks around the
            // cached-class lookups do not catch a missing class.
            throw new NoClassDefFoundError(e.getMessage());
        }
        return clazz;
    }
}
