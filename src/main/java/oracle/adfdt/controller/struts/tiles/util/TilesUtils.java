package oracle.adfdt.controller.struts.tiles.util;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.adfdt.controller.struts.model.PlugIn;
import oracle.adfdt.controller.struts.model.SetProperty;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.tiles.model.Definition;
import oracle.adfdt.controller.struts.tiles.model.TilesDefinitions;
import oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.util.Assert;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.j2ee.Param;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/**
 * The <code>TilesUtils</code> class is a collection of utility methods that provide support for
 * Tiles definitions.
 */
public class TilesUtils {
    /**
     * The delimiter used in the definitions-config param in the Tiles plug-in.
     */
    public static final String TILES_DEF_DELIMITER = ",";
    /**
     * The system id of the DTD for Tiles definition files.
     */
    public static final String SYSTEM_ID = "http://jakarta.apache.org/struts/dtds/tiles-config_1_1.dtd";
    /**
     * The public id of the DTD for Tiles definition files.
     */
    public static final String PUBLIC_ID = "-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN";
    /**
     * The name of a tiles servlet.
     */
    public static final String TILES_SERVLET = "tiles";
    /**
     * Matched exactly against the servlet-class entries in web.xml.
     */
    public static final String TILES_SERVLET_CLASS_NAME = "org.apache.struts.tiles.TilesServlet";
    /**
     * Name of both the plug-in property and the servlet init-param that list the definition files,
     * separated by TILES_DEF_DELIMITER.
     */
    public static final String TILES_DEFINITIONS_CONFIG = "definitions-config";
    public static final String TILES_DEFINITIONS_FACTORY = "definitions-factory";
    public static final String TILES_DEFINITIONS_DEBUG = "definitions-debug";
    public static final String TILES_DEFINITIONS_PARSER_DETAILS = "definitions-parser-details";
    public static final String TILES_DEFINITIONS_PARSER_VALIDATE = "definitions-parser-validate";
    public static final String TILES_MODULE_AWARE = "module-aware";
    /**
     * Matched exactly against each plug-in's className in struts-config.
     */
    public static final String TILES_PLUGIN_CLASS_NAME = "org.apache.struts.tiles.TilesPlugin";
    /**
     * Element and attribute names used in Tiles definition files.
     */
    public static final String TILES_DEFINITIONS_TAG = "tiles-definitions";
    public static final String DEFINITION_TAG = "definition";
    public static final String CONTROLLER_CLASS_ATTR = "controllerClass";
    public static final String CONTROLLER_URL_ATTR = "controllerUrl";
    public static final String EXTENDS_ATTR = "extends";
    public static final String NAME_ATTR = "name";
    public static final String PATH_ATTR = "path";

    /**
     * Holds the TilesDefinitionsNode class once it has first been resolved for NodeFactory.
     */
    static Class tilesDefinitionsNodeClass;

    /**
     * Returns a list of <code>URLs</code> representing all Tiles definitions contained in 
     * Tiles definition files as specified in the Tiles plug-in.
     * @param project the project containing the Tiles plug-in.
     * @param config the StrutsConfig class for this project.
     * @return a list of <code>URL</code>s representing all Tiles definitions.
     * @see TilesDefinitionsNode#findTilesDefinitions
     * @see TilesDefinitionsNode#getTilesDefinitions
     */
    public static List findTilesDefinitionUrls(Project project, StrutsConfig config) {
        List nodes = findTilesDefinitionsNodes(project, config);
        // Returns null, not an empty list, when no plug-in, no definitions-config value or no
        // definition file is found. Callers must handle both null and empty results.
        if (nodes == null || nodes.isEmpty()) {
            return null;
        }
        Iterator nodesIter = nodes.iterator();
        ArrayList defList = new ArrayList();

        // We have a list of tiles definitions nodes; from these
        // nodes, we need to extract the definitions.
        while (nodesIter.hasNext()) {
            TilesDefinitionsNode tilesConfig = (TilesDefinitionsNode) nodesIter.next();
            // Get the Tiles definitions for the current Tiles config node.
            TilesDefinitions tilesDefs =
                tilesConfig.findTilesDefinitions(JDevXmlContext.getXmlContext(tilesConfig, project));
            // Files whose root is not tiles-definitions are skipped. findTilesDefinitions never
            // creates a root, so reading these files leaves them unchanged.
            if (tilesDefs == null) {
                continue;
            }
            List definitions = tilesDefs.findDefinitions();
            if (definitions != null)
                defList.addAll(definitions);
        }
        // Convert the definition names to URLs.
        ArrayList urls = new ArrayList(defList.size());
        // Each definition name is resolved as a URL against the project's HTML root directory.
        // Definitions with an undefined name are dropped.
        URL htmlDirURL = J2eeSettings.getInstance(project).getHtmlRootDirectory();

        if (!defList.isEmpty()) {
            Iterator iter = defList.iterator();
            while (iter.hasNext()) {
                Definition definition = (Definition) iter.next();
                String name = definition.getName();
                if (Utils.isDefined(name)) {
                    URL url = URLFactory.newURL(htmlDirURL, name);
                    urls.add(url);
                }
            }
        }
        return urls;
    }

