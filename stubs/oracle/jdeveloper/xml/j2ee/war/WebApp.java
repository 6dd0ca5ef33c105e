// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;

/**
 * The web-app of a web.xml as objects. Changes made through it or its live lists reach the
 * document when the WebAppNode is committed.
 */
public class WebApp
{
  private final ElementList _servlets = new ElementList();
  private final ElementList _servletMappings = new ElementList();
  private WelcomeFileList _welcomeFileList;

  public ElementList getServlets()
  {
    return _servlets;
  }

  public ElementList getServletMappings()
  {
    return _servletMappings;
  }

  public Servlet findServlet(String name)
  {
    for (Object o : _servlets)
    {
      Servlet s = (Servlet) o;
      if (s != null && name != null && name.equals(s.getServletName()))
        return s;
    }
    return null;
  }

  /** Adds a servlet (or returns the one of that name); loadOnStartup gives it load-on-startup 1. */
  public Servlet addServlet(String name, String servletClass, boolean loadOnStartup)
  {
    Servlet s = findServlet(name);
    if (s == null)
    {
      s = new Servlet(name, servletClass);
      _servlets.add(s);
    }
    else
      s.setServletClass(servletClass);
    if (loadOnStartup && s.getLoadOnStartup() == null)
      s.setLoadOnStartup("1");
    return s;
  }

  public ServletMapping findServletMapping(String servletName, String urlPattern)
  {
    for (Object o : _servletMappings)
    {
      ServletMapping m = (ServletMapping) o;
      if (m != null && servletName != null && servletName.equals(m.getServletName()) &&
          urlPattern != null && urlPattern.equals(m.getUrlPattern()))
        return m;
    }
    return null;
  }

  /** Adds the mapping unless the same one is there already. */
  public ServletMapping addServletMapping(String servletName, String urlPattern)
  {
    ServletMapping m = findServletMapping(servletName, urlPattern);
    if (m == null)
    {
      m = new ServletMapping(servletName, urlPattern);
      _servletMappings.add(m);
    }
    return m;
  }

  public WelcomeFileList getWelcomeFileList()
  {
    return _welcomeFileList;
  }

  public void setWelcomeFileList(WelcomeFileList list)
  {
    _welcomeFileList = list;
  }
}
