/*
 * Defines the page flow diagram's context menu commands and one controller for each command, which
 * enables and runs it. Each receiver finds the diagram from the IDE context, either through an
 * open page flow editor or through a navigator node. The four diagram-wide commands act on the
 * whole diagram. The rest act on the single selected node. Exceptions thrown while a command runs
 * are printed, not propagated, so the menu event is still reported as handled.
 */
package oracle.adfdt.controller.diagram.model;

import java.awt.Frame;

import javax.swing.JMenuItem;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.bm.diagrammer.DiagramElement;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.controller.MenuConstants;
import oracle.ide.model.Node;
import oracle.ide.util.Assert;
import oracle.ide.view.View;

/**
 * The context menu actions of a page flow diagram and the receivers that carry
 * them out on the diagram's selection. ACT_LIST and RCV_LIST are paired by index.
 */
public class MenuActions
{
  /**
   * Every instance asks for these command ids by name, and find-or-create gives back the id
   * already registered for a name, so receivers can match actions by id.
   */
  public final int CMD_GOTO_CODE = Ide.findOrCreateCmdID("pageflow.GotoCode");
  public final int CMD_GOTO_PAGE = Ide.findOrCreateCmdID("pageflow.GotoPage");
  public final int CMD_CREATE_PAGE = Ide.findOrCreateCmdID("pageflow.CreatePage");
  public final int CMD_GOTO_BEAN = Ide.findOrCreateCmdID("pageflow.GotoBean");
  public final int CMD_SET_AS_DEFAULT = Ide.findOrCreateCmdID("pageflow.SetAsDefault");
  public final int CMD_SYNCH_PAGE = Ide.findOrCreateCmdID("pageflow.SynchPage");
  public final int CMD_SYNCH_ALLPAGES = Ide.findOrCreateCmdID("pageflow.SynchAllPages");
  public final int CMD_STRUTS_REFRESH_DIAGRAM = Ide.findOrCreateCmdID("pageflow.RefreshDiagram");
  public final int CMD_SHOW_INCLUDED = Ide.findOrCreateCmdID("pageflow.ShowIncluded");
  public final int CMD_HIDE_INCLUDED = Ide.findOrCreateCmdID("pageflow.HideIncluded");

  public final IdeAction ACT_GOTO_CODE = createAction(CMD_GOTO_CODE, "Go to Code");
  public final IdeAction ACT_GOTO_PAGE = createAction(CMD_GOTO_PAGE, "Go to Page");
  public final IdeAction ACT_CREATE_PAGE = createAction(CMD_CREATE_PAGE, "Create Page");
  public final IdeAction ACT_GOTO_BEAN = createAction(CMD_GOTO_BEAN, "Go to Form Bean");
  public final IdeAction ACT_SET_AS_DEFAULT = createAction(CMD_SET_AS_DEFAULT, "Set as Default");
  public final IdeAction ACT_SYNCH_PAGE = createAction(CMD_SYNCH_PAGE, "Refresh Page Links");
  public final IdeAction ACT_SYNCH_ALLPAGES =
    createAction(CMD_SYNCH_ALLPAGES, "Refresh All Page Links");
  public final IdeAction ACT_STRUTS_REFRESH_DIAGRAM =
    createAction(CMD_STRUTS_REFRESH_DIAGRAM, "Refresh Diagram from Struts Config");
  public final IdeAction ACT_SHOW_INCLUDED =
    createAction(CMD_SHOW_INCLUDED, "Show Included Page Links");
  public final IdeAction ACT_HIDE_INCLUDED =
    createAction(CMD_HIDE_INCLUDED, "Hide Included Page Links");

  /**
   * This order also fixes the order of RCV_LIST. A new command needs its field listed here and, if
   * it is diagram-wide, also in isDiagramWide.
   */
  public final IdeAction[] ACT_LIST = {
    ACT_GOTO_CODE, ACT_GOTO_PAGE, ACT_CREATE_PAGE, ACT_GOTO_BEAN, ACT_SET_AS_DEFAULT,
    ACT_SYNCH_PAGE, ACT_SYNCH_ALLPAGES, ACT_STRUTS_REFRESH_DIAGRAM, ACT_SHOW_INCLUDED,
    ACT_HIDE_INCLUDED
  };

  /**
   * RCV_LIST[i] handles ACT_LIST[i]. Sizing it from ACT_LIST works because field initializers run
   * in declaration order.
   */
  public final Controller[] RCV_LIST = new Controller[ACT_LIST.length];

  public MenuActions()
  {
    // Each receiver is keyed by its action's command id, so update and handleEvent return false
    // for any action but their own.
    for (int i = 0; i < ACT_LIST.length; i++)
      RCV_LIST[i] = new Receiver(ACT_LIST[i].getCommandId());
  }

  private static IdeAction createAction(int cmdId, String label)
  {
    return IdeAction.get(cmdId, null, label, null, null, null, null, null, false);
  }

