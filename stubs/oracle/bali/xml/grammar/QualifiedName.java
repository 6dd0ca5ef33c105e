// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.grammar;

import java.util.concurrent.ConcurrentHashMap;

/** A namespace and local name pair; instances are shared, so == and equals agree. */
public final class QualifiedName
{
  private static final ConcurrentHashMap<String, QualifiedName> sNames = new ConcurrentHashMap<>();

  private final String _namespace;
  private final String _name;

  private QualifiedName(String namespace, String name)
  {
    _namespace = namespace;
    _name = name;
  }

  public static QualifiedName getQualifiedName(String namespace, String name)
  {
    if (namespace != null && namespace.length() == 0)
      namespace = null;
    String key = (namespace == null ? "" : namespace) + '\u0000' + name;
    return sNames.computeIfAbsent(key, k -> new QualifiedName(_n(k), name));
  }

  private static String _n(String key)
  {
    int i = key.indexOf('\u0000');
    return i == 0 ? null : key.substring(0, i);
  }

  public String getNamespace()
  {
    return _namespace;
  }

  public String getName()
  {
    return _name;
  }

  public String toString()
  {
    return _namespace == null ? _name : "{" + _namespace + "}" + _name;
  }
}
