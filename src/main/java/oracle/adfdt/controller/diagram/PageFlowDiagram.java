/*
 * Diagram base class that mirrors a page flow model. It registers as the model's listener, moving
 * over whenever getModel finds that the editor's model has changed, and routes component added,
 * removed, property-changed and reload events to protected hooks that subclasses fill in. init
 * must run before model add and remove events take effect, because mCreated gates them.
 * diagramClosing detaches everything once; after that, refreshes and events are ignored. Flags for
 * adding, pasting and removing tell registrations and hooks which operation is under way. copy
 * records model components by shape reference, and paste rebuilds shapes from them through the
 * diagram registrations, nodes before edges.
 */
package oracle.adfdt.controller.diagram;

import java.awt.Frame;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.model.ModelComponentEvent;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.diagram.shape.PageLink;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.util.Assert;

/**
 * A diagram of a page flow {@link Model}. It listens to the model and turns
 * its events into the hooks subclasses implement, keeps the start node, the
 * add and paste state and the copied shapes.
 */
public class PageFlowDiagram extends Diagram implements Model.Listener
{
  /**
   * The model this diagram is currently registered with; events from any other model are ignored.
   */
  private Model mListenedModel;
  /**
   * PageFlowDiagramListener instances, kept without duplicates and notified on load and on close.
   */
  private final List mListeners = new ArrayList();
  /**
   * Set at the end of init; until then, add, remove, start and reload events from the model are
   * not applied.
   */
  private boolean mCreated = false;
  /**
   * True only during the refresh inside init, so that isActive reports true while the shapes are
   * first built.
   */
  private boolean mInitializing = false;
  /**
   * Once set by diagramClosing, the diagram stops listening and ignores refreshes, model events
   * and removals.
   */
  private boolean mClosed = false;
  private boolean mAdding = false;
  private boolean mPasting = false;
  private boolean mRemoving = false;
  /**
   * Persisted through the diagrammer preferences under the key "showIncluded".
   */
  private boolean mShowIncluded = false;
  /**
   * Copied components keyed by the primary element reference of their shape. Insertion order is
   * kept, so paste recreates nodes in the order they were copied.
   */
  private final Map mClippedComponents = new LinkedHashMap();
  /**
   * For each copied edge reference, a two-element array of its source and destination references.
   */
  private final Map mCopiedEdgeTargets = new HashMap();
  /**
   * Cleared at the start of each paste and left filled afterwards.
   */
  private final Map mPastedComponents = new HashMap();

  public PageFlowDiagram(AppContext theApp, String description, String suffix)
  {
    super(theApp, description, suffix);
  }

  /**
   * The editor showing this diagram.
   */
  public PageFlowEditor getEditor()
  {
    // The application context is the editor only when a PageFlowEditor opened the diagram;
    // otherwise null.
    AppContext ctx = getApplicationContext();
    return ctx instanceof PageFlowEditor ? (PageFlowEditor)ctx : null;
  }

  /**
   * The model of the editor's diagram node.
   */
  public Model getModel()
  {
    // The editor's diagram file is asked each time. With no editor or node, the model last
    // listened to is returned.
    PageFlowEditor editor = getEditor();
    PageFlowModelNode node = editor != null ? editor.getModelNode() : null;
    Model model = node != null ? node.getModel() : mListenedModel;
    // If the current model differs from the one listened to, the listener moves over, but never
    // after closing.
    if (model != mListenedModel && !mClosed)
      listenTo(model);
    return model;
  }

  private void listenTo(Model model)
  {
    // Detaching first means a replaced model no longer sends events to this diagram.
    if (mListenedModel != null)
      mListenedModel.removeModelListener(this);
    mListenedModel = model;
    if (model != null)
      model.addModelListener(this);
  }

  // ---- life cycle

