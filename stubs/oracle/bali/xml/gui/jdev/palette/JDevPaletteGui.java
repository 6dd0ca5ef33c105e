// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.palette;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.model.XmlView;
import oracle.ide.palette.PalettePage;

/** The component palette for an XML document. */
public class JDevPaletteGui extends XmlGui
{
  public JDevPaletteGui(XmlView view)
  {
    super(view);
  }

  public boolean canShowPage(PalettePage page)
  {
    return canShowPageHook(page);
  }

  protected boolean canShowPageHook(PalettePage page)
  {
    return true;
  }
}
