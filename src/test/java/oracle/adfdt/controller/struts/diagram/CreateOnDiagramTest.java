/*
 * Creates each registered node kind on an opened page flow and draws forwards, then checks both
 * the shapes and the config text they write, read through actions(). Each test runs on the event
 * thread and wraps checked exceptions so that onEdt surfaces them.
 */
package oracle.adfdt.controller.struts.diagram;

import java.util.Map;

import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.diagram.shape.SwitchActionNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.EdgeTargetElement;

import org.junit.Test;

import static org.junit.Assert.*;

/** Create from the registered shape types; draw forwards. */
public class CreateOnDiagramTest extends DiagramFixture
{
  /**
   * /action1 has no forward, so new actions start at /action2. /list has one forward, which gives
   * both a page and an action to draw to.
   */
  static final String ACTIONS =
    "  <action path=\"/action1\" type=\"x.A\"/>\n" +
    "  <action path=\"/list\" type=\"x.ListAction\"><forward name=\"ok\" path=\"/list.jsp\"/></action>\n";

  @Test
  public void createActionPageForwardSwitchActionAndPage() throws Exception
  {
    newStrutsProject(ACTIONS);
    onEdt(() -> {
      try
      {
        StrutsDiagram d = open(project);
        DiagramNode action = d.createNode("StrutsAction", 10, 10);
        DiagramNode pageForward = d.createNode("StrutsPage", 60, 10);
        DiagramNode switchAction = d.createNode("StrutsSwitchAction", 110, 10);
        DiagramNode page = d.createNode("Page", 160, 10);

        // /action1 is taken, so the new action is the next free one
        assertTrue(action instanceof StrutsActionNode);
        assertEquals("/action2", action.getName());
        assertTrue(pageForward instanceof StrutsPageNode);
        assertEquals("/page1", pageForward.getName());
        assertTrue(switchAction instanceof SwitchActionNode);
        assertEquals("/switchAction1", switchAction.getName());
        assertTrue(page instanceof PageNode);
        assertEquals("/untitled1.jsp", page.getName());
        assertSame(page, shape(d, "/untitled1.jsp", PageNode.class));

        Map<String, String> actions = actions();
        // actions() keeps document order, so new actions are appended after the existing ones; the
        // plain page is absent because it is not an action.
        assertEquals("[/action1, /list, /action2, /page1, /switchAction1]", actions.keySet().toString());
        // "|" is an empty type attribute joined to an empty forward attribute, so the new action
        // has neither.
        assertEquals("|", actions.get("/action2"));
        assertEquals("org.apache.struts.actions.SwitchAction|", actions.get("/switchAction1"));
        assertFalse(text(CFG).contains("untitled1"));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void drawForwardsToPageAndToAction() throws Exception
  {
    newStrutsProject(ACTIONS + "  <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
                     "  <action path=\"/toAdmin\" type=\"org.apache.struts.actions.SwitchAction\"/>\n");
    onEdt(() -> {
      try
      {
        StrutsDiagram d = open(project);
        EdgeTargetElement action1 = (EdgeTargetElement) shape(d, "/action1", StrutsActionNode.class);
        EdgeTargetElement list = (EdgeTargetElement) shape(d, "/list", StrutsActionNode.class);
        EdgeTargetElement listPage = (EdgeTargetElement) shape(d, "/list.jsp", PageNode.class);
        assertNotNull(d.createEdge("StrutsForward", action1, listPage));
        assertNotNull(d.createEdge("StrutsForward", action1, list));
        // Read through actions(), this is type x.A, then an empty forward attribute, then the two
        // new forwards in creation order: success to the page, and forward1 to the action by its
        // .do path.
        assertEquals("x.A||success=/list.jsp|forward1=/list.do", actions().get("/action1"));
        assertTrue(edges(d, StrutsForward.class).containsAll(
          java.util.Arrays.asList("/action1->/list.jsp+", "/action1->/list+")));

        // page forwards and switch actions start no forward
        String before = text(CFG);
        // The text captured before is compared afterwards, so a refused edge must both return null
        // and leave the config unchanged.
        assertNull(d.createEdge("StrutsForward", (EdgeTargetElement) shape(d, "/home", StrutsPageNode.class), listPage));
        assertNull(d.createEdge("StrutsForward", (EdgeTargetElement) shape(d, "/toAdmin", SwitchActionNode.class), list));
        assertEquals(before, text(CFG));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }
}
