/*
 * Tests Set as Default and Run on actions and pages from the structure view, by command id and
 * from the diagram's popup, in the default module and in admin. It reuses GotoTest's web.xml,
 * config wrapper, action context, click and menu helpers. It adds helpers to open the config in
 * the diagram editor and to find a named shape. Each test checks the rewritten unknown attribute
 * or welcome-file list, the diagram's start node, and the project's run target.
 */
package oracle.adfdt.controller.struts.util;

import java.util.Iterator;
import java.util.concurrent.Callable;

import javax.swing.JPopupMenu;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.runner.Debugger;

import org.junit.Test;

import static oracle.adfdt.controller.struts.util.GotoTest.*;
import static org.junit.Assert.*;

/** Set as default and Run, from the context menu of an action in struts-config.xml. */
public class SetDefaultAndRunTest extends IdeFixture
{
  static final String CFG = "public_html/WEB-INF/struts-config.xml";

  Project strutsProject(String configBody, String... more) throws Exception
  {
    // Same path and content layout as GotoTest's helper: web.xml and the default config, then the
    // extra pairs.
    java.util.List<String> files = new java.util.ArrayList<>(java.util.List.of(
      "public_html/WEB-INF/web.xml", GotoTest.WEB, CFG, config(configBody)));
    files.addAll(java.util.List.of(more));
    return newProject(files.toArray(new String[0]));
  }

