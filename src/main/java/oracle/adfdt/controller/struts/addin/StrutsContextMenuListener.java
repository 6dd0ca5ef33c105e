package oracle.adfdt.controller.struts.addin;

import javax.swing.JMenuItem;

import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.model.impl.FormBeanImpl;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.share.nls.StringUtils;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.ContextMenuListener;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Node;
import oracle.ide.view.View;

import org.w3c.dom.Element;

/**
 * Listener that enables/disables the entry commands on the context menu of the
 * Project Nav/Structure panel.
 */
public class StrutsContextMenuListener implements Controller, ContextMenuListener
{
    /**
     * Command id for the Struts edit command. It is looked up or created once, when the class
     * loads, and shared by every instance.
     */
    private static final int STRUTS_EDIT_CMD_ID = Ide.findOrCreateCmdID("struts.Edit");
    /**
     * Both the label and the mnemonic come from resource string 21: the label with its mnemonic
     * marker removed, and the key code taken from that marker.
     */
    private static final IdeAction ACT_STRUTS_EDIT = IdeAction.get(StrutsContextMenuListener.STRUTS_EDIT_CMD_ID, null,
            StringUtils.stripMnemonic(AddinArb.getString(21)), null,
            new Integer(StringUtils.getMnemonicKeyCode(AddinArb.getString(21))),
            AddinArb.getInstance(), null, null, false);

    /**
     * Shared by all instances. It is filled on the first construction and never reset, so only the
     * first instance becomes the controller for these actions.
     */
    private static IdeAction[] sIdeActions = null;

    /**
     * no arg ctor that adds itself to the list of IdeActions that this
     * class implements Controller protocol for
     */
    public StrutsContextMenuListener()
    {
        // Later instances skip registration, so update and handleEvent always run on the first
        // instance.
        if (sIdeActions == null)
        {
            MenuActions m = StrutsModelAddin.getMenuActions();

            sIdeActions =
                    new IdeAction[] { ACT_STRUTS_EDIT, m.ACT_GOTO_CODE, m.ACT_GOTO_PAGE, m.ACT_CREATE_PAGE,
                                      m.ACT_GOTO_BEAN, m.ACT_SET_AS_DEFAULT };

            // Let this instance handle states
            for (int i = 0; i < sIdeActions.length; i++)
                sIdeActions[i].addController(this);
        }
    }


    /**
     * Updates the state of the goto menu items depending on what is selected.
     *
     * @param action  IDE action to update
     * @param context the IDE context
     *
     * @return <code>true</code> if the action was processed, otherwise <code>false</code>
     */
    public boolean update(IdeAction action, Context context)
    {
        // Read on every call rather than cached, so it always reflects the current menu actions.
        MenuActions m = StrutsModelAddin.getMenuActions();
        int cmdId = action.getCommandId();
        // These commands are always enabled here. Whether they appear at all is decided in
        // menuWillShow, which adds them to the menu only for suitable selections.
        if (cmdId == STRUTS_EDIT_CMD_ID || cmdId == m.CMD_GOTO_PAGE || cmdId == m.CMD_CREATE_PAGE ||
                cmdId == m.CMD_GOTO_CODE || cmdId == m.CMD_GOTO_BEAN)
        {
            action.setEnabled(true);
            return true;
        }
        else if (cmdId == m.CMD_SET_AS_DEFAULT)
        {
            // Not handled for the page flow editor; otherwise enabled only if exactly one item is selected
            View view = context.getView();
            // Returning false leaves the decision for the page flow editor to other controllers.
            if (view != null && view instanceof PageFlowEditor)
                return false;
            // Zero selected nodes, or two or more, disable the command.
            if (getSelectionSize(context) == 1)
                action.setEnabled(true);
            else
                action.setEnabled(false);

            return true;
        }
        return false;
    }

