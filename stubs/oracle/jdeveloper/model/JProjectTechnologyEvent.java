// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.util.EventObject;

import oracle.ide.model.Project;

/** A technology (by its key, such as "Struts") added to or removed from a project's scope. */
public class JProjectTechnologyEvent extends EventObject
{
  private final Project _project;

  public JProjectTechnologyEvent(Project project, String technologyKey)
  {
    super(project);
    _project = project;
  }

  public Project getProject()
  {
    return _project;
  }
}
