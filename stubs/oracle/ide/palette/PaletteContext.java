// Stand-in for the IDE host API, not the real class.
package oracle.ide.palette;

import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;

/** Decides when a palette page may show. */
public class PaletteContext
{
  public boolean canShowPage(Context context)
  {
    return true;
  }

  /** The editor of the context's view, else the current editor. */
  public static Editor getEditor(Context context)
  {
    if (context != null && context.getView() instanceof Editor)
      return (Editor) context.getView();
    return EditorManager.getEditorManager().getCurrentEditor();
  }
}
