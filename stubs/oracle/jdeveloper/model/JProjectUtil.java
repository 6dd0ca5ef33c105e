// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import oracle.ide.model.Project;

public class JProjectUtil
{
  public static void addLibraries(Project project, String[] names)
  {
    if (project == null || names == null)
      return;
    JProjectLibraries libs = JProjectLibraries.getInstance(project);
    for (String n : names)
      libs.addLibrary(n);
  }

  public static void removeLibraries(Project project, String[] names)
  {
    if (project == null || names == null)
      return;
    JProjectLibraries libs = JProjectLibraries.getInstance(project);
    for (String n : names)
      libs.removeLibrary(n);
  }
}
