/*
 * Turns a project into a Struts project. It adds the JSP and Struts runtime libraries and the
 * Struts HTML tag library, registers the action servlet, its config init parameter and the "*.do"
 * mapping in the web descriptor, finds or creates the struts-config node, writes its XML
 * declaration and DOCTYPE, makes it the run target, creates and saves the page-flow diagram model,
 * and ensures a message-resources properties file exists. configureStrutsProject runs these steps
 * in that order, and the other public methods can be called on their own. Static state is shared
 * across calls: a per-path cache of template properties and node classes resolved on first use.
 * Most IO failures are reported through Utils.showException and the run continues.
 */
package oracle.adfdt.controller.struts;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Properties;

import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.model.MessageResources;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.dom.XmlDeclarationInfo;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.AddinManager;
import oracle.ide.model.DeployableTextNode;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;
import oracle.ide.util.Assert;
import oracle.ide.util.IdeUtil;
import oracle.ide.util.OrderedProperties;
import oracle.javatools.buffer.TextBuffer;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.jsp.utils.JSPTagUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.model.JProjectUtil;
import oracle.jdeveloper.model.JavaProject;
import oracle.jdeveloper.model.PathsConfiguration;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;
import oracle.jdevimpl.webapp.jsp.libraries.TldUtils;

public class StrutsProjectConfigurer
{
    public static final String APP_RESOURCE_FILENAME = "ApplicationResources";
    public static final String PROPERTY_FILE_EXT = ".properties";
    public static final String DEFAULT_PROPERTIES_TEMPLATE =
      "templates/adf/controller/ApplicationResources.properties";

    /**
     * Template properties cached by template path, so each template file is read once per session.
     */
    static private HashMap sPropertiesTemplates = new HashMap(2);
    private static final String JSP_LIB  = "JSP Runtime";
    public StrutsProjectConfigurer()
    {
    }

    public static final void addLibraries(Project project)
    {
        // Both names are passed to the project utility in a single call; the second is
        // StrutsConstants.STRUTS_RUNTIME_LIBRARY.
        String[] libraries = {
          JSP_LIB, StrutsConstants.STRUTS_RUNTIME_LIBRARY
        };
        JProjectUtil.addLibraries(project, libraries);
    }

    public static final void addTagLibraries(Project project)
    {
        // Looks up the "Struts HTML" tag library, version "1.0"; if it is not found, nothing is
        // added.
        JspLibrary strutsHtmlLibrary = TldUtils.findLibrary("Struts HTML", "1.0", project);
        if(strutsHtmlLibrary != null)
            JSPTagUtils.updateProjectWithTagLibrary(strutsHtmlLibrary, project);

    }

    public static final WebApp addStrutsToDescriptor(Project project, String strutsModuleName, String strutsConfigUri)
    {
        // All three arguments are required, and a null in any of them throws before the descriptor
        // is touched.
        if(project == null || strutsModuleName == null || strutsConfigUri == null)
            throw new IllegalArgumentException();
        WebAppNode webAppNode = null;
        // Set only when the descriptor node is created here, so that a new web.xml is written to
        // disk in the finally block.
        boolean shouldSave = false;
        webAppNode = WebAppNode.findInElement(project);
        if(webAppNode == null)
        {
            try
            {
                webAppNode = WebAppNode.findOrCreateIn(project);
                shouldSave = true;
            }
            catch (IOException ioex)
            {
                Utils.showException(ioex);
            }
        }
        WebApp webApp = Utils.getWebApp(webAppNode);
        Servlet struts = Utils.getActionServlet(webApp);
        // The servlet is added only if the descriptor has none yet, so repeated calls do not
        // register it twice.
        if(struts == null)
            struts = webApp.addServlet("action", "org.apache.struts.action.ActionServlet", true);
        String initArg = strutsModuleName;
        // Builds the init-parameter name from the module name. "admin" and "/admin" both become
        // "config/admin", while "config", or any name already starting with "config", is left as
        // it is.
        if(!initArg.startsWith("config"))
        {
            if(!initArg.startsWith("/"))
                initArg = "/" + initArg;
            initArg = "config" + initArg;
        }
        String initValue = Utils.getActionServletInitParamValue(struts, initArg);
        if(Utils.isDefined(initValue))
        {
            // Appends ", <uri>" unless the value equals the URI or holds it followed by a space,
            // a comma or the end. For example, "/WEB-INF/a.xml" with "/WEB-INF/b.xml" becomes
            // "/WEB-INF/a.xml, /WEB-INF/b.xml".
            if(!initValue.equals(strutsConfigUri) && (initValue.indexOf(strutsConfigUri) < 0 || initValue.indexOf(strutsConfigUri + " ") < 0 && (initValue + ",").indexOf(strutsConfigUri + ",") < 0))
                struts.addInitParam(initArg, initValue + ", " + strutsConfigUri);
        } else
        {
            // With no value yet for this module, the URI alone becomes the parameter value.
            struts.addInitParam(initArg, strutsConfigUri);
        }
        // The "*.do" mapping for the "action" servlet, the same values as the
        // DEFAULT_SERVLET_MAPPING and ACTION_SERVLET_NAME constants.
        webApp.addServletMapping("action", "*.do");
        
        try 
        { 
             // Commits the edited descriptor model to its node. A commit failure is only printed,
             // and the descriptor is still returned.
             webAppNode.commit();        
        }
        catch(IOException ioex)
        {
          Assert.printStackTrace(ioex);
        }
        finally
        {        
          if(shouldSave)
            try{  webAppNode.save();} catch(IOException ioex) {Utils.showException(ioex);}        
        }
        return webApp;
    }

