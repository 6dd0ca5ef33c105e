// Stand-in for the IDE host API, not the real class.
package oracle.ide.layout;

import java.util.HashMap;
import java.util.Map;

/** A named arrangement of the IDE's windows, described by string properties. */
public class Layout
{
  private final String _name;
  private final Map<String, String> _properties = new HashMap<String, String>();

  public Layout(String name)
  {
    _name = name;
  }

  public String getName()
  {
    return _name;
  }

  public synchronized void setProperty(String key, String value)
  {
    _properties.put(key, value);
  }

  public synchronized String getProperty(String key)
  {
    return _properties.get(key);
  }
}
