// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.addin;

/** One message of a syntax check, at a 1-based line and column (0 when unknown). */
public class CheckSyntaxMessage
{
  private final String _description;
  private final int _line;
  private final int _column;
  private final boolean _error;

  public CheckSyntaxMessage(String description, int line, int column, boolean error)
  {
    _description = description;
    _line = line;
    _column = column;
    _error = error;
  }

  public String getShortDescription()
  {
    return _description;
  }

  public int getLineNumber()
  {
    return _line;
  }

  public int getColumnNumber()
  {
    return _column;
  }

  public String toString()
  {
    return (_error ? "Error" : "Warning") + " (" + _line + ", " + _column + "): " + _description;
  }
}