    public static final boolean configureStrutsProject(Project project, StrutsConfigNode strutsConfigNode, boolean showDiagram)
    {
        // Uses the default module name "config".
        return configureStrutsProject(project, strutsConfigNode, "config", showDiagram);
    }

    /**
     * Each step depends on the one before it: the descriptor must hold the config URI before
     * addStrutsConfig can locate the file, and the config node must exist before its tags are
     * written, it is made the run target and the diagram is opened. Returns true whenever it runs
     * to the end.
     */
    public static final boolean configureStrutsProject(Project project, StrutsConfigNode strutsConfigNode, String strutsModuleName, boolean showDiagram)
    {
        addLibraries(project);
        addTagLibraries(project);
        String strutsConfigUri = "/WEB-INF/struts-config.xml";
        if(strutsConfigNode != null)
        {
            URL webRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
            // For a given node, the URI is its location relative to the HTML root directory, with
            // a leading slash so it has the same form as the default "/WEB-INF/struts-config.xml".
            strutsConfigUri = "/" + Utils.extractRelativeUri(webRoot, strutsConfigNode.getURL());
        }
        // A null module name falls back to "config".
        WebApp webApp = addStrutsToDescriptor(project, strutsModuleName != null ? strutsModuleName : "config", strutsConfigUri);
        if(strutsConfigNode == null)
            strutsConfigNode = addStrutsConfig(project, webApp);
        writeDefaultTags(strutsConfigNode, project);
        Utils.setRunnableTarget(project, strutsConfigNode);
        StrutsModelNode modelNode = addStrutsDiagram(project, strutsConfigUri);
        if(showDiagram)
            StrutsDiagramUtils.openDiagram(strutsConfigNode);
        // The diagram model node is saved after the optional open. If addStrutsDiagram returns
        // null here, this call throws.
        try{modelNode.save();} catch(IOException ioex) {Utils.showException(ioex);}
        addResourceFile(project, webApp, strutsConfigNode);
        return true;
    }

    public static final boolean configureStrutsProject(Project project, boolean showDiagram)
    {
        // Same as passing no config node, so the config file is located from the descriptor.
        return configureStrutsProject(project, null, showDiagram);
    }

    public static final StrutsConfigNode addStrutsConfig(Project project, WebApp webApp)
    {
        URL strutsURL = Utils.getFirstStrutsConfigURL(project, webApp);
        StrutsConfigNode node = null;
        if(strutsURL != null)
        {
            // Tries the node already known for this URL first. If there is none, a node is
            // created, and load is called again only so that the new node is added to the project;
            // its return value is not used.
            node = load(strutsURL, project);
            if(node == null)
            {
                node = create(project, strutsURL);
                load(strutsURL, project);
            }
        }
        if(node != null)
            node.ensureOpen();
        return node;
    }

    public static final StrutsModelNode addStrutsDiagram(Project project, String strutsConfigUri)
    {
        if(project == null)
            return null;
        else
            return StrutsDiagramUtils.getModelNode(project, strutsConfigUri, true);
    }

