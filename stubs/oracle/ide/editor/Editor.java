// Stand-in for the IDE host API, not the real class.
package oracle.ide.editor;

import java.awt.Component;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.view.View;

/** A view that edits a node; the EditorManager makes it, gives it its context, opens and closes it. */
public abstract class Editor extends View
{
  private Context _context;

  public Context getContext()
  {
    return _context;
  }

  public void setContext(Context context)
  {
    _context = context;
  }

  public Node getNode()
  {
    return _context == null ? null : _context.getNode();
  }

  public abstract Component getGUI();

  /** Called once, after the context is set. */
  public void open()
  {
  }

  public void close()
  {
  }

  public void activate()
  {
  }

  public void deactivate()
  {
  }

  public String getTabLabel()
  {
    Node node = getNode();
    return node == null ? getClass().getSimpleName() : node.getShortLabel();
  }
}
