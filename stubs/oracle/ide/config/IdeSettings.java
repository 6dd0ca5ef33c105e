// Stand-in for the IDE host API, not the real class.
package oracle.ide.config;

import java.util.HashMap;
import java.util.Map;

/** The IDE's settings: data objects by name, made on first use from their registered class. */
public class IdeSettings
{
  private final Map<String, Object> _data = new HashMap<String, Object>();
  private final Map<String, String> _classes = new HashMap<String, String>();

  public synchronized void registerDataClass(String name, String className)
  {
    _classes.put(name, className);
  }

  public synchronized Object getData(String name)
  {
    Object data = _data.get(name);
    if (data == null && _classes.containsKey(name))
    {
      try
      {
        java.lang.reflect.Constructor<?> c = Class.forName(_classes.get(name)).getDeclaredConstructor();
        c.setAccessible(true);
        data = c.newInstance();
        _data.put(name, data);
      }
      catch (Exception | LinkageError e)
      {
        oracle.ide.util.Assert.printStackTrace(e);
      }
    }
    return data;
  }

  public synchronized void putData(String name, Object data)
  {
    _data.put(name, data);
  }
}
