// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.base.binding.BaseDatabindingEditorGui;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.gui.jdev.palette.JDevPaletteGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.model.XmlView;

/** Makes the GUIs of an XML context, one per usage. */
public class JDevXmlGuiFactory
{
  private static JDevXmlGuiFactory sDefault;

  protected JDevXmlGuiFactory()
  {
  }

  static synchronized JDevXmlGuiFactory getDefault()
  {
    if (sDefault == null)
      sDefault = new JDevXmlGuiFactory();
    return sDefault;
  }

  public XmlGui createGui(XmlView view, XmlUsage usage)
  {
    if (usage == XmlUsage.PROPERTY_INSPECTOR || usage == XmlUsage.XML_CODE_PROPERTY_INSPECTOR)
      return new JDevInspectorGui(view);
    if (usage == XmlUsage.COMPONENT_PALETTE)
      return new JDevPaletteGui(view);
    if (usage == XmlUsage.DATABINDING_PROPERTY_EDITOR)
      return new BaseDatabindingEditorGui(view);
    return new XmlGui(view);
  }
}
