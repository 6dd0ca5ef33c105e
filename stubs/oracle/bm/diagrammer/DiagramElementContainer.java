// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer;

/** Something shapes are placed in: the diagram itself. */
public interface DiagramElementContainer
{
  Diagram getDiagram();
}
