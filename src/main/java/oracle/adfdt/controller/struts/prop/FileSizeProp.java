/*
 * Vetoes a file-size value that ModelUtils.validateFileSize rejects, using the warning it returns
 * as the veto message; a null warning lets the change through.
 */
package oracle.adfdt.controller.struts.prop;

import java.beans.PropertyVetoException;

import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.util.JDevXmlContextVetoableChangeAdapter;

import org.w3c.dom.Node;

public class FileSizeProp
  extends JDevXmlContextVetoableChangeAdapter {
  protected void vetoableChange(JDevXmlContext  context,
                                Node            node,
                                String          attribute,
                                Object          oldValue,
                                Object          newValue) throws PropertyVetoException {
    // The new value is taken to be a String; the format rules live entirely in ModelUtils.
    String fileSize = (String)newValue;

    String warning = ModelUtils.validateFileSize(fileSize);
    if (warning != null) {
      throw new PropertyVetoException(warning, null);
    }
  }
}
