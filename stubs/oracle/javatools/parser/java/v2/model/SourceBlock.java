// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

public class SourceBlock
{
}