    /**
     * Executes the selected command.
     *
     * @param action  IDE action to handle
     * @param context the IDE context
     *
     * @return always <code>true</code>
     */
    public boolean handleEvent(IdeAction action, Context context)
    {
        int cmdId = action.getCommandId();

        MenuActions m = StrutsModelAddin.getMenuActions();

        // Returns true even when the node is not a config node, so the event is consumed without
        // any effect.
        if (cmdId == STRUTS_EDIT_CMD_ID)
        {
            // Open the Struts config editor for the selected config node.
            Node doc = context.getNode();
            if (doc instanceof StrutsConfigNode)
            {
                ((StrutsConfigNode)doc).showStrutsConfigEditor(context);
            }

            return true;
        }
        else if (cmdId == m.CMD_GOTO_BEAN)
        {
            // Handle the element that we have selected.
            Node doc = context.getNode();
            // Other node types consume the event and do nothing.
            if (!(doc instanceof StrutsConfigNode))
                return true; // short-cut

            Element e = getSelectedElement(context);
            if (isActionSelected(context, e))
            {
                // Wraps the selected DOM element in an Action bound to the context's XML model.
                Action a = new ActionImpl(JDevXmlContext.getXmlContext(context).getModel(), e);
                Utils.gotoBean(context, a);
            }
            else if (isFormBeanSelected(context, e))
            {
                FormBean f = new FormBeanImpl(JDevXmlContext.getXmlContext(context).getModel(), e);
                Utils.gotoBean(context, null, f);
            }

            return true;
        }
        else if (cmdId == m.CMD_GOTO_CODE || cmdId == m.CMD_GOTO_PAGE || cmdId == m.CMD_CREATE_PAGE ||
                cmdId == m.CMD_SET_AS_DEFAULT)
        {
            // Need to extract at least the first item from the selection.
            Node doc = context.getNode();
            // The element may be null when nothing is selected. The a != null checks below depend
            // on this.
            Element e = getSelectedElement(context);
            Action a = null;
            if (isActionSelected(context, e))
            {
                a = new ActionImpl(JDevXmlContext.getXmlContext(context).getModel(), e);
            }

            // With no action selected, go-to-code does nothing.
            if (a != null && cmdId == m.CMD_GOTO_CODE)
            {
                Utils.gotoCode(context, a);
            }
            else if (cmdId == m.CMD_GOTO_PAGE || cmdId == m.CMD_CREATE_PAGE)
            {
                if (a != null)
                {
                    Utils.gotoPage(context, (StrutsConfigNode) doc, a);
                }
                else
                {
                    // No action in the selection, so use the page shape selected in the diagram
                    DiagramElement shape = getShapeFromDiagram(context);
                    if (shape instanceof PageNode)
                    {
                        PageNode node = (PageNode) shape;
                        node.gotoPage(shape.getDiagram().getApplicationContext().getParentFrame());
                    }
                }
            }

            if (cmdId == m.CMD_SET_AS_DEFAULT)
            {
                // Set the element as the starting forward in the config file.

                StrutsConfigNode configNode = getStrutsConfigNode(doc);
                StrutsDiagram diagram = getDiagram(configNode);
                BaseStrutsNode shape = null;
                String path = null;
                // Without a selected action, the start node is taken from the diagram selection.
                // The diagram fetched above is then replaced by the shape's own diagram.
                if (a == null)
                {
                    shape = getShapeFromDiagram(context);
                    diagram = (StrutsDiagram) shape.getDiagram();
                    diagram.setStartNode(shape);
                    path = shape.getPath();
                }
                else
                {
                    path = a.getPath();
                    // The diagram is only marked when it is visible. The XML start path below is
                    // written either way.
                    if (diagram != null && diagram.isVisible())
                    {
                        ShapeSet shapeSet = diagram.getShape(path);
                        if (shapeSet != null && !shapeSet.isEmpty())
                        {
                            // When several shapes share the path, only the first one becomes the
                            // start node.
                            shape = (BaseStrutsNode) shapeSet.getElement(0);
                            diagram.setStartNode(shape);
                        }
                    }
                }

                // Update the xml file for the starting forward path
                Utils.setStartingPath(context, configNode, path);
            }
            return true;
        }
        // Unrecognised commands also return true, as the method contract states.
        return true;
    }

    /**
     * Returns the Struts config diagram for the given node if any.
     */
    private StrutsDiagram getDiagram(StrutsConfigNode configNode)
    {
        // Returns null when the config node has no model node.
        StrutsModelNode modelNode = configNode.getModelNode();
        if (modelNode != null)
        {
            return (StrutsDiagram) modelNode.getDiagram();
        }
        return null;
    }

