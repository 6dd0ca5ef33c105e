// Stand-in for the IDE host API, not the real class.
package oracle.ide.migration;

public class NodeMigrator
{
}
