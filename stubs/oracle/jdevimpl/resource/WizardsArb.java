// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.resource;

import java.util.HashMap;
import java.util.Map;

public class WizardsArb
{
  private static final Map<Integer, String> STRINGS = new HashMap<>();
  static
  {
    STRINGS.put(129, "Choose a name from the list or type one");
  }

  public static String getString(int key)
  {
    String s = STRINGS.get(key);
    return s != null ? s : "";
  }
}
