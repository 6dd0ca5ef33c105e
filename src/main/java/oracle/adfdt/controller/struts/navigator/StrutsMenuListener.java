/*
 * Contributes one shared IDE action that opens the page flow diagram of a Struts config node:
 * menuWillShow adds it to context menus, update enables it and handleEvent runs it. The action is
 * static, so every listener instance that is built adds itself as one more controller of the same
 * action.
 */
package oracle.adfdt.controller.struts.navigator;

import javax.swing.JMenuItem;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.bali.share.nls.StringUtils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Node;

/**
 * Adds "Open Struts Page Flow" to the navigator and editor context menus of a
 * Struts config node, and opens the node's page flow diagram.
 */
public class StrutsMenuListener implements ContextMenuListener, Controller
{
    /**
     * Looked up or created once per class load, and compared in update and handleEvent to
     * recognise this action among all commands.
     */
    private static final int OPEN_DIAGRAM_CMD_ID = Ide.findOrCreateCmdID("struts.OpenPageFlow");

    private static final IdeAction ACT_OPEN_DIAGRAM = IdeAction.get(OPEN_DIAGRAM_CMD_ID, null,
            StringUtils.stripMnemonic(MenuArb.getString(MenuArb.MENUITEM_OPEN_DIAGRAM)), null,
            new Integer(StringUtils.getMnemonicKeyCode(MenuArb.getString(MenuArb.MENUITEM_OPEN_DIAGRAM))),
            MenuArb.getInstance(), null, null, false);

    public StrutsMenuListener()
    {
        ACT_OPEN_DIAGRAM.addController(this);
    }

    /**
     * The item is shown for a Struts config node, except inside the page flow editor
     * itself.
     */
    public void menuWillShow(ContextMenu popup)
    {
        Context context = popup.getContext();
        if (context == null || !(context.getNode() instanceof StrutsConfigNode))
            return;
        if (context.getView() instanceof PageFlowEditor)
            return;

        // The action is enabled here because the node and view checks above have already passed.
        ACT_OPEN_DIAGRAM.setEnabled(true);
        JMenuItem menuItem = popup.createMenuItem(ACT_OPEN_DIAGRAM);
        menuItem.setIcon(MenuArb.getIcon(MenuArb.OPEN_DIAGRAM_ICON));
        popup.add(menuItem, MenuConstants.SECTION_NAVIGATE_CTXT_MENU);
    }

    public void menuWillHide(ContextMenu popup)
    {
    }

    /**
     * The default action (a double click) is left to the editor registered for the node.
     */
    public boolean handleDefaultAction(Context context)
    {
        return false;
    }

    public boolean handleEvent(IdeAction action, Context context)
    {
        // Other commands are left to their own controllers by returning false.
        if (action.getCommandId() != OPEN_DIAGRAM_CMD_ID)
            return false;
        Node node = (context != null) ? context.getNode() : null;
        // Any other node type falls through without opening anything.
        if (node instanceof StrutsConfigNode)
        {
            // Large files first ask whether to open the diagram at all.
            if (!StrutsDiagramUtils.handleOpenLargeDiagram(context, node))
                DiagramUtils.openDiagram(node);
        }
        // The command is reported as handled even when no diagram was opened, so no other
        // controller receives it.
        return true;
    }

    public boolean update(IdeAction action, Context context)
    {
        if (action.getCommandId() != OPEN_DIAGRAM_CMD_ID)
            return false;
        // Enabled only for config nodes, so the command is disabled for any other node or a null
        // context.
        action.setEnabled(context != null && context.getNode() instanceof StrutsConfigNode);
        return true;
    }
}
