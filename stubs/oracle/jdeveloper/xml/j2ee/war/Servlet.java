// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee.war;

import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Element;

/** A servlet of web.xml; its init params are live and reach the file at the next commit. */
public class Servlet
{
  private String _servletName;
  private String _servletClass;
  private String _loadOnStartup;
  private final ElementList _initParams = new ElementList();
  Element _element;

  public Servlet()
  {
  }

  public Servlet(String name, String servletClass)
  {
    _servletName = name;
    _servletClass = servletClass;
  }

  public String getServletName()
  {
    return _servletName;
  }

  public String getServletClass()
  {
    return _servletClass;
  }

  public void setServletClass(String cls)
  {
    _servletClass = cls;
  }

  public String getLoadOnStartup()
  {
    return _loadOnStartup;
  }

  public void setLoadOnStartup(String value)
  {
    _loadOnStartup = value;
  }

  public ElementList getInitParams()
  {
    return _initParams;
  }

  public Param findInitParam(String name)
  {
    for (Object o : _initParams)
    {
      Param p = (Param) o;
      if (p != null && name != null && name.equals(p.getParamName()))
        return p;
    }
    return null;
  }

  /** Sets the parameter, replacing the value of one of the same name in its place. */
  public Param addInitParam(String name, String value)
  {
    Param p = findInitParam(name);
    if (p != null)
    {
      p.setParamValue(value);
      return p;
    }
    p = new Param(name, value);
    _initParams.add(p);
    return p;
  }

  public void removeInitParam(String name)
  {
    Param p = findInitParam(name);
    if (p != null)
      _initParams.remove(p);
  }

  public String toString()
  {
    return _servletName;
  }
}
