// Stand-in for the IDE host API, not the real class.
package oracle.ide.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** An ordered list of URLs, such as a source path or a class path. */
public class URLPath
{
  private final List<URL> _entries;

  public URLPath()
  {
    _entries = new ArrayList<URL>();
  }

  public URLPath(int capacity)
  {
    _entries = new ArrayList<URL>(capacity);
  }

  public URLPath(URL url)
  {
    this();
    add(url);
  }

  public URLPath(URL[] urls)
  {
    this();
    for (URL u : urls)
      add(u);
  }

  public void add(URL url)
  {
    if (url != null && !_entries.contains(url))
      _entries.add(url);
  }

  public int size()
  {
    return _entries.size();
  }

  public URL getFirstEntry()
  {
    return _entries.isEmpty() ? null : _entries.get(0);
  }

  public URL[] asArray()
  {
    return _entries.toArray(new URL[0]);
  }

  public List<URL> asList()
  {
    return new ArrayList<URL>(_entries);
  }

  public Iterator<URL> iterator()
  {
    return asList().iterator();
  }

  public boolean equals(Object o)
  {
    return o instanceof URLPath && ((URLPath) o)._entries.equals(_entries);
  }

  public int hashCode()
  {
    return _entries.hashCode();
  }

  public String toString()
  {
    return _entries.toString();
  }
}
