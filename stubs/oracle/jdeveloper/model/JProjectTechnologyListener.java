// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.util.EventListener;

public interface JProjectTechnologyListener extends EventListener
{
  void technologyAdded(JProjectTechnologyEvent event);
}
