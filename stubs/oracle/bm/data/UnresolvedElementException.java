// Stand-in for the IDE host API, not the real class.
package oracle.bm.data;

public class UnresolvedElementException extends Exception
{
  public UnresolvedElementException(String message)
  {
    super(message);
  }

  public UnresolvedElementException(String message, Throwable cause)
  {
    super(message, cause);
  }
}
