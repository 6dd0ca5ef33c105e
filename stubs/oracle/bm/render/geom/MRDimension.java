// Stand-in for the IDE host API, not the real class.
package oracle.bm.render.geom;

public class MRDimension
{
}
