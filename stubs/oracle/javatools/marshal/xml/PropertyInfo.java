// Stand-in for the IDE host API, not the real class.
package oracle.javatools.marshal.xml;

import java.lang.reflect.Method;

/**
 * One XML attribute or child element of a bean class, bound to the bean property of the given
 * name (getName/setName). The property's type comes from the getter; an array type means the
 * element repeats.
 */
public class PropertyInfo
{
  private final Class _beanClass;
  private final String _xmlName;
  private final String _propertyName;
  private final boolean _attribute;
  private Method _getter;
  private Method _setter;
  private boolean _resolved;

  PropertyInfo(Class beanClass, String xmlName, String propertyName, boolean attribute)
  {
    _beanClass = beanClass;
    _xmlName = xmlName;
    _propertyName = propertyName;
    _attribute = attribute;
  }

  public String getXmlName()
  {
    return _xmlName;
  }

  public boolean isAttribute()
  {
    return _attribute;
  }

  /** The getter's return type, or null when the bean has no such property. */
  public Class getPropertyType()
  {
    resolve();
    return _getter != null ? _getter.getReturnType() : null;
  }

  public Object getValue(Object bean)
  {
    resolve();
    if (_getter == null || bean == null)
      return null;
    try
    {
      return _getter.invoke(bean);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read " + _propertyName + " of " + _beanClass.getName(), e);
    }
  }

  public void setValue(Object bean, Object value)
  {
    resolve();
    if (_setter == null || bean == null)
      return;
    try
    {
      _setter.invoke(bean, value);
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot set " + _propertyName + " of " + _beanClass.getName(), e);
    }
  }

  private synchronized void resolve()
  {
    if (_resolved)
      return;
    _resolved = true;
    for (Method m : _beanClass.getMethods())
    {
      if (m.getParameterCount() == 0 && (m.getName().equals("get" + _propertyName) ||
                                        m.getName().equals("is" + _propertyName)) &&
          m.getReturnType() != void.class)
        _getter = m;
    }
    if (_getter == null)
      return;
    for (Method m : _beanClass.getMethods())
    {
      if (m.getName().equals("set" + _propertyName) && m.getParameterCount() == 1 &&
          m.getParameterTypes()[0] == _getter.getReturnType())
        _setter = m;
    }
  }

  public String toString()
  {
    return (_attribute ? "@" : "") + _xmlName + " -> " + _propertyName;
  }
}
