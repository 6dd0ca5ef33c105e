// Stand-in for the IDE host API, not the real class.
package oracle.bm.commonIde.explorer;

import oracle.bm.data.ElementReference;

/** An entry for a diagram element in the structure pane. */
public class ExplorerDiagramElement
{
  private final String mName;
  private final ElementReference mRef;
  private final boolean mVisible;

  public ExplorerDiagramElement(String name, ElementReference ref, boolean visible)
  {
    mName = name;
    mRef = ref;
    mVisible = visible;
  }

  public String getName()
  {
    return mName;
  }

  public ElementReference getElementReference()
  {
    return mRef;
  }

  public boolean isVisible()
  {
    return mVisible;
  }

  public String toString()
  {
    return mName;
  }
}
