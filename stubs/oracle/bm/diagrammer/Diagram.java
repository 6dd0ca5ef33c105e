// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer;

import java.awt.geom.Point2D;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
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
import oracle.bm.render.geom.MRDimension;
import oracle.bm.util.alert.CWException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A diagram: its shapes (by name and by class), selection, views and preferences. The shape
 * types come from the diagram component registered for its type (the suffix). Saved as XML:
 * <pre>
 * &lt;diagram type=".." version=".."&gt;
 *   &lt;artifact name="type" description=".."&gt; &lt;infoMap name="diagrammerPreferences"&gt;..&lt;/infoMap&gt; &lt;/artifact&gt;
 *   &lt;layer name="main"&gt;&lt;infoList name="shapes"&gt;
 *     &lt;shapeMap name="drUID"&gt; elemRef elementReference, value drUID/x/y/width/height/visible/shapeClass,
 *       (edges) value srcDrUID/dstDrUID, elemRef sourceShapeRef/destinationShapeRef, infoMap displayData &lt;/shapeMap&gt;
 *   &lt;/infoList&gt;&lt;/layer&gt;
 *   &lt;structure&gt; &lt;infoMap name="id"&gt;&lt;elemRef name="element" value="id" type="T" class="j:l:String"/&gt;&lt;/infoMap&gt; &lt;/structure&gt;
 * &lt;/diagram&gt;
 * </pre>
 * Values are &lt;value name=".." class="j:l:Boolean"&gt;text&lt;/value&gt;, nested maps &lt;infoMap&gt;,
 * lists &lt;infoList&gt;, references &lt;elemRef name value type class/&gt;.
 */
public class Diagram implements DiagramElementContainer
{
  private final AppContext mAppContext;
  private final String mDescription;
  private final String mDiagramType;
  private final Contents mContents = new Contents();
  private final BaseShapeSet mSelection = new BaseShapeSet();
  private final List<DiagramView> mViews = new ArrayList<DiagramView>();
  private URL mURL;
  private boolean mModified;
  private boolean mLoading;

  public Diagram(AppContext theApp, String description, String suffix)
  {
    mAppContext = theApp;
    mDescription = description;
    mDiagramType = suffix;
  }

  public AppContext getApplicationContext()
  {
    return mAppContext;
  }

  /** The diagram type (file suffix) its registrations are kept under. */
  public String getDiagramType()
  {
    return mDiagramType;
  }

  public Diagram getDiagram()
  {
    return this;
  }

  public void setURL(URL url)
  {
    mURL = url;
  }

  /** Hook: called once the diagram is new (true) or loaded (false). */
  public void init(boolean newDiagram)
  {
  }

  public boolean isModified()
  {
    return mModified;
  }

  public void setModified(boolean modified)
  {
    mModified = modified;
  }

  /** Hook: something on the diagram changed. */
  protected void markModified()
  {
    mModified = true;
  }

  // ---- registrations

  public RBaseDiagramComponent getDiagramComponent()
  {
    return RBaseDiagramComponent.getComponent(mDiagramType);
  }

  public RBaseShape getRegisteredShape(String type)
  {
    return RBaseDiagramComponent.findRegisteredShape(mDiagramType, type);
  }

  public RBaseEdge getRegisteredEdge(String type)
  {
    RBaseShape r = getRegisteredShape(type);
    return r instanceof RBaseEdge ? (RBaseEdge)r : null;
  }

  // ---- shapes

  public ShapeSet getContents()
  {
    return mContents;
  }

  public ShapeSet getContentMap()
  {
    return mContents;
  }

  public ShapeSet getShapeSet()
  {
    return mContents;
  }

  /** The shapes with that name, in the order they were added; never null. */
  public ShapeSet getShape(String name)
  {
    BaseShapeSet set = new BaseShapeSet();
    if (name == null)
      return set;
    for (Iterator it = mContents.shapes(); it.hasNext(); )
    {
      DiagramShape s = (DiagramShape)it.next();
      if (name.equals(s.getName()))
        set.addShape(s);
    }
    return set;
  }

  /** The shapes that are instances of the class (subclasses included); never null. */
  public ShapeSet getShapes(Class cls)
  {
    return mContents.getShapes(cls);
  }

