package oracle.adfdt.controller.struts.diagram;

import java.io.IOException;
import java.net.URL;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.model.ModelComponentImpl;
import oracle.adfdt.controller.struts.StrutsArb;
import oracle.adfdt.controller.struts.addin.AddinArb;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsActionImpl;
import oracle.adfdt.controller.struts.diagram.model.StrutsModelImpl;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions;
import oracle.bm.data.InfoMap;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.config.IdeSettings;
import oracle.ide.dialogs.MessageDialog;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.model.J2eeSettings;

public abstract class StrutsDiagramUtils
    extends DiagramUtils {

    /**
     * These values are meaningful only to invokeGoto's switch. Any other value is logged as
     * unknown.
     */
    private static final int GOTO_CODE = 1;
    private static final int GOTO_BEAN = 2;
    private static final int GOTO_PAGE = 3;


    public StrutsDiagramUtils() {
        super();
    }

    /**
     * Derive the path string of the action associated with the given path.
     * If the endsWith(path, servletExtension) query returns false then append
     * the servletExtension to the end of the path String.
     */
    public static String deriveActionPath(String path,
                                          String servletExtension) {

        if (!Utils.isDefined(path)) {
            return path;
        }

        path = path.trim();
        String[] pathComponents = CommonUtils.getPathComponents(path);
        path = pathComponents[0];
        String queryString = pathComponents[1];
        if (!path.endsWith(servletExtension)) {
            path = new StringBuffer().append(path).append(servletExtension).toString();
        }
        path = path.replace(' ', '_');
        if (queryString != null) {
            path = new StringBuffer().append(path).append(queryString).toString();
        }
        return path;
    }

    /**
     * Derive the path string of the action associated with the given path.
     * If the endsWith(path, Utils.getServletExtension(project)) query returns false
     * then append the result of Utils.getServletExtension(project) to the end of the path String.
     */
    public static String deriveActionPath(Project project,
                                          String path) {

        if (!Utils.isDefined(path)) {
            return path;
        }

        String mappingExt = Utils.getServletExtension(project);
        path = path.trim();
        String[] pathComponents = CommonUtils.getPathComponents(path);
        path = pathComponents[0];
        String queryString = pathComponents[1];
        if (!path.endsWith(mappingExt)) {
            path = new StringBuffer().append(path).append(mappingExt).toString();
        }
        path = path.replace(' ', '_');
        if (queryString != null) {
            path = new StringBuffer().append(path).append(queryString).toString();
        }
        return path;
    }
    
    /**
      * Returns the core settings map of the diagrammer IDE options.
      *
      * @return InfoMap
      */
    public static InfoMap getDiagrammerIdeSettingsRoot() {

        IdeSettings settings = Ide.getSettings();
        return ((DiagrammerOptions)settings.getData("DiagrammerOptions")).getCore();
    }

    /**
     * Returns the struts diagram IDE setting stored under the given key.
     */
    public static Object getStrutsIdeSetting( String key ){

        Object returnValue = null;
        InfoMap root = getDiagrammerIdeSettingsRoot();

        if( root != null ){
                try{
                        InfoMap map = ( InfoMap ) root.get( "oxd_struts" );
                        returnValue = map.get( key );
                }catch( ClassCastException cce){
                        Assert.printStackTrace( cce );
                }
        }

        return returnValue;
    }

    /**
     * Stores the struts diagram IDE setting under the given key.
     */
    public static void setStrutsIdeSetting( String key,
                                            Object value ){
        // A cast failure is logged and the value is not stored.
        InfoMap root = getDiagrammerIdeSettingsRoot();

        if( root != null ){
                try{
                        InfoMap map = ( InfoMap ) root.get( "oxd_struts" );
                        map.put( key, value );
                }catch( ClassCastException cce){
                        Assert.printStackTrace( cce );
                }
        }
    }

    /**
     * Returns the StrutsConfigNode belonging to the given diagram node.
     */
    public static StrutsConfigNode getStrutsConfigNode(Project project,
                                                       URL diagramNodeURL) {
        return getStrutsConfigNode(project, diagramNodeURL, false);
    }

    /**
     * Returns the StrutsConfigNode belonging to the given diagram node, using the old file naming convention.
     */
    public static StrutsConfigNode getStrutsConfigNodeOld(Project project,
                                                          URL diagramNodeURL) {
        return getStrutsConfigNode(project, diagramNodeURL, true);
    }

    /**
     * The diagram URL is made relative to the base diagram directory. Its leading '/' is removed
     * before the descriptor URI is derived and resolved against the HTML root. Null is returned if
     * the node found is not a StrutsConfigNode, or if creating it fails.
     */
    private static StrutsConfigNode getStrutsConfigNode(Project project,
                                                       URL diagramNodeURL,
                                                       boolean oldFileConvention) {

        URL diagramPath = DiagramUtils.getBaseDiagramPath(project);
        String modelNodeUri = Utils.extractRelativeUri(diagramPath, diagramNodeURL);

        // Strip any leading '/'
        if(modelNodeUri.toCharArray()[0] == '/') {
            modelNodeUri = modelNodeUri.substring(1);
        }
        
        String strutsConfigUri = 
                oldFileConvention ? deriveDescriptorUriOld(modelNodeUri) : deriveDescriptorUri(modelNodeUri);

        try {

            URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
            URL configNodeURL = URLFactory.newURL(htmlRoot, strutsConfigUri.trim());
            Object node = NodeFactory.findOrCreate(configNodeURL);
            if(node instanceof StrutsConfigNode) {
                return (StrutsConfigNode)node;
            } else {
                return null;
            }
        } 
        catch(InstantiationException ex) {
            Assert.printStackTrace(ex);
        } catch(IllegalAccessException ex) {
            Assert.printStackTrace(ex);
        }
        return null;
    }


    /**
     * Derive the uri of the descriptor from the given modelNodeUri
     */
    public static String deriveDescriptorUri(String modelNodeUri) {
        return deriveDescriptorUri(modelNodeUri, false);
    }
    
    /**
     * Derive the uri of the descriptor from the given modelNodeUri, using the old file naming convention
     */
    public static String deriveDescriptorUriOld(String modelNodeUri) {
        return deriveDescriptorUri(modelNodeUri, true);
    }

    /**
     * Inverse of deriveDiagramUri. The default diagram name, with or without a leading '/', maps
     * to "/WEB-INF/struts-config.xml". Otherwise the text from "oxd_struts" on is cut off, keeping
     * the dot, and "xml" is appended. Example: "WEB-INF/struts-admin.oxd_struts" becomes
     * "WEB-INF/struts-admin.xml".
     */
    private static String deriveDescriptorUri(String modelNodeUri, boolean oldFileConvention) {

        if("StrutsPageFlow.oxd_struts".equals(modelNodeUri) ||
                "/StrutsPageFlow.oxd_struts".equals(modelNodeUri)) {
            return "/WEB-INF/struts-config.xml";
        }

        // replace file extension
        int extIndex = modelNodeUri.lastIndexOf("oxd_struts");
        if(extIndex != -1) {
            modelNodeUri = modelNodeUri.substring(0, extIndex);
        }
        
        // Old convention example: "admin_SEP_struts-config.oxd_struts" becomes
        // "/WEB-INF/admin/struts-config.xml", restoring the prefix deriveDiagramUriOld strips.
        if ( oldFileConvention ) {
            // replace _SEP_ with a /
            modelNodeUri = "/WEB-INF/" + modelNodeUri.replaceAll("_SEP_", "/");
        }
        
        modelNodeUri = new StringBuffer().append(modelNodeUri).append("xml").toString();

        return modelNodeUri;

    }


    /**
     * Return the StrutsModelNode embedded in the project with the given configNodeUri.
     * If node doesnt exist and create = true create the node, otherwise return null.
     */
    public static final StrutsModelNode getModelNode(Project project,
                                                     String configNodeUri,
                                                     boolean create) {
        URL diagramPath = getBaseDiagramPath(project);
        return getModelNode(project, configNodeUri, diagramPath, create);
    }

    /**
     * Return the StrutsModelNode embedded in the project with the given configNodeUri.
     * If node doesnt exist and create = true create the node, otherwise return null.
     */
    public static final StrutsModelNode getModelNode(Project project,
                                                     String configNodeUri,
                                                     URL diagramDirURL,
                                                     boolean create) {

        String diagramUri = deriveDiagramUri(configNodeUri);

        // Strip any leading '/'
        if(diagramUri.toCharArray()[0] == '/') {
            diagramUri = diagramUri.substring(1);
        }

        // The diagram URI is appended directly to the directory's file path with no separator
        // added, so diagramDirURL's path must already end with one.
        URL diagramNodeURL = URLFactory.newFileURL(new StringBuffer().append(diagramDirURL.getFile().trim()).append(
                                                           diagramUri.trim()).toString());
        
        // Find or create the model node
        // Return the new model node
        if(create) {
            try {
                return (StrutsModelNode)NodeFactory.findOrCreate(diagramNodeURL);
            } catch(InstantiationException ex) {
                Assert.printStackTrace(ex);
            } catch(IllegalAccessException ex) {
                Assert.printStackTrace(ex);
            }
            return null;
            // Find and return the existing model node
        } else {
            return (StrutsModelNode)NodeFactory.find(diagramNodeURL);
        }
    }


    /**
     * Return the StrutsModelNode embedded in the project for the given descriptor node.
     * If node doesnt exist create the node.
     */
    public static StrutsModelNode getModelNode(Project project,
                                               StrutsConfigNode configNode) {
        return getModelNode(project, configNode.getURL(), true);
    }

    /**
     * Return the StrutsModelNode embedded in the project for the given struts config node.
     * If node doesnt exist and create = true create the node, otherwise return null.
     */
    public static final StrutsModelNode getModelNode(Project project,
                                                     URL configNodeURL,
                                                     boolean create) {

        String configNodeUri =
            Utils.extractRelativeUri(J2eeSettings.getInstance(project).getHtmlRootDirectory(), configNodeURL);
        if(configNodeUri == null) {
            return null;
        }

        return getModelNode(project, configNodeUri, create);

    }


    /**
      * Derive a unique name for a new forward
      */
    public static String getUniqueForwardName(Action parent) {
        
        String currentName = "success";
        int i = 1;
        while(parent.findForward(currentName) != null) {
            currentName = new StringBuffer().append("forward").append(i++).toString();
        }

        return currentName;
    }

    /**
     * Returns true if the element can be dropped on the diagram; StrutsConfigNodes cannot.
     */
    public static boolean canBeDroppedOnDiagram(Object element) {
        // Struts config nodes are rejected even when the base class accepts them.
        if(DiagramUtils.canBeDroppedOnDiagram(element) && !(element instanceof StrutsConfigNode)) {
            return true;
        }
        return false;
    }

    /**
     * View the bean associated with the given action.
     */
    public static void gotoBean(Context context,
                                StrutsAction action) {
        invokeGoto(context, action, GOTO_BEAN);
    }

    /**
     * View the code associated with the given action.
     */
    public static void gotoCode(Context context,
                                StrutsAction action) {
        invokeGoto(context, action, GOTO_CODE);
    }

    /**
     * View the page associated with the given action.
     * @return the relative path of the jsp selected.
     */
    public static String gotoPage(Context context,
                                  StrutsAction action) {

        return invokeGoto(context, action, GOTO_PAGE);

    }

    /**
     * Returns the given path prefixed with the module of the diagram's struts config.
     */
    public static String getPathWithModuleName(StrutsDiagram diagram,
                                               String path) {

        StrutsEditor editor = (StrutsEditor)diagram.getApplicationContext();
        StrutsConfigNode configNode = null;
        if(editor != null) {
             configNode = editor.getStrutsConfigNode();
        }
        return Utils.getPathWithModuleName(editor != null ? editor.getProject() : null, configNode, path);
    }

    public static TextNode getPageNode(StrutsDiagram diagram,
                                       StrutsAction action,
                                       boolean create) {

        // Returns null if the action has no implementation, the editor has no config node, or the
        // implementation has no action.
        StrutsConfigNode configNode = null;
        Action actionComponent = null;
        TextNode returnNode = null;

        StrutsActionImpl impl = (StrutsActionImpl) action.getModelComponentImpl();
        if(impl != null) {

            StrutsEditor editor = (StrutsEditor) diagram.getApplicationContext();
            configNode = editor.getStrutsConfigNode();
            if(configNode != null) {
                actionComponent = impl.getAction();
                if(actionComponent != null) {
                    returnNode = Utils.getPageNode(editor.getContext().getProject(), configNode, actionComponent, create);
                }
            }
        }

        return returnNode;
    }

    public static TextNode getPageNode(StrutsDiagram diagram,
                                       String path,
                                       boolean create) throws Exception {

        URL url = null;
        TextNode node = null;
        if( diagram == null ){
                return null;
        }

        Project project = (diagram.getApplicationContext()).getProject();

        // The query string from the first '?' on is dropped before lookup. The remaining path is
        // resolved against the module and then the HTML root.
        int questionMarkIndex = path.indexOf('?');
        if(questionMarkIndex == -1) {
            questionMarkIndex = path.length();
        }

        String lookupPath = path.substring(0, questionMarkIndex);
        lookupPath = getPathWithModuleName(diagram, lookupPath);

        URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
        url = URLFactory.newURL(htmlRoot, lookupPath);
        node = (TextNode) NodeFactory.find(url);

        // Creation happens only when find returns nothing. A node that is new is initialized and
        // saved before it is added to the project. A failed save is only logged, and the node is
        // still added.
        if(create && node == null) {

            node = (TextNode) NodeFactory.findOrCreate(url);
            if(node.isNew()) {
                Utils.initializeNode(node);
                try {
                    node.save();
                } catch(IOException e) {
                    Assert.printStackTrace(e);
                }
            }
            if(node != null && project.canAdd(node)) {
                project.add(node, true);
            }
        }

        return node;
    }

    /**
     * Derive a unique name for a new forward
     * This is used after the ModelComponentImpl on an action component has been created.  The
     * ModelComponentImpl is acquired so the forward can be added to the Action the impl points to.
     * In a call to this method the passed in StrutsActionImpl is checked for a contained Action, if found
     * the added forward name is checked before being returned
     */
    public static String getUniqueForwardName(StrutsAction parentAction) {

        ModelComponentImpl actionImpl = parentAction.getModelComponentImpl();
        if(actionImpl instanceof StrutsActionImpl) {
            Action action = ((StrutsActionImpl) actionImpl).getAction();
            return getUniqueForwardName(action);
        }

        Assert.println("Unknown ModelComponentImpl type: " + (actionImpl == null ? null : actionImpl.getClass().getName()));
        return null;

    }

    /**
     * Asks the user how to open a struts config with more than 100 actions.
     * @return true if the open has been handled here
     */
    public static boolean handleOpenLargeDiagram(Context context,
                                                 Node node) {
        if(node == null) {
            node = context.getNode();
        }

        boolean ret = false;

        // Applies only to struts config nodes whose page flow editor is not already open. When
        // this returns false, the caller performs the normal open.
        if(node != null && node instanceof StrutsConfigNode && !isPageFlowEditorOpen((StrutsConfigNode) node)) {

            StrutsConfigNode configNode = (StrutsConfigNode) node;
            String recentEditor = DiagramUtils.getRecentEditor(configNode);

            // If a page flow view hasn't been opened, or if the page flow view was the last one opened
            //  perform the query
            if(recentEditor == null || StrutsEditor.class.getName().equals(recentEditor) ||
               StrutsModelAddin.class.getName().equals(recentEditor) ||
               "oracle.adfdt.controller.struts.diagram.db.ADFStrutsModelAddin".equals(recentEditor)) {

                int numActions = configNode.getNumActions();
                // If the struts config has over 100 actions prompt the user whether they really want to 
                // open the page flow diagram.
                if(numActions > 100) {

                    int conf =
                            MessageDialog.confirmOrCancel(Ide.getMainWindow(),
                                                          AddinArb.format(32,
                                                                          URLFileSystem.getFileName(configNode.getURL()),
                                                                          "" + numActions),
                                                          AddinArb.getString(33),
                                                          null);

                    // Open the CodeEditor on the struts config node
                    if(conf == 1) {
                        EditorManager editorManager = EditorManager.getEditorManager();
                        Context ctxForEditorOpen = context;

                        // Create a new context for the struts config node if it is not the current context's node
                        if(!( context.getNode() instanceof StrutsConfigNode )) {
                            ctxForEditorOpen = new Context(context);
                            ctxForEditorOpen.setNode(configNode);
                        }
              
                  editorManager.openEditor( new OpenEditorOptions( 
                                    ctxForEditorOpen, CodeEditor.class ));
                        ret = true;

                        // Do nothing
                    } else if(conf == -1) {
                        ret = true;
                        // Otherwise open the diagram.
                    } else {
                        ret = DiagramUtils.openDiagram(configNode);
                    }
                }
            }
        }
        return ret;
    }


    /**
     * invokeGoto
     * @return relative path to the file; will return null unless GOTO_PAGE was passed in
     */
    private static String invokeGoto(Context context,
                                     StrutsAction action,
                                     int gotoOption) {

        String assertMessage = null;
        StrutsActionImpl impl = (StrutsActionImpl)action.getModelComponentImpl();
        String pagePath = null;

        if(impl != null) {

            Action actionComponent = impl.getAction();
            if(actionComponent != null) {

                switch(gotoOption) {

                    case GOTO_CODE:
                        Utils.gotoCode(context, actionComponent);
                        break;
                    case GOTO_BEAN:
                        Utils.gotoBean(context, actionComponent);
                        break;
                    case GOTO_PAGE:
                        // Derive the StrutsConfigNode from the ModelComponentImpl
                        StrutsConfigNode configNode = ( (StrutsModelImpl)impl.getModel()).getDescriptorNode();
                        pagePath = Utils.gotoPage(context, configNode, actionComponent);
                        break;
                    default:
                        assertMessage = "Unknown gotoOption specified";
                        break;

                }
            } else {
                assertMessage = new StringBuffer().append("Action ModelComponentImpl: ").append(action.getId()).append(" does not have component set").toString();
            }
        } else {
            assertMessage = new StringBuffer().append("Action: ").append(action.getId()).append(" does not have ModelComponentImpl set").toString();
        }

        // Display an assertion for debug purposes
        if(assertMessage != null) {
            Assert.println(assertMessage);
            Assert.printStackTrace();
        }
        
        return pagePath;
    }

    /**
     *  Finds the TilesDefinitionsNode
     */
    public static TilesDefinitionsNode findTilesDefinitionNode(String name, StrutsDiagram diagram) {

        // A null name returns quietly, while a missing diagram or config node is also logged with
        // a stack trace.
        if( name == null ){
                return null;
        }

        if( diagram == null ){
                Assert.println("No diagram specified");
                Assert.printStackTrace();
                return null;
        }

        StrutsEditor editor = ( StrutsEditor ) diagram.getApplicationContext();
        StrutsConfigNode configNode = editor.getStrutsConfigNode();
        if( configNode == null ){
                Assert.println("StrutsConfigNode not found");
                Assert.printStackTrace();
                return null;
        }
       
        Project project = editor.getProject();
        return TilesUtils.findTilesDefinitionNode(project, configNode.getStrutsConfig(project), name);

    }
    
    
    /**
     *  Returns true if the name represents a valid Tiles Definition
     */
    public static boolean isTilesDefinition(String name, StrutsDiagram diagram) {

        // Follows the same null handling as findTilesDefinitionNode.
        if( name == null ){
                return false;
        }

        if( diagram == null ){
                Assert.println("No diagram specified");
                Assert.printStackTrace();
                return false;
        }

        StrutsEditor editor = ( StrutsEditor ) diagram.getApplicationContext();
        StrutsConfigNode configNode = editor.getStrutsConfigNode();
        if( configNode == null ){
                Assert.println("StrutsConfigNode not found");
                Assert.printStackTrace();
                return false;
        }
       
        Project project = editor.getProject();
        return TilesUtils.findTilesDefinition(project, configNode.getStrutsConfig(project), name) != null;

    }
    
    public static String deriveDiagramUri(String descriptorNodeUri) {
        return deriveDiagramUri(descriptorNodeUri, false);
    }
    
    public static String deriveDiagramUriOld(String descriptorNodeUri) {
        return deriveDiagramUri(descriptorNodeUri, true);
    }

    /**
     * Derive the uri of the diagram file from the given descriptorNodeUri
     */
    private static String deriveDiagramUri( String descriptorNodeUri, boolean oldFileConvention ) {
        // Config paths are web-root paths: "WEB-INF/a.xml" is taken as "/WEB-INF/a.xml".
        if(!descriptorNodeUri.startsWith("/")) {
            descriptorNodeUri = "/" + descriptorNodeUri;
        }

        if("/WEB-INF/struts-config.xml".equals(descriptorNodeUri)) {
            return "StrutsPageFlow.oxd_struts";
        }
        // replace file extension
        int xmlIndex = descriptorNodeUri.lastIndexOf(".xml");
        if(xmlIndex != -1) {
            descriptorNodeUri = descriptorNodeUri.substring(0, xmlIndex);
        }
        
        if ( oldFileConvention ) {
            // Strip the WEB-INF directory and any leading '/', then flatten the path with _SEP_
            descriptorNodeUri = descriptorNodeUri.replaceFirst("/WEB-INF/", "");
            // The length check keeps a lone "/" rather than reducing it to an empty string.
            if ((descriptorNodeUri != null) && (descriptorNodeUri.toCharArray()[0] == '/') && (descriptorNodeUri.length() > 1) ) {
                descriptorNodeUri = descriptorNodeUri.substring(1);
            }
            descriptorNodeUri = descriptorNodeUri.replaceAll("/", "_SEP_");
        }
        
        descriptorNodeUri = new StringBuffer().append(descriptorNodeUri).append(".").toString();
        descriptorNodeUri = new StringBuffer().append(descriptorNodeUri).append("oxd_struts").toString();
        return descriptorNodeUri;
    }


    /**
     *  Returns true if the diagram's editor is visible and the XML editor is not active.
     */
    public final static boolean isStrutsDiagramShowing(StrutsDiagram diagram) {

        if( diagram == null ){
                return false;
        }
        
        StrutsEditor editor = (StrutsEditor)diagram.getApplicationContext();

        // True only if the editor is visible and the XML editor is not active in its context.
        if(editor != null && editor.isVisible() && !DiagramUtils.isXMLEditorActive( editor.getContext())) {
            return true;
        } else {
            return false;
        }
    }
    
    /**
     * Get the presentation name of a shapeType.
     */
    public static final String getPresentationName(String shapeType) {

        // A name supplied by the base class takes precedence. Struts shape types are the fallback,
        // and unknown types return whatever the base class gave.
        String presentationName = DiagramUtils.getPresentationName(shapeType);

        if(Utils.isDefined(presentationName)) {
            return presentationName;
        }

        if("StrutsAction".equals(shapeType)) {
            presentationName = StrutsArb.getString(16);
        } else if("StrutsForward".equals(shapeType)) {
            presentationName = StrutsArb.getString(17);
        } else if("StrutsPageLink".equals(shapeType)) {
            presentationName = StrutsArb.getString(18);
        } else if("StrutsPage".equals(shapeType)) {
            presentationName = StrutsArb.getString(19);
        } else if("StrutsDataAction".equals(shapeType)) {
            presentationName = StrutsArb.getString(20);
        } else if("StrutsDataForwardAction".equals(shapeType)) {
            presentationName = StrutsArb.getString(21);
        } else if("StrutsSwitchAction".equals(shapeType)) {
            presentationName = StrutsArb.getString(22);
        }

        return presentationName;
    }

}