    public static final String getResourcePathName(Project project, WebApp webApp, StrutsConfigNode strutsConfigNode)
    {
        if((strutsConfigNode == null) || (webApp == null))
            return null;
        // Uses the first message resource that ModelUtils reports as the main one. Otherwise it
        // registers a default bundle named after the project's default package, so "mypkg" gives
        // "mypkg.ApplicationResources", and saves the config.
        StrutsConfig config = strutsConfigNode.getStrutsConfig(project, webApp);
        String resourcePathName = null;
        MessageResources mainResource = ModelUtils.findMainMessageResource(config);
        if (mainResource != null)
          resourcePathName = mainResource.getParameter();
        else
        {
            resourcePathName = JavaProject.getInstance(project).getDefaultPackage() + "."  + APP_RESOURCE_FILENAME;
            config.addMessageResources(resourcePathName);
            try{strutsConfigNode.save();}catch(IOException ioex){Utils.showException(ioex);}
        }
        return resourcePathName;
    }

    public static final void addResourceFile(Project project, WebApp webApp, StrutsConfigNode strutsConfigNode)
    {
          String resourcePathName = getResourcePathName(project,webApp, strutsConfigNode);
          // A null name, from a missing node or web app, means no properties file is touched.
          if(null != resourcePathName)
            updateApplicationResourcePropertiesFile(project,StrutsConstants.STRUTS_EXTENSION_ID,resourcePathName,DEFAULT_PROPERTIES_TEMPLATE);
    }

    protected static void  updateApplicationResourcePropertiesFile(
      Project project, String extensionId, String resourceFileName,
    String template)
  {
    // Merges the template into the target file: only keys that are missing are added, and existing
    // values are never overwritten. For example, a template with keys a and b and a file holding
    // a=x gives a file with a=x and b from the template.
    OrderedProperties templateProperties =
      getApplicationTemplateProperties(extensionId, template);

    Element resourceFileNode =
      getTargetApplicationPropertiesNode(project, resourceFileName);

    OrderedProperties existingProperties =
      getPropertiesFromNode(resourceFileNode);

    boolean added = false;
    Enumeration e = templateProperties.propertyNames();
    while (e.hasMoreElements())
    {
      String key = (String)e.nextElement();
      if (existingProperties.getProperty(key) == null)
      {
        added = true;
        existingProperties.setProperty(key,
                                       (String)templateProperties.getProperty(key));
      }
    }

    // The file is rewritten only if at least one key was added, so an up-to-date file is left
    // untouched.
    if (added)
      savePropertiesToNode(resourceFileNode, existingProperties);

    // The node is added to the project even when nothing was written, so a file that already
    // existed outside the project becomes visible.
    if (!project.containsChild(resourceFileNode))
      project.add(resourceFileNode, true);
  }

    // sets the XML declaration and DOCTYPE of the config file and saves it
    private static void writeDefaultTags(StrutsConfigNode node, Project project)
    {
        // The declaration uses XML 1.0 and the IDE's IANA encoding; the DOCTYPE uses the Struts
        // 1.1 public and system IDs from StrutsConstants.
        XmlModel model = node.getModel(project);
        model.getDomModel().setXmlDeclarationInfo(new XmlDeclarationInfo(XmlDeclarationInfo.VERSION_1_0, IdeUtil.getIdeIanaEncoding(), null));
        model.getDomModel().setDocType("struts-config", StrutsConstants.PUBLIC_ID, StrutsConstants.SYSTEM_ID);
        // Called for its effect on the node before saving; the returned config is not used.
        node.getStrutsConfig();
        try {node.save();}catch (IOException ioex) {Utils.showException(ioex);}
    }
    
    private static Element getTargetApplicationPropertiesNode(
        Project project, String propName)
     {
         URLPath path = PathsConfiguration.getInstance(project).getProjectSourcePath();
         URL url = path.getFirstEntry();
         // A dotted bundle name becomes a path under the first source root, so
         // "mypkg.ApplicationResources" becomes "mypkg/ApplicationResources.properties".
         String propPath = propName.replace('.','/');
         URL fileUrl =  URLFactory.newURL(url, propPath + PROPERTY_FILE_EXT);
         try
         {
             // The node class is resolved once and kept in deployableTextNodeClass. Any failure is
             // shown and null is returned.
             return NodeFactory.findOrCreate(deployableTextNodeClass == null ? (deployableTextNodeClass = classForName("oracle.ide.model.DeployableTextNode")) : deployableTextNodeClass, fileUrl);
         } catch (Exception ex) {Utils.showException(ex);}
         return null;
     }
    static Class deployableTextNodeClass;

