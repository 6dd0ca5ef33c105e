// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

import java.util.HashMap;
import java.util.Map;

/** A set of named values shared by the pages of a dialog. */
public class Namespace
{
  private final Map<String, Object> _values = new HashMap<String, Object>();

  public Object get(String key)
  {
    return _values.get(key);
  }

  public Object put(String key, Object value)
  {
    return _values.put(key, value);
  }
}
