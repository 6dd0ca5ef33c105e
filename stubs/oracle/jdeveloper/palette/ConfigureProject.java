// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.palette;

import oracle.ide.Context;
import oracle.ide.model.Project;

/** Sets a project up for a technology before its palette page is used. */
public interface ConfigureProject
{
  void configure(Context context, Project project);
}
