/*
 * Base for the diagram tests. It builds a Struts project, opens struts-config.xml in its page-flow
 * editor, and reads back shapes and the config's in-memory text. project() or newStrutsProject
 * must run first, since they set the project field that the file helpers read. open sets the
 * editor field used by subclasses. answerDialogs starts a timer that answers modal option dialogs
 * with answer and records their messages, and stopAnswering stops it after each test. edt runs a
 * step that may throw on the event thread, wrapping checked exceptions.
 */
package oracle.adfdt.controller.struts.diagram;

import java.awt.Window;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;

import org.junit.After;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import static org.junit.Assert.assertTrue;

/**
 * A project with a page flow open in its editor, modal dialogs answered, and what the diagram tests read back
 * (helpers of the diagram tests).
 */
public abstract class DiagramFixture extends IdeFixture
{
  /**
   * /login forwards to a page, /logout forwards back to /login.do, and /home is a page forward
   * with only a forward attribute.
   */
  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE struts-config PUBLIC \"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN\" \"http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd\">\n" +
    "<struts-config>\n  <action-mappings>\n" +
    "    <action path=\"/login\" type=\"view.LoginAction\">\n      <forward name=\"success\" path=\"/main.jsp\"/>\n    </action>\n" +
    "    <action path=\"/logout\" type=\"view.LogoutAction\">\n      <forward name=\"back\" path=\"/login.do\"/>\n    </action>\n" +
    "    <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
    "  </action-mappings>\n</struts-config>\n";
  static final String CFG = "public_html/WEB-INF/struts-config.xml";
  /** A web.xml with the action servlet on *.do. */
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n <servlet><servlet-name>action</servlet-name>" +
    "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class><init-param><param-name>config</param-name>" +
    "<param-value>/WEB-INF/struts-config.xml</param-value></init-param></servlet>\n <servlet-mapping>" +
    "<servlet-name>action</servlet-name><url-pattern>*.do</url-pattern></servlet-mapping>\n</web-app>\n";

  /**
   * Wraps the given action elements in a minimal config with no DOCTYPE; the caller supplies each
   * action's indentation and newlines.
   */
  static String config(String actions)
  {
    return "<?xml version=\"1.0\"?>\n<struts-config>\n <action-mappings>\n" + actions + " </action-mappings>\n</struts-config>\n";
  }

  /**
   * Set by project() and newStrutsProject(); paths in text, actions and configNode resolve against
   * it.
   */
  Project project;

  StrutsEditor editor;
  /** Messages of the modal dialogs answered while a step ran. */
  final List<String> answered = new ArrayList<String>();
  /** The option the dialogs are answered with: 0 is OK / Yes, 1 is No, 2 is Cancel. */
  int answer = 0;
  private javax.swing.Timer answerer;

  Project project() throws Exception
  {
    return project = newProject("public_html/WEB-INF/web.xml", WEB_XML, CFG, CONFIG,
      "public_html/main.jsp", "<html><body>main</body></html>", "public_html/home.jsp", "<html></html>");
  }

  /** A Struts web project (action servlet on *.do) with the actions, and the pages given (path, text). */
  Project newStrutsProject(String actions, String... pagesAndTexts) throws Exception
  {
    // The first four slots hold path then text for web.xml and the config, and the caller's page
    // pairs follow; one page gives six entries.
    String[] files = new String[pagesAndTexts.length + 4];
    files[0] = "public_html/WEB-INF/web.xml"; files[1] = WEB; files[2] = CFG; files[3] = config(actions);
    System.arraycopy(pagesAndTexts, 0, files, 4, pagesAndTexts.length);
    return project = newProject(files);
  }

