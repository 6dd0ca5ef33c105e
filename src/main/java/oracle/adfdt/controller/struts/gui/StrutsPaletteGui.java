package oracle.adfdt.controller.struts.gui;

import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bali.xml.gui.jdev.palette.JDevPaletteGui;
import oracle.bali.xml.model.XmlView;
import oracle.ide.palette.PalettePage;

/**
 * The Struts palette GUI, which overrides the superclass's behavior to prohibit
 * the palette from showing when the Struts diagram editor is active.
 *
 **/
public class StrutsPaletteGui extends JDevPaletteGui
{

  /**
   * Creates a new palette GUI object.
   *
   * @param view the palette's {@link XmlView}
   **/
  public StrutsPaletteGui(XmlView view)
  {
    super(view);
  }

  /**
   * Prohibits the palette from showing on top of the Struts diagram
   * editor. Otherwise, behavior is inherited from the parent class.
   */
  @Override
  protected boolean canShowPageHook(PalettePage page)
  {
    // The page is ignored; the answer depends only on which editor is current when asked, so it
    // can change between calls.
    return !isDiagramActive();
  }

  /**
   * Determines whether or not the Struts diagram editor is active.
   */
  private boolean isDiagramActive()
  {
    return CommonUtils.getCurrentEditor() instanceof StrutsEditor;
  }
}
