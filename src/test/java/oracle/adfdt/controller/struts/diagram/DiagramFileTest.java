/*
 * Round-trips the diagram through its .oxd_struts file and checks the Struts diagram options. The
 * first test moves a shape, saves and reopens, then edits the config text and shows that the open
 * diagram changes only when the refresh menu action runs. The second sets both options through the
 * diagram's registered preferences handler, checks they survive a reopen, then shows that
 * auto-prefix changes a rename. saveAndReopen and rename use the editor field, so open must run
 * first.
 */
package oracle.adfdt.controller.struts.diagram;

import java.awt.geom.Rectangle2D;
import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.diagram.registry.StrutsOptionsPanel;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.ui.TriStateCheckBox;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Project;

import org.junit.Test;

import static org.junit.Assert.*;

/** The diagram file and the diagram menu; the diagram options kept with the diagram and obeyed. */
public class DiagramFileTest extends DiagramFixture
{
  /** "name:Class" of each shape, sorted. */
  static List<String> shapes(StrutsDiagram d)
  {
    List<String> l = new ArrayList<String>();
    for (Iterator it = d.getContents().shapes(); it.hasNext(); )
    {
      DiagramShape s = (DiagramShape) it.next();
      // Adding the simple class name keeps a node and an edge with the same name apart, as in
      // "success:StrutsForward".
      l.add(s.getName() + ":" + s.getClass().getSimpleName());
    }
    // Sorting removes the dependence on iteration order, so two loads of the same file compare
    // equal.
    Collections.sort(l);
    return l;
  }

  /** Saves the diagram file, closes the editor and opens the config again. */
  StrutsDiagram saveAndReopen(Project project) throws Exception
  {
    edt(() -> {
      // Only the diagram node is saved. Closing the editor makes open build a new diagram from the
      // file, which assertNotSame confirms.
      editor.getModelNode().save();
      EditorManager.getEditorManager().closeEditor(editor);
    });
    return open(project);
  }

  File diagramFile() throws Exception
  {
    return new File(editor.getModelNode().getURL().toURI());
  }

  @Test
  public void savedDiagramReopensAndRefreshRedrawsFromConfig() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    List<String> before = shapes(d);
    assertTrue(before.toString(), before.containsAll(java.util.Arrays.asList(
      "/login:StrutsActionNode", "/home:StrutsPageNode", "/main.jsp:PageNode", "success:StrutsForward")));
    edt(() -> shape(d, "/home").setExtent(321, 123, 80, 40));
    StrutsDiagram again = saveAndReopen(project);
    assertTrue(diagramFile().getName(), diagramFile().getName().endsWith(".oxd_struts") && diagramFile().length() > 0);
    assertNotSame(d, again);
    assertEquals(before, shapes(again));
    // The 321,123 origin set before the save must come back from the file.
    Rectangle2D.Float r = shape(again, "/home").getExtent(null);
    assertEquals(321f, r.x, 0.01f);
    assertEquals(123f, r.y, 0.01f);

    // the config is edited as text: "Refresh Diagram from Struts Config" draws what it holds now
    edt(() -> configNode()
      .setText(text(CFG).replace("<action path=\"/home\"", "<action path=\"/search\" type=\"view.SearchAction\"/>\n    <action path=\"/home\"")));
    // A text edit alone leaves the open diagram as it was.
    assertEquals(before, shapes(again));
    Context context = new Context(project, configNode());
    // The context carries the editor as its view alongside the config node, as for a menu invoked
    // inside the editor.
    context.setView(editor);
    MenuActions menu = StrutsModelAddin.getMenuActions();
    edt(() -> menu.ACT_STRUTS_REFRESH_DIAGRAM.performAction(context));
    List<String> after = new ArrayList<String>(before);
    after.add("/search:StrutsActionNode");
    Collections.sort(after);
    assertEquals(after, shapes(again));
  }

  /** Renames the shape in place, as the view does. */
  void rename(DiagramShape s, String text)
  {
    Redactor[] r = new Redactor[1];
    edt(() -> r[0] = editor.getDiagramView().redact(s));
    // The empty step lets events queued by redact run before the text is set and processed.
    edt(() -> { });
    edt(() -> {
      r[0].getTextComponent().setText(text);
      r[0].process();
    });
  }

  @Test
  public void optionsAreKeptWithDiagramAndObeyed() throws Exception
  {
    Project project = project();
    StrutsDiagram d = open(project);
    // Both options start off, so the checks below show the panel turned them on.
    assertFalse(d.getDropPageForward() || d.getActionAutoPrefix());

    // the user ticks both options in the diagram's preferences panel
    Class handlerClass = (Class) RegisteredDiagramAddin.findForModelNodeClass(editor.getModelNode().getClass()).getPreferencesUIForDiagram();
    StrutsOptionsPanel.PanelContentHandler handler = (StrutsOptionsPanel.PanelContentHandler)
      handlerClass.getConstructor(String.class).newInstance("Struts");
    edt(() -> {
      StrutsOptionsPanel panel = (StrutsOptionsPanel) handler.createPanel();
      handler.onEntry(panel, d);
      for (java.awt.Component c : panel.getComponents())
        if (c instanceof TriStateCheckBox && ("DropPageForward".equals(c.getName()) || "ActionAutoPrefix".equals(c.getName())))
          ((TriStateCheckBox) c).setSelected(true);
      handler.onExit(panel, d);
    });
    assertTrue(d.getDropPageForward() && d.getActionAutoPrefix());
    assertTrue(d.isModified());

    StrutsDiagram again = saveAndReopen(project);
    assertTrue(again.getDropPageForward());
    assertTrue(again.getActionAutoPrefix());

    // actionAutoPrefix: an action named without its slash gets one
    rename(shape(again, "/logout"), "signout");
    // "signout" was typed without a slash, so /signout in the config is the auto-prefix at work.
    assertTrue(text(CFG), text(CFG).contains("<action path=\"/signout\" type=\"view.LogoutAction\">"));
  }
}
