/*
 * Opens the Struts configuration dialog from the XML structure view on a project with a rich
 * struts-config.xml, walks its pages through their Swing components, and checks what OK or Cancel
 * writes to disk. Because Edit shows a modal dialog, open() clicks it later on the event thread
 * and sets done once that click returns. Meanwhile the test thread polls with waitFor until the
 * dialog shows and then drives it through edt(). Components are found by walking the component
 * tree: labelled() by a JLabel's text and labelFor, button() by its text, first() and all() by
 * class. press() clicks OK or Cancel and waits on done, and addEntry() drives each nested Add
 * dialog the same way.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.xpath.XPathFactory;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.explorer.XmlExplorer;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.MDDPanel;

import org.junit.Test;
import org.w3c.dom.Document;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/** "struts.Edit" on a struts-config.xml node opens the eight-page editor; OK writes, Cancel does not. */
public class StrutsConfigEditorTest extends IdeFixture
{
  private static final String CONFIG = "public_html/WEB-INF/struts-config.xml";
  /**
   * web.xml registers the single config at /WEB-INF/struts-config.xml.
   */
  private static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n  <servlet>\n    <servlet-name>action</servlet-name>\n" +
    "    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n    <init-param>\n" +
    "      <param-name>config</param-name>\n      <param-value>/WEB-INF/struts-config.xml</param-value>\n" +
    "    </init-param>\n  </servlet>\n</web-app>\n";
  /**
   * Holds one entry of every kind the eight pages edit, plus set-property children, a DOCTYPE and
   * a message-resources with an explicit null attribute, so the written file can be checked for
   * what OK must keep.
   */
  private static final String STRUTS =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE struts-config PUBLIC \"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN\" " +
    "\"http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd\">\n<struts-config>\n" +
    "  <data-sources><data-source key=\"ds1\" type=\"app.Pool\"><set-property property=\"user\" value=\"scott\"/>" +
    "</data-source></data-sources>\n" +
    "  <form-beans><form-bean name=\"loginForm\" type=\"app.LoginForm\"/></form-beans>\n" +
    "  <global-exceptions><exception type=\"app.LoginException\" key=\"error.login\"/></global-exceptions>\n" +
    "  <global-forwards><forward name=\"home\" path=\"/home.jsp\"/></global-forwards>\n" +
    "  <action-mappings>\n    <action path=\"/login\" type=\"app.LoginAction\" name=\"loginForm\" scope=\"request\">\n" +
    "      <set-property property=\"cancellable\" value=\"true\"/>\n" +
    "      <exception type=\"app.Timeout\" key=\"error.timeout\"/>\n" +
    "      <forward name=\"success\" path=\"/welcome.jsp\"/>\n    </action>\n  </action-mappings>\n" +
    "  <controller processorClass=\"app.Processor\"/>\n" +
    "  <message-resources id=\"m1\" parameter=\"app.Resources\"/>\n  <message-resources parameter=\"app.Quiet\" null=\"false\"/>\n" +
    "  <plug-in id=\"p1\" className=\"app.StartPlugIn\"><set-property property=\"config\" value=\"/start.xml\"/></plug-in>\n" +
    "</struts-config>\n";

