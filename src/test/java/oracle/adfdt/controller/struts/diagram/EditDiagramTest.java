/*
 * Drives edits on the page-flow diagram that the fixture opens, then checks the struts-config text
 * and project files they leave behind. Each test opens the diagram with open(project) and usually
 * calls answerDialogs(), so confirmation prompts get the fixture's answer and are recorded in
 * answered. The edits themselves run on the event thread, and CFG is read back as text afterwards.
 * rename goes through the view's in-place redactor and delete removes shapes by name, while the
 * other tests call copy, paste and setForward on the diagram and its nodes. deletePageInModule
 * builds its own project with a second, module config and opens that config in the editor instead.
 */
package oracle.adfdt.controller.struts.diagram;

import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

import static org.junit.Assert.*;

/** On an open page flow: rename in place, delete, copy and paste, morph. */
public class EditDiagramTest extends DiagramFixture
{
  /** Edits the shape's name in place as the view does: its redactor, text typed, Enter. */
  boolean rename(StrutsDiagram d, DiagramShape s, String text) throws Exception
  {
    Redactor[] r = new Redactor[1];
    // The redactor is obtained on the event thread and kept in a one-slot array, since a lambda
    // cannot assign a local variable.
    edt(() -> r[0] = editor.getDiagramView().redact(s));
    onEdt(() -> { });   // the redactor fills its text later on the event thread
    boolean[] ok = new boolean[1];
    edt(() -> {
      // Guards that the redactor was opened for this very shape before its text is replaced.
      assertSame(s, r[0].getOwner());
      r[0].getTextComponent().setText(text);
      // process() commits the typed text as Enter would; its boolean outcome is what rename
      // returns.
      ok[0] = r[0].process();
    });
    return ok[0];
  }

