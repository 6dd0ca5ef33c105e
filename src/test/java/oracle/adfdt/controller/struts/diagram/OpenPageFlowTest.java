/*
 * Builds a Struts project from a block of action mappings, opens its config node in the IDE and
 * checks the resulting page-flow editor and diagram. newStrutsProject writes the actions into the
 * fixture's config, and configNode() returns the navigator node for that config. All IDE work runs
 * inside one onEdt task, and any checked exception from it is rethrown unchecked. The first test
 * goes through the navigator context menu, and the second through the default open action, whose
 * prompt is answered from the fixture's answer field.
 */
package oracle.adfdt.controller.struts.diagram;

import java.awt.Component;
import java.util.Arrays;
import java.util.HashSet;

import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;

import oracle.adfdt.controller.struts.addin.AddinArb;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.model.StrutsModelImpl;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.diagram.shape.SwitchActionNode;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.navigator.NavigatorManager;

import org.junit.Test;

import static org.junit.Assert.*;

/** The config node opens in the page-flow editor with a shape per action, page and forward. */
public class OpenPageFlowTest extends DiagramFixture
{
  /**
   * Four kinds of mapping: a typed action with a page forward and an action forward, one marked
   * unknown, a forward-only action, and a SwitchAction.
   */
  static final String ACTIONS =
    "  <action path=\"/login\" type=\"x.LoginAction\">\n" +
    "   <forward name=\"success\" path=\"/main.jsp\"/>\n   <forward name=\"next\" path=\"/list.do\"/>\n  </action>\n" +
    "  <action path=\"/list\" type=\"x.ListAction\" unknown=\"true\"><forward name=\"ok\" path=\"/list.jsp\"/></action>\n" +
    "  <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
    "  <action path=\"/toAdmin\" type=\"org.apache.struts.actions.SwitchAction\"/>\n";

  @Test
  public void openStrutsPageFlowFromNavigatorMenu() throws Exception
  {
    newStrutsProject(ACTIONS);
    onEdt(() -> {
      try
      {
        StrutsConfigNode node = configNode();
        // The menu is prepared for a context of the project and node, as a right-click would, then
        // searched for the struts.OpenPageFlow command.
        JPopupMenu popup = NavigatorManager.getWorkspaceNavigatorManager().getContextMenu()
          .prepare(new Context(project, node));
        Component item = NavigatorManager.getWorkspaceNavigatorManager().getContextMenu()
          .getChildById(popup, Ide.findOrCreateCmdID("struts.OpenPageFlow"));
        assertNotNull("Open Struts Page Flow offered", item);
        ((JMenuItem) item).doClick();

        Editor editor = EditorManager.getEditorManager().getCurrentEditor();
        assertTrue(String.valueOf(editor), editor instanceof StrutsEditor);
        assertSame(node, ((StrutsEditor) editor).getStrutsConfigNode());
        // Opening the page flow also switches the IDE to the page-flow layout.
        assertEquals(AddinArb.getString(AddinArb.PAGE_FLOW_LAYOUT_NAME),
                     EditorManager.getEditorManager().getCurrentLayout().getName());
        StrutsDiagram d = (StrutsDiagram) ((StrutsEditor) editor).getCurrentDiagram();
        StrutsModel model = (StrutsModel) ((StrutsEditor) editor).getStrutsModelNode().getModel();
        assertTrue(model.getModelImpl() instanceof StrutsModelImpl);
        assertNotNull(model.getStrutsAction("/login"));

        // Each mapping kind gets its own shape class: the forward-only /home becomes a
        // StrutsPageNode and the SwitchAction type a SwitchActionNode.
        assertNotNull(shape(d, "/login", StrutsActionNode.class));
        assertNotNull(shape(d, "/list", StrutsActionNode.class));
        assertNotNull(shape(d, "/home", StrutsPageNode.class));
        assertNotNull(shape(d, "/toAdmin", SwitchActionNode.class));
        assertNotNull(shape(d, "/main.jsp", PageNode.class));
        assertNotNull(shape(d, "/list.jsp", PageNode.class));
        // Six nodes are the four actions plus the two forward target pages; /home.jsp, named only
        // in a forward attribute, is not among them.
        assertEquals(6, d.getShapes(BaseStrutsNode.class).size());
        // The /list.do forward is drawn to the /list action, and /home's forward attribute makes
        // no forward edge, which leaves three.
        assertEquals(new HashSet<>(Arrays.asList("/login->/main.jsp+", "/login->/list+", "/list->/list.jsp+")),
                     new HashSet<>(edges(d, StrutsForward.class)));
        assertEquals(3, d.getShapes(StrutsForward.class).size());
        // the unknown action is the start
        assertSame(shape(d, "/list", StrutsActionNode.class), d.getStartNode());
        // The start node is also flagged through getStart().
        assertEquals(Boolean.TRUE, ((BaseStrutsNode) d.getStartNode()).getStart());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }

  /**
   * Above 100 actions the navigator's default action asks first: Cancel opens nothing, No the page
   * flow, Yes the source.
   */
  @Test
  public void defaultActionAsksAboveHundredActions() throws Exception
  {
    StringBuilder actions = new StringBuilder();
    // 101 mappings is one over the threshold, so opening asks first.
    for (int i = 0; i < 101; i++)
      actions.append("  <action path=\"/a").append(i).append("\" type=\"x.A\"/>\n");
    newStrutsProject(actions.toString());
    onEdt(() -> {
      try
      {
        StrutsConfigNode node = configNode();
        assertEquals(101, node.getNumActions());
        Context context = new Context(project, node);
        answer = JOptionPane.CANCEL_OPTION;
        answerDialogs();
        // Each openDefault call prompts exactly once, so answered grows by one per call.
        NavigatorManager.getWorkspaceNavigatorManager().openDefault(context);
        assertEquals(1, answered.size());
        assertNull(EditorManager.getEditorManager().findEditor(node, StrutsEditor.class));

        answer = JOptionPane.NO_OPTION;
        NavigatorManager.getWorkspaceNavigatorManager().openDefault(context);
        assertEquals(2, answered.size());
        StrutsEditor flow = (StrutsEditor) EditorManager.getEditorManager().findEditor(node, StrutsEditor.class);
        assertNotNull(flow);
        assertEquals(101, ((StrutsDiagram) flow.getCurrentDiagram()).getShapes(StrutsActionNode.class).size());
        // Closed so the Yes step below can show that no page flow opens.
        EditorManager.getEditorManager().closeEditor(flow);

        answer = JOptionPane.YES_OPTION;
        NavigatorManager.getWorkspaceNavigatorManager().openDefault(context);
        assertEquals(3, answered.size());
        assertNull(EditorManager.getEditorManager().findEditor(node, StrutsEditor.class));
        assertTrue(EditorManager.getEditorManager().getCurrentEditor() instanceof CodeEditor);
        // Yes opens the config node itself in the code editor.
        assertSame(node, EditorManager.getEditorManager().getCurrentEditor().getNode());
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }
}
