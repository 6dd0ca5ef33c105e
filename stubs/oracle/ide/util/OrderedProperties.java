// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashSet;
import java.util.Properties;
import java.util.Set;

/** Properties that keep their keys in the order they were first put. */
public class OrderedProperties extends Properties
{
  private final LinkedHashSet<Object> _order = new LinkedHashSet<Object>();

  public synchronized Object put(Object key, Object value)
  {
    _order.add(key);
    return super.put(key, value);
  }

  public synchronized Object remove(Object key)
  {
    _order.remove(key);
    return super.remove(key);
  }

  public synchronized Enumeration<Object> keys()
  {
    return Collections.enumeration(new ArrayList<Object>(_order));
  }

  public Enumeration<?> propertyNames()
  {
    return keys();
  }

  public Set<String> stringPropertyNames()
  {
    Set<String> names = new LinkedHashSet<String>();
    for (Object k : _order)
      names.add(String.valueOf(k));
    return names;
  }

  /** In key order, so store() writes the entries in the order they were put. */
  public synchronized Set<java.util.Map.Entry<Object, Object>> entrySet()
  {
    Set<java.util.Map.Entry<Object, Object>> entries = new LinkedHashSet<java.util.Map.Entry<Object, Object>>();
    for (Object k : _order)
      entries.add(new java.util.AbstractMap.SimpleImmutableEntry<Object, Object>(k, get(k)));
    return Collections.unmodifiableSet(entries);
  }

  public synchronized Set<Object> keySet()
  {
    return Collections.unmodifiableSet(new LinkedHashSet<Object>(_order));
  }
}
