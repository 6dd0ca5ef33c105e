// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.jsp.libraries;

import java.net.URL;

/** A JSP tag library: its name and version, its URI, default prefix and TLD. */
public class JspLibrary
{
  private final String _name;
  private final String _version;
  private final String _uri;
  private final String _prefix;

  public JspLibrary(String name, String version, String uri, String prefix, URL tld)
  {
    _name = name;
    _version = version;
    _uri = uri;
    _prefix = prefix;
  }

  public String getName()
  {
    return _name;
  }

  public String getVersion()
  {
    return _version;
  }

  public String getURI()
  {
    return _uri;
  }

  public String getPrefix()
  {
    return _prefix;
  }

  public String toString()
  {
    return _name + " " + _version;
  }
}
