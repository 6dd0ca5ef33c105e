// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;

/** A box on the diagram that edges connect. */
public class DiagramNode extends DiagramShape implements EdgeTargetElement
{
  private final List<DiagramEdge> mSrcEdges = new ArrayList<DiagramEdge>();
  private final List<DiagramEdge> mDstEdges = new ArrayList<DiagramEdge>();

  public DiagramNode(ElementReference elemRef)
  {
    super(elemRef);
  }

  public DiagramNode(InfoMap rootNode)
  {
    super(rootNode);
  }

  public DiagramEdge[] getSrcEdges()
  {
    return mSrcEdges.toArray(new DiagramEdge[0]);
  }

  public DiagramEdge[] getDstEdges()
  {
    return mDstEdges.toArray(new DiagramEdge[0]);
  }

  public void addEdge(DiagramEdge edge, boolean isSource)
  {
    List<DiagramEdge> l = isSource ? mSrcEdges : mDstEdges;
    if (!l.contains(edge))
      l.add(edge);
  }

  public void removeEdge(Object drUID, boolean isSource)
  {
    for (Iterator<DiagramEdge> it = (isSource ? mSrcEdges : mDstEdges).iterator(); it.hasNext(); )
      if (it.next().getDrUID().equals(drUID))
        it.remove();
  }
}