  @Test
  public void renameInPlace() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    answerDialogs();
    // Renaming the action also rewrites forwards that pointed at it, so the old /login.do path
    // becomes /signin.do, as checked next.
    rename(d, shape(d, "/login"), "/signin");
    String xml = text(CFG);
    assertTrue(xml, xml.contains("path=\"/signin\""));
    assertTrue(xml, xml.contains("path=\"/signin.do\""));
    // A page, a forward and an action are renamed in a row; afterwards the forward formerly named
    // success reads ok and points at the renamed page.
    rename(d, shape(d, "/main.jsp"), "/start.jsp");
    rename(d, shape(d, "success"), "ok");
    rename(d, shape(d, "/home"), "/index");
    xml = text(CFG);
    assertTrue(xml, xml.contains("<forward name=\"ok\" path=\"/start.jsp\"/>"));
    assertTrue(xml, xml.contains("<action path=\"/index\" forward=\"/home.jsp\"/>"));
    // None of the four renames so far asked anything.
    assertTrue(answered.toString(), answered.isEmpty());
    // /logout already names an action, so this duplicate rename prompts once and the /index
    // mapping stays as it was.
    rename(d, shape(d, "/index"), "/logout");
    assertEquals(1, answered.size());
    assertTrue(text(CFG).contains("<action path=\"/index\" forward=\"/home.jsp\"/>"));
  }

  void delete(StrutsDiagram d, String... names)
  {
    // All removals run in one event-thread task; each shape is looked up by name just before its
    // own removal, after earlier removals have taken effect.
    onEdt(() -> {
      try
      {
        for (String n : names)
          d.removeElements(new oracle.bm.diagrammer.DiagramElement[] { shape(d, n) }, true);
      }
      catch (Exception e)
      {
        // Checked exceptions from removeElements are rethrown unchecked, so the lambda compiles
        // and the test still fails.
        throw new RuntimeException(e);
      }
    });
  }

  @Test
  public void deleteRemovesFromXmlAndDisk() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    answerDialogs();
    // Deletes the back forward, then the /login action, then the page; the success forward goes
    // away together with its action.
    delete(d, "back", "/login", "/main.jsp");
    String xml = text(CFG);
    assertFalse(xml, xml.contains("/login") || xml.contains("success"));
    // The /logout action has lost its only forward; either a self-closing element or an empty
    // element with a line break is accepted.
    assertTrue(xml, xml.contains("<action path=\"/logout\" type=\"view.LogoutAction\"/>") || xml.contains("<action path=\"/logout\" type=\"view.LogoutAction\">\n    </action>"));
    // Removing the page shape deletes the JSP file from disk as well.
    assertFalse(file(project, "public_html/main.jsp").exists());
    assertTrue(d.getShape("/login").size() == 0 && d.getShape("success").size() == 0);
  }

  @Test
  public void copyAndPaste() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    onEdt(() -> {
      try
      {
        // Copies an action, its forward, the forward's target page and a forward-style action
        // together; each copy gets a copy_of_ name, and the copied forward points at the copied
        // page, not the original.
        d.copy(new DiagramShape[] { shape(d, "/login"), shape(d, "success"), shape(d, "/main.jsp"), shape(d, "/home") });
        d.paste();
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    String xml = text(CFG);
    assertTrue(xml, xml.contains("<action path=\"/copy_of_login\" type=\"view.LoginAction\">\n      <forward name=\"success\" path=\"/copy_of_main.jsp\"/>\n    </action>"));
    // The /home copy's forward attribute follows its copied page, and its attributes are written
    // with forward first.
    assertTrue(xml, xml.contains("<action forward=\"/copy_of_home.jsp\" path=\"/copy_of_home\"/>"));
    // The original /login mapping is left untouched by the paste.
    assertTrue(xml, xml.contains("<action path=\"/login\" type=\"view.LoginAction\">\n      <forward name=\"success\" path=\"/main.jsp\"/>\n    </action>"));
    // One success edge is the original and one is the copy.
    assertEquals(2, d.getShape("success").size());
    assertEquals(1, d.getShape("/copy_of_main.jsp").size());
    // copied alone, an action keeps its forwards as they are
    edt(() -> {
      d.copy(new DiagramShape[] { shape(d, "/logout") });
      d.paste();
    });
    assertTrue(text(CFG), text(CFG).contains("<action path=\"/copy_of_logout\" type=\"view.LogoutAction\">\n      <forward name=\"back\" path=\"/login.do\"/>\n    </action>"));
  }

  @Test
  public void morphActionToPageForwardAndBack() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    answerDialogs();
    // Giving an action a forward turns it into a page-style node after one prompt, and its own
    // forwards (back) are dropped.
    onEdt(() -> ((oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode) shape(d, "/logout")).setForward("/main.jsp"));
    assertEquals(answered.toString(), 1, answered.size());
    assertTrue(shape(d, "/logout") instanceof oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode);
    assertTrue(text(CFG), text(CFG).contains("forward=\"/main.jsp\"") && !text(CFG).contains("\"back\""));
    // An empty forward turns /home back into a plain action node and removes the forward attribute
    // from the XML.
    onEdt(() -> ((oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode) shape(d, "/home")).setForward(""));
    DiagramShape home = shape(d, "/home");
    assertFalse(home instanceof oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode);
    assertTrue(home instanceof oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode);
    assertFalse(text(CFG), text(CFG).contains("/home.jsp"));
  }

  /** Incoming forwards keep their names through a morph and back; answering No leaves the action as it was. */
  @Test
  public void morphKeepsIncomingForwardNamesAndNoKeepsAction() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    // 1 is JOptionPane's No, so the morph is refused and CFG must equal the text it had before.
    answer = 1;
    answerDialogs();
    String before = text(CFG);
    onEdt(() -> ((StrutsActionNode) shape(d, "/login")).setForward("/main.jsp"));
    assertEquals(answered.toString(), 1, answered.size());
    assertEquals(before, text(CFG));
    // 0 is Yes, so the same call now morphs /login.
    answer = 0;
    onEdt(() -> ((StrutsActionNode) shape(d, "/login")).setForward("/main.jsp"));
    assertTrue(shape(d, "/login") instanceof StrutsPageNode);
    assertTrue(text(CFG), text(CFG).contains("<forward name=\"back\" path=\"/login.do\"/>"));
    // The back edge is reattached to the new page node and keeps both its name and its /login.do
    // path.
    assertSame(shape(d, "/login"), ((DiagramEdge) shape(d, "back")).getDstNode());
    // Morphs back to an action; the incoming forward is again kept and now ends on the replacing
    // shape.
    onEdt(() -> ((StrutsActionNode) shape(d, "/login")).setForward(""));
    assertFalse(shape(d, "/login") instanceof StrutsPageNode);
    assertTrue(text(CFG), text(CFG).contains("<forward name=\"back\" path=\"/login.do\"/>"));
    assertSame(shape(d, "/login"), ((DiagramEdge) shape(d, "back")).getDstNode());
  }

  /**
   * Two Struts configs under one servlet: the default one and a module registered as config/admin,
   * whose page paths resolve under the admin directory.
   */
  static final String MODULE_WEB_XML =
    "<?xml version=\"1.0\"?>\n<web-app>\n  <servlet>\n    <servlet-name>action</servlet-name>\n" +
    "    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n" +
    "    <init-param>\n      <param-name>config</param-name>\n      <param-value>/WEB-INF/struts-config.xml</param-value>\n    </init-param>\n" +
    "    <init-param>\n      <param-name>config/admin</param-name>\n      <param-value>/WEB-INF/struts-admin.xml</param-value>\n    </init-param>\n" +
    "  </servlet>\n  <servlet-mapping>\n    <servlet-name>action</servlet-name>\n    <url-pattern>*.do</url-pattern>\n  </servlet-mapping>\n</web-app>\n";

  @Test
  public void deletePageInModule() throws Exception
  {
    // newProject takes path and content pairs; the module config is the fixture's config with
    // /main.jsp swapped for /list.jsp, and a list.jsp exists both under admin/ and at the root.
    Project project = newProject("public_html/WEB-INF/web.xml", MODULE_WEB_XML, CFG, CONFIG,
      "public_html/WEB-INF/struts-admin.xml", CONFIG.replace("/main.jsp", "/list.jsp"),
      "public_html/admin/list.jsp", "<html></html>", "public_html/list.jsp", "<html></html>");
    onEdt(() -> {
      try
      {
        // Opens the module config directly, replacing the fixture's editor.
        Context ctx = new Context(project, NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, "public_html/WEB-INF/struts-admin.xml"))));
        editor = (StrutsEditor) EditorManager.getEditorManager().openEditor(new OpenEditorOptions(ctx));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    StrutsDiagram d = (StrutsDiagram) editor.getCurrentDiagram();
    delete(d, "/list.jsp");
    // Deleting /list.jsp from the module diagram removes only the admin copy; the same-named root
    // page survives.
    assertFalse(file(project, "public_html/admin/list.jsp").exists());
    assertTrue(file(project, "public_html/list.jsp").exists());
  }
}
