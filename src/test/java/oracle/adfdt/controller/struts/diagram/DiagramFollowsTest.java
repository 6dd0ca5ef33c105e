/*
 * Checks that the page flow follows changes made outside it: JSP files dropped onto the view, and
 * edits of the config's XML model. drop writes a page file, gets its node and passes it to the
 * view's processDrop on the event thread. editXml wraps each step in one model transaction, and
 * the assertions after it show the diagram is already updated when the commit returns.
 */
package oracle.adfdt.controller.struts.diagram;

import java.util.List;

import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.bali.xml.model.XmlModel;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;
import org.w3c.dom.Element;

import static org.junit.Assert.*;

/** Dropping pages on the page flow, the diagram following edits of struts-config.xml. */
public class DiagramFollowsTest extends DiagramFixture
{
  List drop(Project project, String path) throws Exception
  {
    // The page must exist on disk before its node is created and dropped.
    write(file(project, path), "<html></html>");
    Node page = NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, path)));
    Object[] refs = new Object[1];
    edt(() -> refs[0] = editor.getDiagramView().processDrop(new Context(project, page), new Object[] { page }));
    return (List) refs[0];
  }

  @Test
  public void droppedPagesBecomePagesOrPageForwards() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    // Answering starts before any drop, so a refusal's message dialog closes by itself and is
    // recorded.
    answerDialogs();
    drop(project, "public_html/pages/edit.jsp");
    assertTrue(shape(d, "/pages/edit.jsp") instanceof PageNode);
    // With this option on, a dropped page becomes a page forward named after the file:
    // pages/list.jsp gives /list forwarding to /pages/list.jsp.
    d.setDropPageForward(true);
    drop(project, "public_html/pages/list.jsp");
    assertTrue(shape(d, "/list") instanceof StrutsPageNode);
    assertTrue(text(CFG), text(CFG).contains("forward=\"/pages/list.jsp\"") && text(CFG).contains("path=\"/list\""));
    assertTrue(answered.toString(), answered.isEmpty());
    int shapes = d.getContents().size();
    // The file lies outside public_html, so no shape is added and one message is answered.
    drop(project, "src/outside.jsp");
    assertEquals(d.getContents().size(), shapes);
    assertEquals(1, answered.size());
    assertTrue(answered.get(0), answered.get(0).contains("not in the html root"));
  }

  /** Edits the config's DOM in one transaction of its XML model, as the XML editor does. */
  void editXml(Project project, Step step) throws Exception
  {
    XmlModel model = configNode().getModel(project);
    edt(() -> {
      model.startTransaction("edit");
      step.run();
      model.commitTransaction();
    });
  }

  static Element action(XmlModel m, String path)
  {
    // Searches the whole document by tag and path attribute; returns null when no action has that
    // path.
    org.w3c.dom.NodeList l = m.getDocument().getElementsByTagName("action");
    for (int i = 0; i < l.getLength(); i++)
      if (path.equals(((Element) l.item(i)).getAttribute("path")))
        return (Element) l.item(i);
    return null;
  }

  @Test
  public void diagramFollowsXmlEdits() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    XmlModel m = configNode().getModel(project);
    editXml(project, () -> {
      Element a = m.getDocument().createElementNS(null, "action");
      a.setAttributeNS(null, "path", "/search");
      Element f = m.getDocument().createElementNS(null, "forward");
      f.setAttributeNS(null, "name", "found");
      f.setAttributeNS(null, "path", "/main.jsp");
      a.appendChild(f);
      action(m, "/home").getParentNode().appendChild(a);
    });
    assertTrue(shape(d, "/search") instanceof StrutsActionNode);
    // The new forward's edge starts at the new action's shape, so the child forward was read along
    // with its action.
    assertSame(shape(d, "/search"), ((DiagramEdge) shape(d, "found")).getSrcNode());
    // The /login shape is renamed rather than dropped: the "back" edge from /logout, whose path is
    // /login.do, then ends at /signin.
    editXml(project, () -> action(m, "/login").setAttributeNS(null, "path", "/signin"));
    assertEquals(0, d.getShape("/login").size());
    DiagramEdge back = (DiagramEdge) shape(d, "back");
    assertSame(shape(d, "/signin"), back.getDstNode());
    editXml(project, () -> ((Element) action(m, "/signin").getElementsByTagName("forward").item(0)).setAttributeNS(null, "name", "ok"));
    assertTrue(shape(d, "ok") instanceof StrutsForward);
    assertEquals(0, d.getShape("success").size());
    // Removing an action also removes the edges it starts.
    editXml(project, () -> action(m, "/logout").getParentNode().removeChild(action(m, "/logout")));
    assertEquals(0, d.getShape("/logout").size());
    assertEquals(0, d.getShape("back").size());
  }

  /** An added page forward gets its own kind of shape; a removed action takes its shape and edges, not other elements. */
  @Test
  public void diagramFollowsKindsAndKeepsOtherElements() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    XmlModel m = configNode().getModel(project);
    editXml(project, () -> {
      Element a = m.getDocument().createElementNS(null, "action");
      a.setAttributeNS(null, "path", "/faq");
      a.setAttributeNS(null, "forward", "/faq.jsp");
      action(m, "/home").getParentNode().appendChild(a);
    });
    assertTrue(shape(d, "/faq") instanceof StrutsPageNode);
    editXml(project, () -> action(m, "/login").getParentNode().removeChild(action(m, "/login")));
    assertEquals(0, d.getShape("/login").size());
    assertEquals(0, d.getShape("back").size());
    // The back edge left the diagram with /login, yet /logout's forward element stays in the
    // config text.
    assertTrue(text(CFG), text(CFG).contains("<forward name=\"back\" path=\"/login.do\"/>"));
  }
}
