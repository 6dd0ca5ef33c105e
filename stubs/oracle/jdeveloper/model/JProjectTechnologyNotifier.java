// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.model.Project;

/**
 * Listeners per technology key. The host's technology scope tells it when a project gains or
 * loses a technology (fireTechnologyAdded/Removed), and it tells the listeners of that key.
 */
public class JProjectTechnologyNotifier
{
  private static final Map<String, List<JProjectTechnologyListener>> LISTENERS = new HashMap<>();

  public static synchronized void registerTechnologyListener(String technologyKey, JProjectTechnologyListener l)
  {
    List<JProjectTechnologyListener> list = LISTENERS.computeIfAbsent(technologyKey, k -> new ArrayList<>());
    if (l != null && !list.contains(l))
      list.add(l);
  }

  public static synchronized void unregisterTechnologyListener(String technologyKey, JProjectTechnologyListener l)
  {
    List<JProjectTechnologyListener> list = LISTENERS.get(technologyKey);
    if (list != null)
      list.remove(l);
  }

  private static synchronized List<JProjectTechnologyListener> listeners(String technologyKey)
  {
    List<JProjectTechnologyListener> list = LISTENERS.get(technologyKey);
    return list != null ? new ArrayList<>(list) : new ArrayList<>();
  }

  public static void fireTechnologyAdded(Project project, String technologyKey)
  {
    JProjectTechnologyEvent e = new JProjectTechnologyEvent(project, technologyKey);
    for (JProjectTechnologyListener l : listeners(technologyKey))
      l.technologyAdded(e);
  }
}
