// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder;

public class SourceModel
{
}
