// Stand-in for the IDE host API, not the real class.
package oracle.xml.parser.v2;

public class XMLElement
{
}
