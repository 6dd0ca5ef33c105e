// Stand-in for the IDE host API, not the real class.
package oracle.bm.commonIde.explorer;

public class ExplorerDiagramElement
{
}