    /**
     * Returns the shape that is selected in the diagram of the given Context
     */
    private BaseStrutsNode getShapeFromDiagram(Context context)
    {
        Node doc = context.getNode();
        StrutsModelNode modelNode = null;
        BaseStrutsNode strutsNode = null;
        // Accepts either node kind. For any other node the result is null.
        if (doc instanceof StrutsModelNode)
            modelNode = (StrutsModelNode) doc;
        else if (doc instanceof StrutsConfigNode)
            modelNode = ((StrutsConfigNode) doc).getModelNode();

        if (modelNode != null)
        {
            StrutsDiagram diagram = modelNode.getStrutsDiagram();
            strutsNode = (BaseStrutsNode) diagram.getSelectedElement();
        }
        return strutsNode;
    }

    /**
     * get the StrutsConfigNode corresponding to the selected Node or the
     * StrutsModelNode selected
     */
    private StrutsConfigNode getStrutsConfigNode(Node doc)
    {
        // Null for nodes that are neither a config node nor a model node.
        StrutsConfigNode configNode = null;
        if (doc instanceof StrutsConfigNode)
            configNode = (StrutsConfigNode) doc;
        else if (doc instanceof StrutsModelNode)
            configNode = ((StrutsModelNode) doc).getStrutsConfigNode();
        return configNode;
    }

    /**
     * This listener itself doesn't handle default actions
     *
     * @param context the IDE context
     *
     * @return always <code>false</code>
     */
    public boolean handleDefaultAction(Context context)
    {
        return false;
    }

    /**
     * Adds the appropriate menu items according to the current selection.
     *
     * @param popup the context menu
     */
    public void menuWillShow(ContextMenu popup)
    {
        Context context = popup.getContext();
        Node doc =  context.getNode();
        // Menu items are added only for config nodes. Other nodes leave the menu unchanged.
        if (!(doc instanceof StrutsConfigNode))
           return;

        MenuActions m = StrutsModelAddin.getMenuActions();

        Element e = getSelectedElement(context);
        if (isActionSelected(context, e))
        {
            Action a = new ActionImpl(JDevXmlContext.getXmlContext(context).getModel(), e);
            // Not offered for switch actions
            if (!ModelUtils.isSwitchAction(context.getProject(), a))
            {
                // Set-as-default is offered for every action except switch actions.
                IdeAction ia = IdeAction.find(m.CMD_SET_AS_DEFAULT);
                ia.setEnabled(true);
                JMenuItem menuItem = popup.createMenuItem(ia);
                popup.add(menuItem, MenuConstants.SECTION_NAVIGATE_CTXT_MENU);
            }

            // Page items are offered only for page-like actions that do not forward to another
            // action.
            if (isPageActionSelected(context, a) &&
                    !ModelUtils.forwardsToAction(context.getProject(), (StrutsConfigNode) doc, a))
            {
                IdeAction ia;
                // Offer going to the page if it is ready, otherwise creating it
                if (ModelUtils.isReady(context, a))
                {
                    ia = IdeAction.find(m.CMD_GOTO_PAGE);
                }
                else
                {
                    ia = IdeAction.find(m.CMD_CREATE_PAGE);
                }
                ia.setEnabled(true);
                JMenuItem menuItem = popup.createMenuItem(ia);
                popup.add(menuItem, MenuConstants.SECTION_NAVIGATE_CTXT_MENU);
            }

            if (!ModelUtils.isPageForward(a) && !ModelUtils.isIncludeAction(a))
            {
                // Only if this isn't a page forward or include action do we want to show the goto code menu item.
                IdeAction ia = IdeAction.find(m.CMD_GOTO_CODE);
                ia.setEnabled(true);
                JMenuItem menuItem = popup.createMenuItem(ia);
                popup.add(menuItem, MenuConstants.SECTION_NAVIGATE_CTXT_MENU);
            }

            // Do not allow goto bean for data actions or switch actions
            if (!isDataActionSelected(context, a) && !ModelUtils.isSwitchAction(context.getProject(), a))
            {
                IdeAction ia = IdeAction.find(m.CMD_GOTO_BEAN);
                ia.setEnabled(true);
                JMenuItem menuItem = popup.createMenuItem(ia);
                popup.add(menuItem, MenuConstants.SECTION_NAVIGATE_CTXT_MENU);
            }
            // Add run and debug items to the context menu
            Utils.addRunAndDebugToContextMenu(popup, context);
        }
        else if (isFormBeanSelected(context, e))
        {
            IdeAction ia = IdeAction.find(m.CMD_GOTO_BEAN);
            ia.setEnabled(true);
            JMenuItem menuItem = popup.createMenuItem(ia);
            popup.add(menuItem, MenuConstants.SECTION_NAVIGATE_CTXT_MENU);
        }
        // The edit item is added for every config node, whatever is selected, and goes in the edit
        // section rather than the navigate section.
        IdeAction ia = IdeAction.find(STRUTS_EDIT_CMD_ID);
        ia.setEnabled(true);
        JMenuItem menuItem = popup.createMenuItem(ia);
        popup.add(menuItem, MenuConstants.SECTION_EDIT_CTXT_MENU);
    }

