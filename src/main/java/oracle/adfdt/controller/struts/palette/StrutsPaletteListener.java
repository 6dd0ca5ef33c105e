/*
 * Switches the palette to a Struts page each time it is displayed for a Struts config node,
 * choosing the page by which editor is active; for any other node it leaves the palette unchanged.
 */
package oracle.adfdt.controller.struts.palette;

import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.palette.PaletteDisplayableListener;
import oracle.ide.palette.PaletteManager;

public class StrutsPaletteListener
  implements PaletteDisplayableListener
{
    public StrutsPaletteListener()
    {
    }

    public void paletteDisplayed(Context context, Editor editor)
    {
        if (context.getNode() instanceof StrutsConfigNode)
        {
            // A Struts diagram editor gets the page-flow page; any other editor, or a null one,
            // gets the structure page.
            if (editor instanceof StrutsEditor)
              PaletteManager.getPaletteManager().showPalettePage(STRUTS_PAGE_FLOW);
            else
              PaletteManager.getPaletteManager().showPalettePage(STRUTS_STRUCTURE);
        }
    } 

    private static final String STRUTS_STRUCTURE = "Struts Structure";
    private static final String STRUTS_PAGE_FLOW = "Struts Page Flow";
}
