// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

public class Assert
{
}
