// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom;

/** The parts of an XML declaration: version, encoding and standalone ("yes"/"no"), each may be null. */
public class XmlDeclarationInfo
{
  public static final String VERSION_1_0 = "1.0";

  private final String _version;
  private final String _encoding;
  private final String _standalone;

  public XmlDeclarationInfo(String version, String encoding, String standalone)
  {
    _version = version;
    _encoding = encoding;
    _standalone = standalone;
  }

  public String toString()
  {
    StringBuilder sb = new StringBuilder("<?xml version=\"").append(_version == null ? VERSION_1_0 : _version).append('"');
    if (_encoding != null)
      sb.append(" encoding=\"").append(_encoding).append('"');
    if (_standalone != null)
      sb.append(" standalone=\"").append(_standalone).append('"');
    return sb.append("?>").toString();
  }
}
