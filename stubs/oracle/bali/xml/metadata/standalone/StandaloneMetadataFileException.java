// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata.standalone;

/** A metadata file could not be read. */
public class StandaloneMetadataFileException extends Exception
{
  public StandaloneMetadataFileException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
