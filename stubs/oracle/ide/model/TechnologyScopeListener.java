// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** Told when technologies are added to or removed from a project's scope. */
public interface TechnologyScopeListener
{
  void technologiesAdded(Project project, String[] keys);
}
