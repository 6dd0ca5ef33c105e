// Stand-in for the IDE host API, not the real class.
package oracle.bm.util.alert;

public class CWException extends Exception
{
  public CWException(String message)
  {
    super(message);
  }

  public CWException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