  /**
   * Called once the diagram is new (true) or has been read from its file:
   * brings the shapes in step with the model and tells the listeners.
   */
  public void init(boolean newDia)
  {
    super.init(newDia);
    // The model is fetched before the refresh so the diagram is already listening while shapes are
    // built.
    getModel();
    mInitializing = true;
    try
    {
      refreshDiagram();
    }
    finally
    {
      // Cleared in finally, so the initializing phase ends even if the refresh throws.
      mInitializing = false;
    }
    mCreated = true;
    // Changes made while bringing the shapes in step are not counted as edits, so a freshly opened
    // diagram is not marked modified.
    setModified(false);
    // Listeners are copied to an array so a listener may add or remove listeners while being
    // notified.
    Object[] listeners = mListeners.toArray();
    for (int i = 0; i < listeners.length; i++)
      ((PageFlowDiagramListener)listeners[i]).diagramLoaded(this);
  }

  public boolean isCreated()
  {
    return mCreated;
  }

  /**
   * The diagram's editor goes away: the listeners and the model hear of it.
   */
  public void diagramClosing()
  {
    // A second call does nothing.
    if (mClosed)
      return;
    Object[] listeners = mListeners.toArray();
    for (int i = 0; i < listeners.length; i++)
      ((PageFlowDiagramListener)listeners[i]).diagramClosing(this);
    // By the time the model implementation hears of the close, this diagram has no listeners, no
    // longer listens to the model and is marked closed.
    mListeners.clear();
    Model model = mListenedModel;
    listenTo(null);
    mClosed = true;
    if (model != null && model.getModelImpl() != null)
      model.getModelImpl().diagramClosing(this);
  }

  public void addPageFlowDiagramListener(PageFlowDiagramListener listener)
  {
    // Null and duplicate listeners are ignored.
    if (listener != null && !mListeners.contains(listener))
      mListeners.add(listener);
  }

  public void removePageFlowDiagramListener(PageFlowDiagramListener listener)
  {
    mListeners.remove(listener);
  }

  /**
   * Whether the diagram's editor is the active view (always while the
   * diagram is being set up).
   */
  public boolean isActive()
  {
    PageFlowEditor editor = getEditor();
    // Reports active throughout init even with no editor, so code that checks isActive works while
    // the shapes are first built.
    return mInitializing || (editor != null && editor.isActive());
  }

  public boolean isVisible()
  {
    PageFlowEditor editor = getEditor();
    return editor != null && editor.isVisible();
  }

  // ---- preferences

  public void storeDiagrammerPreferences(InfoMap theMap)
  {
    super.storeDiagrammerPreferences(theMap);
    theMap.put("showIncluded", Boolean.valueOf(mShowIncluded));
  }

  public void restoreDiagrammerPreferences(InfoMap theMap)
  {
    super.restoreDiagrammerPreferences(theMap);
    Object show = theMap.get("showIncluded");
    if (show instanceof Boolean)
      mShowIncluded = ((Boolean)show).booleanValue();
  }

  public boolean showIncluded()
  {
    return mShowIncluded;
  }

  /**
   * Shows or hides the links to included pages.
   */
  public void setShowIncluded(boolean showIncluded)
  {
    // Setting the same value does nothing, so the diagram is not marked modified.
    if (mShowIncluded == showIncluded)
      return;
    mShowIncluded = showIncluded;
    updateEdgeVisibility();
    setModified(true);
    redraw();
  }

  /**
   * Hook: applies showIncluded to the edges.
   */
  public void updateEdgeVisibility()
  {
  }

  /**
   * Reads the links of every page back into the diagram.
   */
  public void synchAllPages()
  {
    // Iterates a copy so that the shape set can change while pages synch.
    DiagramShape[] shapes = getShapeSet().copy().toArray();
    for (int i = 0; i < shapes.length; i++)
    {
      if (shapes[i] instanceof Page)
        ((Page)shapes[i]).synchPage();
    }
  }

  // ---- refresh

  /**
   * Brings the shapes in step with the model; failures are logged. A paste
   * makes its own shapes, so nothing is refreshed while it runs.
   */
  public void refreshDiagram()
  {
    // A failing refresh is logged, and the diagram is redrawn all the same.
    if (mClosed || mPasting)
      return;
    try
    {
      refreshDiagramInternal();
    }
    catch (Exception e)
    {
      Assert.printStackTrace(e);
    }
    redraw();
  }

