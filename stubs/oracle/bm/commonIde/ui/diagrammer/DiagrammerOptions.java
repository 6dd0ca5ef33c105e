// Stand-in for the IDE host API, not the real class.
package oracle.bm.commonIde.ui.diagrammer;

import oracle.bm.data.InfoMap;

/** The diagrammer's IDE settings: one InfoMap per diagram type under the core map. */
public class DiagrammerOptions
{
  public static final String KEY = "DiagrammerOptions";

  private final InfoMap mCore = new InfoMap();

  public DiagrammerOptions()
  {
  }

  public InfoMap getCore()
  {
    return mCore;
  }

  /** The settings of one diagram type, made empty on first use. */
  public InfoMap getDiagramTypeSettings(String diagramType)
  {
    Object o = mCore.get(diagramType);
    if (!(o instanceof InfoMap))
    {
      o = new InfoMap();
      mCore.put(diagramType, o);
    }
    return (InfoMap)o;
  }
}