  /** Whether a shape on the diagram stands for that element. */
  public boolean contains(ElementReference ref)
  {
    if (ref == null)
      return false;
    for (Iterator it = mContents.shapes(); it.hasNext(); )
      if (ref.equals(((DiagramShape)it.next()).getPrimaryElement()))
        return true;
    return false;
  }

  public DiagramElement getElementByDrUID(Object drUID)
  {
    if (drUID == null)
      return null;
    for (Iterator it = mContents.shapes(); it.hasNext(); )
    {
      DiagramShape s = (DiagramShape)it.next();
      if (drUID.toString().equals(s.getDrUID()))
        return s;
    }
    return null;
  }

  /** Puts a shape on the diagram; an edge is connected to its ends. Views hear of it when notify. */
  public void addShape(DiagramShape shape, boolean notify)
  {
    if (shape == null)
      return;
    if (shape.getDiagram() != this)
      shape.setDocument(this);
    boolean isNew = !mContents.contains(shape);
    if (isNew)
    {
      mContents.add(shape);
      applyDefaultSize(shape);
      try
      {
        shape.initShape(!mLoading, true);
      }
      catch (CWException e)
      {
        e.printStackTrace();
      }
    }
    if (shape instanceof DiagramEdge)
      shape.connect();
    markModified();
    if (notify && isNew)
      fire(new ShapeChangeEvent(this, ShapeChangeEvent.SHAPE_ADDED, shape));
  }

  /** Adds shapes moved by the offset (edges are not moved). */
  public void addShapes(DiagramShape[] shapes, Point2D.Float offset, boolean notify)
  {
    for (int i = 0; i < shapes.length; i++)
    {
      DiagramShape s = shapes[i];
      if (s == null)
        continue;
      if (offset != null && !(s instanceof DiagramEdge))
        s.adjustOffset(offset.x, offset.y);
      addShape(s, notify);
    }
  }

  private void applyDefaultSize(DiagramShape shape)
  {
    if (shape instanceof DiagramNode && shape.getExtent(null).width <= 0)
    {
      RBaseShape r = shape.getRegisteredShape();
      if (r instanceof RBaseNode)
      {
        RBaseNode n = (RBaseNode)r;
        Object[] states = n.getShapeStates(mDiagramType);
        MRDimension size = n.getDefaultSize(states != null && states.length > 0 ? states[0] : "symbolic");
        java.awt.geom.Rectangle2D.Float ext = shape.getExtent(null);
        shape.setExtent(ext.x, ext.y, size.width, size.height);
      }
    }
  }

  public void removeShape(DiagramElement element)
  {
    removeShape(element, true);
  }

  /** Takes a shape off the diagram: an edge is detached from its ends, a node loses its edges. */
  public void removeShape(DiagramElement element, boolean notify)
  {
    if (!(element instanceof DiagramShape))
      return;
    DiagramShape shape = (DiagramShape)element;
    mContents.removeShapeNoNotify(shape);
    mSelection.removeShapeNoNotify(shape);
    if (shape instanceof DiagramNode)
    {
      DiagramNode node = (DiagramNode)shape;
      DiagramEdge[] src = node.getSrcEdges();
      DiagramEdge[] dst = node.getDstEdges();
      for (int i = 0; i < src.length; i++)
        removeShape(src[i], notify);
      for (int i = 0; i < dst.length; i++)
        removeShape(dst[i], notify);
    }
    markModified();
    if (notify)
      fire(new ShapeChangeEvent(this, ShapeChangeEvent.SHAPE_REMOVED, shape));
  }

  /** Palette creation: a node of the registered type made by its createNode, placed at (x, y). */
  public DiagramNode createNode(String type, float x, float y) throws Exception
  {
    RBaseShape r = getRegisteredShape(type);
    if (!(r instanceof RBaseNode) || !((RBaseNode)r).isThisAValidContext(this))
      return null;
    DiagramNode node = ((RBaseNode)r).createNode(getParentFrame(), false, this);
    if (node == null)
      return null;
    java.awt.geom.Rectangle2D.Float ext = node.getExtent(null);
    node.adjustOffset(x - ext.x, y - ext.y);
    addShape(node, true);
    return node;
  }

