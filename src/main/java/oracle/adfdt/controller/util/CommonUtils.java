/*
 * Static helpers used by the page flow modelers, grouped around a few tasks. URL helpers split off
 * queries and compute paths relative to a root, and web.xml helpers read the project's web
 * application and edit its welcome file list. Java helpers find a class's source file or its
 * parsed form and turn names into class names. Page helpers derive page file names, generate
 * unique ones, create a page with default HTML, JSP or XSQL text, add it to the project and open
 * it, while editor helpers wrap the IDE's editor manager.
 */
package oracle.adfdt.controller.util;

import java.awt.Component;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URL;
import java.net.URLDecoder;
import java.util.Iterator;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScope;
import oracle.ide.model.TextNode;
import oracle.ide.net.NameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.javatools.buffer.TextBuffer;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdeveloper.xml.j2ee.war.WelcomeFileList;
import oracle.jdevimpl.webapp.xsql.XsqlSourceNode;

/**
 * Static helpers shared by the page flow modelers: paths and URLs, the project's web.xml,
 * Java classes of the project, new pages and the IDE's editors.
 */
public class CommonUtils {
    /**
     * Command that shows the properties of the context's selection.
     */
    private static final String PROPERTIES_CMD = "oracle.ide.Properties";

    public CommonUtils() {
    }

    /**
     * @return true if the string holds anything but white space
     */
    public static boolean isDefined(String s) {
        // For example null, "" and "  " all give false, while " a " gives true.
        return (s != null) && (s.trim().length() > 0);
    }

    /**
     * Returns the path of a URL relative to a base URL, without a leading '/', e.g. base
     * "file:/p/public_html/" and "file:/p/public_html/WEB-INF/a.xml" give "WEB-INF/a.xml".
     * @return the relative path, "" for the base itself, null when the URL is not under base
     */
    public static String extractRelativeUri(URL base, URL url) {
        if ((base == null) || (url == null))
            return null;
        // Protocol and authority are compared ignoring case, and a missing authority counts as
        // empty, so two URLs with no host both match.
        if (!base.getProtocol().equalsIgnoreCase(url.getProtocol()) ||
            !authority(base).equalsIgnoreCase(authority(url)))
            return null;
        String basePath = base.getPath();
        String path = url.getPath();
        // The base is made to end with '/', so a base path "/p/web" does not accept
        // "/p/webapp/a.jsp" as being under it.
        if (!basePath.endsWith("/"))
            basePath = basePath + "/";
        // For example base "/p/web/" and URL path "/p/web" give "".
        if (path.equals(basePath.substring(0, basePath.length() - 1)))
            return "";
        if (!path.startsWith(basePath))
            return null;
        return decode(path.substring(basePath.length()));
    }

    /**
     * Splits a path from its query: "/a.do?x=1" gives {"/a.do", "?x=1"}, "/a.do" gives
     * {"/a.do", null}.
     */
    public static String[] getPathComponents(String path) {
        // The query part keeps its '?', so joining both parts gives the input back; a null path
        // gives two nulls.
        String[] components = new String[] { path, null };
        if (path != null) {
            int query = path.indexOf('?');
            if (query >= 0) {
                components[0] = path.substring(0, query);
                components[1] = path.substring(query);
            }
        }
        return components;
    }

    public static WebAppNode getWebAppNode(Project project) {
        if (project == null)
            return null;
        return WebAppNode.findInElement(project);
    }

    /**
     * @return the web.xml of the project, or null when it has none
     */
    public static WebApp getWebApp(Project project) {
        return getWebApp(getWebAppNode(project));
    }

    public static WebApp getWebApp(WebAppNode webAppNode) {
        if (webAppNode == null)
            return null;
        try {
            // A web.xml that can't be read is logged and treated as missing.
            return webAppNode.getWebApp();
        } catch (IOException ex) {
            Assert.printStackTrace(ex);
            return null;
        }
    }

