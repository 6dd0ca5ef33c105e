// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElementContainer;

/** A registration that may take dropped elements. */
public interface RegisteredContainer
{
  int canAcceptList(DiagramElementContainer dec, ElementReference[] list, boolean isCopy);

  boolean dropList(Frame frm, DiagramElementContainer containerContext, DiagramElementContainer source,
                   ElementReference[] list, Point2D.Float pointLP, boolean isCopy, boolean isShortCut,
                   boolean isMove) throws Exception;

  int canAcceptList(DiagramElementContainer dec, InfoMap[] list, boolean isCopy);

  boolean dropList(Frame frm, DiagramElementContainer containerContext, DiagramElementContainer source,
                   InfoMap[] list, Point2D.Float pointLP, boolean isCopy, boolean isShortCut,
                   boolean isMove) throws Exception;

  boolean isRegisteredContainer();
}
