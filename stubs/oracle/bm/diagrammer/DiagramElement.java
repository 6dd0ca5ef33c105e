// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer;

import oracle.bm.data.ElementReference;

/** Anything shown on a diagram. */
public interface DiagramElement
{
  Diagram getDiagram();

  ElementReference getPrimaryElement();

  String getName();
}
