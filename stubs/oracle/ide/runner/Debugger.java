// Stand-in for the IDE host API, not the real class.
package oracle.ide.runner;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * Run and Debug: the menu items make the context node's URL the project's run target and record
 * the run (no server is started by the stand-in).
 */
public final class Debugger implements Controller
{
  public static final int RUN_CMD_ID = Ide.findOrCreateCmdID("oracle.ide.Run");
  public static final int DEBUG_CMD_ID = Ide.findOrCreateCmdID("oracle.ide.Debug");

  private static final Debugger sInstance = new Debugger();
  private URL _lastRun;

  private Debugger()
  {
    IdeAction.get(RUN_CMD_ID, null, "Run", "Run", null, null, null, null, true).addController(this);
    IdeAction.get(DEBUG_CMD_ID, null, "Debug", "Run", null, null, null, null, true).addController(this);
  }

  public static Debugger getDebugger()
  {
    return sInstance;
  }

  public void addRunAndDebugToContextMenu(ContextMenu menu, Context context)
  {
    if (context == null || context.getNode() == null)
      return;
    menu.add(withContext(menu.createMenuItem(IdeAction.find(RUN_CMD_ID)), context), MenuConstants.SECTION_RUN_CTXT_MENU);
    menu.add(withContext(menu.createMenuItem(IdeAction.find(DEBUG_CMD_ID)), context), MenuConstants.SECTION_RUN_CTXT_MENU);
  }

  private static javax.swing.JMenuItem withContext(javax.swing.JMenuItem item, Context context)
  {
    item.putClientProperty(Context.class, context);
    return item;
  }

  public boolean handleEvent(IdeAction action, Context context)
  {
    Node node = context == null ? null : context.getNode();
    if (node == null || node.getURL() == null)
      return false;
    Project project = context.getProject();
    if (project != null)
      project.setRunnableTarget(node.getURL());
    synchronized (this)
    {
      _lastRun = node.getURL();
    }
    return true;
  }

  public boolean update(IdeAction action, Context context)
  {
    action.setEnabled(context != null && context.getNode() != null);
    return true;
  }
}
