/*
 * Drives the property inspector and creation wizards that the XML framework sets up for
 * struts-config.xml. open writes a config, a Tiles definitions file and any extra path/content
 * pairs into a new project. It keeps the XML context and inspector GUI in fields that every helper
 * reads, so open must run first. set and create push one edit through the inspector or a node
 * wizard inside onEdt and turn a PropertyVetoException into its message, which tests compare with
 * ValidationArb strings. editor and choose get a property editor and answer its modal URL chooser
 * from a Swing timer, returning the choices offered. The last test checks icons and labels from
 * the metadata resolver.
 */
package oracle.adfdt.controller.struts.prop;

import java.beans.PropertyEditor;
import java.beans.PropertyVetoException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.gui.StrutsInspectorGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.inspector.JDevInspectorGui;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlUsage;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The property inspector the metadata and StrutsGuiFactory set up for struts-config.xml. */
public class StrutsInspectorTest extends IdeFixture
{
  static final String CONFIG = "public_html/WEB-INF/struts-config.xml";
  /**
   * Most element kinds appear twice so uniqueness checks have a sibling to collide with; order
   * matters because el indexes by document order, e.g. el("forward", 2) is the login action's "ok"
   * after the two global forwards.
   */
  static final String TEXT = "<?xml version=\"1.0\"?>\n<struts-config>\n" +
    "  <form-beans>\n    <form-bean name=\"loginForm\" type=\"F\"/>\n    <form-bean name=\"userForm\" type=\"U\"/>\n" +
    "  </form-beans>\n  <global-forwards>\n    <forward name=\"home\" path=\"/home.jsp\"/>\n" +
    "    <forward name=\"top\" path=\"/top.jsp\"/>\n  </global-forwards>\n" +
    "  <action-mappings>\n    <action path=\"/login\" type=\"app.Login\">\n" +
    "      <set-property property=\"p\" value=\"1\"/>\n      <set-property property=\"q\" value=\"2\"/>\n" +
    "      <forward name=\"ok\" path=\"/ok.jsp\"/>\n      <forward name=\"fail\" path=\"/fail.jsp\"/>\n    </action>\n" +
    "    <action path=\"/about\" forward=\"/about.jsp\"/>\n" +
    "    <action path=\"/inc\" include=\"/inc.jsp\"/>\n" +
    "    <action path=\"/switch\" type=\"org.apache.struts.actions.SwitchAction\"/>\n" +
    "    <action path=\"/data\" type=\"oracle.adf.controller.v2.struts.actions.DataAction\"/>\n" +
    "  </action-mappings>\n  <controller maxFileSize=\"1M\"/>\n" +
    "  <message-resources parameter=\"r1\" key=\"k1\"/>\n  <message-resources parameter=\"r2\"/>\n" +
    "  <plug-in className=\"org.apache.struts.tiles.TilesPlugin\">\n" +
    "    <set-property property=\"definitions-config\" value=\"/WEB-INF/tiles-defs.xml\"/>\n  </plug-in>\n" +
    "</struts-config>\n";
  /**
   * The file the Tiles plug-in's definitions-config names; its one definition, main.layout, shows
   * up among forward-path choices.
   */
  static final String TILES = "<?xml version=\"1.0\"?>\n<tiles-definitions>\n" +
    "  <definition name=\"main.layout\" path=\"/layout.jsp\"/>\n</tiles-definitions>\n";

  /**
   * Set by open and shared by every helper; all are null until open runs.
   */
  Project project;
  JDevXmlContext context;
  JDevInspectorGui gui;

