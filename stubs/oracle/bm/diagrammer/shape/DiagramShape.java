// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape;

import java.awt.Frame;
import java.awt.geom.Rectangle2D;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.util.alert.CWException;

/**
 * A shape on a diagram: the element it stands for, a diagram-unique id, bounds, visibility,
 * display data (saved with the diagram) and named child shapes such as labels. Not drawn.
 */
public abstract class DiagramShape implements DiagramElement
{
  private ElementReference mPrimaryElement;
  private String mDrUID;
  private Diagram mDiagram;
  private DiagramShape mParent;
  private String mName;
  private boolean mVisible = true;
  private float mX, mY, mWidth, mHeight;
  private InfoMap mDisplayData = new InfoMap();
  private final Map<String, DiagramShape> mChildren = new LinkedHashMap<String, DiagramShape>();
  private boolean mInternalShapesCreated;

  protected DiagramShape()
  {
    mDrUID = UUID.randomUUID().toString();
  }

  protected DiagramShape(ElementReference elemRef)
  {
    this();
    mPrimaryElement = elemRef;
  }

  /** Rebuilds a saved shape from the map written by {@link #storeShapeInfo()}. */
  protected DiagramShape(InfoMap rootNode)
  {
    this();
    Object ref = rootNode.get("elementReference");
    if (ref instanceof ElementReference)
      mPrimaryElement = (ElementReference)ref;
    Object uid = rootNode.get("drUID");
    if (uid != null)
      mDrUID = uid.toString();
    mX = toFloat(rootNode.get("x"));
    mY = toFloat(rootNode.get("y"));
    mWidth = toFloat(rootNode.get("width"));
    mHeight = toFloat(rootNode.get("height"));
    Object vis = rootNode.get("visible");
    if (vis != null)
      mVisible = Boolean.valueOf(vis.toString()).booleanValue();
    Object data = rootNode.get("displayData");
    if (data instanceof InfoMap)
      mDisplayData = (InfoMap)data;
  }

  private static float toFloat(Object o)
  {
    if (o instanceof Number)
      return ((Number)o).floatValue();
    try
    {
      return o == null ? 0f : Float.parseFloat(o.toString());
    }
    catch (NumberFormatException e)
    {
      return 0f;
    }
  }

  /** The map this shape is saved as; the diagram writes it into the file's layer. */
  public InfoMap storeShapeInfo()
  {
    InfoMap m = new InfoMap();
    if (mPrimaryElement != null)
      m.put("elementReference", mPrimaryElement);
    m.put("shapeClass", getClass().getName());
    m.put("drUID", mDrUID);
    m.put("x", Float.valueOf(mX));
    m.put("y", Float.valueOf(mY));
    m.put("width", Float.valueOf(mWidth));
    m.put("height", Float.valueOf(mHeight));
    m.put("visible", Boolean.valueOf(mVisible));
    m.put("displayData", mDisplayData);
    return m;
  }

  public ElementReference getPrimaryElement()
  {
    return mPrimaryElement;
  }

  protected void internalSetPrimaryElement(ElementReference elemRef)
  {
    mPrimaryElement = elemRef;
  }

  public String getDrUID()
  {
    return mDrUID;
  }

  public Diagram getDiagram()
  {
    return mParent != null ? mParent.getDiagram() : mDiagram;
  }

  public Diagram getDocument()
  {
    return getDiagram();
  }

  public void setDocument(Diagram diagram)
  {
    mDiagram = diagram;
  }

  public String getName()
  {
    if (mName != null)
      return mName;
    return mPrimaryElement == null || mPrimaryElement.getReferenceID() == null ? null :
      mPrimaryElement.getReferenceID().toString();
  }

  public void setName(String name)
  {
    mName = name;
  }

  public boolean isVisible()
  {
    return mVisible;
  }

  public void setVisible(boolean visible)
  {
    mVisible = visible;
  }

  public Rectangle2D.Float getExtent(Rectangle2D.Float rect)
  {
    if (rect == null)
      rect = new Rectangle2D.Float();
    rect.setRect(mX, mY, mWidth, mHeight);
    return rect;
  }

  public void setExtent(float x, float y, float width, float height)
  {
    mX = x;
    mY = y;
    mWidth = width;
    mHeight = height;
  }

  public void adjustOffset(float dx, float dy)
  {
    mX += dx;
    mY += dy;
  }

  public InfoMap getDisplayData()
  {
    return mDisplayData;
  }

  public void setDisplayProperty(String key, Object value)
  {
    mDisplayData.setProperty(key, value);
  }

  public Object getDisplayProperty(String key)
  {
    return mDisplayData.getProperty(key);
  }

  /** A named child shape (label), or null. */
  public DiagramShape getShape(String name)
  {
    return mChildren.get(name);
  }

  /** Makes named child shapes; type "TEXT" gives a TextShape. The layout is not used. */
  protected void createShapes(String[] names, String[] types, Object layoutManager)
  {
    for (int i = 0; i < names.length; i++)
    {
      DiagramShape child = new TextShape();
      child.mParent = this;
      mChildren.put(names[i], child);
    }
  }

  /** Hook: make the child shapes (labels); called once, when the shape is first initialized. */
  protected void createInternalShapes(int mask, boolean onCreate)
  {
  }

  /** Called by the diagram when the shape is added to it (or loaded into it). */
  public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException
  {
    if (!mInternalShapesCreated)
    {
      mInternalShapesCreated = true;
      createInternalShapes(0, onCreate);
    }
  }

  /** Tells the shape its element changed; the diagram tells its views. */
  public void notifyChange() throws Exception
  {
    notifyChangeInternal();
    Diagram d = getDiagram();
    if (d != null)
      d.fireShapeChanged(this);
  }

  protected void notifyChangeInternal() throws Exception
  {
  }

  /** Hook: called before the diagram is saved; put what must be kept into the display data. */
  public void storeGraphicalData()
  {
  }

  /** Hook: called after the diagram is loaded and every shape is connected. */
  public void restoreGraphicalData()
  {
  }

  /** The registration of this shape's type, found through its diagram. */
  public RBaseShape getRegisteredShape()
  {
    String type = mPrimaryElement == null ? null : mPrimaryElement.getType();
    Diagram d = getDiagram();
    RBaseShape r = null;
    if (type != null)
      r = d != null ? d.getRegisteredShape(type) : RBaseDiagramComponent.findRegisteredShape(null, type);
    if (r == null)
      r = RBaseDiagramComponent.findRegisteredShapeForClass(d == null ? null : d.getDiagramType(), getClass());
    return r;
  }

  /** The default action (double-click). */
  public void invokeAction(Frame modalContext)
  {
  }

  /** Nodes: lay out the connected edges again; edges: attach to both ends. */
  public boolean connect()
  {
    return true;
  }

  public String toString()
  {
    return getClass().getName() + "[" + getName() + "]";
  }
}
