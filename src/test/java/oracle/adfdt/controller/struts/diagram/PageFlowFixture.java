package oracle.adfdt.controller.struts.diagram;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

import java.io.StringReader;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.ide.Context;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/** A Struts web project (action servlet on *.do) and what the diagram tests read back. */
abstract class PageFlowFixture extends IdeFixture
{
  static final String CONFIG_PATH = "public_html/WEB-INF/struts-config.xml";
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n <servlet><servlet-name>action</servlet-name>" +
    "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class><init-param><param-name>config</param-name>" +
    "<param-value>/WEB-INF/struts-config.xml</param-value></init-param></servlet>\n <servlet-mapping>" +
    "<servlet-name>action</servlet-name><url-pattern>*.do</url-pattern></servlet-mapping>\n</web-app>\n";

  static String config(String actions)
  {
    return "<?xml version=\"1.0\"?>\n<struts-config>\n <action-mappings>\n" + actions + " </action-mappings>\n</struts-config>\n";
  }

  Project project;

  Project newStrutsProject(String actions, String... pagesAndTexts) throws Exception
  {
    String[] files = new String[pagesAndTexts.length + 4];
    files[0] = "public_html/WEB-INF/web.xml"; files[1] = WEB; files[2] = CONFIG_PATH; files[3] = config(actions);
    System.arraycopy(pagesAndTexts, 0, files, 4, pagesAndTexts.length);
    return project = newProject(files);
  }

  StrutsConfigNode configNode() throws Exception
  {
    return (StrutsConfigNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CONFIG_PATH)));
  }

  /** The text the node holds now (edits go into the node; saving is the user's). */
  String text(String path) throws Exception
  {
    return ((TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, path)))).getText();
  }

  /** The open page-flow diagram of the project's config, opened as the host opens the node. */
  StrutsDiagram openDiagram() throws Exception
  {
    Editor editor = EditorManager.getEditorManager().openEditor(new OpenEditorOptions(new Context(project, configNode())));
    return (StrutsDiagram) ((StrutsEditor) editor).getCurrentDiagram();
  }

  /** The config's action elements as they stand in the node's text: path to its attributes and forwards. */
  Map<String, String> actions() throws Exception
  {
    Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder()
      .parse(new InputSource(new StringReader(text(CONFIG_PATH))));
    Map<String, String> result = new LinkedHashMap<String, String>();
    NodeList list = doc.getElementsByTagName("action");
    for (int i = 0; i < list.getLength(); i++)
    {
      Element a = (Element) list.item(i);
      StringBuilder b = new StringBuilder(a.getAttribute("type") + "|" + a.getAttribute("forward"));
      NodeList fwds = a.getElementsByTagName("forward");
      for (int j = 0; j < fwds.getLength(); j++)
        b.append("|").append(((Element) fwds.item(j)).getAttribute("name")).append("=")
          .append(((Element) fwds.item(j)).getAttribute("path"));
      result.put(a.getAttribute("path"), b.toString());
    }
    return result;
  }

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
      result.add(name(e.getSrcNode()) + "->" + name(e.getDstNode()) + (e.isVisible() ? "+" : ""));
    }
    return result;
  }

  private static String name(EdgeTargetElement e)
  {
    return e == null ? null : ((DiagramShape) e).getName();
  }

  /**
   * Answers the next message box that shows with the option (JOptionPane.YES_OPTION, ...); the
   * returned array's element turns true once it was answered.
   */
  static boolean[] answerNextDialog(int option)
  {
    boolean[] answered = new boolean[1];
    int[] ticks = new int[1];
    Timer t = new Timer(100, null);
    t.addActionListener(e -> {
      if (++ticks[0] > 100)
        t.stop();
      for (Window w : Window.getWindows())
      {
        JOptionPane pane = w instanceof JDialog && w.isShowing() ? find((Container) w) : null;
        if (pane != null)
        {
          t.stop();
          answered[0] = true;
          pane.setValue(Integer.valueOf(option));
          return;
        }
      }
    });
    t.start();
    return answered;
  }

  private static JOptionPane find(Container c)
  {
    for (Component child : c.getComponents())
    {
      if (child instanceof JOptionPane)
        return (JOptionPane) child;
      if (child instanceof Container && find((Container) child) != null)
        return find((Container) child);
    }
    return null;
  }
}
