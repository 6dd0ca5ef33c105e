// Stand-in for the IDE host API, not the real class.
package oracle.ide.panels;

import java.awt.Component;

/** A page of a multi-page dialog: its name in the tree and the class of its panel (made on first show). */
public class Navigable
{
  private final String _name;
  private final Class _pageClass;
  private Component _page;

  public Navigable(String name, Class pageClass)
  {
    _name = name;
    _pageClass = pageClass;
  }

  public synchronized Component getPage()
  {
    if (_page == null)
    {
      try
      {
        java.lang.reflect.Constructor<?> c = _pageClass.getDeclaredConstructor();
        c.setAccessible(true);
        _page = (Component) c.newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException("Cannot create page " + _pageClass.getName(), e);
      }
    }
    return _page;
  }

  public String toString()
  {
    return _name;
  }
}
