package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.awt.geom.Rectangle2D;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adfdt.controller.PageFlowConstants;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.registry.RPageFlowShape;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransition;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.redact.StrutsActionRedactor;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageLink;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.controller.ContextMenu;
import oracle.ide.util.Assert;

/**
 * Registry entry for Struts action shapes. It creates action nodes tied to StrutsAction model
 * components, removes them along with their edges, and morphs an action into a page node.
 */
public class RStrutsActionNode
  extends RBaseNode implements RPageFlowShape {
  private String mType;

  /**
   * Static, so one add in progress blocks createNode on every instance of this class and its
   * subclasses, not just this one.
   */
  private static boolean sAdding = false;
  /**
   * Static like sAdding; while set, morph calls on any instance do nothing.
   */
  private static boolean sMorphing = false;
  /**
   * Per instance. It is set while this node's edges are being removed, so a nested removeElement
   * call on this registry skips the edge loops.
   */
  private boolean mRemovingEdges = false;

  public RStrutsActionNode() {
    this(StrutsActionNode.class, "StrutsAction");
  }

  public RStrutsActionNode(Class shape, String type) {
    super(shape);
    setType(type);
  }

  /**
   * Set the unique descriptor for this shape type.
   */
  public void setType(String type) {
    mType = type;
  }

  /**
   * Get the unique descriptor for this shape type.
   */
  public String getType() {
    return mType;
  }

  /**
   * Return the displayable name of this shape.
   */
  public String getPresentationName() {
    return StrutsDiagramUtils.getPresentationName(getType());
  }

  /**
   * Return the display icon for this shape.
   * @param iconSize the desired icon size (eg: 16, 18, 24, 32, etc)
   */
  protected Icon fetchPresentationIcon(int iconSize) {
    URL icon = PageFlowConstants.class.getResource(getSPImageLocation());
    return new ImageIcon(icon);
  }

  /**
   * Return the small palette image location.
   */
  protected String getSPImageLocation() {
    return "/oracle/adfdt/controller/struts/addin/images/action.png";
  }

  //
  // RBaseNode overrides
  //

  /**
   * Add specific menu actions to right-click menu.
   */
  public void addPopupItems(DiagramElement targetElement,
    ContextMenu menu,
    PopupMenu parent) throws Exception {
    super.addPopupItems(targetElement, menu, parent);

    // Run and debug entries go in before the allowed-action entries.
    Utils.addRunAndDebugToContextMenu(menu,
      targetElement.getDiagram().getApplicationContext().getContext());

    // Reuse the static menu action defined in the StrutsModelAddin
    ModelComponent mc =
      ((StrutsActionNode)targetElement).getModelComponent();

    // Check if the action has a view node associated with it or not
    boolean hasView =
        ((StrutsActionNode)targetElement).getViewManager() != null;

    // Generate context menu items for any allowed actions
    StrutsModelAddin.getMenuActions().
      addPopupItems(menu, false, ((StrutsAction)mc).getAllowedActions(hasView));
  }

  /**
   * Return the default size for the given shape state.
   */
  public MRDimension getDefaultSize(Object sizeOption) {
    // A null sizeOption throws NullPointerException. Sizes: iconic is 60x60, symbolic is 185x60,
    // and anything else is 150x150.
    if (sizeOption.equals("iconic")) {
      return new MRDimension(60.0F, 60.0F);
    } else if (sizeOption.equals("symbolic")) {
      return new MRDimension(185.0F, 60.0F);
    } else {
      return new MRDimension(150.0F, 150.0F);
    }
  }

  public Object[] getShapeStates(Object diagramShortCode) {
    // Only the symbolic state is offered, whatever the diagram code.
    return new Object[] { "symbolic" };
  }

  // This shape can be duplicated.
  public boolean isDuplicatable() {
    return true;
  }

  /**
   * determine if this node is valid for a particular context
   * @return true if this is a valid context.
   */
  public boolean isThisAValidContext(DiagramElementContainer parentContext) {
    // Valid only directly on a diagram, not inside another container.
    return (parentContext instanceof Diagram);
  }

  /**
   * Return true if the element should get the "edit mode" behavior (such as
   * a diagram in-place editor) enabled.
   */
  public boolean isEditable(DiagramElement targetElement) {
    return true;
  }

  /**
   * Handle node removal, primarily to ensure that the underlying data model
   * is kept consistent.
  **/
  public void removeElement(DiagramElement element,
    boolean dirty,
    boolean delete) throws Exception {
    if (null == element)
      return;

    StrutsDiagram strutsDiagram = (StrutsDiagram)element.getDiagram();
    if (null == strutsDiagram)
      return;

    StrutsModel model = (StrutsModel)strutsDiagram.getModel();
    if (null == model)
      return;

    ModelComponent mc =
      ((StrutsActionNode)element).getModelComponent();

    // When the diagram itself is removing the node, only the model component goes; the shape and
    // its edges are left to the diagram.
    if ((null != mc) && strutsDiagram.isRemoving()) {

      // the diagram is removing this node: only remove its model component
      model.removeComponent(mc);
    }
    else {

      // remove the shape now...
      strutsDiagram.getContents().removeShapeNoNotify(element);

      // attempt to remove all the srcedges and dstedges in case this
      // node is involved in any lines/edges on the diagram
      // reset afterwards!
      if (!mRemovingEdges) {
        // The flag is cleared in the finally block, so an exception while removing an edge does
        // not block edge cleanup for later removals.
        mRemovingEdges = true;

        try {
          DiagramNode dn = null;
          RStrutsForward rForward =
            (RStrutsForward)strutsDiagram.getRegisteredShape("StrutsForward");
          RStrutsPageLink rLink =
            (RStrutsPageLink)strutsDiagram.getRegisteredShape("StrutsPageLink");

          // Remove "destination" edges (where this node is the "destination") first
          DiagramEdge[] edges = ((StrutsActionNode)element).getDstEdges();
          for (int i = 0; i < edges.length; i++) {

            // remove the edge (forward) from the "Model"...

            if (edges[i] instanceof StrutsForward) {

              // remove the underlying model component...
              mc = ((StrutsForward)edges[i]).getModelComponent();
              model.removeComponent(mc);

              // remove the dangling edge at the source node that is
              // connected to the node being removed
              dn = (DiagramNode)((StrutsForward)edges[i]).getSrcNode();
              ((EdgeTargetElement)dn).removeEdge(edges[i].getDrUID(), true);
              // The node at the other end is reconnected after the edge is detached from it.
              dn.connect();
              rForward.removeElement(edges[i], true, delete);
            } else if (edges[i] instanceof StrutsPageLink) {
              mc = ((StrutsPageLink)edges[i]).getModelComponent();
              model.removeComponent(mc);

              dn = (DiagramNode)((StrutsPageLink)edges[i]).getSrcNode();
              ((EdgeTargetElement)dn).removeEdge(edges[i].getDrUID(), true);
              dn.connect();

              rLink.removeElement(edges[i], true, delete);
              // Page links are also removed from the diagram explicitly; forwards are removed only
              // through rForward.
              strutsDiagram.removeShape(edges[i]);
            }
          }

          // Now remove "Source" edges
          edges = ((StrutsActionNode)element).getSrcEdges();
          for (int i = 0; i < edges.length; i++) {
            if (edges[i] instanceof StrutsForward) {
              mc = ((StrutsForward)edges[i]).getModelComponent();
              model.removeComponent(mc);

              dn = (DiagramNode)((StrutsForward)edges[i]).getDstNode();
              ((EdgeTargetElement)dn).removeEdge(edges[i].getDrUID(), false);
              dn.connect();
              rForward.removeElement(edges[i], true, delete);
            } else if (edges[i] != null) {
              mc = ((StrutsPageLink)edges[i]).getModelComponent();
              model.removeComponent(mc);

              dn = (DiagramNode)((StrutsPageLink)edges[i]).getDstNode();
              ((EdgeTargetElement)dn).removeEdge(edges[i].getDrUID(), false);
              dn.connect();

              rLink.removeElement(edges[i], true, delete);
              strutsDiagram.removeShape(edges[i]);
            }
          }
        } finally {
          mRemovingEdges = false;
        }
      }

      // remove the shape
      super.removeElement(element, true, delete);
    }
  }

  /**
   * Return true if the given shape can be removed from the given context.
   */
  public boolean isRemovableFromContext(ShapeSet set,
    DiagramElement element,
    boolean containerWillBeDeleted) {
    // The node cannot be removed when its container is about to be deleted.
    return !containerWillBeDeleted;
  }

  /**
   * Accepts no dropped elements.
   */
  public int canAcceptList(DiagramElementContainer target,
    ElementReference[] formalParams) {
    // 0 means no dropped element is accepted.
    return 0;
  }

  /**
   * Dropping elements on this shape is not supported.
   */
  public boolean dropList(Frame parentWindow,
    DiagramElementContainer target,
    DiagramElementContainer sourceDocument,
    ElementReference[] elements,
    Point2D.Float dropLocationLP,
    boolean isMove,
    boolean drop) throws Exception {
    return false;
  }

  /**
   * Set up edit mode behavior on the shape.
   */
  public void editContents(Frame window,
    DiagramElement element) throws Exception {
    if ((null != element) &&
      (element instanceof BaseStrutsNode)) {
      ((BaseStrutsNode)element).invokeAction(window);
    }
  }

  /**
   * Given a REF, create a new node, copying the clipped model component
   * when pasting.
   */
  public DiagramNode createNode(ElementReference shapeRef,
    DiagramElementContainer parentContext) throws Exception {
    StrutsDiagram strutsDiagram = (StrutsDiagram)parentContext;

    // mc will be an existing model component or one we'll create
    // ourselves (if no clipboard)
    ModelComponent mc = null;
    ModelComponent clipComp = null;
    String actionNamePasted = null;

    // When pasting, clone the model component from the clipboard.
    if (strutsDiagram.isPasting()) {

      // The clipboard is keyed by the shape reference. A null entry means the clipped item does
      // not belong to this diagram, so nothing is pasted.
      clipComp =
          (ModelComponent)strutsDiagram.getClippedComponents().get(shapeRef);
      // it could be that this is not the same diagram where the
      // shape is being pasted: i.e. text or label shape
      if (null == clipComp)
        return null;

      // The paste works on a copy, so the clipped component stays unchanged for later pastes.
      mc = clipComp.copy();

      // Now add this cloned model component to our model
      if ((null == mc) || !(mc instanceof StrutsAction))
        return null;

      StrutsAction sa = (StrutsAction)mc;

      StrutsModel model = (StrutsModel)strutsDiagram.getModel();
      model.paste(sa);
    }

    // When not pasting, mc is null and the call below creates a new StrutsAction.
    DiagramNode dn = createNode(parentContext, false, mc, null);

    actionNamePasted = ((StrutsActionNode)dn).getPath();

    if (strutsDiagram.isPasting() &&
      (actionNamePasted != null)) {
      // Both directions are recorded: the reference maps to the new node, and the node maps to its
      // action path.
      strutsDiagram.getPastedComponentMap().put(shapeRef,
        dn);
      strutsDiagram.getPastedComponentMap().put(dn,
        actionNamePasted);
    }

    return dn;
  }

  /**
   * Create a new shape without prompt
   */
  public DiagramNode createNode(DiagramElementContainer parentContext) throws Exception {
    return createNode(null,
      false,
      parentContext);
  }

  /**
   * Create a new shape; no prompt is shown
   */
  public DiagramNode createNode(Frame parentFrame, boolean showPrompt,
    DiagramElementContainer parentContext) throws Exception {
    // The frame and the prompt flag are not used; no prompt is ever shown.
    return createNode(parentContext, false, null, null);
  }

  /**
   * create a Node on the diagram
   */
  public DiagramNode createNode(DiagramElementContainer parentContext,
    boolean defer,
    ModelComponent modelComponent,
    Object element) throws Exception {
    // While another add is in progress this returns null instead of nesting a second add.
    if (!isAdding()) {
      beginAdd();
      StrutsDiagram strutsDiagram =
        (StrutsDiagram)parentContext.getDiagram();

      DiagramNode returnShape = null;

      ModelComponent mc = modelComponent;

      try {
        Model model = strutsDiagram.getModel();

        // if mc (model component) already exists, we probably want to
        // "link" it with the newly created diagram node....
        // if there is no mc, create it now...
        if (mc == null) {
          if (element == null) {
            // The element argument is used as the model component only when no component was
            // passed in.
            mc = newModelComponent();
          } else {
            mc = (ModelComponent)element;
          }
        }
        // if not already added...
        String id = mc.getId();
        // The component is added only when its id is missing or unknown to the model, so a
        // component already in the model is not added twice.
        if ((id == null) || (model.getComponent(id) == null)) {
          model.addComponent(mc);
        }

        // create a node with the same ID as the model component...
        ElementReference actionRef =
          ElementReference.createElementReference(mc.getId(), getType());

        returnShape = createShape(actionRef);

        if (returnShape != null) {
          ((BaseStrutsNode)returnShape).setModelComponent(mc);
        }
      } catch (Exception e) {
        Assert.printStackTrace(e);
        // On failure the stack trace is printed and null is returned. endAdd still runs in the
        // finally block.
        return null;
      } finally {
        endAdd();
      }

      return returnShape;
    }

    return null;
  }

  protected ModelComponent newModelComponent() {
    return new StrutsAction();
  }

  // return the redactor for this shape, which provides
  // in-place editing capabilities.
  public Redactor getRedactor(DiagramView view,
    String parent,
    String text) {
    return new StrutsActionRedactor(view.getDoc().getApplicationContext(), view);
  }

  // This method creates a new shape instance for a given
  // ElementReference.
  protected DiagramNode createShape(ElementReference ref) {
    return new StrutsActionNode(ref);
  }

  /**
   * This method handles morphing the Action node into other shape types.
   *
   * @param newNodeType -- The new node type to morph the action into
   * @param origNode -- The Action node to morph
   */
  public void morph(String newNodeType, BaseStrutsNode origNode) throws Exception {
    // A morph started while another is running is ignored.
    if (!isMorphing()) {
      try {
        sMorphing = true;

        // Only morphing into "StrutsPage" is supported; any other type is just logged.
        if ("StrutsPage".equals(newNodeType)) {
          // Get the current node attributes
          StrutsActionNode oNode = (StrutsActionNode)origNode;
          // Keep a pointer to the diagram so that we can refresh it after morphing
          StrutsDiagram sDiag = (StrutsDiagram)oNode.getDiagram();

          // Save off the old action node's attributes
          String path = oNode.getPath();
          String actClass = oNode.getActionClass();
          String beanType = oNode.getBeanName();
          String fwd = oNode.getForward();
          String incl = oNode.getInclude();
          // The extent is captured before removal so the page node can take the action's position.
          Rectangle2D.Float rectExtentOrig =
            oNode.getExtent(new Rectangle2D.Float());
          RStrutsPageNode rStrutsPage =
            (RStrutsPageNode)sDiag.getRegisteredShape("StrutsPage");
          // The page node is created before the action is removed.
          StrutsPageNode newNode = (StrutsPageNode)rStrutsPage.createNode(sDiag);
          // Incoming edges are captured before removeElement, because removal detaches them from
          // the old node.
          DiagramEdge[] dstEdges = oNode.getDstEdges();

          // Now remove the old action node and add the new page node in its place
          removeElement(oNode, true, true);
          // The shape is also dropped from the shape set without notification.
          sDiag.getShapeSet().removeShapeNoNotify(oNode);
          newNode.adjustOffset(rectExtentOrig.x, rectExtentOrig.y);
          sDiag.addShape(newNode, true);

          // Restore all attributes that were found on the old action node
          if (CommonUtils.isDefined(path))
            newNode.setPath(path);
          if (CommonUtils.isDefined(actClass))
            newNode.setActionClass(actClass);
          if (CommonUtils.isDefined(beanType))
            newNode.setBeanName(beanType);
          if (CommonUtils.isDefined(fwd))
            newNode.setForward(fwd);
          if (CommonUtils.isDefined(incl))
            newNode.setInclude(incl);

          // Realize "new" incoming edges for this page if they used to point to the action node
          Model model = sDiag.getModel();
          ModelComponent newComp = newNode.getModelComponent();

          // Incoming forwards are rebuilt to point at the new page's component.
          replaceDstEdgesOnMorph(dstEdges, model, (Vertex)newComp);

          // Now refresh the diagram
          sDiag.refreshDiagram();
        } else
          Assert.println("Cannot Morph " + origNode + " to " + newNodeType);

        sMorphing = false;
      } finally {
        // This runs even if edge replacement throws midway, balancing an unmatched beginAddEdge.
        RStrutsForward.endAddEdge();
        sMorphing = false;
      }
    }
  }

  /**
   * Helper method to perform edge replacement during a morph
   */
  protected void replaceDstEdgesOnMorph(DiagramEdge[] dstEdges,
    Model model, Vertex newComp) throws Exception {
    DiagramEdge curr = null;
    // Loop over the destination edges and re-create a new one based on the
    // destination type when necessary
    for (int i = 0; i < dstEdges.length; i++) {
      curr = dstEdges[i];
      if (curr instanceof StrutsForward) {
        RStrutsForward.beginAddEdge();
        StrutsForward currForward = (StrutsForward)curr;
        // The forward's action name is used to look up its source action in the model.
        String actionName = currForward.getAction();
        StrutsAction srcAction =
          ((StrutsModel)model).getStrutsAction(actionName);
        // Create a new StrutsForwardTransition and add it to the model
        StrutsForwardTransition fwd = new StrutsForwardTransition();
        // The new transition goes from that source action to the morphed page component, under
        // the name the forward had.
        fwd.initTransition(srcAction, newComp);
        model.addComponent(fwd);
        fwd.setName(currForward.getName());
        RStrutsForward.endAddEdge();
      }

      // Double check for page links and synch them
      if (curr instanceof StrutsPageLink) {
        // A page link's source is cast to Page and resynchronised, rather than rebuilt.
        Page srcPage = (Page)curr.getSrcNode();
        srcPage.synchPage();
      }
    }
  }

  public static void beginAdd() {
    sAdding = true;
  }

  public static void endAdd() {
    sAdding = false;
  }

  public static boolean isAdding() {
    return sAdding;
  }

  protected static void beginMorph() {
    sMorphing = true;
  }

  protected static void endMorph() {
    sMorphing = false;
  }

  public static boolean isMorphing() {
    return sMorphing;
  }
}
