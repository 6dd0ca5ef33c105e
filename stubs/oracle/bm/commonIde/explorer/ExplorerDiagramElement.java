// Stand-in for the IDE host API, not the real class.
package oracle.bm.commonIde.explorer;

import oracle.bm.data.ElementReference;

/** An entry for a diagram element in the structure pane. */
public class ExplorerDiagramElement
{
  private final String mName;

  public ExplorerDiagramElement(String name, ElementReference ref, boolean visible)
  {
    mName = name;
  }

  public String toString()
  {
    return mName;
  }
}
