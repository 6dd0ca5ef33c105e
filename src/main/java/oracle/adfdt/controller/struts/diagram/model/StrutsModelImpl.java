/*
 * Builds and maintains a page-flow diagram model that mirrors the struts-config XML of one
 * project, and writes diagram edits back to that XML. loadModel first creates a vertex for each
 * action mapping: a page forward, a switch action or a plain action, as ModelUtils decides. It
 * then creates a transition for each named forward of the actions that have forwards. reloadModel
 * does the same against an emptied component map, reusing old components found under the same path
 * or generated forward id, and adds the previous pages back first. In the other direction,
 * removeComponent, pasteInternal and selectComponent change the XML when the diagram is edited or
 * selected, using the XML model cached in mXmlModel. A StrutsXmlModelListener is registered on
 * that XML model in initialize and removed in diagramClosing; its isRemoving flag stops removals
 * that started in the XML from being applied to the XML a second time.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentException;
import oracle.adfdt.controller.diagram.model.ModelComponentImpl;
import oracle.adfdt.controller.diagram.model.ModelImpl;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;

import org.w3c.dom.Node;

public class StrutsModelImpl extends ModelImpl {
    /**
     * Source of both the struts-config element tree and the XML model; when it is null,
     * getStrutsConfig and getXmlModel return null.
     */
    private StrutsConfigNode mDescriptorNode = null;
    private Project mProject = null;
    /**
     * Filled lazily by getXmlModel and cleared in diagramClosing, so a reopened diagram fetches
     * the XML model again.
     */
    private XmlModel mXmlModel = null;
    /**
     * Loaded once through classForName on the first reload and used to pick out the page
     * components to keep.
     */
    static Class strutsPageClass = null;
    private StrutsXmlModelListener mXmlModelListener = null;
    /**
     * Set to false for the whole of reloadModel and set to true only after actions and forwards
     * are rebuilt.
     */
    private boolean mModelLoaded = false;

    public StrutsModelImpl(Project project, StrutsConfigNode descriptorNode) {
       setProject(project);
        mDescriptorNode = descriptorNode;
    }

    /** Called after setModel(). */
    public void initialize() {
        try {
            // A load failure is printed and swallowed, so the listener below is still registered
            // on a partially loaded diagram.
            loadModel();
        } catch (Exception e) {
           Assert.printStackTrace(e);
        }
        
        XmlModel model = this.getXmlModel();
        
        // getXmlModel returns null only when there is no descriptor node; the diagram cannot
        // follow XML changes without a model.
        if (model == null) {
            throw new IllegalArgumentException("XML Model is null");
        }
        
        mXmlModelListener = new StrutsXmlModelListener(this);
        model.addModelListener(mXmlModelListener);
    }

    /**
     * The matching implementation is already set up and attached to the component by
     * getCompAndImpl, so only the component is needed here.
     */
    ModelComponent createVertex(Action action) {
        ModelComponent comp = null;
        ModelComponentImpl impl = null;
        Object [] compAndImpl = this.getCompAndImpl(action);
        
        comp = (ModelComponent) compAndImpl[0];
        impl = (ModelComponentImpl) compAndImpl[1];
        
        return comp;
    }

    /**
     * Returns a component together with its implementation. For example, a page-forward action
     * yields a StrutsPageForward paired with a StrutsPageForwardImpl, and an action matching
     * neither test becomes a plain StrutsAction.
     */
    protected Object[] getCompAndImpl(Action action) {
        String type = getActionType(action);
        ModelComponent comp = null;
        ModelComponentImpl impl = null;

        if ("StrutsPage".equals(type)) {
            comp = new StrutsPageForward();
            impl = new StrutsPageForwardImpl(action);
        }else if ("StrutsSwitchAction".equals(type)) {
            comp = new SwitchAction();
            impl = new SwitchActionImpl(action);
        }else {
            comp = new StrutsAction();
            impl = new StrutsActionImpl(action);
        }
        if ((impl != null) && (comp != null)) {
            // The model is set before initialize so that the implementation can reach this model
            // while it initializes.
            impl.setModel(this);
            impl.initialize();
            comp.setModelComponentImpl(impl);
        }
        
        return new Object[] { comp, impl };
    }

    protected String getActionType(Action action) {
        String type = null;
        // The page-forward test runs first, so an action that also passes the switch-action test
        // is still typed as a page.
        if (ModelUtils.isPageForward(action)) {
            type = "StrutsPage";
        }else if (ModelUtils.isSwitchAction(getProject(), action)) {
            type = "StrutsSwitchAction";
        }else {
            type = "StrutsAction";
        }
        

        return type;
    }

    /**
     * Returns null when the action has no forward with this name or when either end of the forward
     * cannot be resolved to a vertex.
     */
    private StrutsForwardTransition createForward(Action action,
                                                  String forwardName) {
        StrutsForwardTransition comp = null;
        StrutsForwardTransitionImpl impl = null;
        Forward forward = action.findForward(forwardName);
        if (forward != null) {
            impl = new StrutsForwardTransitionImpl(forward);
            impl.setModel(this);
            Vertex[] srcAndDest =
                StrutsForwardTransitionImpl.extractSrcAndDest(getProject(),
                                                              this.getStrutsConfig(false),
                                                              this, forward);
            if ((srcAndDest[0] == null) || (srcAndDest[1] == null))
                return null;

            impl.initTransition(srcAndDest[0], srcAndDest[1]);
            comp = new StrutsForwardTransition();
            comp.setModelComponentImpl(impl);
            
            // Connect the transition to the vertices registered in the model.
            Model model = getModel();
            // The ends are looked up again by id in the model, so the transition joins the
            // instances already registered, including old components reused during a reload.
            ModelComponent srcComp =
                model.getComponent(((ModelComponent) srcAndDest[0]).getId());
            ModelComponent dstComp =
                model.getComponent(((ModelComponent) srcAndDest[1]).getId());

            comp.initTransition((Vertex) srcComp, (Vertex) dstComp);
        }

        return comp;
    }

    /**
     * The page is only built and given its path; adding it to the model is left to the caller.
     */
    StrutsPage createPage(String path) {
        StrutsPage page = null;
        StrutsPageImpl impl = null;

        page = new StrutsPage();
        impl = new StrutsPageImpl();
        impl.setPath(path);
        impl.setModel(this);
        page.setModelComponentImpl(impl);

        return page;
    }


    /**
     * Mirrors a diagram removal in struts-config. An action is removed by its path, and a forward
     * transition by its name from the action at its source vertex. Other components, a config
     * without action mappings, or a removal that follows one made in the XML leave the XML
     * unchanged.
     */
    public void removeComponent(ModelComponentImpl impl) {
        if (impl instanceof StrutsConfigElement && !mXmlModelListener.isRemoving()) {
            StrutsConfig config = getStrutsConfig(false);
            ActionMappings actionMappings = config.findActionMappings();
            if ( actionMappings == null ) {
              return;
            }
            if (impl instanceof StrutsActionImpl) {
                actionMappings.removeAction(((StrutsActionImpl) impl).getPath());
            } else if (impl instanceof StrutsForwardTransitionImpl) {
                // The source vertex is cast to StrutsAction, and its path identifies the owning
                // action in the XML.
                Vertex src =
                    ((StrutsForwardTransitionImpl) impl).getSourceNode();
                Action action =
                    actionMappings.findAction(((StrutsAction) src).getPath());
                if (action != null) {
                    String forwardName =
                        ((StrutsForwardTransitionImpl) impl).getName();
                    action.removeForward(forwardName);
                }
            }
        }

    }

    /**
     * Returns null without a project or descriptor node. The flag chooses the node's
     * getStrutsConfig over findStrutsConfig for the XML model of the project's context.
     */
    public StrutsConfig getStrutsConfig(boolean create) {
        StrutsConfig result = null;
        Project project = this.getProject();
        if (project == null)
            return null;
        StrutsConfigNode configNode = this.getDescriptorNode();
        if (configNode == null)
            return null;
        XmlModel xmlModel = configNode.getXmlContext( project ).getModel();
        if (create) {
            result = configNode.getStrutsConfig(xmlModel);
        } else {
            result = configNode.findStrutsConfig(xmlModel);
        }
        return result;
    }

    /**
     * Looks the config up by project rather than by XML model, unlike getStrutsConfig; null
     * without a descriptor node.
     */
    public StrutsConfig getMergedStrutsConfig() {
        StrutsConfig result = null;
        StrutsConfigNode  configNode = this.getDescriptorNode();
        if( configNode != null ) {       
            result = configNode.findStrutsConfig( getProject());   
        }
        return result;
    }

    public void setProject(Project project) {
        mProject = project;
    }

    public Project getProject() {
        return mProject;
    }

    public void setDescriptorNode(StrutsConfigNode descriptorNode) {
        mDescriptorNode = descriptorNode;
    }

    public StrutsConfigNode getDescriptorNode() {
        return mDescriptorNode;
    }

    public boolean isModelLoaded() { return mModelLoaded; }

    /**
     * With merged false, a missing config or missing action mappings gives false.
     */
    public boolean actionExists(String path, boolean merged) {
        boolean result = false;
        ActionMappings actions = null;

        if (merged) {
            actions = getMergedStrutsConfig().findActionMappings();
        } else {
            StrutsConfig config = this.getStrutsConfig(false);
            if (config == null) return result;
            actions = config.findActionMappings();
        }
        if ((actions != null) && (actions.findAction(path) != null)) {
            result = true;
        }
        return result;
    }

    protected void loadModel() throws Exception {
        // Actions are loaded before forwards so that the transition ends can be found among the
        // registered vertices.
        ArrayList actionsWithForwards = this.loadActions();
        loadForwards(actionsWithForwards);
        mModelLoaded = true;
    }

    public void reloadModel() throws Exception {
        mModelLoaded = false;
        // Pages are not described by action mappings, so they are saved here before the component
        // map is replaced with an empty one.
        Model model = this.getModel();
        List oldPages = model.getModelComponents(strutsPageClass ==
                                                 null ? (strutsPageClass =
                                                         classForName("oracle.adfdt.controller.struts.diagram.model.StrutsPage")) :
                                                 strutsPageClass);
        Map oldComponents = model.getModelComponents();
        model.setModelComponents(new HashMap());
        this.reloadPages(oldPages);
        ArrayList actionsWithForwards = this.reloadActions(oldComponents);
        // Pages go back first and actions second, so that the transitions built last can resolve
        // both kinds of vertex.
        this.reloadForwards(actionsWithForwards, oldComponents);
        mModelLoaded = true;
    }

    private void reloadPages(List oldPages) {
        StrutsModel model = (StrutsModel)this.getModel();
        // Each page is added on its own, so one failure is printed and the rest are still
        // restored.
        for (int i = 0; i < oldPages.size(); i++) {
            try {
                model.addComponent((ModelComponent)oldPages.get(i));
            } catch (Exception e) {
               Assert.printStackTrace(e);
            }
        }
    }

    private ArrayList loadActions() {
        return this.reloadActions(null);
    }

    /**
     * A null oldComponents means a fresh load. Otherwise old components are looked up by action
     * path and reused. Only actions that were added and have at least one forward are returned.
     */
    private ArrayList reloadActions(Map oldComponents) {
        ArrayList actionsWithForwards = new ArrayList();

        StrutsConfig config = this.getStrutsConfig(false);

        if (config == null) 
            return actionsWithForwards;
        
        ActionMappings mappings = config.findActionMappings();
        
        if (mappings == null) 
            return actionsWithForwards;
        
        StrutsModel model = (StrutsModel)this.getModel();

        List actions = mappings.findActions();
        
        List forwards = null;
        Action currAction = null;
        ModelComponent strutsAction = null;
        
        for (int i = 0; i < actions.size(); i++) {
            currAction = (Action)actions.get(i);
            if (oldComponents != null) {
                strutsAction =
                        (ModelComponent)oldComponents.get(currAction.getPath());
                if (strutsAction != null) {
                    StrutsAction newModelComponent =
                        (StrutsAction)this.createVertex(currAction);
                    // A different short label means the vertex kind changed, as when a plain
                    // action becomes a page forward labelled StrutsPage. When the labels match,
                    // the old component keeps its identity and takes the new implementation.
                    if (!newModelComponent.getShortLabel().equals(strutsAction.getShortLabel())) {
                        // The action type changed, so the old component is replaced.
                        strutsAction = newModelComponent;
                    } else {
                        strutsAction.setModelComponentImpl(newModelComponent.getModelComponentImpl());
                    }
                } else {
                    strutsAction = this.createVertex(currAction);
                }
            } else {
                strutsAction = this.createVertex(currAction);
            }

            try {
                model.addComponent(strutsAction);
            } catch (Exception e) {
                Assert.printStackTrace(e);
                // An action that could not be added is left out of the returned list, so its
                // forwards are not loaded.
                continue;
            }

            forwards = currAction.findForwards();

            if ((forwards != null) && (forwards.size() > 0)) {
                actionsWithForwards.add(currAction);
            }
        }
        return actionsWithForwards;
    }

    /**
     * Load Forwards.
     * Source and Destination nodes will be populated at the same time.
     */
    private void loadForwards(ArrayList actionsWithForwards) {
        this.reloadForwards(actionsWithForwards, null);
    }

    /**
     * Forwards whose names are undefined are skipped. During a reload, components are looked up
     * under generateId(actionPath, name), the same key the transitions are stored under.
     */
    private void reloadForwards(ArrayList actionsWithForwards,
                                Map oldComponents) {

        if ((actionsWithForwards == null) || actionsWithForwards.isEmpty())
            return;

        StrutsModel model = (StrutsModel)this.getModel();

        Action currAction = null;
        List forwards = null;
        String actionPath = null;
        ModelComponent strutsForward = null;
        ModelComponent newForward = null;
        Forward currForward = null;

        for (int j = 0; j < actionsWithForwards.size(); j++) {
            currAction = (Action)actionsWithForwards.get(j);
            actionPath = currAction.getPath();

            forwards = currAction.findForwards();

            currForward = null;
            String id = null;
            Vertex srcAndDest[] = null;
            if (forwards == null) {
                continue;
            }

            for (int k = 0; k < forwards.size(); k++) {
                currForward = (Forward)forwards.get(k);
                String name = currForward.getName();
                if (!Utils.isDefined(name))
                    continue;
                
                if (oldComponents != null) {
                    srcAndDest =
                            StrutsForwardTransitionImpl.extractSrcAndDest(getProject(),
                                                                         getStrutsConfig(false),
                                                                         this,
                                                                         currForward);
                    id = StrutsForwardTransitionImpl.generateId(actionPath,
                                                                name);
                    strutsForward =
                            (ModelComponent)oldComponents.get(id);
                    newForward = this.createForward(currAction, name);
                    if (strutsForward == null) {
                        strutsForward = newForward;
                    } else if (strutsForward != null) {
                        // An old transition whose forward can no longer be built is not added
                        // back, so it drops out of the new map.
                        if (newForward == null) {
                            continue;
                        }
                        strutsForward.setModelComponentImpl(newForward.getModelComponentImpl());
                    }
                } else {
                    strutsForward = this.createForward(currAction, name);
                }
                // A null transition, one with an end that cannot be resolved, is left out of the
                // model.
                if (strutsForward != null) {
                    try {
                        model.addComponent(strutsForward);
                    } catch (Exception e) {
                       Assert.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Selects the XML element specified by the <code>component</code>
     * parameter in the Struts XML model, causing the Struts XML editor to be
     * navigated to the corresponding location in the XML model.
     * @param component the model component to select in the Struts XML editor.
     */
    public void selectComponent(ModelComponent component) {
        XmlModel xmlModel = this.getXmlModel();
        if (xmlModel == null || component == null) {
            return;
        }       
        ModelComponentImpl impl = component.getModelComponentImpl();
        if (impl == null) { 
            return;
        }       
        Node node = null;

        // Components without a Struts config element clear the selection.
        if (!(component instanceof StrutsConfigElement)) {
            Selection selection = xmlModel.getSelection();
            String txnDescription = "Clearing Selection";
            // The selection change runs in a transaction; the finally block rolls back if the
            // commit was not reached.
            try {
                xmlModel.startTransaction(txnDescription);
                selection.clear();
                xmlModel.commitTransaction(true);
            } catch (Exception e) {
               Assert.printStackTrace();
            } finally {
                if (xmlModel.isInTransaction())
                    xmlModel.rollbackTransaction();
            }
            return;
        }

        // Any other config element leaves node null, and the XML selection is left as it is.
        if (component instanceof StrutsAction) {
            node = ((StrutsActionImpl)impl).getAction().getElement();
        } else if (component instanceof StrutsForwardTransition) {
            node = ((StrutsForwardTransitionImpl)impl).getForward().getElement();
        } // page not supported

        if (node != null) {
            Selection selection = xmlModel.getSelection();
            String txnDescription = "Selecting " + component.getId();
            try {
                xmlModel.startTransaction(txnDescription);
                selection.set(node);
                xmlModel.commitTransaction(true);
            } catch (Exception e) {
               Assert.printStackTrace();
            } finally {
                if (xmlModel.isInTransaction())
                    xmlModel.rollbackTransaction();
            }
        }
    }


    protected void paste(ModelComponentImpl componentImpl) throws Exception {
        // The diagram-level paste runs first; the XML copy and the rebinding of the implementation
        // follow.
        super.paste(componentImpl);

        this.pasteInternal(componentImpl);
    }

    /**
     * Only action and forward implementations are accepted; any other type throws. A forward has
     * no action, so it returns before the XML is touched, as does a config without action
     * mappings.
     */
    private void pasteInternal(ModelComponentImpl componentImpl) throws ModelComponentException {
        StrutsConfig config = null;
        Action action = null;
        Forward forward = null;

        if (componentImpl instanceof StrutsActionImpl) {
            action = ((StrutsActionImpl)componentImpl).getAction();
        }else if (componentImpl instanceof StrutsForwardTransitionImpl) {
            forward = ((StrutsForwardTransitionImpl)componentImpl).getForward();
        }else {
            throw new ModelComponentException("The model type cannot be pasted: " +
                                         componentImpl);
        }

        if ((action == null) && (forward == null))
            return;
        config = this.getStrutsConfig(false);
        if (config == null)
            return;
        
        ActionMappings mappings = config.getActionMappings();
        
        if ((action == null) || (mappings == null)) 
            return;
        
        String originalPath = action.getPath();
        String newPath = this.deriveActionNameForPaste(originalPath);
        String forwardAttr = action.getForward();

        boolean hasForwardAttr = false;
        // If the 'forward' attribute of the action is defined, prepend 
        // "copy_of_" to the value. 
        if (Utils.isDefined(forwardAttr) && !forwardAttr.equals("unknown")) {
            hasForwardAttr = true;

            boolean hasLeadingSlash = (forwardAttr.toCharArray()[0] == '/');
            // Remove any leading slashes before playing with it.
            if (hasLeadingSlash) {
                forwardAttr = forwardAttr.substring(1);
            }

            // Prepend the "copy_of_" and if the original value 
            // had a leading slash put it back.
            forwardAttr = "copy_of_" + forwardAttr;

            if (hasLeadingSlash) {
                forwardAttr = "/" + forwardAttr;
            }
        }

        // The clone is added under the free path found above; the forward attribute and the
        // unknown flag are then adjusted on the copy only.
        Action newAction = mappings.cloneAndAddAction(action, newPath);
        
        if( hasForwardAttr ) {
            newAction.setForward(forwardAttr);
        }
        
        // Clear the "unknown" flag on the copy.
        if( newAction.isUnknown() ) {
            newAction.setUnknown(null);
        }
        
        // Point the component's implementation at the pasted action.
        ((StrutsActionImpl)componentImpl).setAction(newAction);
    }

    /** Get the Xml Model. */
    private XmlModel getXmlModel() {
        // When there is no descriptor node, null is returned and nothing is cached, so a later
        // call tries again.
        if (mXmlModel == null) {
            StrutsConfigNode node = getDescriptorNode();
            if (node != null) {
                Project project = getProject();
                mXmlModel = node.getModel(getProject());
            } else {
                return null;
            }
        }
        return mXmlModel;
    }

    /**
     * Returns the path unchanged if no action in the merged config uses it. Otherwise every slash
     * is removed, "copy_of_" is prefixed, and Utils.deriveActionName is applied, repeating until
     * the result is free. For example, "/a/b" is passed on as "copy_of_ab", and a leading slash is
     * put back when the original had one.
     */
    private String deriveActionNameForPaste(String originalPath) {
        Project project = this.getProject();
        String newPath = originalPath;
        boolean beginsWithSlash = newPath.startsWith("/");
        while (this.actionExists(newPath, true)) {
            newPath =
                    Utils.deriveActionName(project, "copy_of_" + newPath.replaceAll("/", ""));
            if (beginsWithSlash && !newPath.startsWith("/")) {
                newPath = "/" + newPath;
            }
        }

        return newPath;
    }


    /**
     * Unregisters the listener from the cached XML model and drops the cache.
     */
    public void diagramClosing(PageFlowDiagram diagram) {
        super.diagramClosing(diagram);
        
        mXmlModel.removeModelListener(mXmlModelListener);
        
        mXmlModel = null;    
    }



     /**
      * Turns the checked ClassNotFoundException into a NoClassDefFoundError carrying the same
      * message.
      */
     static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }

}
