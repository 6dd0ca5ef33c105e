// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.java.util;

public class SourceUtils
{
}