    /**
     * does nothing when a menu will hide
     *
     * @param popup the context menu
     */
    public void menuWillHide(ContextMenu popup)
    {
    }

    /**
     * return an XmlModel object from the given context
     *
     * @param context the IDE context
     *
     * @return an XmlModel object instance
     */
    private XmlModel getXmlModel(Context context)
    {
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        return xmlContext.getModel();
    }


    /**
     * Uses a utility method to determine if the selection is of the type
     * Action
     *
     * @param node the first selected node
     *
     * @return <code>true</code> if the first selected node is an Action
     */
    private boolean isActionSelected(Context context, org.w3c.dom.Node node)
    {
        return ModelUtils.isAction(context, node);
    }

    /**
     * Uses a utility method to determine if the selection is of the type
     * Form Bean
     *
     * @param node the first selected node
     *
     * @return <code>true</code> if the first selected node is a FormBean
     */
    private boolean isFormBeanSelected(Context context, org.w3c.dom.Node node)
    {
        return ModelUtils.isFormBean(context, node);
    }

    /**
     * if the selected Action is a Data Action
     *
     * @param a the Action instance
     *
     * @return <code>true</code>, if it is
     */
    private boolean isDataActionSelected(Context context, Action a)
    {
        return ModelUtils.isDataAction(context.getProject(), a);
    }

    /**
     * if the selected Action is a Page Action
     *
     * @param context the Context object
     *
     * @return <code>true</code>, if it is
     */
    private boolean isPageActionSelected(Context context, Action a)
    {
        // Page forwards, data-forward actions and include actions all count as page actions.
        return ModelUtils.isPageForward(a) || ModelUtils.isDataForwardAction(context.getProject(), a) ||
               ModelUtils.isIncludeAction(a);
    }


    /**
     * Extracts the first selected element in the current selection. The selected node
     * <b>must be an Element</b>
     *
     * @param context the IDE context
     *
     * @return the first selected element in the selection or <code>null</code> if there
     *         is no selection or the selected nodes are no element objects.
     */
    private Element getSelectedElement(Context context)
    {
        XmlModel m = getXmlModel(context);
        try
        {
            // The read lock is held while the selection is read. It is released in finally,
            // including on the early returns.
            m.acquireReadLock();
            Selection selection = m.getSelection();
            if (selection != null)
            {
                org.w3c.dom.Node n = selection.getFirstSelectedNode();
                return DomUtils.asElement(n);
            }
            return null;

        } finally
        {
            m.releaseReadLock();
        }
    }

    /**
     * Returns the number of selected nodes in the XML model of the given context.
     *
     * @param context the IDE context
     *
     * @return the selection size, or 0 if there is no selection
     */
    private int getSelectionSize(Context context)
    {
        XmlModel m = getXmlModel(context);
        try
        {
            // Same locking rule as getSelectedElement. A missing selection counts as zero.
            m.acquireReadLock();
            Selection s = m.getSelection();
            if (s == null)
                return 0;
            else
                return s.size();
        } finally
        {
            m.releaseReadLock();
        }
    }
}
