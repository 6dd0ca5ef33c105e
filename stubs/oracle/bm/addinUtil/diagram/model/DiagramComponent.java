// Stand-in for the IDE host API, not the real class.
package oracle.bm.addinUtil.diagram.model;

/** Named in documentation only. */
public class DiagramComponent
{
}
