// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy.res;

import java.util.HashMap;
import java.util.Map;

public class DeployArb
{
  private static final Map<Integer, String> STRINGS = new HashMap<>();
  static
  {
    STRINGS.put(46, "Struts Configuration");
  }

  public static String getString(int key)
  {
    String s = STRINGS.get(key);
    return s != null ? s : "";
  }
}
