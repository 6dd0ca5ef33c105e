/*
 * Opens the Struts diagram when a Struts config node in the workspace navigator receives its
 * default action. initialize must be called to register this listener for that node class. The
 * menu show and hide hooks do nothing.
 */
package oracle.adfdt.controller.struts.diagram;

import oracle.ide.Context;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.navigator.NavigatorManager;

public class StrutsNodeMenuListener implements ContextMenuListener
{
  static Class strutsConfigNodeClass;
    
    public StrutsNodeMenuListener()
    {
    }
    
    public void initialize()
    {
        NavigatorManager navigMgr = NavigatorManager.getWorkspaceNavigatorManager();
        // The config node class is loaded by name on first use and cached in the static field.
        navigMgr.addContextMenuListener(this, strutsConfigNodeClass == null ? (strutsConfigNodeClass = loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) : strutsConfigNodeClass);
    }
    
    @Override
    public boolean handleDefaultAction(Context context)
    {
        // Returns whether the open succeeded, which tells the navigator if the default action was
        // handled.
        return StrutsDiagramUtils.handleOpenLargeDiagram(context, null);
    }
    
    @Override
    public void menuWillShow(ContextMenu menu)
    {
    }
    
    @Override
    public void menuWillHide(ContextMenu menu)
    {
    }
    
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