  /**
   * more holds extra path/content pairs appended after the fixed files; without them the project
   * has no web.xml.
   */
  void open(String... more) throws Exception
  {
    List<String> files = new ArrayList<>(List.of(CONFIG, TEXT, "public_html/WEB-INF/tiles-defs.xml", TILES));
    files.addAll(List.of(more));
    project = newProject(files.toArray(new String[0]));
    onEdt(() ->
      {
        try
        {
          // The node lookup may throw checked exceptions, which the lambda can only rethrow
          // unchecked.
          context = JDevXmlContext.getXmlContext(NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CONFIG))), project);
        }
        catch (Exception e)
        {
          throw new RuntimeException(e);
        }
        gui = (JDevInspectorGui) context.getGui(XmlUsage.PROPERTY_INSPECTOR);
      });
  }

  /** The n-th element with this tag. */
  Element el(String tag, int n)
  {
    // Searches the whole document, nested elements included, in document order, so n counts every
    // element with that tag.
    NodeList list = context.getModel().getDocument().getElementsByTagName(tag);
    // item returns null when n is past the end.
    return (Element) list.item(n);
  }

  static XmlKey key(Element owner, String attribute)
  {
    // Neither the element nor the attribute key carries a namespace, matching the unqualified
    // struts-config tags.
    return XmlKey.createAttributeKey(XmlKey.createElementKey(null, owner.getTagName()), null, attribute);
  }

  /** Sets an attribute through the inspector; the veto message, or null when the edit was made. */
  String set(Element owner, String attribute, String value)
  {
    // A one-element array lets the lambda hand the veto message out.
    String[] veto = new String[1];
    onEdt(() ->
      {
        try
        {
          gui.setPropertyValue(owner, key(owner, attribute), value);
        }
        catch (PropertyVetoException e)
        {
          veto[0] = e.getMessage();
        }
      });
    // An accepted edit must leave exactly the requested value in the DOM.
    if (veto[0] == null)
      assertEquals(value, owner.getAttribute(attribute));
    return veto[0];
  }

  static String msg(int index)
  {
    // Messages are fetched by index, so assertions follow whatever text the bundle holds.
    return ValidationArb.getString(index);
  }

  @Test
  public void inspectorRefusesDuplicatePathAndWritesAGoodOne() throws Exception
  {
    open();
    assertTrue(gui instanceof StrutsInspectorGui);
    Element about = el("action", 1);
    // /login already belongs to action 0, so renaming /about to it is vetoed and the old path
    // stays.
    assertEquals(msg(ValidationArb.UNIQUE_PATH), set(about, "path", "/login"));
    assertEquals("/about", about.getAttribute("path"));
    assertEquals(null, set(about, "path", "/info"));
    onEdt(() ->
      {
        try
        {
          // Saving through the IDE document writes the inspector's edit to disk.
          context.getIdeDocument().save();
        }
        catch (java.io.IOException e)
        {
          throw new RuntimeException(e);
        }
      });
    assertTrue(read(project, CONFIG).contains("<action path=\"/info\" forward=\"/about.jsp\"/>"));
  }

  /** Each vetoer the metadata names refuses an empty, duplicate or malformed value and lets a good one through. */
  @Test
  public void vetoersRefuseBadValuesAndAcceptGoodOnes() throws Exception
  {
    open();
    Element login = el("action", 0), about = el("action", 1);
    // Empty, double-slash and slash-only paths each get their own message; re-setting /login on
    // its own action is accepted, so the uniqueness check skips the element being edited.
    assertEquals(msg(ValidationArb.EMPTY_PATH), set(about, "path", ""));
    assertEquals(msg(ValidationArb.DOUBLE_SLASH), set(about, "path", "/a//b"));
    assertEquals(msg(ValidationArb.SINGLE_SLASH), set(about, "path", "/"));
    assertEquals(null, set(login, "path", "/login"));

    // forward, include and type exclude each other: login already has type and about has forward,
    // yet replacing about's existing forward is allowed.
    assertEquals(msg(ValidationArb.EXCLUSIVE_FORWARD_INCLUDE_TYPE), set(login, "forward", "/x.jsp"));
    assertEquals(msg(ValidationArb.EXCLUSIVE_FORWARD_INCLUDE_TYPE), set(about, "include", "/x.jsp"));
    assertEquals(null, set(about, "forward", "/other.jsp"));

    Element userForm = el("form-bean", 1);
    // A name of only a space counts as empty.
    assertEquals(msg(ValidationArb.EMPTY_FORM_BEAN_NAME), set(userForm, "name", " "));
    assertEquals(msg(ValidationArb.UNIQUE_FORM_BEAN_NAME), set(userForm, "name", "loginForm"));
    assertEquals(null, set(userForm, "name", "accountForm"));

    // ok is forward 2 and top is forward 1; "home" is accepted for an action forward despite the
    // global one, while top renamed home clashes with its global sibling, so uniqueness is per
    // parent.
    Element ok = el("forward", 2), top = el("forward", 1);
    assertEquals(msg(ValidationArb.EMPTY_FORWARD_NAME), set(ok, "name", ""));
    assertEquals(msg(ValidationArb.UNIQUE_FORWARD_NAME), set(ok, "name", "fail"));
    assertEquals(null, set(ok, "name", "home"));
    assertEquals(msg(ValidationArb.UNIQUE_FORWARD_NAME), set(top, "name", "home"));

    // q is set-property 1 inside login; set-property 2 sits in the Tiles plug-in, where "p" is
    // free.
    Element q = el("set-property", 1), tiles = el("set-property", 2);
    assertEquals(msg(ValidationArb.EMPTY_PROPERTY), set(q, "property", ""));
    assertEquals(msg(ValidationArb.UNIQUE_PROPERTY), set(q, "property", "p"));
    assertEquals(null, set(tiles, "property", "p"));

    Element r2 = el("message-resources", 1);
    // "K1" clashes with the existing "k1", so key comparison ignores case.
    assertEquals(msg(ValidationArb.UNIQUE_KEY), set(r2, "key", "K1"));
    assertEquals(null, set(r2, "key", "k2"));

    Element controller = el("controller", 0);
    // A decimal and a lowercase unit are refused while "250K" passes; memFileSize is checked like
    // maxFileSize.
    assertEquals(msg(ValidationArb.WRONG_FILE_SIZE_FORMAT), set(controller, "maxFileSize", "1.5M"));
    assertEquals(msg(ValidationArb.WRONG_FILE_SIZE_FORMAT), set(controller, "memFileSize", "10k"));
    assertEquals(null, set(controller, "maxFileSize", "250K"));
  }

  /**
   * Runs the editor's URL chooser as the inspector's "..." button does, answering the modal file
   * chooser by picking the offered URL ending with the given text; the offered URLs are returned.
   */
  static List<String> choose(PropertyEditor editor, String pick)
  {
    List<String> offered = new ArrayList<>();
    // chooseURL blocks in a modal dialog, so a timer polling every 100 ms answers it from outside.
    javax.swing.Timer timer = new javax.swing.Timer(100, null);
    timer.addActionListener(e ->
      {
        for (java.awt.Window w : java.awt.Window.getWindows())
        {
          // Only showing windows are searched, so hidden choosers from earlier runs are ignored.
          javax.swing.JFileChooser fc = w.isShowing() ? find(w, javax.swing.JFileChooser.class) : null;
          if (fc == null)
            continue;
          timer.stop();
          // The offered URLs sit in a JList inside the chooser's accessory.
          javax.swing.JList list = find(fc.getAccessory(), javax.swing.JList.class);
          for (int i = 0; i < list.getModel().getSize(); i++)
          {
            String url = list.getModel().getElementAt(i).toString();
            // Keeps the text after "public_html/" (12 characters), e.g. ".../public_html/about.do"
            // becomes "about.do".
            offered.add(url.substring(url.indexOf("public_html/") + 12));
            // Each match replaces the selection, so the last URL ending with pick wins.
            if (url.endsWith(pick))
              list.setSelectedIndex(i);
          }
          // Approving closes the dialog, and chooseURL is expected to return true.
          fc.approveSelection();
        }
      });
    timer.start();
    onEdt(() -> assertTrue(((oracle.bali.xml.gui.jdev.inspector.editors.JDevURIEditor) editor).chooseURL(null)));
    // Stopped again in case no chooser ever appeared, so the timer does not keep firing.
    timer.stop();
    return offered;
  }

  /**
   * Depth-first search that may return c itself; null when no component of the type is found.
   */
  static <T> T find(java.awt.Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof java.awt.Container)
      for (java.awt.Component child : ((java.awt.Container) c).getComponents())
      {
        T found = find(child, type);
        if (found != null)
          return found;
      }
    return null;
  }

  PropertyEditor editor(Element owner, String attribute)
  {
    PropertyEditor[] pe = new PropertyEditor[1];
    onEdt(() -> pe[0] = gui.getPropertyEditor(owner, key(owner, attribute)));
    return pe[0];
  }

  /** The action name offers the form beans; forward paths are chosen from actions and Tiles definitions. */
  @Test
  public void editorsOfferFormBeansActionsAndTilesDefinitions() throws Exception
  {
    open();
    PropertyEditor names = editor(el("action", 0), "name");
    List<String> beans = new ArrayList<>();
    // Items follow the form beans' document order.
    for (Object item : ((ActionNameEditor) names).getAttributeValueItems())
      beans.add(((AttributeValueItem) item).getValue());
    assertEquals(List.of("loginForm", "userForm"), beans);

    Element ok = el("forward", 2);
    PropertyEditor path = editor(ok, "path");
    assertEquals(ForwardPathEditor.class, path.getClass());
    // Tiles definitions come before actions; with no web.xml the actions still get the .do
    // extension.
    assertEquals(List.of("main.layout", "login.do", "about.do", "inc.do", "switch.do", "data.do"), choose(path, "/about.do"));
    // Choosing an action gives a leading-slash path; choosing a Tiles definition gives the bare
    // name.
    assertEquals("/about.do", path.getAsText());
    choose(path, "main.layout");
    assertEquals("main.layout", path.getAsText());
    // The chosen Tiles name passes the path vetoer.
    assertEquals(null, set(ok, "path", path.getAsText()));
  }

  /** A context-relative forward's path is chosen among the actions of every module, each listed once. */
  @Test
  public void contextRelativeForwardOffersTheActionsOfEveryModule() throws Exception
  {
    // Maps *.act and adds an admin module split over two files.
    open("public_html/WEB-INF/web.xml", "<?xml version=\"1.0\"?>\n<web-app>\n  <servlet>\n" +
      "    <servlet-name>action</servlet-name>\n    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n" +
      "    <init-param>\n      <param-name>config</param-name>\n      <param-value>/WEB-INF/struts-config.xml</param-value>\n" +
      "    </init-param>\n    <init-param>\n      <param-name>config/admin</param-name>\n" +
      "      <param-value>/WEB-INF/admin-config.xml, /WEB-INF/admin-b.xml</param-value>\n    </init-param>\n  </servlet>\n" +
      "  <servlet-mapping>\n    <servlet-name>action</servlet-name>\n    <url-pattern>*.act</url-pattern>\n" +
      "  </servlet-mapping>\n</web-app>\n",
      "public_html/WEB-INF/admin-config.xml", "<?xml version=\"1.0\"?>\n<struts-config>\n  <action-mappings>\n" +
      "    <action path=\"/users\" type=\"app.Users\"/>\n  </action-mappings>\n</struts-config>\n",
      "public_html/WEB-INF/admin-b.xml", "<?xml version=\"1.0\"?>\n<struts-config>\n  <action-mappings>\n" +
      "    <action path=\"/cart\" type=\"app.Cart\"/>\n  </action-mappings>\n</struts-config>\n");
    Element home = el("forward", 0);
    // Making the forward context-relative switches its path editor to another class.
    assertEquals(null, set(home, "contextRelative", "true"));
    PropertyEditor path = editor(home, "path");
    assertEquals(ContextRelativeForwardPathEditor.class, path.getClass());
    // The admin module's actions come first with an admin/ prefix, then the default module's in
    // document order, and the Tiles definition last; every choice uses the .act extension.
    assertEquals(List.of("admin/cart.act", "admin/users.act", "login.act", "about.act", "inc.act", "switch.act", "data.act", "main.layout"),
                 choose(path, "admin/users.act"));
    // The chosen choice gets a leading slash.
    assertEquals("/admin/users.act", path.getAsText());
  }

  /** The creation wizards refuse an empty or duplicate forward or set-property and insert a good one. */
  @Test
  public void creationWizardsRefuseEmptyAndDuplicateNames() throws Exception
  {
    open();
    Element login = el("action", 0), globals = el("global-forwards", 0);
    // "ok" clashes within login and "top" within global-forwards, but "home" is accepted inside
    // login, so the wizard checks only the new parent's children.
    assertEquals(msg(ValidationArb.EMPTY_FORWARD_NAME), create(login, "forward", "name", ""));
    assertEquals(msg(ValidationArb.UNIQUE_FORWARD_NAME), create(login, "forward", "name", "ok"));
    assertEquals(msg(ValidationArb.UNIQUE_FORWARD_NAME), create(globals, "forward", "name", "top"));
    assertEquals(null, create(login, "forward", "name", "home"));
    assertEquals(msg(ValidationArb.EMPTY_PROPERTY), create(login, "set-property", "property", ""));
    assertEquals(msg(ValidationArb.UNIQUE_PROPERTY), create(login, "set-property", "property", "q"));
    assertEquals(null, create(el("action", 1), "set-property", "property", "q"));
    // 5 = login's four original children (p, q, ok, fail) plus the new home forward; refused
    // attempts added nothing.
    assertEquals(5, el("action", 0).getElementsByTagName("*").getLength());
    // The new forward is appended after ok and fail, as the third forward.
    assertEquals("home", ((Element) el("action", 0).getElementsByTagName("forward").item(2)).getAttribute("name"));
  }

  /** Creates an element inside the parent through the wizard the metadata names; the refusal, or null. */
  String create(Element parent, String tag, String attribute, String value)
  {
    String[] refused = new String[1];
    onEdt(() ->
      {
        // The wizard is chosen from the element key alone, unqualified like the attribute keys.
        DefaultNodeWizard wizard = DefaultNodeWizard.getWizard(context, XmlKey.createElementKey(null, tag));
        try
        {
          // A successful creation must return the new node.
          assertNotNull(wizard.createNode(context, DomPositionFactory.inside(parent), tag, Map.of(attribute, value), false));
        }
        catch (PropertyVetoException e)
        {
          refused[0] = e.getMessage();
        }
        catch (Exception e)
        {
          // Anything other than a veto fails the test.
          throw new RuntimeException(e);
        }
      });
    return refused[0];
  }

  /** Each kind of action gets its own icon; message resources are labelled with their key. */
  @Test
  public void resolverGivesIconsPerActionKindAndResourceLabels() throws Exception
  {
    open();
    XmlModel model = context.getModel();
    // One icon per action in document order: login (type), about (forward), inc (include), switch
    // and data.
    String[] expected = { "action.png", "page-forward.png", "include-action.gif", "switch-action.png", "data-action.png" };
    onEdt(() ->
      {
        oracle.bali.xml.model.XmlMetadataResolver resolver = model.getXmlMetadataResolver();
        assertTrue(resolver instanceof oracle.adfdt.controller.struts.addin.StrutsMetadataResolver);
        for (int i = 0; i < expected.length; i++)
        {
          java.net.URL url = oracle.adfdt.controller.struts.addin.StrutsMetadataResolver.class.getResource(
            "/oracle/adfdt/controller/struts/addin/images/" + expected[i]);
          javax.swing.ImageIcon icon = (javax.swing.ImageIcon) resolver.getSmallIcon(el("action", i));
          // Passes if the icon uses the same cached Toolkit image or is described by the resource
          // URL.
          assertTrue(expected[i], icon.getImage() == java.awt.Toolkit.getDefaultToolkit().getImage(url) ||
                                  url.toExternalForm().equals(icon.getDescription()));
        }
        assertEquals("message-resources - k1", resolver.getMediumDisplayName(el("message-resources", 0)));
        // A message resource without a key gets a label from AddinArb after the tag name.
        assertEquals("message-resources - " + oracle.adfdt.controller.struts.addin.AddinArb.getString(22),
                     resolver.getMediumDisplayName(el("message-resources", 1)));
        // An action's medium name is just its tag.
        assertEquals("action", resolver.getMediumDisplayName(el("action", 0)));
      });
  }
}
