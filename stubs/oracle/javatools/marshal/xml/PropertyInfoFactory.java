// Stand-in for the IDE host API, not the real class.
package oracle.javatools.marshal.xml;

/** Makes the PropertyInfos of one bean class. */
public class PropertyInfoFactory
{
  private final Class _beanClass;

  public PropertyInfoFactory(Class beanClass)
  {
    _beanClass = beanClass;
  }

  public PropertyInfo newAttr(String xmlName, String propertyName)
  {
    return new PropertyInfo(_beanClass, xmlName, propertyName, true);
  }

  public PropertyInfo newElem(String xmlName, String propertyName)
  {
    return new PropertyInfo(_beanClass, xmlName, propertyName, false);
  }
}
