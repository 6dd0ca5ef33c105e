// Stand-in for the IDE host API, not the real class.
package oracle.ide.help;

import java.awt.Component;
import java.util.Map;
import java.util.WeakHashMap;

/** Keeps the help topic of each component (no help content is shipped). */
public final class HelpSystem
{
  private static final HelpSystem sInstance = new HelpSystem();
  private final Map<Component, String> _topics = new WeakHashMap<Component, String>();

  private HelpSystem() {}

  public static HelpSystem getHelpSystem()
  {
    return sInstance;
  }

  public synchronized void registerTopic(Component component, String topic)
  {
    if (component != null)
      _topics.put(component, topic);
  }
}
