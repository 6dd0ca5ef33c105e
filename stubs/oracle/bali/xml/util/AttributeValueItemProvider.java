// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.util;

import java.util.List;

/** A property editor that offers a list of values (AttributeValueItems) for its attribute. */
public interface AttributeValueItemProvider
{
  List getAttributeValueItems();
}
