// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model.event;

import oracle.bali.xml.model.XmlModelEvent;

public class XmlModelAdapter implements XmlModelListener
{
  public void modelChanged(XmlModelEvent event)
  {
  }
}
