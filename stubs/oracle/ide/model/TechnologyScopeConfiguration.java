// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A project's technology scope; changes are told to the registered listeners. */
public class TechnologyScopeConfiguration
{
  private static final String KEY = TechnologyScopeConfiguration.class.getName();
  private static final List<TechnologyScopeListener> sListeners = new CopyOnWriteArrayList<TechnologyScopeListener>();

  private final Project _project;
  private final TechnologyScope _scope = new TechnologyScope();

  private TechnologyScopeConfiguration(Project project)
  {
    _project = project;
  }

  public static TechnologyScopeConfiguration getInstance(Project project)
  {
    synchronized (project)
    {
      TechnologyScopeConfiguration c = (TechnologyScopeConfiguration) project.getProperty(KEY);
      if (c == null)
      {
        c = new TechnologyScopeConfiguration(project);
        project.setProperty(KEY, c);
      }
      return c;
    }
  }

  public static void addTechnologyScopeListener(TechnologyScopeListener l)
  {
    sListeners.add(l);
  }

  public TechnologyScope getTechnologyScope()
  {
    return _scope;
  }

  /**
   * Adds the technologies and the ones they depend on.
   * @return true when the scope changed
   */
  public boolean updateTechnologyScope(String[] keys)
  {
    List<String> added = new ArrayList<String>();
    for (String k : keys)
      addWithDependencies(k, added);
    if (added.isEmpty())
      return false;
    _project.markDirty(true);
    String[] a = added.toArray(new String[0]);
    for (TechnologyScopeListener l : sListeners)
      l.technologiesAdded(_project, a);
    return true;
  }

  private void addWithDependencies(String key, List<String> added)
  {
    if (_scope.contains(key))
      return;
    for (TechId dep : TechnologyRegistry.getInstance().getDependencies(key))
      addWithDependencies(dep.getKey(), added);
    if (_scope.add(key))
      added.add(key);
  }
}