  /** Drawing an edge of the registered type between two shapes, made by its createEdge. */
  public DiagramEdge createEdge(String type, EdgeTargetElement source, EdgeTargetElement destination)
    throws Exception
  {
    RBaseEdge r = getRegisteredEdge(type);
    if (r == null || !r.isValidSource(source) || !r.isValidConnection(source, destination))
      return null;
    DiagramEdge edge = r.createEdge(true, new RegisteredEdge.EdgeContext(getParentFrame(), this, source, destination));
    if (edge != null)
      addShape(edge, true);
    return edge;
  }

  /**
   * Deleting elements (delete true) or taking them off the diagram only, through their
   * registrations: isRemovableFromContext(set, element, diagramOnly) then removeElement(element,
   * delete, delete).
   */
  public void removeElements(DiagramElement[] elements, boolean delete) throws Exception
  {
    for (int i = 0; i < elements.length; i++)
    {
      DiagramElement e = elements[i];
      if (!(e instanceof DiagramShape) || !mContents.contains(e))
        continue;
      RBaseShape r = ((DiagramShape)e).getRegisteredShape();
      if (r == null)
        removeShape(e, true);
      else if (r.isRemovableFromContext(mContents, e, !delete))
        r.removeElement(e, delete, delete);
    }
  }

  private java.awt.Frame getParentFrame()
  {
    return mAppContext == null ? null : mAppContext.getParentFrame();
  }

  // ---- selection

  public ShapeSet getSelection()
  {
    return mSelection;
  }

  public void select(DiagramElement element)
  {
    if (element instanceof DiagramShape)
      mSelection.addShape((DiagramShape)element);
  }

  public void clearSelection()
  {
    for (Iterator it = mSelection.shapes(); it.hasNext(); )
      mSelection.removeShapeNoNotify((DiagramShape)it.next());
  }

  // ---- views

  public void addView(DiagramView view)
  {
    if (!mViews.contains(view))
      mViews.add(view);
  }

  public DiagramView[] getViews()
  {
    return mViews.toArray(new DiagramView[0]);
  }

  public void redraw()
  {
    for (DiagramView v : getViews())
      v.repaint();
  }

  public void fireShapeChanged(DiagramShape shape)
  {
    markModified();
    fire(new ShapeChangeEvent(this, ShapeChangeEvent.SHAPE_CHANGED, shape));
  }

  private void fire(ShapeChangeEvent evt)
  {
    for (DiagramView v : getViews())
    {
      if (evt.getAction() == ShapeChangeEvent.SHAPE_ADDED)
        v.shapeAdded(evt);
      else if (evt.getAction() == ShapeChangeEvent.SHAPE_REMOVED)
        v.shapeRemoved(evt);
      else
        v.shapeChanged(evt);
    }
  }

  // ---- preferences

  /** Hook: put the diagram's preferences into the map (saved with the diagram). */
  public void storeDiagrammerPreferences(InfoMap theMap)
  {
  }

  /** Hook: take the diagram's preferences from the map read from the file. */
  public void restoreDiagrammerPreferences(InfoMap theMap)
  {
  }

  // ---- file

  private class Contents extends BaseShapeSet
  {
    void add(DiagramShape s)
    {
      super.addShape(s);
    }

    public void addShape(DiagramShape shape)
    {
      Diagram.this.addShape(shape, true);
    }

    public void removeShape(DiagramElement element)
    {
      Diagram.this.removeShape(element, true);
    }

    /** Out of the set, and an edge off its ends, but no one is told. */
    public void removeShapeNoNotify(DiagramElement element)
    {
      super.removeShapeNoNotify(element);
      if (element instanceof DiagramEdge)
        ((DiagramEdge)element).disconnect();
    }
  }

  public void save(URL url) throws IOException
  {
    File f = toFile(url);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    try (OutputStream out = Files.newOutputStream(f.toPath()))
    {
      write(out);
    }
    mURL = url;
    mModified = false;
  }

  public void load(URL url) throws Exception
  {
    try (InputStream in = url.openStream())
    {
      read(in);
    }
    mURL = url;
    mModified = false;
  }

