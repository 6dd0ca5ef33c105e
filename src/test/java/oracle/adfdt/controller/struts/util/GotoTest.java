/*
 * Drives the action context-menu commands Go to Code, Go to Bean, Go to Page and Create Page, from
 * the structure view, the diagram and by command id. The projects come from a web.xml that
 * declares a default and an admin module. Helpers build a project and select an action element in
 * the config's XML model so the context looks like the editor's. Others click a menu item as a
 * user would, or run a command by id, and answer the modal dialog that follows from a Swing timer.
 * Tests then read generated sources, compile them, and check the rewritten config attributes and
 * the editor left open; SetDefaultAndRunTest reuses these static helpers.
 */
package oracle.adfdt.controller.struts.util;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.function.Consumer;

import javax.swing.JComboBox;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.explorer.XmlExplorer;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;
import org.w3c.dom.NodeList;

import static org.junit.Assert.*;

/** Go to Code, Go to Bean, Go to / Create Page from an action's context menu. */
public class GotoTest extends IdeFixture
{
  /**
   * Declares two modules, the default one and config/admin, whose pages and action URLs go under
   * the admin/ folder; actions are served as *.do.
   */
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n  <servlet>\n    <servlet-name>action</servlet-name>\n" +
    "    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n" +
    "    <init-param><param-name>config</param-name><param-value>/WEB-INF/struts-config.xml</param-value></init-param>\n" +
    "    <init-param><param-name>config/admin</param-name><param-value>/WEB-INF/struts-config-admin.xml</param-value></init-param>\n" +
    "  </servlet>\n  <servlet-mapping><servlet-name>action</servlet-name><url-pattern>*.do</url-pattern></servlet-mapping>\n" +
    "</web-app>\n";

  /**
   * Wraps a body in a struts-config root; an empty body gives an empty config.
   */
  static String config(String body)
  {
    return "<?xml version=\"1.0\"?>\n<struts-config>\n" + body + "\n</struts-config>\n";
  }

  /**
   * Builds path and content pairs: web.xml and the default config first, then the extra pairs in
   * more, which therefore must come in pairs.
   */
  Project strutsProject(String configBody, String... more) throws Exception
  {
    String[] files = new String[4 + more.length];
    files[0] = "public_html/WEB-INF/web.xml";
    files[1] = WEB;
    files[2] = "public_html/WEB-INF/struts-config.xml";
    files[3] = config(configBody);
    System.arraycopy(more, 0, files, 4, more.length);
    return newProject(files);
  }

