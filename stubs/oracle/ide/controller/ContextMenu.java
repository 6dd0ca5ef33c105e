// Stand-in for the IDE host API, not the real class.
package oracle.ide.controller;

import java.awt.Component;
import java.awt.Container;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.ide.Context;
import oracle.ide.model.Node;

/**
 * A context menu: before it shows, the listeners registered for the context's node class (or for
 * every class, with null) add their items. Items are ordered by their section.
 */
public class ContextMenu
{
  private static final String SECTION = "ContextMenu.section";
  private static final String CMD_ID = "ContextMenu.cmdId";

  private final List<Object[]> _listeners = new ArrayList<Object[]>();
  private JPopupMenu _popup;
  private Context _context;

  public synchronized void addContextMenuListener(ContextMenuListener l, Class nodeClass)
  {
    _listeners.add(new Object[] { l, nodeClass });
  }

  /** For every node class. */
  public void addContextMenuListener(ContextMenuListener l)
  {
    addContextMenuListener(l, null);
  }

  private synchronized List<ContextMenuListener> listenersFor(Context context)
  {
    Node node = context == null ? null : context.getNode();
    List<ContextMenuListener> result = new ArrayList<ContextMenuListener>();
    for (Object[] o : _listeners)
      if (o[1] == null || ((Class) o[1]).isInstance(node))
        result.add((ContextMenuListener) o[0]);
    return result;
  }

  public Context getContext()
  {
    return _context;
  }

  /** Builds the menu for the context (the listeners add their items) and returns it, unshown. */
  public JPopupMenu prepare(Context context)
  {
    _context = context;
    _popup = new JPopupMenu();
    for (ContextMenuListener l : listenersFor(context))
      l.menuWillShow(this);
    for (Component c : _popup.getComponents())
      if (c instanceof JMenuItem && ((JMenuItem) c).getAction() instanceof IdeAction)
        ((IdeAction) ((JMenuItem) c).getAction()).updateAction(context);
    return _popup;
  }

  /** Asks the listeners for the context's default action; true when one carried it out. */
  public boolean handleDefaultAction(Context context)
  {
    for (ContextMenuListener l : listenersFor(context))
      if (l.handleDefaultAction(context))
        return true;
    return false;
  }

  public Container getGUI(boolean create)
  {
    if (_popup == null && create)
      _popup = new JPopupMenu();
    return _popup;
  }

  /** A menu item that performs the action on this menu's context, the action updated for that context. */
  public JMenuItem createMenuItem(IdeAction action)
  {
    action.updateAction(_context);
    JMenuItem item = new JMenuItem(action);
    item.putClientProperty(CMD_ID, Integer.valueOf(action.getCommandId()));
    item.putClientProperty(Context.class, _context);
    return item;
  }

  /** Adds the item after the last item of the same or a lower section. */
  public void add(Component item, float section)
  {
    JPopupMenu popup = (JPopupMenu) getGUI(true);
    if (item instanceof javax.swing.JComponent)
    {
      ((javax.swing.JComponent) item).putClientProperty(SECTION, Float.valueOf(section));
      if (((javax.swing.JComponent) item).getClientProperty(Context.class) == null)
        ((javax.swing.JComponent) item).putClientProperty(Context.class, _context);
    }
    int index = popup.getComponentCount();
    for (int i = 0; i < popup.getComponentCount(); i++)
    {
      Component c = popup.getComponent(i);
      Object s = c instanceof javax.swing.JComponent ? ((javax.swing.JComponent) c).getClientProperty(SECTION) : null;
      if (s instanceof Float && ((Float) s).floatValue() > section)
      {
        index = i;
        break;
      }
    }
    popup.insert(item, index);
  }

  /** The item for the command id among the container's children, or null. */
  public Component getChildById(Container parent, int cmdId)
  {
    if (parent == null)
      return null;
    for (Component c : parent.getComponents())
      if (c instanceof javax.swing.JComponent
          && Integer.valueOf(cmdId).equals(((javax.swing.JComponent) c).getClientProperty(CMD_ID)))
        return c;
    return null;
  }

  public void remove(Component item)
  {
    if (_popup != null)
      _popup.remove(item);
  }
}