  private static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  public void write(OutputStream out) throws IOException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      Element root = doc.createElement("diagram");
      doc.appendChild(root);
      root.setAttribute("type", String.valueOf(mDiagramType));
      root.setAttribute("version", String.valueOf(DiagramConstants.FILE_VERSION));

      Element artifact = child(root, "artifact");
      artifact.setAttribute("name", String.valueOf(mDiagramType));
      artifact.setAttribute("description", mDescription == null ? "" : mDescription);
      InfoMap prefs = new InfoMap();
      storeDiagrammerPreferences(prefs);
      writeValue(artifact, "diagrammerPreferences", prefs);

      Element layer = child(root, "layer");
      layer.setAttribute("name", "main");
      Element list = child(layer, "infoList");
      list.setAttribute("name", "shapes");
      Element structure = child(root, "structure");
      Map<ElementReference, Boolean> elements = new LinkedHashMap<ElementReference, Boolean>();
      // nodes first, so edges find their ends when the file is read
      for (int pass = 0; pass < 2; pass++)
      {
        for (Iterator it = mContents.shapes(); it.hasNext(); )
        {
          DiagramShape s = (DiagramShape)it.next();
          if ((s instanceof DiagramEdge) != (pass == 1))
            continue;
          s.storeGraphicalData();
          Element shapeMap = child(list, "shapeMap");
          shapeMap.setAttribute("name", s.getDrUID());
          writeMap(shapeMap, s.storeShapeInfo());
          if (s.getPrimaryElement() != null)
            elements.put(s.getPrimaryElement(), Boolean.TRUE);
        }
      }
      for (ElementReference ref : elements.keySet())
      {
        Element m = child(structure, "infoMap");
        m.setAttribute("name", String.valueOf(ref.getReferenceID()));
        writeValue(m, "element", ref);
      }

      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.transform(new DOMSource(doc), new StreamResult(out));
    }
    catch (Exception e)
    {
      throw new IOException("Cannot write diagram: " + e.getMessage(), e);
    }
  }

  /** Reads shapes and preferences; shapes whose type is not registered are skipped. */
  public void read(InputStream in) throws Exception
  {
    DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
    Element root = dbf.newDocumentBuilder().parse(in).getDocumentElement();
    mLoading = true;
    try
    {
      Element artifact = firstChild(root, "artifact");
      if (artifact != null)
      {
        for (Element e : children(artifact, null))
          if ("diagrammerPreferences".equals(e.getAttribute("name")))
          {
            Object prefs = readValue(e);
            if (prefs instanceof InfoMap)
              restoreDiagrammerPreferences((InfoMap)prefs);
          }
      }
      List<DiagramShape> nodes = new ArrayList<DiagramShape>();
      List<DiagramEdge> edges = new ArrayList<DiagramEdge>();
      for (Element layer : children(root, "layer"))
        for (Element list : children(layer, "infoList"))
          for (Element shapeMap : children(list, "shapeMap"))
          {
            try
            {
              DiagramShape s = createShape(readMap(shapeMap));
              if (s instanceof DiagramEdge)
                edges.add((DiagramEdge)s);
              else if (s != null)
                nodes.add(s);
            }
            catch (Exception e)
            {
              e.printStackTrace();
            }
          }
      for (DiagramShape s : nodes)
        addShape(s, false);
      for (DiagramEdge e : edges)
      {
        e.setDocument(this);
        e.resolveEnds();
        if (e.getSrcNode() == null || e.getDstNode() == null)
          continue;   // an end is gone
        addShape(e, false);
      }
      for (Iterator it = mContents.shapes(); it.hasNext(); )
      {
        try
        {
          ((DiagramShape)it.next()).restoreGraphicalData();
        }
        catch (Exception e)
        {
          e.printStackTrace();
        }
      }
    }
    finally
    {
      mLoading = false;
    }
  }

  private DiagramShape createShape(InfoMap map) throws Exception
  {
    Object ref = map.get("elementReference");
    RBaseShape r = ref instanceof ElementReference ? getRegisteredShape(((ElementReference)ref).getType()) : null;
    if (r != null)
      return r.createShape(map);
    Object cls = map.get("shapeClass");
    if (cls == null)
      return null;
    return (DiagramShape)Class.forName(cls.toString()).getConstructor(InfoMap.class).newInstance(map);
  }

  // ---- XML of InfoMaps

  private static Element child(Element parent, String tag)
  {
    Element e = parent.getOwnerDocument().createElement(tag);
    parent.appendChild(e);
    return e;
  }

  private static List<Element> children(Element parent, String tag)
  {
    List<Element> l = new ArrayList<Element>();
    NodeList nl = parent.getChildNodes();
    for (int i = 0; i < nl.getLength(); i++)
    {
      Node n = nl.item(i);
      if (n instanceof Element && (tag == null || tag.equals(((Element)n).getTagName())))
        l.add((Element)n);
    }
    return l;
  }

  private static Element firstChild(Element parent, String tag)
  {
    List<Element> l = children(parent, tag);
    return l.isEmpty() ? null : l.get(0);
  }

  private static void writeMap(Element parent, Map<String, Object> map)
  {
    for (Map.Entry<String, Object> e : map.entrySet())
      writeValue(parent, e.getKey(), e.getValue());
  }

  private static void writeValue(Element parent, String name, Object value)
  {
    if (value == null)
      return;
    Element e;
    if (value instanceof InfoMap)
    {
      e = child(parent, "infoMap");
      writeMap(e, (InfoMap)value);
    }
    else if (value instanceof List)
    {
      e = child(parent, "infoList");
      for (Object o : (List)value)
        writeValue(e, null, o);
    }
    else if (value instanceof ElementReference)
    {
      ElementReference ref = (ElementReference)value;
      e = child(parent, "elemRef");
      Object id = ref.getReferenceID();
      e.setAttribute("value", id == null ? "" : id.toString());
      e.setAttribute("type", ref.getType() == null ? "" : ref.getType());
      e.setAttribute("class", abbreviate(String.class));
    }
    else if (value instanceof InfoTuple)
    {
      InfoTuple t = (InfoTuple)value;
      e = child(parent, "infoTuple");
      writeValue(e, "element", t.getElementReference());
      writeValue(e, "value", t.getValue());
    }
    else
    {
      e = child(parent, "value");
      Class c = value instanceof Boolean || value instanceof Number ? value.getClass() : String.class;
      e.setAttribute("class", abbreviate(c));
      e.setTextContent(value.toString());
    }
    if (name != null)
      e.setAttribute("name", name);
  }

  /** "java.lang.String" is written "j:l:String". */
  private static String abbreviate(Class c)
  {
    String[] parts = c.getName().split("\\.");
    StringBuilder b = new StringBuilder();
    for (int i = 0; i < parts.length - 1; i++)
      b.append(parts[i].charAt(0)).append(':');
    return b.append(parts[parts.length - 1]).toString();
  }

  private static InfoMap readMap(Element parent)
  {
    InfoMap m = new InfoMap();
    for (Element e : children(parent, null))
    {
      Object v = readValue(e);
      if (v != null)
        m.put(e.getAttribute("name"), v);
    }
    return m;
  }

  private static Object readValue(Element e)
  {
    String tag = e.getTagName();
    if ("infoMap".equals(tag) || "shapeMap".equals(tag))
      return readMap(e);
    if ("infoList".equals(tag))
    {
      List<Object> l = new ArrayList<Object>();
      for (Element c : children(e, null))
        l.add(readValue(c));
      return l;
    }
    if ("elemRef".equals(tag))
      return ElementReference.createElementReference(e.getAttribute("value"),
                                                     e.hasAttribute("type") ? e.getAttribute("type") : null);
    if ("infoTuple".equals(tag))
    {
      InfoMap m = readMap(e);
      return new InfoTuple((ElementReference)m.get("element"), m.get("value"));
    }
    String text = e.getTextContent();
    String cls = e.getAttribute("class");
    if (cls.endsWith(":Boolean"))
      return Boolean.valueOf(text.trim());
    try
    {
      if (cls.endsWith(":Integer"))
        return Integer.valueOf(text.trim());
      if (cls.endsWith(":Long"))
        return Long.valueOf(text.trim());
      if (cls.endsWith(":Float"))
        return Float.valueOf(text.trim());
      if (cls.endsWith(":Double"))
        return Double.valueOf(text.trim());
    }
    catch (NumberFormatException ex)
    {
      return null;
    }
    return text;
  }
}
