// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.util;

/** One value offered for an attribute. */
public interface AttributeValueItem
{
  String getValue();
}