  /**
   * Adds a menu item for each action: in the edit section for diagram-wide
   * actions, in the navigate section for those of an element.
   */
  public void addPopupItems(ContextMenu menu, boolean diagramWide, IdeAction[] actions)
  {
    if (menu == null || actions == null)
      return;
    // The caller picks the section for the whole array. With diagramWide true, every item goes to
    // the edit section, including actions that need a selected element.
    float section = diagramWide ? MenuConstants.SECTION_EDIT_CTXT_MENU
                                : MenuConstants.SECTION_NAVIGATE_CTXT_MENU;
    for (int i = 0; i < actions.length; i++)
    {
      // Null entries are skipped, so callers may pass arrays with gaps.
      if (actions[i] == null)
        continue;
      JMenuItem item = menu.createMenuItem(actions[i]);
      menu.add(item, section);
    }
  }

  /**
   * The page flow diagram the context is about: that of its page flow editor
   * or of its diagram node.
   */
  public static PageFlowDiagram findDiagram(Context context)
  {
    // The editor's current diagram wins over the node. A null context gives null, and both
    // receiver methods then decline the action.
    View view = context != null ? context.getView() : null;
    if (view instanceof PageFlowEditor)
      return (PageFlowDiagram)((PageFlowEditor)view).getCurrentDiagram();
    Node node = context != null ? context.getNode() : null;
    if (node instanceof PageFlowModelNode)
      return (PageFlowDiagram)((PageFlowModelNode)node).getDiagram();
    return null;
  }

  /**
   * Carries out one action on the selection of the context's diagram.
   */
  private class Receiver implements Controller
  {
    private final int mCmdId;

    Receiver(int cmdId)
    {
      mCmdId = cmdId;
    }

    public boolean update(IdeAction action, Context context)
    {
      // Returning false lets the IDE ask another controller about an action this receiver does not
      // own.
      if (action.getCommandId() != mCmdId)
        return false;
      PageFlowDiagram diagram = findDiagram(context);
      if (diagram == null)
        return false;
      // Diagram-wide commands are enabled whenever a diagram is found. Element commands need
      // exactly one selected element; for example, with two nodes selected, Go to Page is
      // disabled.
      action.setEnabled(isDiagramWide() || diagram.isSingleSelection());
      return true;
    }

    private boolean isDiagramWide()
    {
      // Any command missing from this list is routed to performOnSelection and needs a selected
      // node.
      return mCmdId == CMD_SYNCH_ALLPAGES || mCmdId == CMD_STRUTS_REFRESH_DIAGRAM ||
             mCmdId == CMD_SHOW_INCLUDED || mCmdId == CMD_HIDE_INCLUDED;
    }

    public boolean handleEvent(IdeAction action, Context context)
    {
      if (action.getCommandId() != mCmdId)
        return false;
      PageFlowDiagram diagram = findDiagram(context);
      if (diagram == null)
        return false;
      // Exceptions from the diagram or node are printed via Assert.printStackTrace and swallowed,
      // and true is still returned.
      try
      {
        if (isDiagramWide())
          performOnDiagram(diagram);
        else
          performOnSelection(diagram);
      }
      catch (Exception e)
      {
        Assert.printStackTrace(e);
      }
      return true;
    }

    private void performOnDiagram(PageFlowDiagram diagram) throws Exception
    {
      if (mCmdId == CMD_STRUTS_REFRESH_DIAGRAM)
      {
        // The model is reloaded from source before the diagram is redrawn, so the refresh shows
        // the reloaded components. A diagram with no model is only refreshed.
        Model model = diagram.getModel();
        if (model != null)
          model.reloadModel();
        diagram.refreshDiagram();
      }
      else if (mCmdId == CMD_SYNCH_ALLPAGES)
        diagram.synchAllPages();
      else if (mCmdId == CMD_SHOW_INCLUDED)
        diagram.setShowIncluded(true);
      else if (mCmdId == CMD_HIDE_INCLUDED)
        diagram.setShowIncluded(false);
    }

    private void performOnSelection(PageFlowDiagram diagram) throws Exception
    {
      DiagramElement element = diagram.getSelectedElement();
      // Only page flow nodes are acted on. An empty selection or an element of another kind makes
      // every element command do nothing.
      if (!(element instanceof BasePageFlowNode))
        return;
      BasePageFlowNode node = (BasePageFlowNode)element;
      // The parent frame is fetched for every element command, but only gotoPage receives it.
      Frame frame = diagram.getApplicationContext().getParentFrame();
      // Go to Page and Create Page both call gotoPage. Refresh Page Links acts only when the node
      // is a Page; other nodes ignore it without notice.
      if (mCmdId == CMD_GOTO_CODE)
        node.gotoCode();
      else if (mCmdId == CMD_GOTO_BEAN)
        node.gotoBean();
      else if (mCmdId == CMD_GOTO_PAGE || mCmdId == CMD_CREATE_PAGE)
        node.gotoPage(frame);
      else if (mCmdId == CMD_SET_AS_DEFAULT)
        diagram.setStartNode(node);
      else if (mCmdId == CMD_SYNCH_PAGE && node instanceof Page)
        ((Page)node).synchPage();
    }
  }
}
