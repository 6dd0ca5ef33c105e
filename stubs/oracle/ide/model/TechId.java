// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** Identifies a technology by its key, e.g. "Struts". */
public final class TechId
{
  private final String _key;

  public TechId(String key)
  {
    _key = key;
  }

  public String getKey()
  {
    return _key;
  }

  public boolean equals(Object o)
  {
    return o instanceof TechId && ((TechId) o)._key.equals(_key);
  }

  public int hashCode()
  {
    return _key.hashCode();
  }

  public String toString()
  {
    return _key;
  }
}
