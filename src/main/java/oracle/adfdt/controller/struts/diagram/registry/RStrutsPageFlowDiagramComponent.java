package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.Component;
import java.awt.Container;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.resolve.NodeDropHandler;
import oracle.adfdt.controller.struts.diagram.resolve.StrutsModelBridge;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.bm.diagrammer.DiagramConstants;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.ide.controller.ContextMenu;

/**
 * Defines the page flow diagram component registration.
 * Can be overridden to modify page flow types (new shape and
 * edge types, removal of standard types, and extension of menu
 * actions)
 */
public class RStrutsPageFlowDiagramComponent extends RBaseDiagramComponent {
    public RStrutsPageFlowDiagramComponent() {
        super("oxd_struts", true);
    }

    /**
     * Gets the popup menu operations available for the given
     * shape
     * @param element selected element
     * @param contextMenu menu attached to the selected element
     * @param popupMenu popup menu defined by default
     */
    public void addPopupItems(DiagramElement element,
                              ContextMenu contextMenu,
                              PopupMenu popupMenu) throws Exception {
        // Order matters: base items first, then the allowed Struts actions, then removals.
        // Separator cleanup runs last so it sees the final menu.
        super.addPopupItems(element, contextMenu, popupMenu);

        Container c = contextMenu.getGUI(true);
        DiagramElement selected = ((StrutsDiagram)element.getDiagram()).getSelectedElement();
        StrutsModel model = (StrutsModel)((StrutsDiagram)element.getDiagram()).getModel();
        // The showIncluded setting decides which actions the model offers in the menu.
        boolean showAll = ((StrutsDiagram)element.getDiagram()).showIncluded();

        // Add custom struts actions.
        StrutsModelAddin.getMenuActions().addPopupItems(contextMenu, true, model.getAllowedActions(showAll));

        manageExistingItems(selected, contextMenu, c);
        
        this.thinPairedSeparators(c);
    }

    /**
     * Gets the unused menu operations for withdrawal within the given
     * shape
     * @param element selected element
     * @param contextMenu menu attached to the selected element
     * @param parent container reference to aid removal operation
     */

    protected void manageExistingItems(DiagramElement element, ContextMenu contextMenu,
                                       Container parent) {
        // The item with id 56 is removed only for Struts nodes and forwards. "Add To Diagram" is
        // removed for every element, including a null selection.
        if (element != null && ((element instanceof BaseStrutsNode) || (element instanceof StrutsForward))) {
            // Remove the properties menu item.
            Component item = contextMenu.getChildById(parent, 56);

            if (item != null) {
                contextMenu.remove(item);
            }
        }

        // Remove "Add To Diagram" menu item.
        Component item = contextMenu.getChildById(parent, DiagramConstants.CMD_ADD_TO_DIAGRAM);
        if (item != null) {
          contextMenu.remove(item);
        }
    }

    /**
     * Ensure no double separators exist between unhidden items
     */

    private void thinPairedSeparators(Container c) {
        int count = c.getComponentCount();
        Component[] array = c.getComponents();

        // Works on a snapshot of the children and removes the first separator of each adjacent
        // pair. Example: [A, sep, sep, sep, B] ends as [A, sep, B]. Every child must be a
        // JComponent, or the cast throws ClassCastException.
        for (int i = 0; (i + 1) < count; ++i) {
            JComponent current = (JComponent) array[i];
            JComponent next = (JComponent) array[i + 1];

            if ((current != null) && (next != null)) {
                if ((current instanceof JPopupMenu.Separator) && (next instanceof JPopupMenu.Separator)) {
                    c.remove(current);
                }
            }
        }

        // Tighter control over separators
        trimSeparators(c);
    }

    /**
     * Remove separators from the beginning and end of container if they exist
     */

