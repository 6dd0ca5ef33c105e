// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.addin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.xml.sax.SAXParseException;

/** The errors and warnings of one syntax check. */
public class CheckSyntaxLog
{
  private final List<CheckSyntaxMessage> _errors = new ArrayList<>();
  private final List<CheckSyntaxMessage> _warnings = new ArrayList<>();

  public void error(String message, int line, int column)
  {
    _errors.add(new CheckSyntaxMessage(message, line, column, true));
  }

  public void warning(String message, int line, int column)
  {
    _warnings.add(new CheckSyntaxMessage(message, line, column, false));
  }

  public void error(SAXParseException e)
  {
    error(e.getLocalizedMessage(), Math.max(e.getLineNumber(), 0), Math.max(e.getColumnNumber(), 0));
  }

  public void warning(SAXParseException e)
  {
    warning(e.getLocalizedMessage(), Math.max(e.getLineNumber(), 0), Math.max(e.getColumnNumber(), 0));
  }

  public List getErrors()
  {
    return Collections.unmodifiableList(_errors);
  }

  public List getWarnings()
  {
    return Collections.unmodifiableList(_warnings);
  }

  /** Errors then warnings. */
  public List getMessages()
  {
    List<CheckSyntaxMessage> all = new ArrayList<>(_errors);
    all.addAll(_warnings);
    return all;
  }

  public boolean hasMessages()
  {
    return !_errors.isEmpty() || !_warnings.isEmpty();
  }

  public String toString()
  {
    return getMessages().toString();
  }
}
