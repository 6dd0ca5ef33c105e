// Stand-in for the IDE host API, not the real class.
package oracle.ide.panels;

import oracle.ide.util.Namespace;

/** What the pages of a dialog share: named values in a Namespace. */
public class TraversableContext
{
  private final Namespace _data;

  public TraversableContext(Namespace data)
  {
    _data = data != null ? data : new Namespace();
  }

  public Object find(String key)
  {
    return _data.get(key);
  }

  public Object get(String key)
  {
    return _data.get(key);
  }

  /** Replaces the value stored under the key. */
  public void findAndReplace(String key, Object value)
  {
    _data.put(key, value);
  }
}
