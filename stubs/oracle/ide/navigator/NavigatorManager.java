// Stand-in for the IDE host API, not the real class.
package oracle.ide.navigator;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;

/** The application navigator: its context menu and default action on a node. */
public final class NavigatorManager
{
  private static final NavigatorManager sWorkspace = new NavigatorManager();
  private final ContextMenu _contextMenu = new ContextMenu();

  private NavigatorManager() {}

  public static NavigatorManager getWorkspaceNavigatorManager()
  {
    return sWorkspace;
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }

  /** nodeClass null: for every node. */
  public void addContextMenuListener(ContextMenuListener l, Class nodeClass)
  {
    _contextMenu.addContextMenuListener(l, nodeClass);
  }

  /** A double-click on the context's node: the listeners' default action, else its default editor. */
  public void openDefault(Context context)
  {
    if (!_contextMenu.handleDefaultAction(context) && context.getNode() != null)
      oracle.ide.editor.EditorManager.getEditorManager().openEditor(new oracle.ide.editor.OpenEditorOptions(context));
  }
}
