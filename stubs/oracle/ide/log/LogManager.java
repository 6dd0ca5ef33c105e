// Stand-in for the IDE host API, not the real class.
package oracle.ide.log;

public final class LogManager
{
  private static final LogManager sInstance = new LogManager();
  private final LogPage _msgPage = new LogPage("Messages");

  private LogManager() {}

  public static LogManager getLogManager()
  {
    return sInstance;
  }

  public LogPage getMsgPage()
  {
    return _msgPage;
  }
}
