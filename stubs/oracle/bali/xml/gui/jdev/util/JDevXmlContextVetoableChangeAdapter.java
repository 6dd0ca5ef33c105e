// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.metadata.PropertyEditorContext;

import org.w3c.dom.Node;

/**
 * A vetoer of attribute edits. The event's source is the PropertyEditorContext of the edit: its
 * XML context and the element that owns the attribute are handed to the subclass.
 */
public abstract class JDevXmlContextVetoableChangeAdapter implements VetoableChangeListener
{
  public void vetoableChange(PropertyChangeEvent event) throws PropertyVetoException
  {
    Object source = event.getSource();
    if (!(source instanceof PropertyEditorContext))
      return;
    PropertyEditorContext pec = (PropertyEditorContext) source;
    if (!(pec.getXmlContext() instanceof JDevXmlContext))
      return;
    vetoableChange((JDevXmlContext) pec.getXmlContext(), pec.getOwnerNode(), event.getPropertyName(),
                   event.getOldValue(), event.getNewValue());
  }

  protected abstract void vetoableChange(JDevXmlContext context, Node node, String attribute,
                                         Object oldValue, Object newValue) throws PropertyVetoException;
}
