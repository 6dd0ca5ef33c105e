package oracle.adfdt.controller.struts.diagram;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.After;

import static org.junit.Assert.assertTrue;

/** A project with a page flow open in its editor, and modal dialogs answered (helpers of the diagram tests). */
public abstract class DiagramFixture extends IdeFixture
{
  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n<!DOCTYPE struts-config PUBLIC \"-//Apache Software Foundation//DTD Struts Configuration 1.1//EN\" \"http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd\">\n" +
    "<struts-config>\n  <action-mappings>\n" +
    "    <action path=\"/login\" type=\"view.LoginAction\">\n      <forward name=\"success\" path=\"/main.jsp\"/>\n    </action>\n" +
    "    <action path=\"/logout\" type=\"view.LogoutAction\">\n      <forward name=\"back\" path=\"/login.do\"/>\n    </action>\n" +
    "    <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
    "  </action-mappings>\n</struts-config>\n";
  static final String CFG = "public_html/WEB-INF/struts-config.xml";

  StrutsEditor editor;
  /** Messages of the modal dialogs answered while a step ran. */
  final List<String> answered = new ArrayList<String>();
  /** The button the dialogs are answered with: 0 is OK / Yes, 1 is No. */
  int answer = 0;
  private javax.swing.Timer answerer;

  Project project() throws Exception
  {
    return newProject("public_html/WEB-INF/web.xml", WEB_XML, CFG, CONFIG,
      "public_html/main.jsp", "<html><body>main</body></html>", "public_html/home.jsp", "<html></html>");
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
    answerer = new javax.swing.Timer(100, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          JOptionPane pane = findPane(((JDialog) w).getContentPane());
          if (pane != null)
          {
            answered.add(String.valueOf(pane.getMessage()));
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
    Iterator it = d.getShape(name).shapes();
    assertTrue("no shape " + name, it.hasNext());
    return (DiagramShape) it.next();
  }

  /** struts-config.xml as the editors hold it (the XML model writes into the node's text). */
  static String text(Project project) throws Exception
  {
    return ((oracle.ide.model.TextNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, CFG)))).getText();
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
