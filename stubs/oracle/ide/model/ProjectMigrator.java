// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** Names the node migrator that migrates projects. */
public final class ProjectMigrator
{
  public static final String MIGRATOR_NAME = "oracle.ide.model.ProjectMigrator";

  private ProjectMigrator() {}
}
