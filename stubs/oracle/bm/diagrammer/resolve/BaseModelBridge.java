// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.resolve;

public class BaseModelBridge
{
}
