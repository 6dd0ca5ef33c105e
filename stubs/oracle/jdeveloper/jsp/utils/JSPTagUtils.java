// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.jsp.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

/** The tag libraries a project uses. */
public class JSPTagUtils
{
  private static final Map<Project, List<JspLibrary>> PROJECT_LIBS = new WeakHashMap<>();

  /** Adds the library to the project's tag libraries unless one with its URI is there. */
  public static synchronized void updateProjectWithTagLibrary(JspLibrary library, Project project)
  {
    if (library == null || project == null)
      return;
    List<JspLibrary> libs = PROJECT_LIBS.computeIfAbsent(project, p -> new ArrayList<>());
    for (JspLibrary l : libs)
      if (l.getURI() != null && l.getURI().equals(library.getURI()))
        return;
    libs.add(library);
  }

  public static synchronized JspLibrary getJspLibraryByURI(String uri, Project project)
  {
    List<JspLibrary> libs = PROJECT_LIBS.get(project);
    if (libs == null || uri == null)
      return null;
    for (JspLibrary l : libs)
      if (uri.equals(l.getURI()))
        return l;
    return null;
  }

  public static synchronized List<JspLibrary> getProjectTagLibraries(Project project)
  {
    List<JspLibrary> libs = PROJECT_LIBS.get(project);
    return libs != null ? new ArrayList<>(libs) : new ArrayList<>();
  }
}