  @Test
  public void pagesShowTheFileOkWritesAddsAndEditsCancelWritesNothing() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, CONFIG, STRUTS);
    // The cast requires NodeFactory to give the config file a StrutsConfigNode.
    StrutsConfigNode node = (StrutsConfigNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CONFIG).getPath()));
    Context context = new Context(project, node);

    // Cancel after an add: the file stays as it was.
    AtomicBoolean done = open(context);
    JDialog dialog = editorDialog();
    Container page = page(dialog, StrutsConfigEditor.PLUG_INS_PANEL_INDEX);
    // An added plug-in that Cancel must throw away.
    addEntry(page, d -> text(d, "Class Name:", "app.Dropped"));
    press(dialog, "Cancel", done);
    // After Cancel the file is exactly as written.
    assertEquals(STRUTS, read(project, CONFIG));

    // A second session, which this time ends in OK.
    done = open(context);
    dialog = editorDialog();

    Container ds = page(dialog, StrutsConfigEditor.DATA_SOURCES_PANEL_INDEX);
    select(ds, "ds1");
    assertEquals("app.Pool", textOf(ds, "Type:"));
    // Row 0, column 1 of the data source's property table is the value of its user set-property.
    assertEquals("scott", edt(() -> first(ds, JTable.class).getValueAt(0, 1)));
    text(ds, "Type:", "app.BigPool");
    addEntry(ds, d -> text(d, "Key:", "ds2"));

    Container am = page(dialog, StrutsConfigEditor.ACTION_MAPPINGS_PANEL_INDEX);
    select(am, "/login");
    assertEquals("/login", textOf(am, "Path:"));
    ActionFormBean formBean = first(am, ActionFormBean.class);
    assertEquals("loginForm", edt(formBean::getFormBeanName));
    assertEquals("request", edt(formBean::getScope));
    assertEquals("success", edt(() -> first(am, ForwardsPanel.class).getTable().getValueAt(0, 0)));
    assertEquals("app.Timeout", edt(() -> first(am, SubExceptionsPanel.class).getType()));
    // On the action page the DataSourceTable lists the action's set-property rows.
    assertEquals("cancellable", edt(() -> first(am, DataSourceTable.class).getTable().getValueAt(0, 0)));
    text(am, "Parameter:", "method");
    edt(() -> { first(am, ForwardsPanel.class).addParameter("failure", "/login.jsp", false, false, ""); return null; });
    addEntry(am, d -> {
      text(d, "Path:", "/logout");
      // Choice index 1 is picked before the forward field is filled; the check below expects
      // /logout to carry that forward attribute.
      edt(() -> { first(d, AddActionPanel.class).getChoiceBox().setSelectedIndex(1); return null; });
      edt(() -> { first(d, AddActionPanel.class).getForwardFld().setText("/bye.jsp"); return null; });
    });

    Container fb = page(dialog, StrutsConfigEditor.FORM_BEANS_PANEL_INDEX);
    select(fb, "loginForm");
    assertEquals("app.LoginForm", edt(() -> first(fb, FormBeanPanel.class).getType()));
    edt(() -> { first(fb, FormBeanPanel.class).setDynamic(true); return null; });
    addEntry(fb, d -> {
      text(d, "Name:", "searchForm");
      edt(() -> { first(d, FormBeanPanel.class).setType("app.SearchForm"); return null; });
    });

    Container gf = page(dialog, StrutsConfigEditor.GLOBAL_FORWARDS_PANEL_INDEX);
    select(gf, "home");
    assertEquals("/home.jsp", textOf(gf, "Path:"));
    text(gf, "Path:", "/index.jsp");
    addEntry(gf, d -> { text(d, "Name:", "logoff"); text(d, "Path:", "/logoff.jsp"); });

    Container ge = page(dialog, StrutsConfigEditor.GLOBAL_EXCEPTIONS_PANEL_INDEX);
    select(ge, "app.LoginException");
    assertEquals("error.login", textOf(ge, "Key:"));
    text(ge, "Handler:", "app.Handler");
    addEntry(ge, d -> { text(d, "Type:", "app.DbException"); text(d, "Key:", "error.db"); });

    Container ct = page(dialog, StrutsConfigEditor.CONTROLLER_PANEL_INDEX);
    assertEquals("app.Processor", textOf(ct, "RequestProcessor Class:"));
    text(ct, "Default Content Type:", "text/html");
    edt(() -> { first(ct, DataSourceTable.class).addParameter("inputForward", "true"); return null; });

    Container mr = page(dialog, StrutsConfigEditor.MESSAGE_RESOURCES_PANEL_INDEX);
    select(mr, "app.Resources");
    assertEquals("app.Resources", textOf(mr, "Parameter:"));
    text(mr, "Message Key:", "main");
    // app.Quiet is selected without edits, and its null="false" must survive the write.
    select(mr, "app.Quiet");
    addEntry(mr, d -> text(d, "Parameter:", "app.Errors"));

    Container pi = page(dialog, StrutsConfigEditor.PLUG_INS_PANEL_INDEX);
    select(pi, "app.StartPlugIn");
    assertEquals("config", edt(() -> first(pi, JTable.class).getValueAt(0, 0)));
    text(pi, "Class Name:", "app.MainPlugIn");
    addEntry(pi, d -> text(d, "Class Name:", "app.OtherPlugIn"));

    press(dialog, "OK", done);
    DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
    // Stops the parser from loading the external DTD that the DOCTYPE names.
    factory.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
    Document doc = factory.newDocumentBuilder().parse(file(project, CONFIG));
    // The DOCTYPE must survive the write.
    assertTrue(read(project, CONFIG).contains("struts-config_1_1.dtd\">"));
    // Pairs each XPath expression with the string it must evaluate to; count() gives "1" or "0"
    // because XPath turns whole numbers into strings without a decimal part. count(//plug-in) = 2
    // shows the renamed plug-in plus the added one, and shows that app.Dropped from the cancelled
    // session is absent.
    String[][] expected = {
      { "//data-source[@key='ds1']/@type", "app.BigPool" },
      { "//data-source[@key='ds1']/set-property/@value", "scott" },
      { "count(//data-source[@key='ds2'])", "1" },
      { "//action[@path='/login']/@parameter", "method" },
      { "//action[@path='/login']/@name", "loginForm" },
      { "//action[@path='/login']/forward[@name='failure']/@path", "/login.jsp" },
      { "//action[@path='/login']/forward[@name='success']/@path", "/welcome.jsp" },
      { "//action[@path='/login']/exception/@key", "error.timeout" },
      { "//action[@path='/login']/set-property/@property", "cancellable" },
      { "//action[@path='/logout']/@forward", "/bye.jsp" },
      { "//form-bean[@name='loginForm']/@dynamic", "true" },
      { "//form-bean[@name='searchForm']/@type", "app.SearchForm" },
      { "//global-forwards/forward[@name='home']/@path", "/index.jsp" },
      { "//global-forwards/forward[@name='logoff']/@path", "/logoff.jsp" },
      { "//global-exceptions/exception[@type='app.LoginException']/@handler", "app.Handler" },
      { "//global-exceptions/exception[@type='app.DbException']/@key", "error.db" },
      { "//controller/@processorClass", "app.Processor" },
      { "//controller/@contentType", "text/html" },
      { "//controller/set-property[@property='inputForward']/@value", "true" },
      { "//message-resources[@parameter='app.Resources']/@key", "main" },
      { "count(//message-resources[@parameter='app.Errors'])", "1" },
      { "count(//message-resources[@parameter='app.Errors']/@null)", "0" },
      { "//message-resources[@parameter='app.Resources']/@id", "m1" },
      { "//message-resources[@parameter='app.Quiet']/@null", "false" },
      { "//plug-in[@className='app.MainPlugIn']/set-property/@value", "/start.xml" },
      { "//plug-in[@className='app.MainPlugIn']/@id", "p1" },
      { "count(//plug-in[@className='app.OtherPlugIn'])", "1" },
      { "count(//plug-in)", "2" },
    };
    for (String[] e : expected)
      assertEquals(e[0], e[1], XPathFactory.newInstance().newXPath().evaluate(e[0], doc));
  }

  @Test
  public void structureViewMenuOfAnActionOffersItsItemsAndEditOpensOnItsPage() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, CONFIG, STRUTS);
    Context context = new Context(project, NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CONFIG).getPath())));
    XmlModel model = JDevXmlContext.getXmlContext(context).getModel();
    // The structure view's menu and Edit act on the selection, here the first action element.
    model.getSelection().set(model.getDocument().getElementsByTagName("action").item(0));
    List<String> offered = edt(() -> {
      List<String> texts = new ArrayList<String>();
      // The menu is prepared for the context as a right-click would, and all() collects menu items
      // at any depth.
      for (JMenuItem item : all(new XmlExplorer().getContextMenu().prepare(context), JMenuItem.class))
        texts.add(item.getText());
      return texts;
    });
    assertTrue(offered.toString(), offered.containsAll(List.of("Set as Default", "Go to Code", "Go to Form Bean", "Run", "Debug")));

    AtomicBoolean done = open(context);
    JDialog dialog = editorDialog();
    // With an action selected, the dialog opens on that action's page instead of a page picked by
    // row.
    Container page = edt(() -> (Container) first(dialog, MDDPanel.class).getCurrentPage());
    assertEquals("/login", textOf(page, "Path:"));
    press(dialog, "Cancel", done);
  }

  /**
   * Fills the fields of a nested Add dialog before addEntry presses its OK.
   */
  interface Filler { void fill(Container dialog) throws Exception; }

  /**
   * A right-click in the structure view, then a click on Edit, as the host runs them: later on the event thread,
   * so the modal dialog can be answered.
   */
  private static AtomicBoolean open(Context context)
  {
    AtomicBoolean done = new AtomicBoolean();
    // Posted with invokeLater so the caller returns at once and can drive the dialog while the
    // click is still inside it.
    SwingUtilities.invokeLater(() -> {
      try
      {
        // Every item bound to the struts.Edit action is clicked; if none matches, no dialog shows
        // and editorDialog times out.
        for (Component c : new XmlExplorer().getContextMenu().prepare(context).getComponents())
          if (c instanceof JMenuItem && ((JMenuItem) c).getAction() == IdeAction.find(Ide.findOrCreateCmdID("struts.Edit")))
            ((JMenuItem) c).doClick();
      }
      finally
      {
        // Set in finally so press() stops waiting even if the click throws.
        done.set(true);
      }
    });
    return done;
  }

  private static JDialog editorDialog() throws Exception
  {
    // Polls until a showing JDialog carries the editor's title string.
    return waitFor(() -> showing(JDialog.class, Struts.getString(Struts.STRUTS_CONFIGURATION_EDITOR)));
  }

  private static <T extends Window> T showing(Class<T> type, String title)
  {
    // Window.getWindows also returns hidden windows, hence the isShowing check; with a title the
    // window is cast to Dialog, and with null any showing window of the type matches.
    for (Window w : Window.getWindows())
      if (type.isInstance(w) && w.isShowing() && (title == null || title.equals(((java.awt.Dialog) w).getTitle())))
        return type.cast(w);
    return null;
  }

  /** Picks the page in the dialog's tree, as a click on its row does. */
  private static Container page(JDialog dialog, int row) throws Exception
  {
    MDDPanel mdd = first(dialog, MDDPanel.class);
    // Selecting the row and reading the current page in one event-thread task returns the page
    // that row has just shown.
    return edt(() -> { mdd.setTree1SelectionRow(row); return (Container) mdd.getCurrentPage(); });
  }

  private static void select(Container page, String entry) throws Exception
  {
    JList list = first(page, JList.class);
    // Entries are matched by their string form, and the test fails if none matches.
    edt(() -> {
      for (int i = 0; i < list.getModel().getSize(); i++)
        if (entry.equals(String.valueOf(list.getModel().getElementAt(i))))
        {
          list.setSelectedIndex(i);
          return null;
        }
      fail(entry + " not listed on " + page.getClass().getSimpleName());
      return null;
    });
  }

  /** Presses the page's Add button, fills the dialog that comes up and presses its OK. */
  private static void addEntry(Container page, Filler filler) throws Exception
  {
    AbstractButton add = button(page, "Add...");
    // Posted for the same reason as in open(): the Add dialog is modal.
    SwingUtilities.invokeLater(add::doClick);
    // Any showing JEWTDialog is taken as the Add dialog, so only one may be up at a time.
    JEWTDialog d = waitFor(() -> showing(JEWTDialog.class, null));
    filler.fill(d);
    edt(() -> { assertTrue("OK enabled", d.isOKButtonEnabled()); d.pressOK(); return null; });
    // d is returned only once it is hidden, because waitFor stops on a non-null result.
    waitFor(() -> d.isShowing() ? null : d);
  }

  private static void press(JDialog dialog, String text, AtomicBoolean done) throws Exception
  {
    // Clicking OK or Cancel closes the modal dialog, which lets the posted Edit click return and
    // set done.
    edt(() -> { button(dialog, text).doClick(); return null; });
    waitFor(() -> done.get() ? done : null);
  }

  private static void text(Container root, String label, String value) throws Exception
  {
    edt(() -> { ((JTextComponent) labelled(root, label)).setText(value); return null; });
  }

  private static String textOf(Container root, String label) throws Exception
  {
    return edt(() -> ((JTextComponent) labelled(root, label)).getText());
  }

  private static Component labelled(Container root, String label)
  {
    // Only labels whose labelFor holds a text field count, and the label text must match exactly,
    // colon included.
    for (JLabel l : all(root, JLabel.class))
      if (label.equals(l.getText()) && l.getLabelFor() != null && !all(l.getLabelFor(), JTextComponent.class).isEmpty())
        return all(l.getLabelFor(), JTextComponent.class).get(0);
    throw new AssertionError("no field labelled " + label + " in " + root.getClass().getSimpleName());
  }

  private static AbstractButton button(Container root, String text)
  {
    for (AbstractButton b : all(root, AbstractButton.class))
      if (text.equals(b.getText()))
        return b;
    throw new AssertionError("no button " + text);
  }

  private static <T extends Component> T first(Component root, Class<T> type)
  {
    List<T> found = all(root, type);
    assertTrue("no " + type.getSimpleName(), !found.isEmpty());
    return found.get(0);
  }

  private static <T extends Component> List<T> all(Component root, Class<T> type)
  {
    List<T> found = new ArrayList<T>();
    // Collects depth-first with the root before its children, so first() returns the outermost
    // match.
    if (type.isInstance(root))
      found.add(type.cast(root));
    if (root instanceof Container)
      for (Component c : ((Container) root).getComponents())
        found.addAll(all(c, type));
    return found;
  }

  private static <T> T edt(Callable<T> c) throws Exception
  {
    // The callable's result is carried out of the Runnable in a one-slot array.
    Object[] r = new Object[1];
    onEdt(() -> {
      try
      {
        r[0] = c.call();
      }
      catch (Exception e)
      {
        // Checked exceptions are rethrown wrapped, so a failing call fails the test.
        throw new RuntimeException(e);
      }
    });
    return (T) r[0];
  }

  private static <T> T waitFor(Callable<T> c) throws Exception
  {
    // Polls up to 200 times, 50 ms apart (about 10 seconds), and each poll runs on the event
    // thread so Swing state is read there.
    for (int i = 0; i < 200; i++)
    {
      T t = edt(c);
      if (t != null)
        return t;
      Thread.sleep(50);
    }
    throw new AssertionError("timed out");
  }
}
