// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.jsp.utils;

public class JSPTagUtils
{
}
