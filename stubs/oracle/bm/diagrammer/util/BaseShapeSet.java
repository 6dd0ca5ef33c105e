// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.util;

public class BaseShapeSet
{
}
