// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

public final class IdeUtil
{
  private IdeUtil() {}

  /** The IANA name of the encoding the IDE writes files in. */
  public static String getIdeIanaEncoding()
  {
    // This stub always returns UTF-8, where the real IdeUtil returns the encoding set in the IDE's
    // preferences.
    return "UTF-8";
  }
}
