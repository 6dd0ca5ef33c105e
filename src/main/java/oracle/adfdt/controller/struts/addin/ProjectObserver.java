package oracle.adfdt.controller.struts.addin;

import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.StringTokenizer;

import oracle.adfdt.controller.struts.StrutsProjectConfigurer;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Ide;
import oracle.ide.cmd.RenameMessage;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/**
 * <p/>
 * Title: ProjectObserver.java</p> <p/>
 * Description: <p/>
 * ProjectObserver is a subclass of the
 * oracle/adfdt/controller/util/ProjectObserver class.
 * ProjectObserver handles changes on Struts-related nodes within a
 * Jdev Project.  For example, changes to a struts-config node.</p>
 */
public class ProjectObserver
        extends oracle.adfdt.controller.util.ProjectObserver {
    // lazily-initialized class objects for field refs to these classes:
    static Class classStrutsConfigNode;

    /**
     * The only constructor is protected, so instances come from this class or its subclasses, as
     * registerTechnologyScope in StrutsAddin does.
     */
    protected ProjectObserver() {
    }

    /**
     * A child has been added.  If its an instance of Struts Config Node and
     * its in the html root, then the Struts technology is added to the
     * project's technology scope; otherwise an error is displayed.
     *
     * @param observed the observed object
     * @param update   containing the data that's been added
     */
    protected void handleChildAdded(final Object observed,
                                    UpdateMessage update) {
        // Only the first StrutsConfigNode in the update is acted on; both branches return after
        // it, so any further config nodes added in the same message are not checked.
        final Project project = (Project)observed;
        final Iterator hit = update.getAddObjects().iterator();
        while (hit.hasNext()) {
            final Object obj = hit.next();
            if (obj instanceof StrutsConfigNode) {
                URL htmlRoot =
                        J2eeSettings.getInstance(project).getHtmlRootDirectory();
                final URL configURL = ((StrutsConfigNode)obj).getURL();
                // The Struts technology is added to the project scope only when the config file
                // lies under the project's HTML root; otherwise the user gets an error dialog and
                // the scope is left as it was.
                if (URLFileSystem.isBaseURLFor(htmlRoot, configURL)) {
                    final String[] techs = new String[]{"Struts"};
                    if (TechnologyScopeConfiguration.getInstance(project).
                            updateTechnologyScope(techs)) {
                        return;
                    }
                } else {
                    this.showNotInHTMLRootError((StrutsConfigNode)obj, htmlRoot);
                }
                return;
            }
        }
    }

    /**
     * Cleans up after a removed Struts config node: the cached node, its diagram file if the
     * config file is gone, the runtime library once no config nodes remain, and this file's entry
     * in the ActionServlet init parameter in web.xml. Only the first StrutsConfigNode in the
     * message is handled (see the return at the end).
     */
    protected void handleChildRemoved(final Object observed,
                                      UpdateMessage update) {
        final Project project = (Project)observed;
        final Iterator hit = update.getRemoveObjects().iterator();
        while (hit.hasNext()) {
            final Object obj = hit.next();
            if (obj instanceof StrutsConfigNode) {
                // If we remove the last struts config node, then remove the library:
                boolean noMoreStrutsConfigNodes =
                        false; // whether no struts config nodes remain.
                // The project's children are searched after the removal, so an empty result means
                // the removed node was the last one. The Class object is loaded once and cached in
                // the static field.
                final Iterator sit =
                        project.findChildren((classStrutsConfigNode ==
                                null ? (classStrutsConfigNode =
                                loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                classStrutsConfigNode));
                if ((sit == null) || !sit.hasNext()) {
                    noMoreStrutsConfigNodes = true;
                }

                URL configNodeURL = ((StrutsConfigNode)obj).getURL();
                // The node is uncached whether or not the file still exists. The diagram file is
                // deleted only when the config file itself is gone, so taking a node out of the
                // project while keeping its file keeps its diagram.
                NodeFactory.uncache(configNodeURL);
                if (!URLFileSystem.exists(configNodeURL)) {
                    // The file no longer exists, so delete the diagram model.
                    // Only delete the corresponding diagram if the config file doesn't exist
                    StrutsModelNode diagramModelNode =
                            StrutsDiagramUtils.getModelNode(project,
                                                            configNodeURL,
                                                            false);
                    if (diagramModelNode != null) {
                        URLFileSystem.delete(diagramModelNode.getURL());
                    }
                }

                if (noMoreStrutsConfigNodes) {
                    JProjectUtil.removeLibraries(project,
                                                 new String[]{"Struts Runtime"});
                }

                final WebAppNode webAppNode = Utils.getWebAppNode(project);
                final WebApp webApp = Utils.getWebApp(webAppNode);
                if (webApp != null) {
                    final URL htmlRoot =
                            J2eeSettings.getInstance(project).getHtmlRootDirectory();
                    String struts = Utils.
                            extractRelativeUri(htmlRoot, configNodeURL);
                    // Init parameter values are context-relative paths, so a leading slash is
                    // added: "WEB-INF/struts-config.xml" becomes "/WEB-INF/struts-config.xml".
                    // A file outside the HTML root has no such path (null) and no parameter.
                    if ((struts != null) && !struts.startsWith("/")) {
                        struts = "/" + struts;
                    }
                    final Servlet servlet = Utils.getActionServlet(webApp);
                    final String initParam =
                            Utils.getActionServletInitParamName(servlet,
                                                                struts);
                    // No init parameter names this file, so web.xml is not touched.
                    if (initParam == null) {
                        return;
                    }
                    final String config =
                            Utils.getActionServletInitParamValue(servlet,
                                                                 initParam);
                    // A value longer than this file's path may list other files as well, so only
                    // this entry is dropped. Otherwise the parameter holds just this file and is
                    // removed entirely.
                    if (config.length() > struts.length()) {
                        // Remove only this config file from the comma-separated list
                        final StringTokenizer st =
                                new StringTokenizer(config.trim(), ",");
                        String newConfig = "";
                        while (st.hasMoreTokens()) {
                            final String token = st.nextToken().trim();
                            // Entries are matched ignoring case and surrounding spaces. Example:
                            // removing "/b.xml" from "/a.xml, /b.xml, /c.xml" gives "/a.xml
                            // ,/c.xml".
                            if (!token.equalsIgnoreCase(struts)) {
                                if (newConfig.length() > 0) {
                                    newConfig += " ,";
                                }
                                newConfig += token;
                            }
                        }
                        // A commit failure is shown to the user but not rethrown; the in-memory
                        // change to the servlet stays.
                        servlet.addInitParam(initParam, newConfig);
                        try {
                            webAppNode.commit();
                        } catch (Exception e) {
                            Utils.showException(e);
                        }
                    } else {
                        servlet.removeInitParam(initParam);
                        try {
                            webAppNode.commit();
                        } catch (Exception e) {
                            Utils.showException(e);
                        }
                    }
                }
                return;
            }
        }
    }

    /**
     * Handle renaming of StrutsConfigNode nodes.  If its a struts config file
     * being renamed, then update the servlet config parameter.
     *
     * @param observed - the project which is the observed object
     * @param rename   - the UpdateMessage describing the rename
     */
    protected void handleChildRenamed(final Object observed,
                                      final UpdateMessage rename) {
        final Node doc = RenameMessage.getRenamedNode(rename);
        if (!(doc instanceof StrutsConfigNode)) {
            return;
        }
        final StrutsConfigNode strutsConfigNode = (StrutsConfigNode)doc;
        final Project project = (Project)observed;
        final URL htmlRoot =
                J2eeSettings.getInstance(project).getHtmlRootDirectory();
        final URL strutsConfigURL = strutsConfigNode.getURL();
        final URL oldStrutsConfigURL = RenameMessage.getOldURL(rename);

        // Pre-rename messages are ignored. Work is done only once the node already carries its new
        // URL, so getURL() here is the new location and getOldURL the previous one.
        if (!RenameMessage.isPreRenameMessage(rename)) {
            if (URLFileSystem.isBaseURLFor(htmlRoot, strutsConfigURL)) {
                String newStruts =
                        Utils.extractRelativeUri(htmlRoot, strutsConfigURL);
                String oldStruts =
                        Utils.extractRelativeUri(htmlRoot, oldStrutsConfigURL);
                final Servlet servlet =
                        Utils.getActionServlet(Utils.getWebApp(project));
                // A file moved in from outside the HTML root was never listed in web.xml.
                if ((servlet != null) && (oldStruts != null)) {
                    String initParam =
                            Utils.getActionServletInitParamName(servlet,
                                                                oldStruts);
                    // When no parameter names the old path, the "config" parameter is used, which
                    // is the ActionServlet parameter for the default module.
                    if (initParam == null) {
                        initParam = "config";
                    }
                    final String config =
                            Utils.getActionServletInitParamValue(servlet,
                                                                 initParam);
                    if (config != null) {
                        // If the parameter holds exactly the old path it is replaced whole.
                        // Otherwise the first occurrence inside the list is substituted and the
                        // other entries are kept.
                        if (config.equals(oldStruts)) {
                            Utils.setActionServletInitParam(project, initParam,
                                                            newStruts);
                        } else {
                            String newConfig =
                                    config.replaceFirst(oldStruts, newStruts);
                            Utils.setActionServletInitParam(project, initParam,
                                                            newConfig);
                        }
                    }
                }
                // The diagram is renamed only when the config file remains under the HTML root.
                renameModelNode(project, strutsConfigNode);
            } else {
                this.showNotInHTMLRootError(strutsConfigNode, htmlRoot);
            }
        }
    }

    /**
     * Renaming the struts config node requires updating the diagram modelNode
     * url, and frequently renaming the underlying diagram file.
     *
     * @param project          the Jdev project whose children are being observed
     * @param strutsConfigNode the renamed StrutsConfigNode
     */
    private void renameModelNode(final Project project,
                                 final StrutsConfigNode strutsConfigNode) {
        // Moves the diagram file to the path derived from the config file's new location and
        // points the model node at it, whether or not its diagram is loaded. It does nothing when
        // there is no model node or the URL already matches.
        final StrutsModelNode modelNode =
                strutsConfigNode.getModelNode();
        if (modelNode != null) {
            //--Derive diagram name from the StrutsConfigNode name:
            final URL sConfigNodeurl = strutsConfigNode.getURL();

            //--Derive the new diagram path from the StrutsConfigNode path
            URL diagramPath = StrutsDiagramUtils.getBaseDiagramPath(project);
            String relConfigFile =
                    Utils.extractRelativeUri(J2eeSettings.getInstance(project).getHtmlRootDirectory(),
                                             sConfigNodeurl);
            String relativeDiagramPath =
                    StrutsDiagramUtils.deriveDiagramUri(relConfigFile);
            String diagramPathString = diagramPath.getFile().trim();
            // One trailing slash is stripped before the relative diagram path is appended, for
            // example "/proj/model/" becomes "/proj/model". Paths of two characters or fewer, such
            // as "/", are left as they are.
            if ((diagramPathString.length() > 2) &&
                diagramPathString.endsWith("/")) {
                diagramPathString =
                        diagramPathString.substring(0, diagramPathString.lastIndexOf('/'));
            }

            String diagramAbsolutePath =
                    diagramPathString + relativeDiagramPath.trim();
            URL diagramAbsoluteURL =
                    URLFactory.newFileURL(diagramAbsolutePath);
            URL modelURL = modelNode.getURL();
            if ((modelURL != null) &&
                !modelNode.getURL().equals(diagramAbsoluteURL)) {
                // This is where we should actually change the diagram name
                URL diagramURL = modelURL;

                // Any file already at the target is deleted first, so the rename below replaces
                // it.
                if (URLFileSystem.exists(diagramAbsoluteURL)) {
                    // Diagram file exists already, so erase it (we'll replace it later)
                    URLFileSystem.delete(diagramAbsoluteURL);
                }

                // If the old diagram file does not exist on disk, only the model node's URL is
                // changed.
                if (URLFileSystem.exists(diagramURL)) {
                    URLFileSystem.renameTo(diagramURL, diagramAbsoluteURL);
                }

                modelNode.setURL(diagramAbsoluteURL);
            }
        }
    }

    protected void handleObjectOpened(final Object observed,
                                      final UpdateMessage update) {
        final Project project = (Project)observed;
        // The default project is skipped, so it is never configured for Struts here.
        if (project == Ide.getDefaultProject()) {
            // Nothing to do for the default project
            return;
        }
        // Make sure our struts config nodes that have no model node get
        // their model node back when the project is opened.
        TechId struts = TechnologyRegistry.getInstance().getTechId("Struts");
        List configNodes = Utils.getAllStrutsConfigNodes(project);
        // A project whose technology scope lists Struts but which has no config nodes is set up as
        // a Struts project.
        if ((configNodes == null) || configNodes.isEmpty()) {
            // If the project's tech scope contains Struts but it has no
            // struts config nodes, then configure it as a Struts project.
            if (TechnologyScopeConfiguration.getInstance(project).
                    getTechnologyScope().contains(struts)) {
                StrutsProjectConfigurer.configureStrutsProject(project, null,
                                                               false);
            }
        } else {
            final Iterator it = configNodes.iterator();
            while (it.hasNext()) {
                final StrutsConfigNode node = (StrutsConfigNode)it.next();
                // Config nodes without a model node are relinked to their existing diagram model
                // in both directions. No model is created when none is found.
                if (node.getModelNode() == null) {
                    StrutsModelNode model =
                            StrutsDiagramUtils.getModelNode(project, node.getURL(),
                                                            false);
                    if (model != null) {
                        node.setModelNode(model);
                        model.setSourceNode(node);
                    }
                }
            }
        }
    }

    /**
     * Displays a dialog that indicates that a StrutsConfigNode is not in the
     * HTML root.
     *
     * @param node    StrutsConfigNode that is not in the HTML root
     * @param htmlDir The html root directory for the Jdev Project
     */
    private void showNotInHTMLRootError(final StrutsConfigNode node,
                                        final URL htmlDir) {
        // The message is built from string 23 with the config URL and HTML root, and the title
        // from string 24 with the node's short label.
        MessageDialog.error(Ide.getMainWindow(),
                            AddinArb.format(23,
                                            node.getURL().toString(),
                                            htmlDir.toString()),
                            AddinArb.format(24,
                                            node.getShortLabel()),
                            "TODO: add help topic");
    }

    /**
     * Find the class with the given name.
     *
     * @param name the name of the class to find
     * @return the loaded Class for the given name
     */
    static Class loadClass(final String name) {
        // The checked ClassNotFoundException becomes an unchecked NoClassDefFoundError, so the
        // lazy Class lookups can sit inside expressions. Only the message is carried over, not the
        // cause.
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
