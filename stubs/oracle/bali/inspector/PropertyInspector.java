// Stand-in for the IDE host API, not the real class.
package oracle.bali.inspector;

public class PropertyInspector
{
}
