// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.resource;

import java.text.MessageFormat;

public class BuilderArb
{
  private static final String[] STRINGS = { "Create {0}" };

  public static String getString(int key)
  {
    return key >= 0 && key < STRINGS.length ? STRINGS[key] : "";
  }

  public static String format(int key, Object arg)
  {
    return MessageFormat.format(getString(key), arg);
  }
}
