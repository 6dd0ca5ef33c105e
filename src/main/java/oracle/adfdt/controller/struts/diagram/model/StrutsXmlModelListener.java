package oracle.adfdt.controller.struts.diagram.model;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.redact.BaseRedactor;
import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.model.impl.ForwardImpl;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.tiles.model.Definition;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.model.AbstractModel;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlModelEvent;
import oracle.bali.xml.model.event.XmlModelAdapter;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.util.alert.CWException;
import oracle.ide.editor.Editor;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.util.Assert;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
   * This is a listener that listens for changes to the underlying
   * XmlModel. When elements (i.e. <action> or <forward>) are added,
   * modified, or deleted, the event notifications allow the diagram
   * model and its components to be updated.
   *
   */
public class StrutsXmlModelListener extends XmlModelAdapter {
    public StrutsXmlModelListener(StrutsModelImpl model) {
        mModelImpl = model;
    }

    /**
     * Handles each change to this listener's XML model. Edits made while handling an event raise
     * further events, and the mIsChanging flag drops them, so the flags are reset on every exit,
     * including an exception.
     */
    public void modelChanged(XmlModelEvent event) {
        if (mIsChanging || !isEventForThisModel(event)) {
            return;
        }

        // Set before any work so that nested events raised by reloading or replacing components
        // are ignored.
        mIsChanging = true;

        try {
        // Without a diagram there is nothing to update
        if (getDiagram() == null) {
            return;
        }

        // Only changes to the DOM tree are of interest
        if (!event.isDomTreeChanged()) {
            return;
        }

        // Cleared here so that only a reload during this event skips the incremental steps.
        // reloadModel sets it on both its immediate and deferred paths.
        mIsReloaded = false;

        // Complete document alterations reload the whole model
        handleComplexChange(event);

        // If the model has been reloaded, the further processing below
        // is skipped. If not, then process any changes in attributes
        // or nodes from the source document.
        if (!mIsReloaded) {
            handleAttributeChanges(event);

            // This call checks for any added or removed nodes and
            // processes appropriately for the diagram
            handleAddsAndRemoves(event);
        }
        } finally {
            mIsChanging = false;
            mIsRemoving = false;
        }
    }

    /**
     * A document property change means the document was altered as a whole, so nothing is patched
     * piece by piece and the model is reloaded. During undo or redo nothing is done here.
     */
    private void handleComplexChange(XmlModelEvent event) {
        if (event.getDomDocumentPropertyChange() != null) {
            // No changes need to occur when undoing or redoing
            // a complicated change.
            if (event.isInUndoOrRedo()) {
                return;
            }

            reloadModel();
        }
    }

