package oracle.adfdt.controller.struts.gui;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlView;

/**
 * Created by StrutsGuiFactory for the layout editor usage; all behavior is inherited.
 */
public class StrutsDiagramGui extends XmlGui
{
  /**
   * Constructor
   *
   * @param view the XML view associated with this GUI
   **/
  public StrutsDiagramGui(XmlView view)
  {
    super(view);
  }
}
