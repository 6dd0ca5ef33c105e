// Stand-in for the IDE host API, not the real class.
package oracle.ide.palette;

public class PaletteContext
{
}
