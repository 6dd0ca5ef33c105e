// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.net.URL;

import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/**
 * A project's paths (kept by the project): sources, the class path (output folder and the
 * libraries' entries) and docs. Each getter answers a copy.
 */
public class PathsConfiguration
{
  private final Project _project;

  private PathsConfiguration(Project project)
  {
    _project = project;
  }

  public static PathsConfiguration getInstance(Project project)
  {
    return new PathsConfiguration(project);
  }

  public URLPath getSourcePath()
  {
    URLPath p = _project.getSourcePath();
    return p != null ? new URLPath(p.asArray()) : new URLPath();
  }

  /** The project's own source folders (the stand-in has no others): the source path. */
  public URLPath getProjectSourcePath()
  {
    return getSourcePath();
  }

  public URLPath getClassPath()
  {
    URLPath p = new URLPath();
    p.add(_project.getOutputDirectory());
    for (URL u : JProjectLibraries.getInstance(_project).getClassPath())
      p.add(u);
    return p;
  }

  public URLPath getDocPath()
  {
    return new URLPath(URLFactory.newDirURL(_project.getURL(), "javadoc"));
  }
}
