// Stand-in for the IDE host API, not the real class.
package oracle.ide.help;

/** A help topic id. */
public class HelpInfo
{
  private final String _topic;

  public HelpInfo(String topic)
  {
    _topic = topic;
  }

  public String toString()
  {
    return _topic;
  }
}
