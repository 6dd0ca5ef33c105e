// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.events;

import java.util.EventListener;

public interface DocumentListener extends EventListener
{
  void loadPerformed(LoadEvent event);

  void contentChanged(ONodeEvent event);

  void attributeChanged(OAttributeEvent event);

  void textChanged(OTextEvent event);

  void editPerformed(EditEvent event);
}