  /**
   * Hook: adds and removes shapes so they match the model.
   */
  protected void refreshDiagramInternal() throws Exception
  {
  }

  // ---- add, paste and remove state

  public void beginAdd()
  {
    mAdding = true;
  }

  public void endAdd()
  {
    mAdding = false;
  }

  public boolean isAdding()
  {
    return mAdding;
  }

  public boolean isPasting()
  {
    return mPasting;
  }

  /**
   * True while the diagram itself takes shapes off: the registrations then
   * only remove the model components.
   */
  public boolean isRemoving()
  {
    return mRemoving;
  }

  /**
   * Takes the shape off the diagram; the model component it stood for goes
   * out of the model with it (the registrations, seeing isRemoving, then only
   * remove the component).
   */
  public void removeShape(DiagramElement element, boolean notify)
  {
    super.removeShape(element, notify);
    // The shape is removed first. Its component is then removed only if it is still in the model,
    // which lets a component removal that has already happened pass untouched.
    if (mClosed || !(element instanceof ModelComponentClient))
      return;
    ModelComponent mc = ((ModelComponentClient)element).getModelComponent();
    Model model = getModel();
    if (mc == null || model == null || !model.containsComponent(mc))
      return;
    // The previous flag value is restored in finally, so in nested removals the flag stays set
    // until the outermost one ends.
    boolean wasRemoving = mRemoving;
    mRemoving = true;
    try
    {
      model.removeComponent(mc);
    }
    finally
    {
      mRemoving = wasRemoving;
    }
  }

  /**
   * Where the next new node goes: the nodes are laid out in rows of five.
   */
  public float[] getNewShapeOffset()
  {
    // Counts the nodes already on the diagram. With 7 nodes, the next goes to column 7 % 5 = 2 and
    // row 7 / 5 = 1, at (40 + 2*230, 40 + 110) = (500, 150).
    int count = 0;
    for (Iterator it = getContentMap().shapes(DiagramNode.class); it.hasNext(); it.next())
      count++;
    return new float[] { 40f + (count % 5) * 230f, 40f + (count / 5) * 110f };
  }

  // ---- finding shapes

  /**
   * The shapes that match the name; never null.
   */
  public ShapeSet getShape(String name)
  {
    return getShape(name, false);
  }

  /**
   * The shapes (only nodes when nodesOnly) that match the name; never null.
   */
  public ShapeSet getShape(String name, boolean nodesOnly)
  {
    BaseShapeSet set = new BaseShapeSet();
    // A null name gives an empty set.
    if (name == null)
      return set;
    for (Iterator it = getContentMap().shapes(); it.hasNext(); )
    {
      DiagramShape shape = (DiagramShape)it.next();
      if (nodesOnly && shape instanceof DiagramEdge)
        continue;
      if (shapeMatchesLabel(shape, name))
        set.addShape(shape);
    }
    return set;
  }

  /**
   * Whether the shape goes by that name: its own name, or the id or label of
   * its model component.
   */
  protected boolean shapeMatchesLabel(DiagramShape shape, String name)
  {
    if (name == null)
      return false;
    String shapeName = null;
    try
    {
      // A shape whose getName throws is treated as unnamed rather than failing the whole search.
      shapeName = shape.getName();
    }
    catch (RuntimeException e)
    {
      shapeName = null;
    }
    if (name.equals(shapeName))
      return true;
    if (shape instanceof ModelComponentClient)
    {
      ModelComponent mc = ((ModelComponentClient)shape).getModelComponent();
      if (mc != null)
      {
        try
        {
          // Errors while reading the component's id or label count as no match.
          return name.equals(mc.getId()) || name.equals(mc.getLabel());
        }
        catch (RuntimeException e)
        {
          return false;
        }
      }
    }
    return false;
  }