    /**
     * Makes a page the first welcome file of the web module, moving it there if it is already
     * listed, and writes the change into web.xml.
     * @param first true to put the page first, false to add it at the end
     */
    public static void setWelcomeFile(WebAppNode webAppNode, String page,
                                      boolean first) {
        WebApp webApp = getWebApp(webAppNode);
        if ((webApp == null) || !isDefined(page))
            return;
        // welcome files are partial URLs without a leading '/' (page paths have one)
        while (page.startsWith("/"))
            page = page.substring(1);
        WelcomeFileList welcomeFileList = webApp.getWelcomeFileList();
        if (welcomeFileList == null) {
            welcomeFileList = new WelcomeFileList();
            webApp.setWelcomeFileList(welcomeFileList);
        }
        ElementList files = welcomeFileList.getWelcomeFiles();
        // Removing first keeps the page listed only once, e.g. the list {a.jsp, b.jsp} with first
        // set and page b.jsp becomes {b.jsp, a.jsp}.
        files.remove(page);
        if (first)
            files.add(0, page);
        else
            files.add(page);
        try {
            // A failed commit is only logged, and the in-memory list keeps the change.
            webAppNode.commit();
        } catch (Exception ex) {
            Assert.printStackTrace(ex);
        }
    }

    /**
     * Shows an exception to the user in an error dialog.
     */
    public static void showException(Exception ex) {
        Assert.printStackTrace(ex);
        String message = ex.getLocalizedMessage();
        // Falls back to toString when the message is null or blank, so the dialog never shows
        // empty text; the dialog title is the exception's class name.
        if (!isDefined(message))
            message = ex.toString();
        MessageDialog.error(Ide.getMainWindow(), message,
                            ex.getClass().getName(), null);
    }

    /**
     * Makes a file the project's run target.
     */
    public static void setRunnableTarget(Project project, URL target) {
        if ((project != null) && (target != null))
            project.setRunnableTarget(target);
    }

    public static void setRunnableTarget(Project project, Node target) {
        if (target != null)
            setRunnableTarget(project, target.getURL());
    }

    /**
     * Opens a node of a project in its default editor.
     */
    public static void showEditor(Project project, Node node) {
        EditorManager editorManager = EditorManager.getEditorManager();
        // Does nothing when the node or the editor manager is missing.
        if ((node != null) && (editorManager != null))
            editorManager.openEditor(new OpenEditorOptions(new Context(project, node)));
    }

    /**
     * @return the editor that is active in the IDE, or null
     */
    public static Editor getCurrentEditor() {
        EditorManager editorManager = EditorManager.getEditorManager();
        return (editorManager != null) ? editorManager.getCurrentEditor() : null;
    }

    /**
     * Shows the properties of what is selected in the context.
     */
    public static void customize(Context context) {
        if (context == null)
            return;
        // The command id is looked up by name on each call; if no action is registered under it,
        // nothing happens.
        IdeAction action = IdeAction.find(Ide.findOrCreateCmdID(PROPERTIES_CMD));
        if (action != null)
            action.performAction(context);
    }

    /**
     * Finds the source file of a class on the project's source path.
     * @param className a fully qualified class name; a nested class gives its outer class' file
     * @return the node of the source file, or null when the class has no source in the project
     */
    public static Node getJavaSourceNode(Project project, String className) {
        if ((project == null) || !isDefined(className))
            return null;
        String name = className.trim();
        int nested = name.indexOf('$');
        // For example "a.b.Outer$Inner" becomes "a.b.Outer" and then the file name
        // "a/b/Outer.java".
        if (nested >= 0)
            name = name.substring(0, nested);
        String fileName = name.replace('.', '/') + ".java";
        URLPath sourcePath = PathsConfiguration.getInstance(project).getSourcePath();
        if (sourcePath == null)
            return null;
        // Source roots are tried in path order and the first that holds the file wins; a node that
        // can't be created is logged and the next root is tried.
        for (Iterator iter = sourcePath.iterator(); iter.hasNext(); ) {
            URL url = URLFactory.newURL((URL)iter.next(), fileName);
            if ((url != null) && URLFileSystem.exists(url)) {
                try {
                    return NodeFactory.findOrCreate(url);
                } catch (Exception ex) {
                    Assert.printStackTrace(ex);
                }
            }
        }
        return null;
    }

    /**
     * @return the class as the project sees it (its sources and libraries), or null
     */
    public static JavaClass getJotClass(Project project, String className) {
        if ((project == null) || !isDefined(className))
            return null;
        JavaManager manager = JavaManager.getJavaManager(project);
        if (manager == null)
            return null;
        // The name is trimmed so padded input still resolves.
        return manager.getClass(className.trim());
    }