    /**
     * Returns a <code>Definition</code> with the specified name, contained in 
     * Tiles definition files as specified in the Tiles plug-in.
     * @param project the project containing the Tiles plug-in.
     * @param config the StrutsConfig class for this project.
     * @param name the name of the requested <code>Definition</code>.
     * @return a <code>Definition</code> with the specified name, contained in
     * a Tiles definition file, or <code>null</code> otherwise.
     */
    public static Definition findTilesDefinition(Project project, StrutsConfig config, String name) {
        // Files are searched in definitions-config order and the first match wins, so a name
        // defined in two files resolves to the earlier file.
        List nodes = findTilesDefinitionsNodes(project, config);

        if (nodes != null && !nodes.isEmpty()) {
            Iterator iter = nodes.iterator();
            while (iter.hasNext()) {
                TilesDefinitionsNode tilesConfig = (TilesDefinitionsNode) iter.next();
                // Get the Tiles definitions for the current Tiles config node
                TilesDefinitions tilesDefs =
                    tilesConfig.findTilesDefinitions(JDevXmlContext.getXmlContext(tilesConfig, project));
                if (tilesDefs != null) {
                    Definition definition = tilesDefs.findDefinition(name);
                    if (definition != null)
                        return definition;
                }
            }
            return null;
        }
        else
            return null;
    }

    /**
     * Returns a <code>TilesDefinitionsNode</code> containing a <code>Definition</code>
     * with the specified name, contained in Tiles definition files as specified in the 
     * Tiles plug-in.
     * @param project the project containing the Tiles plug-in.
     * @param config the StrutsConfig class for this project.
     * @param name the name of the requested <code>Definition</code>.
     * @return a <code>TilesDefinitionsNode</code> with the specified name, contained in
     * a Tiles definition file, or <code>null</code> otherwise.
     */
    public static TilesDefinitionsNode findTilesDefinitionNode(Project project, StrutsConfig config, String name) {
        // Same search as findTilesDefinition, but it returns the file that holds the first match
        // instead of the definition.
        List nodes = findTilesDefinitionsNodes(project, config);

        if (nodes != null && !nodes.isEmpty()) {
            Iterator iter = nodes.iterator();
            while (iter.hasNext()) {
                TilesDefinitionsNode tilesConfig = (TilesDefinitionsNode) iter.next();
                // Get the Tiles definitions for the current Tiles config node
                TilesDefinitions tilesDefs =
                    tilesConfig.findTilesDefinitions(JDevXmlContext.getXmlContext(tilesConfig, project));
                if (tilesDefs != null) {
                    Definition definition = tilesDefs.findDefinition(name);
                    if (definition != null)
                        return tilesConfig;
                }
            }
            return null;
        }
        else
            return null;
    }

    /**
     * Returns the {@link #TILES_PLUGIN_CLASS_NAME} plug-in,
     * if declared in a <code>struts-config</code> file.
     * @param config the struts-config object.
     * @return the {@link #TILES_PLUGIN_CLASS_NAME} plug-in,
     * or <code>null</code> if none exists.
     * @see #TILES_PLUGIN_CLASS_NAME
     */
    public static PlugIn findTilesPlugIn(StrutsConfig config) {
        if (config == null) {
            return null;
        }
        // Null plug-in entries are skipped, and only the first plug-in whose className equals
        // TILES_PLUGIN_CLASS_NAME is returned.
        List plugins = config.findPlugIns();
        if (plugins == null || plugins.isEmpty()) {
            return null;
        }
        PlugIn tilesPlugIn = null;
        Iterator iter = plugins.iterator();
        while (iter.hasNext()) {
            PlugIn plugIn = (PlugIn) iter.next();
            if (plugIn == null) {
                continue;
            }
            String className = plugIn.getClassName();
            if (TILES_PLUGIN_CLASS_NAME.equals(className)) {
                tilesPlugIn = plugIn;
                break;
            }
        }
        return tilesPlugIn;
    }

