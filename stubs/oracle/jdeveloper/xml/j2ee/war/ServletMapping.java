// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee.war;

public class ServletMapping
{
  private String _servletName;
  private String _urlPattern;

  public ServletMapping()
  {
  }

  public ServletMapping(String servletName, String urlPattern)
  {
    _servletName = servletName;
    _urlPattern = urlPattern;
  }

  public String getServletName()
  {
    return _servletName;
  }

  public String getUrlPattern()
  {
    return _urlPattern;
  }

  public String toString()
  {
    return _servletName + " " + _urlPattern;
  }
}
