// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

public final class Assert
{
  private Assert() {}

  public static void print(String message)
  {
    System.err.print(message);
  }

  public static void println(String message)
  {
    System.err.println(message);
  }

  public static void printStackTrace()
  {
    new Throwable("stack trace").printStackTrace();
  }

  public static void printStackTrace(Throwable t)
  {
    if (t != null)
      t.printStackTrace();
  }
}
