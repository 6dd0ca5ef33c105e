// Stand-in for the IDE host API, not the real class.
package oracle.ide.net;

public class NameGenerator
{
}
