// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.xml;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.swing.Icon;

/** Registry of the node classes that are deployment descriptors, with their descriptions. */
public class DescriptorNode
{
  private static final Map<Class, String> DESCRIPTORS = new LinkedHashMap<>();

  public static synchronized void registerDescriptorNode(Class nodeClass, String description, String category, Icon icon)
  {
    DESCRIPTORS.put(nodeClass, description);
  }
}
