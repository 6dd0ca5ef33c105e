// Stand-in for the IDE host API, not the real class.
package oracle.ide.controller;

import java.awt.event.ActionEvent;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.AbstractAction;
import javax.swing.Icon;

import oracle.ide.Context;
import oracle.ide.Ide;

/**
 * A command of the IDE, known by its command id. Performing it asks its controllers in turn,
 * the most recently added first, until one handles it.
 */
public class IdeAction extends AbstractAction
{
  private static final Map<Integer, IdeAction> sActions = new HashMap<Integer, IdeAction>();

  private final int _cmdId;
  private final List<Controller> _controllers = new CopyOnWriteArrayList<Controller>();

  protected IdeAction(int cmdId, String name, String category, Object data)
  {
    super(name);
    _cmdId = cmdId;
  }

  public static synchronized IdeAction find(int cmdId)
  {
    return sActions.get(Integer.valueOf(cmdId));
  }

  /**
   * The action for the id, made on first call.
   * @param cmdClass unused here; @param icon an Icon, or else ignored; @param resources unused;
   * @param data any object the action carries
   */
  public static synchronized IdeAction get(int cmdId, String cmdClass, String name, String category, Integer mnemonic,
                                           Object resources, Object icon, Object data, boolean enabled)
  {
    IdeAction a = sActions.get(Integer.valueOf(cmdId));
    if (a == null)
    {
      a = new IdeAction(cmdId, name, category, data);
      if (mnemonic != null)
        a.putValue(MNEMONIC_KEY, mnemonic);
      if (icon instanceof Icon)
        a.putValue(SMALL_ICON, icon);
      a.setEnabled(enabled);
      sActions.put(Integer.valueOf(cmdId), a);
    }
    return a;
  }

  public int getCommandId()
  {
    return _cmdId;
  }

  public void addController(Controller c)
  {
    if (c != null && !_controllers.contains(c))
      _controllers.add(0, c);
  }

  public void removeController(Controller c)
  {
    _controllers.remove(c);
  }

  public List<Controller> getControllers()
  {
    return new java.util.ArrayList<Controller>(_controllers);
  }

  /** Asks the controllers to update the action's state for the context. */
  public void updateAction(Context context)
  {
    for (Controller c : _controllers)
      if (c.update(this, context))
        return;
  }

  /** @return true when a controller handled the action */
  public boolean performAction(Context context)
  {
    for (Controller c : _controllers)
      if (c.handleEvent(this, context))
        return true;
    return false;
  }

  /** From a menu or button: performed on the main window's current context. */
  public void actionPerformed(ActionEvent e)
  {
    Context context = Ide.getMainWindow() != null ? Ide.getMainWindow().getIdeMainWindowView().getContext() : new Context();
    Object source = e == null ? null : e.getSource();
    if (source instanceof javax.swing.JComponent)
    {
      Object c = ((javax.swing.JComponent) source).getClientProperty(Context.class);
      if (c instanceof Context)
        context = (Context) c;
    }
    performAction(context);
  }
}
