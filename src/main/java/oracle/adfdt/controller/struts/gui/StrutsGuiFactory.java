/*
 * Chooses the GUI class for an XML view by its usage. Both inspector usages get
 * StrutsInspectorGui, the layout editor gets StrutsDiagramGui and the component palette gets
 * StrutsPaletteGui. Any other usage goes to the inherited factory. getStrutsGuiFactory creates one
 * shared instance on its first call and returns it on every later call.
 */
package oracle.adfdt.controller.struts.gui;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlGuiFactory;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

public class StrutsGuiFactory extends JDevXmlGuiFactory
{
  public static StrutsGuiFactory getStrutsGuiFactory()
  {
    if (sInstance == null)
    {
      sInstance = new StrutsGuiFactory();
    }
    return sInstance;
  }

  public XmlGui createGui(XmlView view, XmlUsage usage)
  {
    XmlGui gui = null;
    if ((usage == XmlUsage.PROPERTY_INSPECTOR) ||
        (usage == XmlUsage.XML_CODE_PROPERTY_INSPECTOR))
    {
      gui = new StrutsInspectorGui(view);
    }
    else if (usage == XmlUsage.LAYOUT_EDITOR)
    {
      gui = new StrutsDiagramGui(view);
    }
    else if (usage == XmlUsage.COMPONENT_PALETTE)
    {
      gui = new StrutsPaletteGui(view);
    }
    else
    {
      gui = super.createGui(view, usage);
    }
    return gui;
  }

  /**
   * Protected, so outside callers go through getStrutsGuiFactory, while subclasses can still
   * construct.
   */
  protected StrutsGuiFactory()
  {
  }

  private static StrutsGuiFactory sInstance;
}
