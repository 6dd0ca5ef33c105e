// Stand-in for the IDE host API, not the real class.
package oracle.javatools.marshal.xml;

public class PropertyInfoFactory
{
}
