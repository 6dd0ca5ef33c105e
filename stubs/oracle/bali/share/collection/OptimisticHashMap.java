// Stand-in for the IDE host API, not the real class.
package oracle.bali.share.collection;

import java.util.HashMap;

public class OptimisticHashMap extends HashMap
{
  public OptimisticHashMap(int capacity)
  {
    super(capacity);
  }

  public synchronized Object get(Object key)
  {
    return super.get(key);
  }

  public synchronized Object put(Object key, Object value)
  {
    return super.put(key, value);
  }
}