    private void trimSeparators(Container c) {
        // Takes a fresh snapshot after thinning and removes at most one leading and one trailing
        // separator.
        int count = c.getComponentCount();
        Component[] array = c.getComponents();

        if (count > 0) {
            // Beginning separator
            if ((array[0] != null) &&
                (array[0] instanceof JPopupMenu.Separator)) {
                c.remove(array[0]);
            }
            // Ending separator
            if ((array[count - 1] != null) &&
                (array[count - 1] instanceof JPopupMenu.Separator)) {
                c.remove(array[count - 1]);
            }
        }
    }

    public void registerElements() {
        super.registerElements();

        // The registered type names must match each registry's getType; for example
        // "StrutsForward" matches RStrutsForward.
        registerShape("StrutsAction",
            actionNodeClass == null ? (actionNodeClass = loadClass("oracle.adfdt.controller.struts.diagram.registry.RStrutsActionNode")) : actionNodeClass);
        registerShape("StrutsPage",
            pageNodeClass == null ? (pageNodeClass = loadClass("oracle.adfdt.controller.struts.diagram.registry.RStrutsPageNode")) : pageNodeClass);
        registerShape("Page",
            pageClass == null ? (pageClass = loadClass("oracle.adfdt.controller.struts.diagram.registry.RPageNode")) : pageClass);
        registerShape("StrutsForward",
            forwardClass == null ? (forwardClass = loadClass("oracle.adfdt.controller.struts.diagram.registry.RStrutsForward")) : forwardClass);
        registerShape("StrutsPageLink",
            pageLinkClass == null ? (pageLinkClass = loadClass("oracle.adfdt.controller.struts.diagram.registry.RStrutsPageLink")) : pageLinkClass);
        registerShape("StrutsSwitchAction",
            switchActionNodeClass == null ? (switchActionNodeClass = loadClass("oracle.adfdt.controller.struts.diagram.registry.RSwitchActionNode")) : switchActionNodeClass);
    }

    /**
     * Key under which the custom node drop handler is registered
     */

    public static final String s_NODE_DROP_HANDLER = "oracle.adfdt.controller.struts.diagram.resolve.NodeDropHandler";

    /**
     * Page flow registers these drop handlers:
     * <ul>
     *   <li>"oracle.adfdt.controller.struts.diagram.resolve.NodeDropHandler"
     * </ul>
     */
    protected void registerDropHandlers() {
        super.registerDropHandlers();

        registerDropHandler(s_NODE_DROP_HANDLER, new NodeDropHandler());
    }

    /**
     * Registers the Struts model bridge.
     */
    protected void registerModelBridges() {
        super.registerModelBridges();
        registerModelBridge(new StrutsModelBridge());
    }

    /**
     * Overrides the default preferences panel to reference
     * the custom struts settings panel available in the Preferences
     * dialog
     */

    public Object getPreferencesUIForDiagram() {
        // Returns the cached Class object itself, not an instance of the handler.
        return panelContentHandlerClass == null ? (panelContentHandlerClass =
              loadClass("oracle.adfdt.controller.struts.diagram.registry.StrutsOptionsPanel$PanelContentHandler")) :
          panelContentHandlerClass;
    }


    protected void registerReceivers() {
        super.registerReceivers();

        MenuActions menuActions = StrutsModelAddin.getMenuActions();
        // Actions and receivers are paired by index. The loop runs over RCV_LIST's length, so
        // ACT_LIST must be at least that long.
        for (int i = 0; i < menuActions.RCV_LIST.length; ++i) {
            registerReceiver(menuActions.ACT_LIST[i], menuActions.RCV_LIST[i]);
        }
    }

    private static Class actionNodeClass;
    private static Class pageNodeClass;
    private static Class pageClass;
    private static Class forwardClass;
    private static Class pageLinkClass;
    private static Class switchActionNodeClass;
    private static Class panelContentHandlerClass;

  /**
   * Lazy class lookup like RStrutsForward.loadClass. A missing class becomes NoClassDefFoundError
   * with the original message.
   */
  private static Class loadClass(String className) {
          try {
              return Class.forName(className);
          } 
          catch (ClassNotFoundException e) {
              throw new NoClassDefFoundError(e.getMessage());
          }
      }
  }