    /**
     * Returns a list of TilesDefinitionsNodes for all Tiles definition files for the given project 
     * and struts-config file.
     * @param project the project for which Tiles definitions are being requested
     * @param config the StrutsConfig for the specified project
     * @return a list of TilesDefinitionsNodes for all Tiles definition files, or null if none are found 
     */
    private static List findTilesDefinitionsNodes(Project project, StrutsConfig config) {
        // Find the Tiles plug-in.
        PlugIn tilesPlugIn = findTilesPlugIn(config);
        if (tilesPlugIn == null) {
            return null;
        }
        // Global definitions may be declared in the Tiles plug-in as a property.
        SetProperty prop = tilesPlugIn.findSetProperty(TILES_DEFINITIONS_CONFIG);
        String defs = null;

        // Global definitions may be declared in the web.xml file as an init-param
        // for the Tiles servlet
        if (prop == null) {
            // The plug-in property takes precedence. The Tiles servlet's init-param in web.xml is
            // read only when that property is absent.
            Servlet servlet = TilesUtils.findTilesServlet(project);
            if (servlet == null) {
                return null;
            }
            Param param = servlet.findInitParam(TILES_DEFINITIONS_CONFIG);
            if (param == null) {
                return null;
            }
            defs = param.getParamValue();
        }
        else {
            defs = prop.getValue();
        }

        // A missing or blank value means no definition files.
        if (!Utils.isDefined(defs)) {
            return null;
        }

        // Create one TilesDefinitionsNode for each tiles definitions file.
        StringTokenizer tokenizer = new StringTokenizer(defs.trim(), TILES_DEF_DELIMITER);
        // Each comma-separated path is trimmed and resolved against the HTML root, so
        // "/WEB-INF/a.xml, /WEB-INF/b.xml" gives the two paths "/WEB-INF/a.xml" and
        // "/WEB-INF/b.xml".
        URL htmlRootDir = J2eeSettings.getInstance(project).getHtmlRootDirectory();
        Node tilesConfig = null;
        // The list is sized by token count. StringTokenizer never returns empty tokens, so
        // adjacent commas add nothing.
        ArrayList nodes = new ArrayList(tokenizer.countTokens());

        while (tokenizer.hasMoreTokens()) {

            // The tiles definitions filenames may have surrounding whitespace.
            String def = tokenizer.nextToken().trim();

            URL defUrl = URLFactory.newURL(htmlRootDir, def);
            if (defUrl != null) {
                try {
                    // A failure to find or create a node is only logged, and the loop goes on with
                    // the next path.
                    tilesConfig =
                    NodeFactory.findOrCreate(tilesDefinitionsNodeClass == null ? tilesDefinitionsNodeClass =
                                             classForName("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode") : tilesDefinitionsNodeClass,
                                             defUrl);
                }
                catch (Exception ex) {                    
                      Assert.printStackTrace(ex);
                }

                // Only nodes of type TilesDefinitionsNode are kept; a node of any other type for
                // the URL is ignored.
                if (tilesConfig != null && (tilesConfig instanceof TilesDefinitionsNode)) {
                    nodes.add(tilesConfig);
                }
            }
        }
        return nodes;
    }

    /**
     * Returns the Tiles servlet declared in the web.xml file for this project.
     * @param project the project containing the Tiles servlet
     * @return the Tiles servlet, or <code>null</code> if the project does not contain a Tiles servlet
     */
    public static Servlet findTilesServlet(Project project) {
        if (project == null) {
            return null;
        }
        // Returns null when the project has no web.xml node or no servlets. Otherwise the first
        // servlet whose class is exactly TILES_SERVLET_CLASS_NAME is returned.
        WebAppNode webAppNode = WebAppNode.findInElement(project);
        if (webAppNode == null) {
            return null;
        }
        WebApp webApp = Utils.getWebApp(webAppNode);
        ElementList servlets = webApp.getServlets();
        if (servlets == null || servlets.isEmpty()) {
            return null;
        }
        Iterator iter = servlets.iterator();
        while (iter.hasNext()) {
            Servlet servlet = (Servlet) iter.next();
            String servletClass = servlet.getServletClass();
            if (TILES_SERVLET_CLASS_NAME.equals(servletClass)) {
                return servlet;
            }
        }
        return null;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, keeping the message.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