  /** The context the struts-config editor gives: its node, the action element selected. */
  static Context actionContext(Project project, String configPath, String actionPath) throws Exception
  {
    // The context's XML model is read from this node, and action() reads the same model later,
    // which is how the tests see attributes the commands rewrite.
    Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, configPath)));
    Context context = new Context(project, node);
    XmlModel model = JDevXmlContext.getXmlContext(context).getModel();
    NodeList actions = model.getDocument().getElementsByTagName("action");
    for (int i = 0; i < actions.getLength(); i++)
    {
      org.w3c.dom.Element e = (org.w3c.dom.Element) actions.item(i);
      if (actionPath.equals(e.getAttribute("path")))
      {
        // The element is selected both in the XML model and in the context, so the commands find
        // it whichever selection they read.
        model.getSelection().set(e);
        context.setSelection(new Element[] { new XmlSelectionElement(model, e) });
        return context;
      }
    }
    // Fails the test when no action has that path.
    throw new AssertionError("no action " + actionPath);
  }

  static org.w3c.dom.Element action(Context context, String path)
  {
    // Reads the document the commands have edited; returns null when no action has the path.
    NodeList actions = JDevXmlContext.getXmlContext(context).getModel().getDocument().getElementsByTagName("action");
    for (int i = 0; i < actions.getLength(); i++)
      if (path.equals(((org.w3c.dom.Element) actions.item(i)).getAttribute("path")))
        return (org.w3c.dom.Element) actions.item(i);
    return null;
  }

  static MenuActions menu()
  {
    return StrutsModelAddin.getMenuActions();
  }

  static void perform(int cmdId, Context context)
  {
    // Runs the command by id directly, bypassing any menu and its enabled check.
    onEdt(() -> IdeAction.find(cmdId).performAction(context));
  }

  /**
   * A right-click (the structure view's or the diagram's), then a click on the action's item, as a user does.
   * The action starts disabled, as at start-up, so the item's state is the one the right-click gives it.
   */
  static void click(Callable<JPopupMenu> rightClick, IdeAction action)
  {
    onEdt(() -> {
      // Disabling first means an item found enabled proves that the right-click itself prepared
      // it.
      action.setEnabled(false);
      try
      {
        // Only the popup's top-level items are searched; the first item bound to this action is
        // clicked, and the test fails if none is.
        for (Component c : rightClick.call().getComponents())
          if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == action)
          {
            assertTrue(action.getValue(IdeAction.NAME) + " enabled", c.isEnabled());
            ((JMenuItem) c).doClick();
            return;
          }
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      fail("no " + action.getValue(IdeAction.NAME));
    });
  }

  static Callable<JPopupMenu> structureView(Context context)
  {
    // Builds the structure view's popup for the context on each call, so every click gets a
    // freshly prepared menu.
    return () -> new XmlExplorer().getContextMenu().prepare(context);
  }

  /** Answers the next modal dialog with the given hand (on the event thread); cancels it after 20 s. */
  static javax.swing.Timer timer;

  /**
   * Only one watcher runs at a time: a previous timer is stopped before a new one starts. Every
   * 100 ms the timer scans the open windows; the first showing dialog stops it, is added to the
   * returned list and is handed to hand, and if hand leaves it showing it is cancelled. The list
   * fills later on the event thread, so callers read it after the command that opens the dialog
   * has returned.
   */
  static List<JEWTDialog> answer(Consumer<JEWTDialog> hand)
  {
    if (timer != null)
      timer.stop();
    List<JEWTDialog> seen = new ArrayList<>();
    long end = System.currentTimeMillis() + 20000;
    // The static field lets the next call stop this timer; the local copy is the one the listener
    // stops.
    javax.swing.Timer timer = GotoTest.timer = new javax.swing.Timer(100, null);
    timer.addActionListener(e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JEWTDialog && w.isShowing())
        {
          timer.stop();
          seen.add((JEWTDialog) w);
          hand.accept((JEWTDialog) w);
          if (w.isShowing())
            ((JEWTDialog) w).pressCancel();
          return;
        }
      // With no dialog within 20 s the timer stops and the list stays empty; tests expecting no
      // dialog check that emptiness right after the command.
      if (System.currentTimeMillis() > end)
        timer.stop();
    });
    timer.start();
    return seen;
  }

  /**
   * Depth-first in child order, so get(0) and get(1) pick the first and second match as the dialog
   * lays them out.
   */
  static <T extends Component> List<T> find(Container c, Class<T> type)
  {
    List<T> found = new ArrayList<>();
    for (Component child : c.getComponents())
    {
      if (type.isInstance(child))
        found.add(type.cast(child));
      if (child instanceof Container)
        found.addAll(find((Container) child, type));
    }
    return found;
  }

  /** Compiles the project's source file against the Struts jar and the servlet types it names. */
  void assertCompiles(Project project, String path) throws Exception
  {
    // Stub sources for the servlet types are written into the output folder and compiled alongside
    // the tested file.
    File dir = tmp.newFolder();
    // Each entry is a type name plus its declaration tail; entries containing Exception become
    // classes, the rest interfaces. For javax.servlet.ServletException extends Exception the last
    // dot splits off package javax.servlet, giving public class ServletException extends Exception
    // {}.
    String[] servlet = { "javax.servlet.ServletException extends Exception", "javax.servlet.ServletRequest",
      "javax.servlet.ServletResponse", "javax.servlet.http.HttpServletRequest extends javax.servlet.ServletRequest",
      "javax.servlet.http.HttpServletResponse extends javax.servlet.ServletResponse" };
    // The test's own class path supplies the Struts classes the generated code extends.
    List<String> args = new ArrayList<>(List.of("-d", dir.getPath(), "-cp", System.getProperty("java.class.path"),
                                                file(project, path).getPath()));
    for (String t : servlet)
    {
      String name = t.split(" ")[0];
      int dot = name.lastIndexOf('.');
      File f = new File(dir, name.replace('.', '/') + ".java");
      write(f, "package " + name.substring(0, dot) + "; public " + (t.contains("Exception") ? "class " : "interface ") +
               t.substring(dot + 1) + " {}");
      args.add(f.getPath());
    }
    // Default streams are used; any non-zero return code means the source did not compile.
    int rc = javax.tools.ToolProvider.getSystemJavaCompiler().run(null, null, null, args.toArray(new String[0]));
    assertEquals(path + " compiles", 0, rc);
  }

  static File editedFile()
  {
    // File of the node in the current editor, which the tests compare canonically with the
    // expected file.
    return new File(EditorManager.getEditorManager().getCurrentEditor().getNode().getURL().getPath());
  }

  @Test
  public void gotoCodeGeneratesActionSubclassThenOpensIt() throws Exception
  {
    Project project = strutsProject("<action-mappings>\n  <action path=\"/login\"/>\n</action-mappings>");
    Context context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/login");
    List<String> offered = new ArrayList<>();
    // The first combo box holds the offered superclasses; the handler records them and picks
    // DispatchAction before pressing OK.
    List<JEWTDialog> dialogs = answer(d -> {
      JComboBox superBox = find(d.getContentPane(), JComboBox.class).get(0);
      for (int i = 0; i < superBox.getItemCount(); i++)
        offered.add(String.valueOf(superBox.getItemAt(i)));
      superBox.setSelectedItem("org.apache.struts.actions.DispatchAction");
      d.pressOK();
    });
    // Goes through the structure view's menu, so the item must be enabled by the right-click
    // before it is clicked.
    click(structureView(context), menu().ACT_GOTO_CODE);
    assertEquals(1, dialogs.size());
    assertTrue(offered.toString(), offered.contains("org.apache.struts.actions.DispatchAction"));
    // The class is named after the action path, /login giving LoginAction in package view under
    // src.
    String source = read(project, "src/view/LoginAction.java");
    assertTrue(source, source.contains("DispatchAction"));
    assertTrue(source, source.contains("mapping.findForward( \"success\")"));
    // The action's type is rewritten to the generated class.
    assertEquals("view.LoginAction", action(context, "/login").getAttribute("type"));
    assertCompiles(project, "src/view/LoginAction.java");

    // now the class has source: it opens, no dialog, from the diagram's menu too
    StrutsDiagram diagram = SetDefaultAndRunTest.openDiagram(project);
    dialogs = answer(JEWTDialog::pressCancel);
    click(() -> diagram.getViews()[0].preparePopup(null, SetDefaultAndRunTest.shape(diagram, "/login")), menu().ACT_GOTO_CODE);
    assertTrue(dialogs.isEmpty());
    assertEquals(file(project, "src/view/LoginAction.java").getCanonicalFile(), editedFile().getCanonicalFile());
  }

  @Test
  public void gotoBeanWritesFormClassAddsFormBeanAndNamesAction() throws Exception
  {
    // /edit already names loginForm, which has no form-bean yet; /other names no bean at all.
    Project project = strutsProject("<form-beans/>\n<action-mappings>\n  <action path=\"/login\"/>\n" +
                                    "  <action path=\"/edit\" name=\"loginForm\"/>\n  <action path=\"/other\"/>\n</action-mappings>");
    Context context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/login");
    List<JEWTDialog> dialogs = answer(d -> {
      // The first text field takes the class name, and the second combo box the form-bean name.
      find(d.getContentPane(), javax.swing.JTextField.class).get(0).setText("LoginForm");
      find(d.getContentPane(), JComboBox.class).get(1).setSelectedItem("loginForm");
      d.pressOK();
    });
    perform(menu().CMD_GOTO_BEAN, context);
    assertEquals(1, dialogs.size());
    String source = read(project, "src/view/LoginForm.java");
    assertTrue(source, source.contains("extends ActionForm"));
    assertCompiles(project, "src/view/LoginForm.java");
    assertEquals("loginForm", action(context, "/login").getAttribute("name"));
    NodeList beans = action(context, "/login").getOwnerDocument().getElementsByTagName("form-bean");
    // Exactly one form-bean is added to the empty form-beans element.
    assertEquals(1, beans.getLength());
    assertEquals("loginForm", ((org.w3c.dom.Element) beans.item(0)).getAttribute("name"));
    assertEquals("view.LoginForm", ((org.w3c.dom.Element) beans.item(0)).getAttribute("type"));

    // another action of that bean: its class has source now, so it opens
    context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/edit");
    // loginForm now maps to view.LoginForm, which has source, so the command opens it without a
    // dialog.
    dialogs = answer(JEWTDialog::pressCancel);
    perform(menu().CMD_GOTO_BEAN, context);
    assertTrue(dialogs.isEmpty());
    assertEquals(file(project, "src/view/LoginForm.java").getCanonicalFile(), editedFile().getCanonicalFile());

    // the proposed class name accepted, from the structure view's menu: a class that compiles
    context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/other");
    // The dialog's defaults give class view.ActionForm1.
    answer(JEWTDialog::pressOK);
    click(structureView(context), menu().ACT_GOTO_BEAN);
    assertCompiles(project, "src/view/ActionForm1.java");
  }

  @Test
  public void gotoPageOpensExistingPageAndCreatePageWritesItsPath() throws Exception
  {
    // /home forwards to an existing page, /welcome to a name that is no page path, and /menu
    // includes a page that does not exist.
    Project project = strutsProject("<action-mappings>\n  <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
                                    "  <action path=\"/welcome\" forward=\"unknown\"/>\n" +
                                    "  <action path=\"/menu\" include=\"/menu.jsp\"/>\n</action-mappings>",
                                    "public_html/home.jsp", "<html><body>home</body></html>\n");
    Context context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/home");
    // Go to Page opens the existing page and leaves its content unchanged.
    perform(menu().CMD_GOTO_PAGE, context);
    assertEquals(file(project, "public_html/home.jsp").getCanonicalFile(), editedFile().getCanonicalFile());
    assertEquals("<html><body>home</body></html>\n", read(project, "public_html/home.jsp"));

    context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/welcome");
    // For a forward that is no page path, the page is named after the action path, welcome.jsp,
    // and the forward is rewritten to it.
    perform(menu().CMD_CREATE_PAGE, context);
    assertTrue(read(project, "public_html/welcome.jsp").contains("<title>welcome</title>"));
    assertEquals("/welcome.jsp", action(context, "/welcome").getAttribute("forward"));
    assertEquals(file(project, "public_html/welcome.jsp").getCanonicalFile(), editedFile().getCanonicalFile());

    // a missing include keeps its path and the page is made there
    context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/menu");
    perform(menu().CMD_CREATE_PAGE, context);
    assertTrue(file(project, "public_html/menu.jsp").isFile());
    assertEquals("/menu.jsp", action(context, "/menu").getAttribute("include"));
  }

  @Test
  public void createPageInModuleGoesUnderModuleFolderWithModuleRelativeForward() throws Exception
  {
    // The default config is empty; in the admin module /login forwards to a name that is no page
    // path.
    Project project = strutsProject("<action-mappings/>", "public_html/WEB-INF/struts-config-admin.xml",
      config("<action-mappings>\n  <action path=\"/login\" forward=\"unknown\"/>\n</action-mappings>"));
    Context context = actionContext(project, "public_html/WEB-INF/struts-config-admin.xml", "/login");
    perform(menu().CMD_CREATE_PAGE, context);
    // The page goes under public_html/admin, the folder of the config/admin module, while the
    // forward stays module-relative as /login.jsp.
    assertTrue(file(project, "public_html/admin/login.jsp").isFile());
    assertEquals("/login.jsp", action(context, "/login").getAttribute("forward"));
    // the written forward leads back to the page
    perform(menu().CMD_GOTO_PAGE, context);
    assertEquals(file(project, "public_html/admin/login.jsp").getCanonicalFile(), editedFile().getCanonicalFile());
  }

  @Test
  public void gotoCodeKeepsStrutsBaseTypeAsSuperclassAndGeneratesMissingCustomType() throws Exception
  {
    // /cart is typed with a Struts base class; /shop names a custom class that has no source.
    Project project = strutsProject("<action-mappings>\n" +
      "  <action path=\"/cart\" type=\"org.apache.struts.actions.DispatchAction\" parameter=\"method\"/>\n" +
      "  <action path=\"/shop\" type=\"com.acme.ShopAction\"/>\n</action-mappings>");
    // a Struts base type is the only superclass offered; the new class is named after the path
    Context context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/cart");
    List<String> offered = new ArrayList<>();
    answer(d -> {
      JComboBox superBox = find(d.getContentPane(), JComboBox.class).get(0);
      for (int i = 0; i < superBox.getItemCount(); i++)
        offered.add(String.valueOf(superBox.getItemAt(i)));
      d.pressOK();
    });
    perform(menu().CMD_GOTO_CODE, context);
    assertEquals(List.of("org.apache.struts.actions.DispatchAction"), offered);
    // The new class, CartAction from /cart, extends the former base type and replaces it as the
    // action's type.
    assertTrue(read(project, "src/view/CartAction.java").contains("extends DispatchAction"));
    assertCompiles(project, "src/view/CartAction.java");
    assertEquals("view.CartAction", action(context, "/cart").getAttribute("type"));

    // a declared type without source is generated under its own name and package
    context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/shop");
    answer(JEWTDialog::pressOK);
    perform(menu().CMD_GOTO_CODE, context);
    // The declared name decides both the package folder under src and the class name; the new
    // class extends Action and the type stays as declared.
    assertTrue(read(project, "src/com/acme/ShopAction.java").contains("public class ShopAction extends Action"));
    assertEquals("com.acme.ShopAction", action(context, "/shop").getAttribute("type"));
  }

  @Test
  public void gotoBeanRetypesExistingFormBeanOfActionAndOfSelectedFormBean() throws Exception
  {
    // loginForm exists with type view.OldForm; cartForm's type view.CartForm has no source.
    Project project = strutsProject("<form-beans>\n  <form-bean name=\"loginForm\" type=\"view.OldForm\"/>\n" +
      "  <form-bean name=\"cartForm\" type=\"view.CartForm\"/>\n</form-beans>\n" +
      "<action-mappings>\n  <action path=\"/login\" name=\"loginForm\"/>\n</action-mappings>");
    Context context = actionContext(project, "public_html/WEB-INF/struts-config.xml", "/login");
    answer(d -> {
      find(d.getContentPane(), javax.swing.JTextField.class).get(0).setText("LoginForm");
      d.pressOK();
    });
    perform(menu().CMD_GOTO_BEAN, context);
    // No form-bean is added: loginForm is retyped in place to view.LoginForm and the action keeps
    // its name.
    assertTrue(file(project, "src/view/LoginForm.java").isFile());
    org.w3c.dom.Document doc = action(context, "/login").getOwnerDocument();
    NodeList beans = doc.getElementsByTagName("form-bean");
    assertEquals(2, beans.getLength());
    assertEquals("view.LoginForm", ((org.w3c.dom.Element) beans.item(0)).getAttribute("type"));
    assertEquals("loginForm", action(context, "/login").getAttribute("name"));

    // Go to Bean on a selected form-bean whose type has no source: the class is made under that type
    XmlModel model = JDevXmlContext.getXmlContext(context).getModel();
    // Only the XML model's selection changes; the context still holds the /login action, yet the
    // command acts on the form-bean.
    model.getSelection().set(beans.item(1));
    answer(JEWTDialog::pressOK);
    perform(menu().CMD_GOTO_BEAN, context);
    assertTrue(read(project, "src/view/CartForm.java").contains("public class CartForm extends ActionForm"));
    assertEquals("view.CartForm", ((org.w3c.dom.Element) beans.item(1)).getAttribute("type"));
  }
}
