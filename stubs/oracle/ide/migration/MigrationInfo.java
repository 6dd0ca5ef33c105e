// Stand-in for the IDE host API, not the real class.
package oracle.ide.migration;

import oracle.ide.model.Node;

/** A node to migrate from the version it was written by. */
public class MigrationInfo
{
  public static final int MIGRATION_PENDING = 0;
  public static final int MIGRATION_DONE = 1;
  private final Node _node;
  private final String _version;
  private int _status = MIGRATION_PENDING;

  public MigrationInfo(Node node, String version)
  {
    _node = node;
    _version = version;
  }

  public Node getNode()
  {
    return _node;
  }

  /** The version that wrote the node, e.g. "905" or "10130". */
  public String getVersion()
  {
    return _version;
  }

  public int getMigrationStatus()
  {
    return _status;
  }

  public void setMigrationStatus(int status)
  {
    _status = status;
  }
}
