/*
 * Shows a vertex of the page flow model as a diagram node with a text label. The model component
 * is resolved lazily from the element reference and supplies the node's name and, when it is a
 * Vertex, the node's start flag. The flag is also mirrored into display data, so it is saved for
 * components that do not keep it themselves. Changes from the component refresh the reference and
 * the label, unless the shape has been taken off its diagram. The node also remembers which
 * redactor is editing it.
 */
package oracle.adfdt.controller.diagram.shape;

import java.awt.Frame;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowDiagramListener;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.redact.BaseRedactor;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.alert.CWException;

/**
 * A node of a page flow diagram: it shows a vertex of the diagram's model,
 * resolved from its element reference, with its name (marked when it is the
 * start) in a label.
 */
public abstract class BasePageFlowNode extends DiagramNode
  implements ModelComponentClient, PageFlowDiagramListener
{
  /**
   * Name of the label shape.
   */
  protected static final String NAME_SHAPE = "nameOfShape";

  private ModelComponent mModelComponent;
  private BaseRedactor mActiveRedactor;
  /**
   * Set once the shape is first added, so a removed shape can be told apart from one not yet
   * added.
   */
  private boolean mAdded = false;

  public BasePageFlowNode(ElementReference elemRef)
  {
    super(elemRef);
  }

  public BasePageFlowNode(InfoMap rootNode)
  {
    super(rootNode);
  }

  protected void createInternalShapes(int mask, boolean onCreate)
  {
    // Creates the label shape that updateLabel fills; until it exists, updateLabel does nothing.
    createShapes(new String[] { NAME_SHAPE }, new String[] { "TEXT" }, null);
  }

  public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException
  {
    super.initShape(onCreate, onAddToDiagram);
    if (onAddToDiagram)
      mAdded = true;
    // Runs on every init, so the label shows the current name at once.
    updateLabel();
  }

  /**
   * Whether the shape was put on its diagram and has been taken off again.
   */
  protected boolean isRemovedFromDiagram()
  {
    Diagram diagram = getDiagram();
    // A shape that was never added, or that has no diagram, counts as not removed.
    return mAdded && diagram != null && !diagram.getContents().contains(this);
  }

  // ---- model component

  /**
   * The model component, resolved from the element reference through the
   * diagram's model bridges the first time it is asked for.
   */
  public ModelComponent getModelComponent()
  {
    // A null result is not cached, so resolution is tried again on each call until it succeeds.
    if (mModelComponent == null)
      mModelComponent = DiagramUtils.resolveModelComponent(getPrimaryElement(), getDiagram());
    return mModelComponent;
  }

  public void setModelComponent(ModelComponent modelComponent)
  {
    // Goes through setCachedModelComponent, so a subclass that overrides it sees every
    // replacement.
    setCachedModelComponent(modelComponent);
  }

  protected void setCachedModelComponent(ModelComponent modelComponent)
  {
    mModelComponent = modelComponent;
  }

  /**
   * Points the element reference at the model component's current id, so the
   * shape is found again when the diagram is read back.
   */
  public void updateElementReference()
  {
    // Reads the field rather than getModelComponent, so no resolution starts here; a null result
    // leaves the reference unchanged.
    ElementReference ref = DiagramUtils.updatedReference(mModelComponent, getPrimaryElement());
    if (ref != null)
      internalSetPrimaryElement(ref);
  }

  public String getName()
  {
    ModelComponent mc = getModelComponent();
    // While a component resolves, its id is the name; otherwise the shape's own name is used.
    return mc != null ? mc.getId() : super.getName();
  }

  public void setName(String name)
  {
    ModelComponent mc = getModelComponent();
    // Renaming a resolved node changes the component's id, which updateElementReference later
    // copies into the reference.
    if (mc != null)
      mc.setId(name);
    else
      super.setName(name);
  }

  // ---- start node

  public Boolean getStart()
  {
    ModelComponent mc = getModelComponent();
    if (mc instanceof Vertex)
      return ((Vertex)mc).getStart();
    // Without a Vertex component, the saved display value is used; anything other than a Boolean
    // reads as null.
    Object saved = getDisplayData().getProperty("start");
    return saved instanceof Boolean ? (Boolean)saved : null;
  }

  public void setStart(boolean start)
  {
    setStart(Boolean.valueOf(start));
  }

  public void setStart(Boolean start)
  {
    // Read before the write, so the change test below compares against the previous value.
    Boolean old = getStart();
    ModelComponent mc = getModelComponent();
    if (mc instanceof Vertex)
      ((Vertex)mc).setStart(start);
    // Only TRUE is stored; false and null both store null.
    getDisplayData().setProperty("start", start != null && start.booleanValue() ? Boolean.TRUE : null);
    // The comparison is null-safe: null to FALSE counts as a change, while FALSE to FALSE does
    // not.
    if (old == null ? start != null : !old.equals(start))
    {
      updateLabel();
      Diagram diagram = getDiagram();
      // Listeners hear of the change only while the shape is on a diagram.
      if (diagram != null)
        diagram.fireShapeChanged(this);
    }
  }

  // ---- label

  /**
   * The text of the label.
   */
  protected String getNodeLabel()
  {
    return getName();
  }

  public void updateLabel()
  {
    DiagramShape label = getShape(NAME_SHAPE);
    if (label == null)
      return;
    String text = null;
    try
    {
      // If the label getter throws, the label is set to empty text and the refresh still
      // completes.
      text = getNodeLabel();
    }
    catch (Exception e)
    {
      text = null;
    }
    // The label text is paired with the primary element, and null becomes an empty string.
    label.setDisplayProperty("textShape", new InfoTuple(getPrimaryElement(), text == null ? "" : text));
  }

  /**
   * A shape taken off its diagram no longer follows its component.
   */
  public void notifyChange() throws Exception
  {
    // A removed shape ignores changes, so its reference and label stay as they were.
    if (isRemovedFromDiagram())
      return;
    // The reference is refreshed before the base handles the change, so the base sees the
    // reference for the component's current id.
    updateElementReference();
    super.notifyChange();
    updateLabel();
  }

  protected void notifyChangeInternal() throws Exception
  {
  }

  /**
   * Hook: turns the node into another kind when its component calls for it.
   */
  protected void handleMorph() throws Exception
  {
  }

  public void storeGraphicalData()
  {
    updateElementReference();
    super.storeGraphicalData();
    Boolean start = getStart();
    // Mirrors the start flag read from the component into display data, as TRUE or null.
    getDisplayData().setProperty("start", start != null && start.booleanValue() ? Boolean.TRUE : null);
  }

  public void restoreGraphicalData()
  {
    super.restoreGraphicalData();
    // a start kept only by the diagram (a page) comes back from the saved data
    Object saved = getDisplayData().getProperty("start");
    ModelComponent mc = getModelComponent();
    // Only fills in a component whose own flag is null, so a start already set on the component is
    // never overwritten.
    if (Boolean.TRUE.equals(saved) && mc instanceof Vertex && ((Vertex)mc).getStart() == null)
      ((Vertex)mc).setStart(Boolean.TRUE);
    updateLabel();
  }

  // ---- actions

  public void invokeAction(Frame modalContext)
  {
  }

  /**
   * These action hooks do nothing here.
   */
  public void gotoPage(Frame modalContext)
  {
  }

  public void gotoCode()
  {
  }

  public void gotoBean()
  {
  }

  // ---- in-place editing

  public BaseRedactor getActiveRedactor()
  {
    return mActiveRedactor;
  }

  public void setActiveRedactor(BaseRedactor redactor)
  {
    mActiveRedactor = redactor;
  }

  // ---- diagram listener

  public void diagramLoaded(PageFlowDiagram diagram)
  {
  }

  public void diagramClosing(PageFlowDiagram diagram)
  {
    // The redactor reference is dropped without cancelling the redactor.
    mActiveRedactor = null;
  }
}
