// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.helper.ArrowHead;

/** A line from a source element to a destination element. */
public abstract class DiagramEdge extends DiagramShape
{
  private EdgeTargetElement mSrc;
  private EdgeTargetElement mDst;
  private String mSrcDrUID;
  private String mDstDrUID;
  private ElementReference mSrcRef;
  private ElementReference mDstRef;
  private final EdgePath mPath = new EdgePath();

  protected DiagramEdge(ElementReference elemRef, EdgeTargetElement source, EdgeTargetElement dest)
  {
    super(elemRef);
    setEnds(source, dest);
  }

  protected DiagramEdge(InfoMap rootNode)
  {
    super(rootNode);
    mSrcDrUID = (String)rootNode.get("srcDrUID");
    mDstDrUID = (String)rootNode.get("dstDrUID");
    mSrcRef = (ElementReference)rootNode.get("sourceShapeRef");
    mDstRef = (ElementReference)rootNode.get("destinationShapeRef");
  }

  private void setEnds(EdgeTargetElement source, EdgeTargetElement dest)
  {
    mSrc = source;
    mDst = dest;
    if (source instanceof DiagramShape)
      mSrcDrUID = ((DiagramShape)source).getDrUID();
    if (dest instanceof DiagramShape)
      mDstDrUID = ((DiagramShape)dest).getDrUID();
    if (source != null)
      mSrcRef = source.getPrimaryElement();
    if (dest != null)
      mDstRef = dest.getPrimaryElement();
  }

  public InfoMap storeShapeInfo()
  {
    InfoMap m = super.storeShapeInfo();
    if (mSrc != null)
      setEnds(mSrc, mDst);
    m.setProperty("srcDrUID", mSrcDrUID);
    m.setProperty("dstDrUID", mDstDrUID);
    m.setProperty("sourceShapeRef", mSrcRef);
    m.setProperty("destinationShapeRef", mDstRef);
    return m;
  }

  public EdgeTargetElement getSrcNode()
  {
    return mSrc;
  }

  public EdgeTargetElement getDstNode()
  {
    return mDst;
  }

  public String getSrcDrUID()
  {
    return mSrcDrUID;
  }

  public String getDstDrUID()
  {
    return mDstDrUID;
  }

  public void setSrcReference(ElementReference ref)
  {
    mSrcRef = ref;
  }

  public void setDstReference(ElementReference ref)
  {
    mDstRef = ref;
  }

  /** Hook of loading: set the end references from the saved end ids. */
  protected void fetchReferencesFromMetaData()
  {
    Diagram d = getDiagram();
    if (d == null)
      return;
    DiagramElement src = d.getElementByDrUID(mSrcDrUID);
    DiagramElement dst = d.getElementByDrUID(mDstDrUID);
    if (src != null)
      mSrcRef = src.getPrimaryElement();
    if (dst != null)
      mDstRef = dst.getPrimaryElement();
  }

  /** Finds both ends on the diagram from the saved ids (used when loading). */
  public void resolveEnds()
  {
    fetchReferencesFromMetaData();
    Diagram d = getDiagram();
    if (d == null)
      return;
    if (mSrc == null)
      mSrc = asTarget(d.getElementByDrUID(mSrcDrUID));
    if (mDst == null)
      mDst = asTarget(d.getElementByDrUID(mDstDrUID));
  }

  private static EdgeTargetElement asTarget(DiagramElement e)
  {
    return e instanceof EdgeTargetElement ? (EdgeTargetElement)e : null;
  }

  /** Attaches the edge to both ends; false when an end is missing. */
  public boolean connect()
  {
    if (mSrc == null || mDst == null)
      resolveEnds();
    if (mSrc == null || mDst == null)
      return false;
    if (mSrc instanceof DiagramNode)
      ((DiagramNode)mSrc).addEdge(this, true);
    if (mDst instanceof DiagramNode)
      ((DiagramNode)mDst).addEdge(this, false);
    return true;
  }

  /** Detaches the edge from both ends. */
  public void disconnect()
  {
    if (mSrc != null)
      mSrc.removeEdge(getDrUID(), true);
    if (mDst != null)
      mDst.removeEdge(getDrUID(), false);
  }

  public EdgePath getPathRef()
  {
    return mPath;
  }

  /** The edge's line: only its end glyph is kept. */
  public static class EdgePath
  {
    private ArrowHead mLast;

    public void setLastGlyph(ArrowHead glyph)
    {
      mLast = glyph;
    }
  }
}
