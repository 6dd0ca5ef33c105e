// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.util;

public class DefaultAttributeValueItem implements AttributeValueItem
{
  private final String _value;
  private final String _displayName;

  public DefaultAttributeValueItem(String value)
  {
    this(value, value);
  }

  public DefaultAttributeValueItem(String value, String displayName)
  {
    _value = value;
    _displayName = displayName;
  }

  public String getValue()
  {
    return _value;
  }

  public boolean equals(Object o)
  {
    return o instanceof DefaultAttributeValueItem && java.util.Objects.equals(_value, ((DefaultAttributeValueItem) o)._value);
  }

  public int hashCode()
  {
    return _value == null ? 0 : _value.hashCode();
  }

  public String toString()
  {
    return _displayName;
  }
}