    /**
     * Turns a name into a Java class name: characters that can't be part of one are dropped and
     * the letter after each of them is upper-cased, e.g. "shop-cart.edit" gives "ShopCartEdit".
     */
    public static String toJavaClassName(String name) {
        if (name == null)
            return null;
        StringBuffer className = new StringBuffer();
        boolean upper = true;
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            // '$' is dropped as well even though Java allows it, and each dropped character only
            // marks the next kept one for upper case.
            if (!Character.isJavaIdentifierPart(c) || (c == '$')) {
                upper = true;
                continue;
            }
            // A leading character that may not start an identifier gets '_' in front, e.g. "1st
            // page" gives "_1stPage".
            if ((className.length() == 0) && !Character.isJavaIdentifierStart(c))
                className.append('_');
            className.append(upper ? Character.toUpperCase(c) : c);
            upper = false;
        }
        return className.toString();
    }

    /**
     * Derives a page path: a path whose last segment has no extension gets the page extension
     * of the technology scope (".jsp" unless the scope only knows HTML or UIX pages). A query is
     * kept. E.g. "/login" gives "/login.jsp", "/a.html?x=1" is unchanged.
     */
    public static String derivePagePath(TechnologyScope techScope,
                                        String candidatePath) {
        if (!isDefined(candidatePath))
            return candidatePath;
        String[] components = getPathComponents(candidatePath.trim());
        String path = components[0];
        String name = path.substring(path.lastIndexOf('/') + 1);
        // Only the last segment is checked, e.g. "/dir.v/login" gives "/dir.v/login.jsp"; a path
        // ending in '/' has an empty last segment and gets no extension.
        if ((name.length() > 0) && (name.indexOf('.') < 0))
            path = path + getPageExtension(techScope);
        if (components[1] != null)
            path = path + components[1];
        return path;
    }

    /**
     * Returns a generator of page names for new pages: the derived page path of the initial name
     * without its leading '/', then the same with 1, 2, ... before the extension.
     */
    public static NameGenerator createNameGenerator(TechnologyScope techScope,
                                                    String initName) {
        // The query is dropped, and a null or blank name becomes "untitled".
        String name = getPathComponents(isDefined(initName) ? initName.trim() : "untitled")[0];
        while (name.startsWith("/"))
            name = name.substring(1);
        if (name.length() == 0)
            name = "untitled";
        name = derivePagePath(techScope, name);
        int dot = name.lastIndexOf('.');
        // A dot inside a folder name is not an extension, so the number then goes at the end; e.g.
        // "/login" with a null scope gives base "login", extension ".jsp" and the names login.jsp,
        // login1.jsp, login2.jsp.
        if (dot <= name.lastIndexOf('/'))
            dot = name.length();
        final String base = name.substring(0, dot);
        final String extension = name.substring(dot);
        return new NameGenerator() {
            // Counter kept per generator; 0 yields the plain name with no number.
            private int _count = 0;

            public String nextName() {
                String next = (_count == 0) ? base + extension : base + _count + extension;
                _count++;
                return next;
            }
        };
    }

    /**
     * Creates a new page at the given URL, writes its default content, adds it to the context's
     * project and opens it.
     * @param pageType 5 for a plain page, 1 for a data page; both start as an empty page
     * @return the URL of the page as a string, or null if none could be created
     */
    public static String invokePageWizard(Component parent, Context context,
                                          String pageURL, int pageType) {
        if (!isDefined(pageURL))
            return null;
        URL url = URLFactory.newURL(pageURL);
        if (url == null)
            return null;
        Project project = (context != null) ? context.getProject() : null;
        TextNode node = null;
        try {
            // Content is only written to a file that is new, so an existing page keeps its text; a
            // node that is not a TextNode fails the cast here and is reported like any other
            // error.
            node = (TextNode)NodeFactory.findOrCreate(url);
            if (node.isNew()) {
                initializeNode(node);
                node.save();
            }
        } catch (Exception ex) {
            showException(ex);
            return null;
        }
        // Added only when missing and allowed, so calling again for the same page doesn't add it
        // twice.
        if ((project != null) && !project.containsChild(node) && project.canAdd(node))
            project.add(node, true);
        showEditor(project, node);
        // The URL is returned even when there is no project to add the page to.
        return url.toString();
    }

    /**
     * Writes the default content of a new page, an XSQL page or a JSP or HTML page.
     */
    public static void initializeNode(TextNode node) {
        // node can be an XsqlSourceNode so write xsql tags
        if (node instanceof XsqlSourceNode)
            writeDefaultXsqlTags(node, IdeUtil.getIdeIanaEncoding());
        else
            writeDefaultTags(node, IdeUtil.getIdeIanaEncoding());
    }

    /**
     * Replaces the text of a page with an empty HTML document in the given encoding, with a page
     * directive for a JSP.
     */
    public static void writeDefaultTags(TextNode node, String encoding) {
        if (node == null)
            return;
        // A missing encoding falls back to UTF-8, so the charset attributes are never empty.
        if (!isDefined(encoding))
            encoding = "UTF-8";
        String title = getTitle(node);
        StringBuffer text = new StringBuffer();
        // Only JSP-family files get the page directive; an .html file starts at the DOCTYPE.
        if (isJsp(node))
            text.append("<%@ page contentType=\"text/html;charset=").append(encoding).append("\"%>\n");
        text.append("<!DOCTYPE HTML PUBLIC \"-//W3C//DTD HTML 4.01 Transitional//EN\" \"http://www.w3.org/TR/html4/loose.dtd\">\n");
        text.append("<html>\n");
        text.append("  <head>\n");
        text.append("    <meta http-equiv=\"Content-Type\" content=\"text/html; charset=").append(encoding).append("\"/>\n");
        text.append("    <title>").append(title).append("</title>\n");
        text.append("  </head>\n");
        text.append("  <body></body>\n");
        text.append("</html>\n");
        setText(node, text.toString());
    }

    /**
     * Replaces the text of an XSQL page with an empty page in the given encoding.
     */
    public static void writeDefaultXsqlTags(TextNode node, String encoding) {
        if (node == null)
            return;
        if (!isDefined(encoding))
            encoding = "UTF-8";
        StringBuffer text = new StringBuffer();
        text.append("<?xml version=\"1.0\" encoding=\"").append(encoding).append("\"?>\n");
        text.append("<page xmlns:xsql=\"urn:oracle-xsql\">\n");
        text.append("</page>\n");
        setText(node, text.toString());
    }

    private static void setText(TextNode node, String text) {
        TextBuffer buffer = node.acquireTextBuffer();
        try {
            // All text is cleared before inserting, so the node holds only the default content;
            // the finally block releases the buffer even if an edit throws.
            buffer.removeToEnd(0);
            buffer.insert(0, text.toCharArray());
        } finally {
            node.releaseTextBuffer();
        }
    }

    private static boolean isJsp(TextNode node) {
        URL url = node.getURL();
        if (url == null)
            return false;
        // Lower-cased so that "Page.JSP" also counts as a JSP.
        String name = URLFileSystem.getFileName(url).toLowerCase();
        return name.endsWith(".jsp") || name.endsWith(".jspx") || name.endsWith(".jspf");
    }

    private static String getTitle(TextNode node) {
        URL url = node.getURL();
        if (url == null)
            return "";
        String name = URLFileSystem.getFileName(url);
        int dot = name.lastIndexOf('.');
        // For example "index.jsp" gives "index", while a name whose only dot comes first, such as
        // ".page", is kept whole.
        return (dot > 0) ? name.substring(0, dot) : name;
    }

    private static String getPageExtension(TechnologyScope techScope) {
        // A null scope or one with JSP gives ".jsp"; HTML is tested before HTM, so a scope with
        // both gives ".html".
        if ((techScope == null) || techScope.contains("JSP"))
            return ".jsp";
        if (techScope.contains("HTML"))
            return ".html";
        if (techScope.contains("HTM"))
            return ".htm";
        if (techScope.contains("UIX"))
            return ".uix";
        return ".jsp";
    }

    private static String authority(URL url) {
        return (url.getAuthority() != null) ? url.getAuthority() : "";
    }

    private static String decode(String path) {
        if (path.indexOf('%') < 0)
            return path;
        try {
            // '+' is escaped first so URLDecoder keeps it as a plus instead of turning it into a
            // space, e.g. "a+b%20c" gives "a+b c"; a malformed escape makes the raw path come
            // back.
            return URLDecoder.decode(path.replaceAll("\\+", "%2B"), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            return path;
        } catch (IllegalArgumentException ex) {
            return path;
        }
    }
}
