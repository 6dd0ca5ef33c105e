// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.events;

import java.util.EventObject;

public class OAttributeEvent extends EventObject
{
  public OAttributeEvent(Object source)
  {
    super(source);
  }
}
