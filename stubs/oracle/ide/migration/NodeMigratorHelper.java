// Stand-in for the IDE host API, not the real class.
package oracle.ide.migration;

import oracle.ide.panels.TraversableContext;

/** Migrates nodes of some kind; added to a NodeMigrator. */
public abstract class NodeMigratorHelper
{
  protected NodeMigratorHelper() {}

  public abstract void migrate(MigrationInfo[] infos, TraversableContext context);
}
