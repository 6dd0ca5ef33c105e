// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata.standalone;

import java.net.URL;

public final class OracleStandaloneMetadataFactory
{
  private OracleStandaloneMetadataFactory()
  {
  }

  public static StandaloneMetadataFile createStandaloneMetadataFile(URL url)
    throws StandaloneMetadataFileException
  {
    return new StandaloneMetadataFile(url);
  }
}
