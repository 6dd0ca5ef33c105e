// Stand-in for the IDE host API, not the real class.
package oracle.ide;

import java.util.LinkedHashMap;
import java.util.Map;

/** The IDE's version and the versions of the components that registered with it. */
public class VersionInfo
{
  private final Map<String, String> _components = new LinkedHashMap<String, String>();

  public synchronized void addComponent(String name, String version)
  {
    _components.put(name, version);
  }
}
