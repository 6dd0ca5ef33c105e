// Stand-in for the IDE host API, not the real class.
package oracle.ide.editor;

import oracle.ide.Context;
import oracle.ide.model.Node;

public final class EditorUtil
{
  private EditorUtil() {}

  /** Opens the node in its default editor in the main window. */
  public static Editor openExplicitDefaultEditorInFrame(Node node)
  {
    return node == null ? null : EditorManager.getEditorManager().openEditor(new OpenEditorOptions(new Context(node)));
  }
}
