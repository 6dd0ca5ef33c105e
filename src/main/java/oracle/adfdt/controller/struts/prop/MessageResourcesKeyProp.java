package oracle.adfdt.controller.struts.prop;

import java.beans.PropertyVetoException;

import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.util.JDevXmlContextVetoableChangeAdapter;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Property value checker: make sure that each message resources element's
 * key is unique.
 */
public class MessageResourcesKeyProp
  extends JDevXmlContextVetoableChangeAdapter
{
  /**
   * Checks the new key against the other message-resources elements
   * and vetoes the change if the validation reports a problem.
   */
  protected void vetoableChange(JDevXmlContext context,
                                Node node,
                                String propertyName,
                                Object oldValue,
                                Object newValue)
                         throws PropertyVetoException
  {
    Element self = ModelUtils.asElement(context.getModel(), node);
    // If the node does not map to an element, nothing is checked and the change goes through.
    if (self != null)
    {
      // get all the message resources
      StrutsConfig config = Utils.getStrutsConfig(context);
      // A non-null result is the message to show; null means the key is acceptable. newValue is
      // cast, so this property must carry String values.
      String badness = 
        ModelUtils.validateMessageResources(
                             config.findMessageResources(), self, (String)newValue);
      if (badness != null)
      {
        // Throwing vetoes the change; no PropertyChangeEvent is attached.
        throw new PropertyVetoException(badness, null);
      }
    }
  }
}
