// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.events;

import java.util.EventListener;

public interface DocumentListener extends EventListener
{
}
