// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape.impl;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.shape.DiagramNode;

/** A note; its text is kept in the display data. */
public class UMLNoteShape extends DiagramNode
{
  public UMLNoteShape(ElementReference elemRef)
  {
    super(elemRef);
  }

  public UMLNoteShape(InfoMap rootNode)
  {
    super(rootNode);
  }
}