    // Gets the properties from the supplied properties file node and returns them.
    private static OrderedProperties getPropertiesFromNode(Element fileNode)
    {
        // Returns empty properties when the element is null or is not a text node, so the merge
        // then adds every template key.
        OrderedProperties props = new OrderedProperties();
        if(fileNode instanceof DeployableTextNode)
        {
            DeployableTextNode textNode = (DeployableTextNode)fileNode;
            try
            {
                TextBuffer buffer = textNode.acquireTextBuffer();
                char[] data = buffer.getChars(0, buffer.getLength());
                String strData = new String(data);
                props.load(new StringReader(strData));
            } catch (Exception ex) {Utils.showException(ex);}
            // The buffer is released after the try block, so it is released even when parsing
            // fails.
            textNode.releaseTextBuffer();
        }
        return props;
    }

    // Saves them to the node.
    private static void savePropertiesToNode(Element fileNode, Properties props)
    {
        if (fileNode instanceof DeployableTextNode)
        {
            DeployableTextNode textNode = (DeployableTextNode)fileNode;
             TextBuffer textBuffer = textNode.acquireTextBuffer();
             ByteArrayOutputStream out = new ByteArrayOutputStream();
             try {props.store(out, "");} catch(Exception ex) {Utils.showException(ex);}
             String contents = out.toString();
             // Replaces the whole buffer, so any comments or ordering in the old file are lost;
             // only the merged properties remain.
             textBuffer.removeToEnd(0);
             textBuffer.insert(0, contents.toCharArray());
             textNode.releaseTextBuffer();
             try {textNode.save();} catch(IOException ioex) {Utils.showException(ioex);}
         }
    }

    private static OrderedProperties getApplicationTemplateProperties(
        String ext, String templatePath)
    {
        // The cache is keyed only by template path, so the extension ID matters only on the first
        // load of a path.
        OrderedProperties props =  (OrderedProperties)sPropertiesTemplates.get(templatePath);
        if (props != null)
            return props;

        props = new OrderedProperties();
        URL url = AddinManager.getAddinManager().getExtensionUserHomeURL(ext);
        URL templateURL = URLFactory.newURL(url, templatePath);
        try
        {
            InputStream in = URLFileSystem.openInputStream(templateURL);            
            props.load(in);
            in.close();
        } catch (Exception ex) {Utils.showException(ex);}
        // The object is cached whatever the load outcome, so later calls for the same path return
        // it without reading the file again.
        if (props !=null)
            sPropertiesTemplates.put(templatePath, props);
        return props;
    }

    private static final StrutsConfigNode load(URL url, Project project)
    {
        // Looks up only a node that already exists, and adds it to the project if it is not
        // already a child. Returns null if there is none; a node of another type makes the cast
        // throw.
        Node node = NodeFactory.find(url);
        if(node != null && !project.containsChild(node))
            project.add(node, true);
        return (StrutsConfigNode) node;
    }

    private static final StrutsConfigNode create(Project project, URL url)
    {
        if(url == null)
            return null;
        StrutsConfigNode node = null;
        // A cached node for the URL is dropped. An existing file is kept and read by the new node.
        Node elem = NodeFactory.findInFolder(project, url);
        if(elem != null)
            NodeFactory.uncache(url);
            // This block runs whether or not a cached node was found, creating or finding the
            // config node with the lazily resolved class. It returns null if creation fails.
            try
            {
                node = (StrutsConfigNode) NodeFactory.findOrCreate(strutsConfigNodeClass == null ? 
                  (strutsConfigNodeClass = classForName("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) : strutsConfigNodeClass, url);
            } catch (Exception ex) {Utils.showException(ex); return null;}
        return node;
    }

    static Class strutsConfigNodeClass; 

    /**
     * Wraps the checked ClassNotFoundException in an unchecked NoClassDefFoundError, so callers
     * that resolve classes lazily need no throws clause.
     */
    static Class classForName(String name)
    {
        try
        {
            return Class.forName(name);
        } 
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