  /**
   * The shapes standing for the component.
   */
  protected List getShapesOf(ModelComponent component)
  {
    // Compares components by identity, not equals. A null component gives an empty list.
    List result = new ArrayList();
    if (component == null)
      return result;
    for (Iterator it = getContentMap().shapes(); it.hasNext(); )
    {
      Object shape = it.next();
      if (shape instanceof ModelComponentClient &&
          ((ModelComponentClient)shape).getModelComponent() == component)
        result.add(shape);
    }
    return result;
  }

  // ---- selection

  public DiagramElement getSelectedElement()
  {
    ShapeSet selection = getSelection();
    // The first element of the selection, or null when nothing is selected.
    return selection.isEmpty() ? null : selection.getElement(0);
  }

  public boolean isSingleSelection()
  {
    return getSelection().size() == 1;
  }

  /**
   * Selecting one shape shows its component in the source editor too.
   */
  public void select(DiagramElement element)
  {
    super.select(element);
    // Only a single selection is passed to the model, so adding a shape to a larger selection
    // leaves the source editor alone.
    if (isSingleSelection() && element instanceof ModelComponentClient)
    {
      Model model = getModel();
      ModelComponent mc = ((ModelComponentClient)element).getModelComponent();
      if (model != null && mc != null)
        model.selectComponent(mc);
    }
  }

  // ---- start node

  /**
   * The node marked as the start of the flow, or null.
   */
  public BasePageFlowNode getStartNode()
  {
    // Returns the first node met whose start flag is TRUE; a null flag counts as not the start.
    for (Iterator it = getContentMap().shapes(BasePageFlowNode.class); it.hasNext(); )
    {
      BasePageFlowNode node = (BasePageFlowNode)it.next();
      Boolean start = node.getStart();
      if (start != null && start.booleanValue())
        return node;
    }
    return null;
  }

  /**
   * Makes the node the only start node.
   */
  public void setStartNode(BasePageFlowNode newStartNode)
  {
    // The other nodes are cleared before the new one is flagged. Passing null clears every start
    // flag.
    clearStartProperties(newStartNode);
    if (newStartNode != null)
      newStartNode.setStart(true);
  }

  /**
   * Clears the start flag of every node but the one given.
   */
  public void clearStartProperties(BasePageFlowNode except)
  {
    // Only nodes flagged TRUE are touched, and their flag is set to null rather than false.
    DiagramShape[] shapes = getShapeSet().copy().toArray();
    for (int i = 0; i < shapes.length; i++)
    {
      if (!(shapes[i] instanceof BasePageFlowNode) || shapes[i] == except)
        continue;
      BasePageFlowNode node = (BasePageFlowNode)shapes[i];
      Boolean start = node.getStart();
      if (start != null && start.booleanValue())
        node.setStart((Boolean)null);
    }
  }

  // ---- model events

  public void modelChanged(ModelComponentEvent event)
  {
    // Events after closing, or from a model this diagram no longer listens to, are dropped.
    if (mClosed || event.getModel() != mListenedModel)
      return;
    try
    {
      switch (event.getType())
      {
        case ModelComponentEvent.COMPONENT_ADDED:
          // Add and remove events are applied only after init, and only for components kept in the
          // source document.
          if (mCreated && representedInSourceNode(event.getModelComponent()))
            handleComponentAddededInternal(event);
          break;
        case ModelComponentEvent.COMPONENT_REMOVED:
          if (mCreated && representedInSourceNode(event.getModelComponent()))
            handleComponentRemovedInternal(event);
          break;
        case ModelComponentEvent.PROPERTY_CHANGED:
          // Property changes are handled even before init, so ids and labels of existing shapes
          // stay current.
          handlePropertyChanged(event);
          break;
        case ModelComponentEvent.MODEL_RELOADED:
          // A reload rebuilds the shapes through refreshDiagram, which does nothing while pasting.
          if (mCreated)
            refreshDiagram();
          break;
        default:
          break;
      }
    }
    catch (Exception e)
    {
      // A failure in a hook is logged, so an exception never reaches the model that fired the
      // event.
      Assert.printStackTrace(e);
    }
  }

