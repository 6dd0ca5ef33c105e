// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

/** A transaction could not be committed; the model is rolled back. */
public class XmlCommitException extends Exception
{
  public XmlCommitException(String message)
  {
    super(message);
  }

  public XmlCommitException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
