/*
 * Lets the palette show its Struts page only for a Struts config or model node that is open in the
 * Struts diagram editor.
 */
package oracle.adfdt.controller.struts.palette;

import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.palette.PaletteContext;

public class StrutsPaletteContext
  extends PaletteContext
{
  public boolean canShowPage(Context context)
  {
    Node node = context.getNode();
    if (node instanceof StrutsConfigNode ||
        node instanceof StrutsModelNode)
    {
      Editor editor = PaletteContext.getEditor(context);
      if (editor instanceof StrutsEditor)
        return true;
    }

    // A null node or editor fails instanceof, so it also ends here.
    return false;
  }
}
