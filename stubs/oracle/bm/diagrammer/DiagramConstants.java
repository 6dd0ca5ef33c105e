// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer;

public class DiagramConstants
{
  /** Menu item id of "Add To Diagram". */
  public static final int CMD_ADD_TO_DIAGRAM = 1501;

  /** Version written into diagram files. */
  public static final int FILE_VERSION = 10131;
}