    /**
     * Patches action and forward components whose attributes changed. An action's component id is
     * its "path" attribute. A forward's id is built from its parent action's path and its own
     * "name".
     */
    private void handleAttributeChanges(XmlModelEvent event) {
        if (!event.isDomAttributeChanged()) {
            return;
        }

        NodeChangeDetails details = event.getNodeChangeDetails();

        if ((details == null) ||
            (details == NodeChangeDetails.NO_DETAILS_AVAILABLE)) {
            return;
        }

        Set changedNodes = details.getChangedNodes();

        if ((changedNodes == null) ||
            changedNodes.isEmpty()) {
            return;
        }

        Model model = getModel().getModel();
        XmlModel xmlModel = event.getModel().getBaseModel();
        String prevPath = null;
        String currPath = null;
        String prevName = null;
        String currName = null;
        String prevUnknownStr = null;
        String currUnknownStr = null;
        Element actionElement = null;
        Iterator iter = changedNodes.iterator();

        while (iter.hasNext()) {
            Node node = (Node)iter.next();
            Map prevValues = details.getPriorAttributeValues(node);

            // Nodes whose change recorded no prior attribute values are skipped.
            if (prevValues.isEmpty()) {
                continue;
            }

            if (isAction(node)) {
                actionElement = DomUtils.asElement(node);
                prevPath = getPriorAttributeValue(prevValues, "path");
                currPath = actionElement.getAttributeNS(null, "path");
                prevUnknownStr = getPriorAttributeValue(prevValues, "unknown");
                currUnknownStr = actionElement.getAttributeNS(null, "unknown");

                // The path was previously unset: only notify the diagram
                if ((prevPath != null) &&
                    prevPath.equals(NodeChangeDetails.UNSET_VALUE)) {
                    notifyDiagramShape(currPath);

                    continue;
                }

                // Deliver to model, then out to diagram as needed
                if (currPath != null) {
                    StrutsAction actionComp = null;

                    // A null prior path means "path" itself did not change, so the component is
                    // still keyed by the current path.
                    if (prevPath == null) {
                        // The previous attribute value may not exist
                        actionComp =
                            (StrutsAction)model.getComponent(currPath);
                    } else {
                        actionComp =
                            (StrutsAction)model.getComponent(prevPath);
                    }

                    // This returns rather than continues, so any later changed nodes in this event
                    // are not processed.
                    if (actionComp == null) {
                        return;
                    }

                    // The component is re-pointed at the live element before its id is re-keyed
                    // from the old path to the new one.
                    replaceAction(actionComp, actionElement, xmlModel);

                    if (prevPath != null) {
                        model.sanitizeRef(prevPath, currPath);
                    }

                    // The first comparison is case-sensitive against the raw prior value. The
                    // second runs after normalising and ignores case. With a prior value of "TRUE"
                    // and a current value of "true", the first passes but the second does not, so
                    // start is unchanged. With "yes" to "true", both pass and setStart(TRUE) runs.
                    // A value other than yes/no/true/false is passed to Boolean.valueOf as is and
                    // yields FALSE.
                    if (Utils.isDefined(currUnknownStr)
                        && (currUnknownStr != null)
                        && !currUnknownStr.equals(prevUnknownStr)) {
                        // Both "yes"/"no" and "true"/"false" are accepted
                        // for the unknown state, so map them to booleans
                        if (currUnknownStr.equalsIgnoreCase("yes")
                                || currUnknownStr.equalsIgnoreCase("true")) {
                            currUnknownStr = Boolean.TRUE.toString();
                        } else if (currUnknownStr.equalsIgnoreCase("no")
                                || currUnknownStr.equalsIgnoreCase("false")) {
                            currUnknownStr = Boolean.FALSE.toString();
                        }

                        if (Utils.isDefined(currUnknownStr)
                                && !currUnknownStr.equalsIgnoreCase(prevUnknownStr)) {
                            actionComp.setStart(Utils.isDefined(currUnknownStr)
                                ? Boolean.valueOf(currUnknownStr)
                                : null);
                        }
                    }

                    notifyDiagramShape(currPath);
                }
            } else if (isForward(node)) {
                Element forwardElement = DomUtils.asElement(node);
                prevName = getPriorAttributeValue(prevValues, "name");
                currName = forwardElement.getAttributeNS(null, "name");

                // This runs for every changed forward, whether or not the rename below happens.
                model.sanitizeRefs();

                // If the forward's name changes then rename the StrutsForwardTransition
                if (Utils.isDefined(prevName) && Utils.isDefined(currName)) {
                    // This assumes a forward's parent node is an action element.
                    Node actionNode = node.getParentNode();
                    String actionPath = ((Element)actionNode).getAttributeNS(null, "path");
                    String prevId = StrutsForwardTransitionImpl.generateId(actionPath, prevName);
                    String currId = StrutsForwardTransitionImpl.generateId(actionPath, currName);
                    ModelComponent fmc = model.getComponent(prevId);

                    // Assemble a new forward wrapper; deliver up to the
                    // model component; rename the component, notify forwards
                    if (fmc != null) {
                        StrutsForwardTransitionImpl origForward =
                            (StrutsForwardTransitionImpl)model.getComponent(prevId)
                                                              .getModelComponentImpl();
                        ForwardImpl newForward = new ForwardImpl(event.getModel()
                                                                      .getBaseModel(),
                                                                 forwardElement);
                        origForward.setForward(newForward);
                        model.sanitizeRef(prevId, currId);
                    }

                    notifyForwards(currName);
                } else {
                    // Otherwise reload the entire model from the document
                    reloadModel();
                    getDiagram().refreshDiagram();
                }
            }
        }
    }

