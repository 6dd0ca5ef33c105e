// Stand-in for the IDE host API, not the real class.
package oracle.javatools.columnlayout;

public class LayoutBuilder
{
}
