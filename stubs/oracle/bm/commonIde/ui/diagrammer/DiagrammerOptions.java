// Stand-in for the IDE host API, not the real class.
package oracle.bm.commonIde.ui.diagrammer;

public class DiagrammerOptions
{
}