    /**
     * Prior values are keyed by a qualified name with no namespace. The result is null if the
     * attribute had no recorded prior value.
     */
    private String getPriorAttributeValue(Map prior, String name) {
        return (String)prior.get(QualifiedName.getQualifiedName(null, name));
    }

    private boolean isElement(Node node) {
        if ((node != null) && (node.getNodeType() == Node.ELEMENT_NODE)) {
            return true;
        }

        return false;
    }

    private boolean isAction(Node node) {
        if (isElement(node)) {
            if (node.getNodeName().equals("action")) {
                return true;
            }
        }

        return false;
    }

    private boolean isForward(Node node) {
        if (isElement(node)) {
            if (node.getNodeName().equals("forward")) {
                return true;
            }
        }

        return false;
    }

    private StrutsModelImpl getModel() {
        return mModelImpl;
    }

    /**
     * Once found, the diagram is cached and never looked up again. A null result is not cached, so
     * the lookup repeats on the next call. The current editor's node is preferred, and the project
     * and descriptor lookup is the fallback.
     */
    private StrutsDiagram getDiagram() {
        if (mDiagram == null) {
            StrutsModelNode modelNode = null;
            Editor editor = CommonUtils.getCurrentEditor();

            if ((editor != null) && (editor instanceof StrutsEditor)) {
                modelNode = ((StrutsEditor)editor).getStrutsModelNode();
            }

            if (modelNode == null) {
                modelNode = StrutsDiagramUtils.getModelNode(getModel()
                                                                .getProject(),
                                                            getModel()
                                                                .getDescriptorNode());
            }

            if (modelNode != null) {
                mDiagram = (StrutsDiagram)modelNode.getDiagram();
            }
        }

        return mDiagram;
    }

    /**
     * One event can carry both flags. Adds are handled before removes.
     */
    private void handleAddsAndRemoves(XmlModelEvent event) {
        // Flag 1: nodes added
        if (event.matchesFlags(XmlModelEvent.NODES_ADDED)) {
            handleAdd(event);
        }

        // Flag 2: nodes removed. What the model drops while following them (such as the forwards
        // of other actions into a removed action) stays in the XML.
        if (event.matchesFlags(XmlModelEvent.NODES_REMOVED)) {
            mIsRemoving = true;
            handleRemove(event);
            mIsRemoving = false;
        }
    }

    /**
     * True while removed nodes are being followed; the model then leaves the XML as it is.
     */
    boolean isRemoving() {
        return mIsRemoving;
    }

