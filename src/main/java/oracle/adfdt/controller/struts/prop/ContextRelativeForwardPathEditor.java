package oracle.adfdt.controller.struts.prop;

import java.net.URL;

import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.net.StrutsModuleURLChooser;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.net.URLChooser;

/**
 * Forward path editor whose URL chooser lists the actions of all the
 * Struts modules of the project.
 */
public class ContextRelativeForwardPathEditor
    extends ForwardPathEditor
{
  /**
   * If the current struts model is edited, this will return a URLChooser
   * that lists the actions of all the struts modules along with the
   * tiles definitions.  Otherwise it will return the general URLChooser.
   */
  protected URLChooser createURLChooser(URL selectedURL)
  {
    // For a struts-config document, this sets the inherited _node and _tilesDefs that setAsURL
    // relies on. The tiles list spans all modules and is never null.
    if (getContext() != null)
    {
      XMLSourceNode xmlNode = getContext().getIdeDocument();
      if (xmlNode instanceof StrutsConfigNode)
      {
        _node = (StrutsConfigNode)xmlNode;
        StrutsModuleURLChooser chooser = new StrutsModuleURLChooser
          (JDevXmlContext.createContext(getContext()), _node, selectedURL);
        _tilesDefs = chooser.getTilesDefs();
        return chooser;
      }
    }
    
    // Otherwise _node keeps any earlier value.
    return super.createURLChooser(selectedURL);
  }
}
