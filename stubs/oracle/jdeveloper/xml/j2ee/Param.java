// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee;

/** A name and value pair of web.xml (init-param, context-param). */
public class Param
{
  private String _name;
  private String _value;

  public Param()
  {
  }

  public Param(String name, String value)
  {
    _name = name;
    _value = value;
  }

  public String getParamName()
  {
    return _name;
  }

  public String getParamValue()
  {
    return _value;
  }

  public void setParamValue(String value)
  {
    _value = value;
  }

  public String toString()
  {
    return _name + "=" + _value;
  }
}
