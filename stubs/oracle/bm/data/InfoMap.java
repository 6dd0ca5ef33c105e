// Stand-in for the IDE host API, not the real class.
package oracle.bm.data;

import java.util.LinkedHashMap;

/** Named values of the diagrammer: shape data, display data, preferences. */
public class InfoMap extends LinkedHashMap<String, Object>
{
  public InfoMap()
  {
  }

  public void setProperty(String key, Object value)
  {
    if (value == null)
      remove(key);
    else
      put(key, value);
  }

  public Object getProperty(String key)
  {
    return get(key);
  }
}