  private void handlePropertyChanged(ModelComponentEvent event) throws Exception
  {
    ModelComponent mc = event.getModelComponent();
    String name = event.getPropertyName();
    List shapes = getShapesOf(mc);
    // On an id change, shapes with their own references update them; other edges are only told of
    // the change after init.
    if ("id".equals(name))
    {
      for (int i = 0; i < shapes.size(); i++)
      {
        Object shape = shapes.get(i);
        if (shape instanceof BasePageFlowNode)
          ((BasePageFlowNode)shape).updateElementReference();
        else if (shape instanceof PageLink)
          ((PageLink)shape).updateElementReference();
        else if (mCreated && shape instanceof DiagramEdge)
          ((DiagramEdge)shape).notifyChange();
      }
      // When a vertex is renamed after init and outside a paste, the edges ending at each of its
      // shapes are passed to handleDestinationChanged.
      if (mCreated && !mPasting && mc instanceof Vertex)
      {
        for (int i = 0; i < shapes.size(); i++)
        {
          if (shapes.get(i) instanceof EdgeTargetElement)
          {
            EdgeTargetElement target = (EdgeTargetElement)shapes.get(i);
            handleDestinationChanged(target, target.getDstEdges());
          }
        }
      }
    }
    else if ("start".equals(name))
    {
      // Only becoming the start calls the hook; a change to false or null does not.
      Object value = event.getNewValue();
      if (mCreated && Boolean.TRUE.equals(value) && representedInSourceNode(mc))
        handleStartChanged(event);
    }
    // Labels are refreshed for every property change, not only id, and the diagram is always
    // marked modified.
    for (int i = 0; i < shapes.size(); i++)
    {
      Object shape = shapes.get(i);
      if (shape instanceof BasePageFlowNode)
        ((BasePageFlowNode)shape).updateLabel();
    }
    setModified(true);
  }

  /**
   * Hook: a component of the model was added.
   */
  protected void handleComponentAddededInternal(ModelComponentEvent event) throws Exception
  {
  }

  /**
   * Hook: a component of the model was removed.
   */
  protected void handleComponentRemovedInternal(ModelComponentEvent event) throws Exception
  {
  }

  /**
   * Hook: a component kept in the source became the start.
   */
  protected void handleStartChanged(ModelComponentEvent event)
  {
  }

  /**
   * Hook: the destination (a node whose component changed its id) of the
   * edges has a new name.
   */
  protected void handleDestinationChanged(EdgeTargetElement destination, DiagramEdge[] destEdges)
  {
  }

  /**
   * Whether the component stands for something of the source document (and
   * so is added and removed through it).
   */
  protected boolean representedInSourceNode(ModelComponent mc)
  {
    return false;
  }

  // ---- copy and paste

  /**
   * Keeps the components of the shapes for a later paste. Edges are kept
   * when both their ends are.
   */
  public void copy(DiagramShape[] shapes)
  {
    // Each copy replaces the previous clipboard content.
    mClippedComponents.clear();
    mCopiedEdgeTargets.clear();
    List edges = new ArrayList();
    for (int i = 0; i < shapes.length; i++)
    {
      // Edges are set aside so that every node's component is recorded before the edges are
      // checked.
      if (shapes[i] instanceof DiagramEdge)
      {
        edges.add(shapes[i]);
        continue;
      }
      clip(shapes[i]);
    }
    for (int i = 0; i < edges.size(); i++)
    {
      DiagramEdge edge = (DiagramEdge)edges.get(i);
      EdgeTargetElement src = edge.getSrcNode();
      EdgeTargetElement dst = edge.getDstNode();
      if (!(src instanceof DiagramShape) || !(dst instanceof DiagramShape))
        continue;
      ElementReference srcRef = ((DiagramShape)src).getPrimaryElement();
      ElementReference dstRef = ((DiagramShape)dst).getPrimaryElement();
      // An edge is kept only when both of its ends were copied. Copying two pages and the link
      // between them keeps the link; copying one page and the link drops it.
      if (!mClippedComponents.containsKey(srcRef) || !mClippedComponents.containsKey(dstRef))
        continue;
      if (clip(edge))
        mCopiedEdgeTargets.put(edge.getPrimaryElement(), new ElementReference[] { srcRef, dstRef });
    }
  }

