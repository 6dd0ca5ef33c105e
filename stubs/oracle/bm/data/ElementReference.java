// Stand-in for the IDE host API, not the real class.
package oracle.bm.data;

public class ElementReference
{
}