  StrutsConfigNode configNode() throws Exception
  {
    return (StrutsConfigNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CFG)));
  }

  StrutsDiagram open(Project project)
  {
    return open(project, CFG);
  }

  /** Opens the config file in its page-flow editor, as the host does for the file's node. */
  StrutsDiagram open(Project project, String config)
  {
    onEdt(() -> {
      try
      {
        Context ctx = new Context(project, NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, config))));
        // The cast fails with a ClassCastException if the default editor for the node is not a
        // StrutsEditor.
        editor = (StrutsEditor) EditorManager.getEditorManager().openEditor(new OpenEditorOptions(ctx));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
    return (StrutsDiagram) editor.getCurrentDiagram();
  }

  /** Answers each modal option dialog that shows with the button of {@link #answer}, keeping its message. */
  void answerDialogs()
  {
    // Ticks every 100 ms until stopped, handling every showing dialog on each tick.
    answerer = new javax.swing.Timer(100, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          // Only dialogs that hold a JOptionPane are answered; any other dialog stays open.
          JOptionPane pane = findPane(((JDialog) w).getContentPane());
          if (pane != null)
          {
            answered.add(String.valueOf(pane.getMessage()));
            // A pane with its own options is answered by index, so answer 1 picks the second
            // button. A standard pane takes the index as an Integer, which matches JOptionPane's
            // YES 0, NO 1 and CANCEL 2.
            pane.setValue(pane.getOptions() != null ? pane.getOptions()[answer] : Integer.valueOf(answer));
            w.dispose();
          }
        }
    });
    answerer.start();
  }

  private static JOptionPane findPane(java.awt.Container c)
  {
    for (java.awt.Component k : c.getComponents())
    {
      if (k instanceof JOptionPane)
        return (JOptionPane) k;
      // A child container holding a pane is searched again to return that pane, so the first pane
      // in depth-first order wins.
      if (k instanceof java.awt.Container && findPane((java.awt.Container) k) != null)
        return findPane((java.awt.Container) k);
    }
    return null;
  }

  @After
  public void stopAnswering()
  {
    if (answerer != null)
      answerer.stop();
  }

  static DiagramShape shape(StrutsDiagram d, String name)
  {
    // The first shape with the name is taken, and an empty result fails with the name in the
    // message.
    Iterator it = d.getShape(name).shapes();
    assertTrue("no shape " + name, it.hasNext());
    return (DiagramShape) it.next();
  }

  /** The file's text as the editors hold it (the XML model writes into the node's text; saving is the user's). */
  String text(String path) throws Exception
  {
    // The node's text includes unsaved model edits, so checks see changes without the file being
    // written.
    return ((TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, path)))).getText();
  }

  /** The config's action elements as they stand in the node's text: path to its attributes and forwards. */
  Map<String, String> actions() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(text(CFG))));
    Map<String, String> result = new LinkedHashMap<String, String>();
    NodeList list = doc.getElementsByTagName("action");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element a = (Element) list.item(i);
      // Each value is the type, then the forward attribute, then name=path for each forward,
      // joined by "|". A missing attribute reads as empty, so /home gives "|/home.jsp".
      StringBuilder b = new StringBuilder(a.getAttribute("type") + "|" + a.getAttribute("forward"));
      NodeList fwds = a.getElementsByTagName("forward");
      for (int j = 0; j < fwds.getLength(); j++)
        b.append("|").append(((Element) fwds.item(j)).getAttribute("name")).append("=")
          .append(((Element) fwds.item(j)).getAttribute("path"));
      // Keys keep document order; two actions with one path would leave only the later one.
      result.put(a.getAttribute("path"), b.toString());
    }
    return result;
  }

  /**
   * Unlike shape(d, name), this filters by class and returns null when nothing matches instead of
   * failing.
   */
  static DiagramShape shape(StrutsDiagram d, String name, Class cls)
  {
    for (Iterator it = d.getShapes(cls).shapes(); it.hasNext(); )
    {
      DiagramShape s = (DiagramShape) it.next();
      if (name.equals(s.getName()))
        return s;
    }
    return null;
  }

  /** "src->dst" for each edge of the class, by the names of its ends ("+" marks a visible one). */
  static List<String> edges(StrutsDiagram d, Class cls)
  {
    List<String> result = new ArrayList<String>();
    for (Iterator it = d.getShapes(cls).shapes(); it.hasNext(); )
    {
      DiagramEdge e = (DiagramEdge) it.next();
      // An edge end without a node shows as "null".
      result.add(name(e.getSrcNode()) + "->" + name(e.getDstNode()) + (e.isVisible() ? "+" : ""));
    }
    return result;
  }

  private static String name(EdgeTargetElement e)
  {
    return e == null ? null : ((DiagramShape) e).getName();
  }

  /** Runs a step that may throw on the event thread. */
  interface Step { void run() throws Exception; }

  static void edt(Step step)
  {
    onEdt(() -> {
      try
      {
        step.run();
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
    });
  }
}
