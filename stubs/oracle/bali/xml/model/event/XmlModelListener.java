// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model.event;

import java.util.EventListener;

import oracle.bali.xml.model.XmlModelEvent;

public interface XmlModelListener extends EventListener
{
  void modelChanged(XmlModelEvent event);
}
