// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.events;

import java.util.EventObject;

public class OTextEvent extends EventObject
{
  public OTextEvent(Object source)
  {
    super(source);
  }
}
