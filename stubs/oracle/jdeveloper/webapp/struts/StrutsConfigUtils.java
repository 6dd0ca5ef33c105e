// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.webapp.struts;

import java.util.List;

import oracle.ide.AddinManager;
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

    /** The registered implementation, else the one an extension manifest names. */
    public static synchronized StrutsConfigUtils get()
    {
      if (_impl == null)
      {
        AddinManager am = AddinManager.getAddinManager();
        for (org.w3c.dom.Element hook : am.getHooks("struts-config-utils"))
        {
          Object o = am.newHookInstance(hook, "class");
          if (o instanceof StrutsConfigUtils)
          {
            _impl = (StrutsConfigUtils) o;
            break;
          }
        }
      }
      return _impl;
    }
  }
}
