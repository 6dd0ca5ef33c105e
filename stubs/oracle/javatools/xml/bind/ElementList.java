// Stand-in for the IDE host API, not the real class.
package oracle.javatools.xml.bind;

public class ElementList
{
}
