// Stand-in for the IDE host API, not the real class.
package oracle.ide.migration;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.ProjectMigrator;
import oracle.ide.panels.TraversableContext;
import oracle.ide.util.Namespace;

/** A named migrator that runs its helpers over the nodes to migrate. */
public class NodeMigrator
{
  private static final Map<String, NodeMigrator> sMigrators = new HashMap<String, NodeMigrator>();
  static
  {
    sMigrators.put(ProjectMigrator.MIGRATOR_NAME, new NodeMigrator(ProjectMigrator.MIGRATOR_NAME));
  }

  private final List<NodeMigratorHelper> _helpers = new ArrayList<NodeMigratorHelper>();

  public NodeMigrator(String name)
  {
  }

  public static synchronized NodeMigrator getNodeMigrator(String name)
  {
    return sMigrators.get(name);
  }

  public synchronized void addHelper(NodeMigratorHelper helper)
  {
    _helpers.add(helper);
  }

  /** Runs every helper over the infos; those still pending afterwards are marked done. */
  public void migrate(MigrationInfo[] infos)
  {
    List<NodeMigratorHelper> helpers;
    synchronized (this)
    {
      helpers = new ArrayList<NodeMigratorHelper>(_helpers);
    }
    TraversableContext tc = new TraversableContext(new Namespace());
    for (NodeMigratorHelper h : helpers)
      h.migrate(infos, tc);
    for (MigrationInfo i : infos)
      if (i.getMigrationStatus() == MigrationInfo.MIGRATION_PENDING)
        i.setMigrationStatus(MigrationInfo.MIGRATION_DONE);
  }
}
