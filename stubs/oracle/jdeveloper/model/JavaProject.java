// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;

/** A project's Java settings: its default package (kept by the project) and the packages used lately. */
public class JavaProject
{
  private static final String KEY = JavaProject.class.getName();

  private final Project _project;
  private final List<String> _recentPackages = new ArrayList<>();

  private JavaProject(Project project)
  {
    _project = project;
  }

  public static synchronized JavaProject getInstance(Project project)
  {
    Object jp = project.getProperty(KEY);
    if (!(jp instanceof JavaProject))
    {
      jp = new JavaProject(project);
      project.setProperty(KEY, jp);
    }
    return (JavaProject) jp;
  }

  public String getDefaultPackage()
  {
    return _project.getDefaultPackage();
  }

  /** The recent packages; the default package when none was used yet. */
  public synchronized List getRecentPackages()
  {
    List<String> result = new ArrayList<>(_recentPackages);
    String def = getDefaultPackage();
    if (result.isEmpty() && def != null && def.length() > 0)
      result.add(def);
    return result;
  }

  public synchronized void addRecentPackage(String pkg)
  {
    if (pkg == null)
      return;
    _recentPackages.remove(pkg);
    _recentPackages.add(0, pkg);
  }
}