  private boolean clip(DiagramShape shape)
  {
    // Shapes without a primary reference or a model component are left out of the copy.
    if (!(shape instanceof ModelComponentClient) || shape.getPrimaryElement() == null)
      return false;
    ModelComponent mc = ((ModelComponentClient)shape).getModelComponent();
    if (mc == null)
      return false;
    mClippedComponents.put(shape.getPrimaryElement(), mc);
    return true;
  }

  /**
   * Makes new shapes, through their registrations, for the copied ones: the
   * nodes first, then the edges between them.
   */
  public DiagramShape[] paste() throws Exception
  {
    List pasted = new ArrayList();
    mPastedComponents.clear();
    // mPasting stays set for the whole paste, so refreshDiagram and the rename handling stand
    // back. It is cleared in finally even if a registration throws.
    mPasting = true;
    try
    {
      List edgeRefs = new ArrayList();
      // Iterates a snapshot of the keys, so changes to the clipboard during creation don't disturb
      // the loop.
      for (Iterator it = new ArrayList(mClippedComponents.keySet()).iterator(); it.hasNext(); )
      {
        ElementReference ref = (ElementReference)it.next();
        // Copied edges are collected here and created in the second loop, after all the nodes.
        if (mCopiedEdgeTargets.containsKey(ref))
        {
          edgeRefs.add(ref);
          continue;
        }
        RBaseShape r = getRegisteredShape(ref.getType());
        // References whose registration is not a node registration, or whose registration returns
        // no node, are skipped silently.
        if (!(r instanceof RBaseNode))
          continue;
        DiagramNode node = ((RBaseNode)r).createNode(ref, this);
        if (node == null)
          continue;
        // The offset is computed before the node is added, so successive nodes get successive grid
        // slots.
        float[] offset = getNewShapeOffset();
        node.adjustOffset(offset[0], offset[1]);
        addShape(node, true);
        pasted.add(node);
      }
      Frame frame = getApplicationContext() != null ? getApplicationContext().getParentFrame() : null;
      for (int i = 0; i < edgeRefs.size(); i++)
      {
        ElementReference ref = (ElementReference)edgeRefs.get(i);
        RBaseShape r = getRegisteredShape(ref.getType());
        if (!(r instanceof RBaseEdge))
          continue;
        DiagramEdge edge =
          ((RBaseEdge)r).createEdge(ref, new RegisteredEdge.EdgeContext(frame, this, null, null));
        if (edge == null)
          continue;
        addShape(edge, true);
        pasted.add(edge);
      }
    }
    finally
    {
      mPasting = false;
    }
    // Returns the created nodes followed by the created edges. Shapes that could not be made are
    // missing, so the array can be shorter than the copy.
    return (DiagramShape[])pasted.toArray(new DiagramShape[0]);
  }

  /**
   * The copied components by the element references of their shapes.
   */
  public Map getClippedComponents()
  {
    // The live map is returned, not a copy.
    return mClippedComponents;
  }

  /**
   * During a paste: the new shapes by the copied references, and what the
   * registrations note down about them.
   */
  public Map getPastedComponentMap()
  {
    return mPastedComponents;
  }

  /**
   * The references of the ends of a copied edge: source, then destination.
   */
  public ElementReference[] getCopiedEdgeTargets(ElementReference edgeRef)
  {
    ElementReference[] ends = (ElementReference[])mCopiedEdgeTargets.get(edgeRef);
    // An unknown edge reference gives an array of two nulls, never null itself.
    return ends != null ? ends : new ElementReference[2];
  }
}
