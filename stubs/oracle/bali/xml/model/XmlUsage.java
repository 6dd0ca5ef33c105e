// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

/** What a GUI of an XML context is used for. */
public final class XmlUsage
{
  public static final XmlUsage PROPERTY_INSPECTOR = new XmlUsage("PROPERTY_INSPECTOR");
  public static final XmlUsage XML_CODE_PROPERTY_INSPECTOR = new XmlUsage("XML_CODE_PROPERTY_INSPECTOR");
  public static final XmlUsage LAYOUT_EDITOR = new XmlUsage("LAYOUT_EDITOR");
  public static final XmlUsage COMPONENT_PALETTE = new XmlUsage("COMPONENT_PALETTE");
  public static final XmlUsage DATABINDING_PROPERTY_EDITOR = new XmlUsage("DATABINDING_PROPERTY_EDITOR");
  private final String _name;

  private XmlUsage(String name)
  {
    _name = name;
  }

  public String toString()
  {
    return _name;
  }
}
