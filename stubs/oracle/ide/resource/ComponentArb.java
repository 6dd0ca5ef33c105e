// Stand-in for the IDE host API, not the real class.
package oracle.ide.resource;

import java.util.HashMap;
import java.util.Map;

/** Shared texts of the IDE's components, by id. */
public final class ComponentArb
{
  public static final int BROWSE = 19;

  private static final Map<Integer, String> sTexts = new HashMap<Integer, String>();
  static
  {
    sTexts.put(BROWSE, "B&rowse...");
  }

  private ComponentArb() {}

  public static String getString(int id)
  {
    // Only BROWSE is defined in this stub, so any other id throws here, unlike the real
    // ComponentArb, which holds many shared texts.
    String s = sTexts.get(id);
    if (s == null)
      throw new java.util.MissingResourceException("No text " + id, ComponentArb.class.getName(), String.valueOf(id));
    return s;
  }
}
