package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.Frame;
import java.awt.dnd.DnDConstants;
import java.awt.geom.Point2D;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.registry.RPageFlowShape;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsActionImpl;
import oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransition;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.redact.StrutsForwardRedactor;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.diagram.shape.SwitchActionNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Node;
import oracle.ide.util.Assert;

/**
* Class to represent a Struts forward
*/
public class RStrutsForward extends RBaseEdge implements RPageFlowShape,
                                                        RegisteredContainer {
    /**
     * Shared by every instance and every diagram. While it is true, the full createEdge returns
     * null at once, so a creation started from inside another one adds no second forward.
     */
    private static boolean sAddingEdge = false;
    private static boolean sRemoving = false;

    /**
     * The StrutsForward class is loaded by name on first use and cached in a static field. A
     * missing class surfaces as NoClassDefFoundError.
     */
    public RStrutsForward() {
        super(strutsForwardClass == null ? (strutsForwardClass =
                                            loadClass("oracle.adfdt.controller.struts.diagram.shape.StrutsForward")) :
              strutsForwardClass);
    }

    public String getType() {
        return "StrutsForward";
    }

    public String getPresentationName() {
        return StrutsDiagramUtils.getPresentationName(getType());
    }


    /**
     * The absolute image path is resolved as a resource through the PageFlowConstants class. The
     * URL comes from the same lazily cached class lookup as the constructor.
     */
    protected Icon fetchPresentationIcon(int size) {
        URL url =
            (pageFlowConstantsClass == null ? (pageFlowConstantsClass =
                                               loadClass("oracle.adfdt.controller.PageFlowConstants")) :
             pageFlowConstantsClass).getResource(getSPImageLocation());
        return new ImageIcon(url);
    }

    protected String getSPImageLocation() {
        return "/oracle/adfdt/controller/diagram/images/solid-arrow.gif";
    }

    // ----------------------------------
    // OVERRIDE FOR VALIDATION
    // ----------------------------------
    public boolean isValidSource(EdgeTargetElement source) {
        if (source == null) {
            return false;
        }
        // Only plain action nodes may start a forward. Page nodes and switch actions are refused
        // even when they are also StrutsActionNode instances.
        if ((source instanceof StrutsActionNode) &&
            !(source instanceof StrutsPageNode) &&
            !(source instanceof SwitchActionNode)) {
            // an action with an include attribute cannot be a forward source
            String include = ((StrutsActionNode)source).getInclude();
            // An action whose include is undefined may be a source. A defined include makes it
            // invalid.
            if (!Utils.isDefined(include)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Both ends must be Struts nodes, and the source must not be a page node. A null on either
     * side fails the instanceof test.
     */
    public boolean isValidConnection(EdgeTargetElement source,
                                     EdgeTargetElement target) {
        if ((source instanceof BaseStrutsNode) &&
            (target instanceof BaseStrutsNode) &&
            !(source instanceof StrutsPageNode)) {
            return true;
        }
        return false;
    }

    // ----------------------------------
    // CREATION
    // ----------------------------------


    public DiagramEdge createEdge(ElementReference element,
                                  RegisteredEdge.EdgeContext edgeContext) throws Exception {
        return createEdge(element, edgeContext.getParentContext(),
                          edgeContext.getSourceElement(),
                          edgeContext.getDestinationElement());
    }


    /**
     * While pasting, the copied forward is rebuilt between the pasted counterparts of its ends. An
     * element missing from the clipboard yields null. Outside a paste, transition and name stay
     * null, so the full createEdge builds a new model component and generates a name.
     */
    public DiagramEdge createEdge(ElementReference element,
                                  DiagramElementContainer diagramElementContainer,
                                  EdgeTargetElement sourceElement,
                                  EdgeTargetElement destinationElement) {
        StrutsDiagram diagram = (StrutsDiagram)diagramElementContainer;
        ModelComponent clipboardComponent = null;
        ModelComponent component = null;
        String name = null;
        String path = null;
        StrutsForwardTransition transition = null;
        if (diagram.isPasting()) {
            // copy and paste
            clipboardComponent =
                    (ModelComponent)diagram.getClippedComponents().get(element);
            if (null == clipboardComponent) {
                return null;
            }
            component = clipboardComponent.copy();
            if ((component != null) &&
                (component instanceof StrutsForwardTransition)) {
                transition = new StrutsForwardTransition();
                ElementReference[] ids =
                    diagram.getCopiedEdgeTargets(element);

                // ids[0] is the copied source and ids[1] the destination. The pasted map turns
                // them into the newly pasted shapes, so both ends must be pasted before this edge.
                sourceElement =
                        (EdgeTargetElement)diagram.getPastedComponentMap().get(ids[0]);

                destinationElement =
                        (EdgeTargetElement)diagram.getPastedComponentMap().get(ids[1]);

                String destPath =
                    (String)diagram.getPastedComponentMap().get(destinationElement);

                Vertex modelIn =
                    (Vertex)((ModelComponentClient)sourceElement).getModelComponent();
                Vertex modelOut =
                    (Vertex)((ModelComponentClient)destinationElement).getModelComponent();
                transition.initTransition(modelIn, modelOut);
                name = ((StrutsForwardTransition)component).getName();
                // The pasted source action was cloned with this forward; the pasted edge's forward,
                // to the pasted destination, takes its place.
                ((StrutsActionImpl)((ModelComponent)modelIn).getModelComponentImpl()).getAction()
                    .removeForward(name);
                path = destPath;
            }
        }

        DiagramEdge retVal =
            createEdge(diagramElementContainer, sourceElement, destinationElement,
                       transition, null);

        // Apply the copied forward name to the new shape
        if (retVal != null) {
            ((StrutsForward)retVal).setName(name);
        }
        if (diagram.isPasting()) {
            // The pasted map records two kinds of entry: copied reference to new shape, and new
            // shape to its forward name. The lookup of destPath above reads the second kind.
            diagram.getPastedComponentMap().put(element, retVal);
            diagram.getPastedComponentMap().put(retVal, name);
        }
        return retVal;
    }

    // ----------------------------------
    // CREATION
    // ----------------------------------


    public DiagramEdge createEdge(boolean isNoModelDef,
                                  RegisteredEdge.EdgeContext edgeContext) throws Exception {
        return createEdge(edgeContext.getModalContext(), true,
                          edgeContext.getParentContext(),
                          edgeContext.getSourceElement(),
                          edgeContext.getDestinationElement());
    }


    public DiagramEdge createEdge(java.awt.Frame frame, boolean isNoModelDef,
                                  DiagramElementContainer diagramElementContainer,
                                  EdgeTargetElement sourceElement,
                                  EdgeTargetElement destinationElement) throws Exception {
        return createEdge(diagramElementContainer, sourceElement, destinationElement);
    }

    public DiagramEdge createEdge(DiagramElementContainer diagramElementContainer,
                                  EdgeTargetElement sourceElement,
                                  EdgeTargetElement destinationElement) {
        return createEdge(diagramElementContainer, sourceElement, destinationElement,
                          null, null);
    }

    /**
     * Main creation path. It returns null when another creation is in progress, or when any step
     * throws; the exception is only printed.
     */
    public DiagramEdge createEdge(DiagramElementContainer diagramElementContainer,
                                  EdgeTargetElement sourceElement,
                                  EdgeTargetElement destinationElement,
                                  ModelComponent modelComponent,
                                  Object modelRef) {
        if (!isAddingEdge()) {
            beginAddEdge();

            boolean isSrcPage;
            boolean isDstPage;

            // check if the source and/or dest is a Struts Page Node
            isSrcPage = sourceElement instanceof StrutsPageNode;
            isDstPage = destinationElement instanceof StrutsPageNode;

            // A failure to resolve a page's file is swallowed, so the edge is still created.
            if (isSrcPage || isDstPage) {
                Node nsrc = null;
                Node ndest = null;
                String pagePath = null;

                // if yes, get its persistance file
                try {
                    if (isSrcPage) {
                        StrutsPageNode pn = (StrutsPageNode)sourceElement;
                        nsrc = pn.getPageNode(false);
                    }
                    if (isDstPage) {
                        StrutsPageNode pn =
                            (StrutsPageNode)destinationElement;
                         pagePath = pn.getPagePath();
                        ndest = pn.getPageNode(false);
                    }
                } catch (Exception e) {
                    // if failed, then the link will simply be to the string name,
                    // this should not cause a failure to the overall process
                    if (isSrcPage) {
                        nsrc = null;
                    }
                    if (isDstPage) {
                        ndest = null;
                    }
                }
            }

            // ----------------------------------
            // CREATE FORWARD TRANSITION PERSISTANCE AND MAINTAIN CONSISTENCY
            // ----------------------------------

            StrutsForwardTransition transition =
                (StrutsForwardTransition)modelComponent;


            DiagramEdge retVal = null;

            StrutsDiagram diagram =
                (StrutsDiagram)diagramElementContainer.getDiagram();
            StrutsModel model = (StrutsModel) (diagram.getModel());
            ElementReference ref = null;
            String prevName = null;
            try {

                // Get the model components.
                ModelComponent srcModelComp =
                    ((ModelComponentClient)sourceElement).getModelComponent();
                ModelComponent dstModelComp =
                    ((ModelComponentClient)destinationElement).getModelComponent();

                // Create forward transition if one does not already exist.
                if (transition == null) {
                    transition = new StrutsForwardTransition();
                    transition.initTransition((Vertex)srcModelComp,
                                              (Vertex)dstModelComp);
                }

                // Add forward transition to model if necessary.
                String id = transition.getId();
                // The model is keyed by transition id. A reused transition (paste, or one passed
                // in) is added only if that id is not already present.
                ModelComponent existingComp = model.getComponent(id);
                if (existingComp == null) {
                    model.addComponent(transition);
                }

                // Any source other than an action node throws here. The catch below turns that
                // into a null result, but the transition has already been added to the model by
                // this point.
                if (!(sourceElement instanceof StrutsActionNode)) {
                    throw new RuntimeException("Unknown shape class: " +
                                               sourceElement.getClass().getName());
                }

                // Get the destination path.
                String path = null;
                // An action target gets its path completed with the project's servlet extension. A
                // page target uses its page path. Any other target leaves path null.
                if (destinationElement instanceof StrutsActionNode) {
                    // Target is a StrutsActionNode.
                    StrutsActionNode node =
                        (StrutsActionNode)destinationElement;
                    path = node.getPath();
                    // make sure path is fully resolved if possible
                    if (path != null) {
                        path = StrutsDiagramUtils.deriveActionPath(path, Utils.getServletExtension(diagram.getApplicationContext().getProject()));
                    }
                }
                else if (destinationElement instanceof Page) {
                    // Target is a page.
                    path =
                            ((Page)destinationElement).getPagePath();
                }

                // Preserve query string.
                String destPath = transition.getPath();
                // The query string of the transition's current path is carried over to the new
                // path. Example: "/a.do?x=1" gives index 5 and query "?x=1", and a new path
                // "/b.do" becomes "/b.do?x=1". Without '?', index equals the length and the query
                // is empty. A null current path throws, and creation returns null.
                int index = destPath.indexOf('?');
                if (index == -1)
                    index = destPath.length();
                String querystring =
                    destPath.substring(index, destPath.length());
                path += querystring;

                // Fall back to the original path when its query string is already present.
                if (modelRef != null) {
                    String origPath =
                        ((StrutsForwardTransition)modelRef).getPath();
                    index = origPath.indexOf('?');
                    if (index == -1)
                        index = origPath.length();
                    querystring =
                            origPath.substring(index, origPath.length());
                    if (path == null || path.endsWith(querystring)) {
                        path = origPath;
                    } else {
                        path += querystring;
                    }
                }

                // Update the source node link if necessary.
                if (!diagram.isPasting()) {
                    StrutsActionNode node = (StrutsActionNode)sourceElement;
                    StrutsAction srcAction =
                        model.getStrutsAction(node.getName());
                    transition.setSourceNode(srcAction);

                    transition.setDestNode((Vertex)model.getComponent(((BaseStrutsNode)destinationElement).getName()));
                }

                // Preserve the forward name, if previously defined.
                prevName = transition.getName();

                // ref is always null here, so a new reference is always built from the transition
                // id and the type "StrutsForward".
                if (ref == null) {
                    // Create new reference and shape
                    ref =
                            ElementReference.createElementReference(transition.getId(),
                                                                    getType());
                }

                // If no valid forward name defined create unique one.
                if (!Utils.isDefined(prevName) || prevName.equals("temp_name")) {  //convert old default name to new default name if necessary/possible
                    prevName =
                            StrutsDiagramUtils.getUniqueForwardName((StrutsAction)srcModelComp);
                    transition.setName(prevName);
                }

                retVal = new StrutsForward(ref, sourceElement, destinationElement);

                // Associate model component with created shape.
                ((StrutsForward)retVal).setModelComponent(transition);
                
                // The document is attached only when the new shape is not already on a diagram.
                if (retVal.getDiagram() == null) {
                  retVal.setDocument(diagram);
                }

                endAddEdge();

                return retVal;
            } catch (Exception e) {
                Assert.printStackTrace(e);
            } finally {
                // Clearing the flag in finally keeps an exception from leaving it set. A flag left
                // set would make every later creation return null.
                endAddEdge();
            }
        }

        return null;
    }

    /**
     * Gets a flag indicating whether this replicator can be duplicated.
     * @return boolean
     */
    public boolean isDuplicatable() {
        return true;
    }

    public boolean isDuplicatableBetweenEnd() {
        return true;
    }

    /**
     * Gets the default model reference name for the given node.
     * @param node
     * @return name
     */
    private String getDefaultModelReferenceName(BaseStrutsNode node) {
        String retVal = null;
        String nodeName = null;
        if (node instanceof StrutsActionNode) {
            nodeName = node.getName();
        } else {
            if (node instanceof PageNode) {
                nodeName = ((PageNode)node).getPagePath();
                nodeName = nodeName.substring(0, nodeName.lastIndexOf("."));
            } else
                return retVal;
        }
        retVal = "TODO";
        return retVal;
    }

    // ----------------------------------
    // EDIT
    // ----------------------------------


    public boolean isEditable(DiagramElement element) {
        return true;
    }

    /**
     * If the diagram is removing and a model component exists, only the model component is
     * removed. Otherwise the shape leaves the contents without notification, the base removal runs
     * with contentCleanup always true whatever was passed in, and both end shapes are notified
     * afterwards.
     */
    public void removeElement(DiagramElement element, boolean contentCleanup,
                              boolean addToUndoHistory) throws Exception {
        if (element == null)
            return;

        StrutsDiagram diagram = (StrutsDiagram)element.getDiagram();
        if (diagram == null)
            return;

        StrutsModel model = (StrutsModel) (diagram.getModel());
        if (model == null)
            return;

        ModelComponent modelComp =
            ((StrutsForward)element).getModelComponent();

        if (diagram.isRemoving() && (modelComp != null)) {
            model.removeComponent(modelComp);
        } else {
            // Refresh link nodes
            DiagramShape srcNode = (DiagramShape) ((StrutsForward)element).getSrcNode();
            DiagramShape dstNode = (DiagramShape) ((StrutsForward)element).getDstNode();
            diagram.getContents().removeShapeNoNotify((StrutsForward)element);
            super.removeElement(element, true, addToUndoHistory);
            if (srcNode != null && dstNode != null) {
                srcNode.notifyChange();
                dstNode.notifyChange();
            }
        }
    }


    public void reparentEdge(DiagramEdge edge, boolean source,
                             RegisteredEdge.EdgeContext edgeContext) throws Exception {
    }


    /**
     * A forward can be removed only together with its model entry. Removal from the diagram alone
     * is refused.
     */
    public boolean isRemovableFromContext(ShapeSet shapeSet,
                                          DiagramElement element,
                                          boolean removeFromDiagramOnly) {
        return !removeFromDiagramOnly;
    }

    // ----------------------------------
    // RedactionSupport
    // ----------------------------------

    /**
     * Gets BMRedactor used to edit a given field element in the diagram.
     * @param view defining editing context
     * @param nodeType type of node
     * @param identifier identifying field of node
     * @return redactor for given context
     */

    public Redactor getRedactor(DiagramView view, String nodeType,
                                String identifier) {
        return new StrutsForwardRedactor(view.getDoc().getApplicationContext(),
                                         view);
    }

    // ----------------------------------
    // PACKAGEABLE SUPPORT
    // ----------------------------------

    /**
     * Indicates whether the list of shapes represented by the given list of ElementReferences
     * are acceptable to the registered container
     * @return int defining the acceptable drag operation(s)
     * @param dec Current hovered parent container
     * @param list ElementReferences for the hovered drop elements
     * @param isCopy Default copy modifier
     */

    public int canAcceptList(DiagramElementContainer dec,
                             ElementReference[] list, boolean isCopy) {
        // Forwards accept no drops: both canAcceptList overloads answer ACTION_NONE and both
        // dropList overloads return false.
        return DnDConstants.ACTION_NONE;
    }

    /**
     * Gives an array of ElementReferences to the registered container
     * @return true if list was successfully dropped
     * @param frm Modal context wrapping the UI
     * @param containerContext Destination container taking the elements
     * @param source Source container of the dropped elements
     * @param list ElementReferences that represent defined elements to add to the diagram
     * @param pointLP Location on the diagram where the drop took place
     * @param isCopy Flag to indicate this is a duplication operation
     * @param isShortCut Flag to indicate this is a link operation
     * @param isMove Flag to indicate this is a move operation
     */

    public boolean dropList(java.awt.Frame frm,
                            DiagramElementContainer containerContext,
                            DiagramElementContainer source,
                            ElementReference[] list, Point2D.Float pointLP,
                            boolean isCopy, boolean isShortCut,
                            boolean isMove) throws Exception {
        return false;
    }

    /**
     * Indicates whether the list of shapes represented by the given list of ElementReferences
     * are acceptable to the registered container
     * @return int defining the acceptable drag operation(s)
     * @param dec Current hovered parent container
     * @param list Info instances and associated meta data for the hovered drop elements
     * @param isCopy Default copy modifier
     */

    public int canAcceptList(DiagramElementContainer dec, InfoMap[] list,
                             boolean isCopy) {
        return DnDConstants.ACTION_NONE;
    }

    /**
     * Gives an array of Info instances to the registered container
     * @return true if list was successfully dropped
     * @param frm Modal context wrapping the UI
     * @param containerContext Destination container taking the elements
     * @param source Source container of the dropped elements
     * @param list Info instances and associated meta data for the dropped elements to add to the diagram
     * @param pointLP Location on the diagram where the drop took place
     * @param isCopy Flag to indicate this is a duplication operation
     * @param isShortCut Flag to indicate this is a link operation
     * @param isMove Flag to indicate this is a move operation
     */

    public boolean dropList(java.awt.Frame frm,
                            DiagramElementContainer containerContext,
                            DiagramElementContainer source,
                            InfoMap[] list, Point2D.Float pointLP,
                            boolean isCopy, boolean isShortCut,
                            boolean isMove) throws Exception {
        return false;
    }

    /**
     * Defines the way to launch the edit experience for a given
     * element (represented via an EdgeTargetElement.
     * @param frm Frame representing the modal context of the diagram elements
     * @param element Element to invoke editor on
     */
    public void editContents(Frame frm,
                             DiagramElement element) throws Exception {
        // Elements that are not forwards are ignored.
        if (element != null && element instanceof StrutsForward)
            ((StrutsForward)element).invokeAction(frm);
    }

    public boolean isRegisteredContainer() {
        return true;
    }

    /**
     * Global static flag with no per-diagram scope. Every beginAddEdge must be paired with
     * endAddEdge, or creation stays blocked.
     */
    public static void beginAddEdge() {
        sAddingEdge = true;
    }

    public static void endAddEdge() {
        sAddingEdge = false;
    }

    public static boolean isAddingEdge() {
        return sAddingEdge;
    }

    /**
     * Global static flag, shared like sAddingEdge.
     */
    public static void beginRemove() {
        sRemoving = true;
    }

    public static void endRemove() {
        sRemoving = false;
    }

    public static boolean isRemoving() {
        return sRemoving;
    }

    private static Class strutsForwardClass;
    private static Class pageFlowConstantsClass;

    /**
     * ClassNotFoundException is rethrown as NoClassDefFoundError, an Error, so callers need no
     * throws clause. Only the message is kept.
     */
    private static Class loadClass(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
