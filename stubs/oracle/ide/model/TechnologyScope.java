// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.util.LinkedHashSet;
import java.util.Set;

/** The set of technologies a project uses. */
public class TechnologyScope
{
  private final Set<String> _keys = new LinkedHashSet<String>();

  public TechnologyScope() {}

  public TechnologyScope(String[] keys)
  {
    for (String k : keys)
      _keys.add(k);
  }

  public synchronized boolean contains(TechId id)
  {
    return id != null && _keys.contains(id.getKey());
  }

  public synchronized boolean contains(String key)
  {
    return _keys.contains(key);
  }

  public synchronized String[] getTechnologyKeys()
  {
    return _keys.toArray(new String[0]);
  }

  synchronized boolean add(String key)
  {
    return _keys.add(key);
  }
}
