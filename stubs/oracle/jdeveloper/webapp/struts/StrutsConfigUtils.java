// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.webapp.struts;

import java.util.List;

import oracle.ide.Context;
import oracle.ide.model.Project;

/**
 * Struts facts the IDE asks of the Struts extension, through the implementation the extension's
 * manifest registers.
 */
public interface StrutsConfigUtils
{
  List getActionPaths(Context context);

  List getForwardNames(Project project, String actionPath);

  boolean isStrutsProject(Project project);

  final class Registry
  {
    private static StrutsConfigUtils _impl;

    private Registry()
    {
    }

    public static synchronized void register(StrutsConfigUtils impl)
    {
      _impl = impl;
    }

    public static synchronized StrutsConfigUtils get()
    {
      return _impl;
    }
  }
}