    /**
     * Creates components for added action and forward elements. Only element nodes are considered.
     * An action already present in the diagram model is not added twice.
     */
    private void handleAdd(XmlModelEvent event) {
        Model model = getModel().getModel();
        NodeChangeDetails details = event.getNodeChangeDetails();

        if (details == NodeChangeDetails.NO_DETAILS_AVAILABLE) {
            return;
        }

        Set added = details.getAddedNodes();
        Iterator iter = added.iterator();
        Node currNode = null;
        Element element = null;
        StrutsModelImpl modelImpl = getModel();
        Project project = getModel().getProject();
        String servletExt = Utils.getServletExtension(project);

        while (iter.hasNext()) {
            currNode = (Node)iter.next();

            element = DomUtils.asElement(currNode);

            if (element == null) {
                continue;
            }

            if (isAction(element)) {
                ActionMappings mappings =
                    modelImpl.getStrutsConfig(true).findActionMappings();

                // Find the action for the added element's path
                Action action =
                    mappings.findAction(element.getAttributeNS(null, "path"));

                // A redo event could cause a re-addition - check for it
                if ((action != null) &&
                        (model.getComponent(action.getPath()) == null)) {
                    // Reloading covers every added node, so the rest of the set is not examined.
                    if (event.isInUndoOrRedo()) {
                        // Start over to keep the model and diagram in sync
                        reloadModel();

                        return;
                    }

                    // The component is of the action's kind: page forward, switch action or action.
                    ModelComponent newAction = modelImpl.createVertex(action);

                    // A failure to add is printed, and the loop goes on with the remaining added
                    // nodes.
                    try {
                        model.addComponent(newAction);
                    } catch (Exception e) {
                        Assert.printStackTrace(e);
                    }
                }
            } else if (isForward(element)) {
                if (event.isInUndoOrRedo()) {
                    // Start over to keep the model and diagram in sync
                    reloadModel();
                    getDiagram().refreshDiagram();

                    return;
                }

                Node actionNode = element.getParentNode();
                String actionPath =
                    ((Element)actionNode).getAttributeNS(null, "path");
                String forwardPath = element.getAttributeNS(null, "path");
                StrutsAction source =
                    (StrutsAction)model.getComponent(actionPath);
                Vertex destination = null;

                if (forwardPath != null) {
                    String destPath = null;
                    boolean isPage = false;

                    // Does the path end in the servlet extension or have no extension at all
                    if (forwardPath.endsWith(servletExt)
                            || (forwardPath.indexOf('.') < 0)) {
                        destPath = Utils.deriveActionName(forwardPath, servletExt);
                        isPage = true;
                    } else {
                        // Could be a page or a tiles definition
                        Definition tilesDef = TilesUtils.findTilesDefinition(project,
                                                                             modelImpl.getStrutsConfig(false),
                                                                             forwardPath);

                        // When a tiles definition matches, destPath stays null, and the
                        // destination has to be found under forwardPath itself below.
                        if (tilesDef == null) {
                            destPath =
                                Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(project)
                                                                                 .getTechnologyScope(),
                                                     forwardPath);
                        }

                        isPage = true;
                    }

                    destination = (Vertex)model.getComponent(destPath);

                    if (destination == null) {
                        // Try the forward path itself
                        destination = (Vertex)model.getComponent(forwardPath);

                        // If the destination is unresolved, the whole model is reloaded and the
                        // remaining added nodes are skipped.
                        if (destination == null) {
                            // No destination found: reload the model
                            reloadModel();
                            getDiagram().refreshDiagram();

                            return;
                        }
                    }
                }

                // Create the StrutsForwardTransition for the new forward
                if ((source != null) && (destination != null)) {
                    StrutsForwardTransition newForward =
                        new StrutsForwardTransition();
                    StrutsForwardTransitionImpl newForwardImpl =
                        new StrutsForwardTransitionImpl(new ForwardImpl(event.getModel()
                                                                             .getBaseModel(),
                                                                        element));
                    newForward.setModelComponentImpl(newForwardImpl);
                    // The transition is wired to both ends before it is added to the model.
                    newForward.initTransition(source, destination);

                    try {
                        model.addComponent(newForward);
                    } catch (Exception e) {
                        Assert.printStackTrace(e);
                    }
                }
            }
        }
    }

    /**
     * Removes components for removed action and forward elements.
     */
    private void handleRemove(XmlModelEvent event) {
        Model model = getModel().getModel();
        NodeChangeDetails details = event.getNodeChangeDetails();

        if (details == NodeChangeDetails.NO_DETAILS_AVAILABLE) {
            return;
        }

        Set removed = details.getRemovedNodes();
        Iterator iter = removed.iterator();
        Node currNode = null;
        Element element = null;

        while (iter.hasNext()) {
            currNode = (Node)iter.next();

            element = DomUtils.asElement(currNode);

            if (element == null) {
                continue;
            }

            if (isAction(element)) {
                String path = element.getAttributeNS(null, "path");
                StrutsAction action = (StrutsAction)model.getComponent(path);

                // Abort any active Redactor on the action before the
                // component is removed
                if (action != null) {
                    // Any active redactor on the action's shape is aborted before its component
                    // goes away.
                    abortRedactor(path);
                    model.removeComponent(action);
                }

                if (event.isInUndoOrRedo()) {
                    // Refresh the shape when undoing or redoing
                    notifyDiagramShape(path);

                    return;
                }
            } else if (isForward(element)) {
                if (event.isInUndoOrRedo()) {
                    reloadModel();
                    getDiagram().refreshDiagram();

                    return;
                }

                // The element is already out of the document, so the component is found through
                // the diagram shapes instead.
                StrutsForwardTransition forwardComp =
                    getForwardModelComponent(element);

                if (forwardComp != null) {
                    model.removeComponent(forwardComp);
                }
            }
        }
    }

    /**
     * Given a forward that is about to be deleted, get a reference
     * to its respective ModelComponent.
     * Return null if the component is not found.
     */
    private StrutsForwardTransition getForwardModelComponent(Element forwardElement) {
        // Forward names repeat across actions, so shapes are matched by element identity, not by
        // name.
        String forwardName = forwardElement.getAttributeNS(null, "name");
        StrutsDiagram diagram = getDiagram();

        // Find the StrutsForward shapes with name forwardName
        Iterator iter =
            diagram.getShape(forwardName)
                   .shapes(strutsForwardClass == null
                ? (strutsForwardClass =
                classForName("oracle.adfdt.controller.struts.diagram.shape.StrutsForward"))
                : strutsForwardClass);
        StrutsForward currForward = null;
        Forward testElement = null;
        StrutsForwardTransition currForwardComp = null;

        while (iter.hasNext()) {
            currForward = (StrutsForward)iter.next();

            currForwardComp =
                (StrutsForwardTransition)currForward.getModelComponent();
            testElement =
                ((StrutsForwardTransitionImpl)currForwardComp.getModelComponentImpl()).getForward();

            if (testElement.getElement() == forwardElement) {
                return currForwardComp;
            }
        }

        return null;
    }

    /**
     * Does nothing when no shape exists for the path. A failed abort is printed and not rethrown.
     */
    private void abortRedactor(String nodePath) {
        BasePageFlowNode diagramNode = getNode(nodePath);

        if (diagramNode == null) {
            return;
        }

        BaseRedactor redactor = diagramNode.getActiveRedactor();

        if (redactor != null) {
            try {
                redactor.abortRedact();
            } catch (CWException cwe) {
                Assert.printStackTrace(cwe);
            }
        }
    }

    /**
     * Reloads the model when the diagram is showing; otherwise the
     * editor reloads it when activated.
     */
    private void reloadModel() {
        StrutsDiagram diagram = getDiagram();

        // When the diagram is hidden, the reload is deferred until the editor is activated.
        if (isDiagramShowing()) {
            try {
                ((StrutsModel)getModel().getModel()).reloadModel();
            } catch (Exception ex) {
                Assert.printStackTrace(ex);
            }
        } else {
            PageFlowEditor editor =
                (PageFlowEditor)diagram.getApplicationContext();
            // This cast assumes a diagram was found. modelChanged only proceeds once getDiagram
            // returns non-null.
            editor.setReloadModelWhenActivated(true);
        }

        mIsReloaded = true;
    }

    /**
     * Determine if the diagram window is showing or not.
     */
    private boolean isDiagramShowing() {
        return StrutsDiagramUtils.isStrutsDiagramShowing(getDiagram());
    }

    /**
     * Replaces the Action wrapped by the given component with one
     * built from the action element.
     * <p>
     * @param actionComponent
     *   The action component to update
     * @param actionElement
     *   The current action element
     * @param xmlModel
     *   The XML model the element belongs to
     */
    private void replaceAction(StrutsAction actionComponent,
                               Element actionElement, XmlModel xmlModel) {
        StrutsActionImpl origAction = null;

        if (actionComponent != null) {
            origAction =
                (StrutsActionImpl)actionComponent.getModelComponentImpl();
        }

        if (origAction != null) {
            origAction.setAction(new ActionImpl(xmlModel, actionElement));
        }
    }

    /**
     * Returns the first shape registered under the id, or null if there is none.
     */
    private BasePageFlowNode getNode(String id) {
        ShapeSet set = getDiagram().getShape(id, true);

        if ((set != null) && !set.isEmpty()) {
            return (BasePageFlowNode)set.getElement(0);
        }

        return null;
    }

    /**
     * A visible diagram is notified and redrawn at once. Otherwise the shape is queued on the
     * editor until it is activated. A notification failure is printed, and the redraw still
     * happens.
     */
    private void notifyDiagramShape(String id) {
        ShapeSet set = getDiagram().getShape(id, true);

        if ((set != null) && !set.isEmpty()) {
            BasePageFlowNode shape = (BasePageFlowNode)set.getElement(0);

            if (shape == null) {
                return;
            } else if (isDiagramShowing()) {
                try {
                    shape.notifyChange();
                } catch (Exception ex) {
                    Assert.printStackTrace(ex);
                }

                getDiagram().redraw();
            } else {
                StrutsEditor editor =
                    (StrutsEditor)getDiagram().getApplicationContext();
                editor.notifyWhenActivated(shape);
            }
        }
    }

    /**
     * Every StrutsForward shape with this name is notified. The diagram is refreshed once, after
     * the loop, and only when it is showing.
     */
    private void notifyForwards(String name) {
        ShapeSet set = getDiagram().getShape(name);

        if ((set == null) || set.isEmpty()) {
            return;
        } else {
            Iterator iter =
                set.shapes(strutsForwardClass == null
                ? (strutsForwardClass =
                classForName("oracle.adfdt.controller.struts.diagram.shape.StrutsForward"))
                : strutsForwardClass);

            if (iter == null) {
                return;
            } else {
                StrutsEditor editor =
                    (StrutsEditor)getDiagram().getApplicationContext();
                boolean diagramShowing = isDiagramShowing();

                while (iter.hasNext()) {
                    StrutsForward forward = (StrutsForward)iter.next();

                    if (diagramShowing) {
                        try {
                            forward.notifyChange();
                        } catch (Exception ex) {
                            Assert.printStackTrace(ex);
                        }
                    } else {
                        editor.notifyWhenActivated(forward);
                    }
                }

                if (diagramShowing) {
                    getDiagram().refreshDiagram();
                }
            }
        }
    }

    /**
     * Is this event for the XML model of this listener's
     * descriptor node in its project?
     */
    private boolean isEventForThisModel(XmlModelEvent event) {
        // Events are matched by identity against the XML model of the descriptor node in its
        // project. Any missing piece rejects the event.
        StrutsModelImpl model = getModel();

        if (model == null) {
            return false;
        }

        StrutsConfigNode node = model.getDescriptorNode();
        Project project = model.getProject();
        AbstractModel xmlModel = event.getModel();

        if ((xmlModel == null) || (node == null) || (project == null)) {
            return false;
        }

        return xmlModel == node.getModel(project);
    }

    /**
     * Re-entrancy guard for modelChanged.
     */
    private boolean mIsChanging = false;
    private boolean mIsRemoving = false;
    /**
     * Set by reloadModel to stop modelChanged from applying attribute and add/remove changes to a
     * reloaded model.
     */
    private boolean mIsReloaded = false;
    private StrutsModelImpl mModelImpl = null;
    private StrutsDiagram mDiagram = null;
    static Class strutsForwardClass;

    /**
     * ClassNotFoundException is rethrown as the unchecked NoClassDefFoundError, so callers need no
     * throws clause.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
