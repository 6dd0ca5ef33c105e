// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.jsp.utils;

import java.util.ArrayList;
import java.util.List;

import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;

/** The tag libraries a project uses. */
public class JSPTagUtils
{
  private static final String KEY = JSPTagUtils.class.getName() + ".libraries";

  /** The project's tag library list (kept by the project). */
  private static List<JspLibrary> libraries(Project project, boolean create)
  {
    Object o = project != null ? project.getProperty(KEY) : null;
    if (o == null && create && project != null)
    {
      o = new ArrayList<JspLibrary>();
      project.setProperty(KEY, o);
    }
    return (List<JspLibrary>) o;
  }

  /** Adds the library to the project's tag libraries unless one with its URI is there. */
  public static synchronized void updateProjectWithTagLibrary(JspLibrary library, Project project)
  {
    if (library == null || project == null)
      return;
    List<JspLibrary> libs = libraries(project, true);
    for (JspLibrary l : libs)
      if (l.getURI() != null && l.getURI().equals(library.getURI()))
        return;
    libs.add(library);
  }

  public static synchronized JspLibrary getJspLibraryByURI(String uri, Project project)
  {
    List<JspLibrary> libs = libraries(project, false);
    if (libs == null || uri == null)
      return null;
    for (JspLibrary l : libs)
      if (uri.equals(l.getURI()))
        return l;
    return null;
  }
}
