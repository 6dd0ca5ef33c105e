// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.util.LinkedHashMap;
import java.util.Map;

/** The technologies the IDE knows, each with a name, a description and the ones it depends on. */
public final class TechnologyRegistry
{
  private static final TechnologyRegistry sInstance = new TechnologyRegistry();

  private final Map<String, TechId> _ids = new LinkedHashMap<String, TechId>();
  private final Map<String, String[]> _info = new LinkedHashMap<String, String[]>();
  private final Map<String, TechId[]> _depends = new LinkedHashMap<String, TechId[]>();

  private TechnologyRegistry() {}

  public static TechnologyRegistry getInstance()
  {
    return sInstance;
  }

  /** The id for a key (made on first use, so a dependency may be named before it is registered). */
  public synchronized TechId getTechId(String key)
  {
    TechId id = _ids.get(key);
    if (id == null)
    {
      id = new TechId(key);
      _ids.put(key, id);
    }
    return id;
  }

  public synchronized TechId registerTechnology(String key, String name, String description, TechId[] dependencies)
  {
    _info.put(key, new String[] { name, description });
    _depends.put(key, dependencies == null ? new TechId[0] : dependencies.clone());
    return getTechId(key);
  }

  public synchronized boolean isRegistered(String key)
  {
    return _info.containsKey(key);
  }

  public synchronized TechId[] getDependencies(String key)
  {
    TechId[] d = _depends.get(key);
    return d == null ? new TechId[0] : d.clone();
  }
}
