// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.util;

/** Knows the expressions an attribute value may bind to data with. */
public interface DatabindingHandler
{
}