  static StrutsDiagram openDiagram(Project project) throws Exception
  {
    Context context = new Context(project, NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CFG))));
    StrutsEditor[] editor = new StrutsEditor[1];
    // The editor is opened on the event thread; the one-element array carries it out of the
    // lambda.
    onEdt(() -> editor[0] = (StrutsEditor) EditorManager.getEditorManager().openEditor(new OpenEditorOptions(context)));
    return (StrutsDiagram) editor[0].getCurrentDiagram();
  }

  static DiagramShape shape(StrutsDiagram d, String name)
  {
    // Shapes are named by action or page path; the first shape under the name is returned, and the
    // test fails if there is none.
    Iterator it = d.getShape(name).shapes();
    assertTrue("no shape " + name, it.hasNext());
    return (DiagramShape) it.next();
  }

  @Test
  public void setAsDefaultMarksOneStartActionOrMakesPageTheWelcomeFile() throws Exception
  {
    // /old is the current default, marked unknown="true"; main.jsp exists as a file so the diagram
    // can show it as a page.
    Project project = strutsProject(
      "<action-mappings>\n  <action path=\"/old\" forward=\"/old.jsp\" unknown=\"true\"/>\n" +
      "  <action path=\"/login\" type=\"view.LoginAction\">\n    <forward name=\"success\" path=\"/main.jsp\"/>\n" +
      "  </action>\n</action-mappings>", "public_html/main.jsp", "<html></html>", "public_html/old.jsp", "<html></html>");
    StrutsDiagram diagram = openDiagram(project);
    Context context = actionContext(project, CFG, "/login");
    // Set as Default moves unknown="true" from /old to /login, leaving a single default action,
    // and the run target becomes the config file itself.
    perform(menu().CMD_SET_AS_DEFAULT, context);
    assertEquals("true", action(context, "/login").getAttribute("unknown"));
    assertFalse(action(context, "/old").hasAttribute("unknown"));
    assertSame(shape(diagram, "/login"), diagram.getStartNode());
    assertEquals(URLFactory.newFileURL(file(project, CFG)), project.getRunnableTarget());

    // a page selected on the diagram becomes the first welcome file and the run target
    onEdt(() -> diagram.select(shape(diagram, "/main.jsp")));
    // Clearing both the XML model's and the context's selection leaves the page selected on the
    // diagram as the only selection.
    oracle.bali.xml.gui.jdev.JDevXmlContext.getXmlContext(context).getModel().getSelection().clear();
    context.setSelection(null);
    perform(menu().CMD_SET_AS_DEFAULT, context);
    String web = read(project, "public_html/WEB-INF/web.xml");
    // Whitespace is stripped before matching, so the layout of the rewritten web.xml does not
    // matter; main.jsp must be the first welcome file.
    assertTrue(web, web.replaceAll("\\s", "").contains("<welcome-file-list><welcome-file>main.jsp</welcome-file>"));
    assertSame(shape(diagram, "/main.jsp"), diagram.getStartNode());
    assertEquals(URLFactory.newFileURL(file(project, "public_html/main.jsp")), project.getRunnableTarget());
  }

  /** Shows the action's context menu in the structure view and clicks Run. */
  static void run(Context context)
  {
    click(structureView(context), IdeAction.find(Debugger.RUN_CMD_ID));
  }

  /** The right-click menu of the named shape on the diagram. */
  static Callable<JPopupMenu> popup(StrutsDiagram d, String name)
  {
    return () -> d.getViews()[0].preparePopup(null, shape(d, name));
  }

  @Test
  public void runSetsActionRunPathAsProjectTarget() throws Exception
  {
    // Both modules declare /login, so only the chosen module tells the two targets apart.
    Project project = strutsProject("<action-mappings>\n  <action path=\"/login\" type=\"view.LoginAction\"/>\n</action-mappings>",
      "public_html/WEB-INF/struts-config-admin.xml",
      config("<action-mappings>\n  <action path=\"/login\" type=\"view.AdminLoginAction\"/>\n</action-mappings>"));
    run(actionContext(project, CFG, "/login"));
    // The target is the action path with the *.do extension under the HTML root, not the action's
    // class.
    assertEquals(URLFactory.newFileURL(file(project, "public_html/login.do")), project.getRunnableTarget());
    run(actionContext(project, "public_html/WEB-INF/struts-config-admin.xml", "/login"));
    // The admin module's action URL goes under admin/.
    assertEquals(URLFactory.newFileURL(file(project, "public_html/admin/login.do")), project.getRunnableTarget());
  }

  static final String ADMIN = "public_html/WEB-INF/struts-config-admin.xml";

  /**
   * On the diagram of module admin, from the right-click menu: Set as Default on a page makes the module's
   * page the welcome file, and Run targets the module path of an action or a page.
   */
  @Test
  public void setDefaultAndRunFromTheDiagramOfAModule() throws Exception
  {
    // The default config is empty; only the admin module has an action and a page, the page stored
    // under public_html/admin.
    Project project = strutsProject("", ADMIN, config("<action-mappings>\n  <action path=\"/shop\" type=\"view.Shop\">\n" +
      "    <forward name=\"start\" path=\"/start.jsp\"/>\n  </action>\n</action-mappings>"), "public_html/admin/start.jsp", "<html></html>");
    Context context = new Context(project, NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, ADMIN))));
    StrutsEditor[] editor = new StrutsEditor[1];
    onEdt(() -> editor[0] = (StrutsEditor) EditorManager.getEditorManager().openEditor(new OpenEditorOptions(context)));
    StrutsDiagram diagram = (StrutsDiagram) editor[0].getCurrentDiagram();
    // The welcome file is written relative to the HTML root including the module folder,
    // admin/start.jsp.
    click(popup(diagram, "/start.jsp"), menu().ACT_SET_AS_DEFAULT);
    String web = read(project, "public_html/WEB-INF/web.xml");
    assertTrue(web, web.replaceAll("\\s", "").contains("<welcome-file-list><welcome-file>admin/start.jsp</welcome-file>"));
    assertEquals(URLFactory.newFileURL(file(project, "public_html/admin/start.jsp")), project.getRunnableTarget());

    // Run on the action, then on the page, from the diagram's right-click menu
    click(popup(diagram, "/shop"), IdeAction.find(Debugger.RUN_CMD_ID));
    // Run on an admin action targets its module path with the *.do extension.
    assertEquals(URLFactory.newFileURL(file(project, "public_html/admin/shop.do")), project.getRunnableTarget());
    click(popup(diagram, "/start.jsp"), IdeAction.find(Debugger.RUN_CMD_ID));
    assertEquals(URLFactory.newFileURL(file(project, "public_html/admin/start.jsp")), project.getRunnableTarget());
  }
}
