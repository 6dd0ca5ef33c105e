/*
 * Drives the gallery item for a new Struts config three times on one project. The first run takes
 * the default name, configures the Struts technology and creates the diagram file. The second adds
 * a peer file to the servlet's config parameter. The third adds a module under config/module1.
 * runGalleryItem finds the hook in the manifest, builds the wizard from it and answers its modal
 * dialog from a Swing timer, because invoke does not return until the dialog closes. find, all and
 * collect walk the component tree to reach the panel and its radio buttons.
 */
package oracle.adfdt.controller.struts.addin;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;

import javax.swing.JRadioButton;
import javax.swing.Timer;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;

import org.junit.Test;

import static org.junit.Assert.assertTrue;

/** The New Struts config file gallery item makes a peer file and a module file. */
public class StrutsWizardTest extends IdeFixture
{
  /** Runs the manifest's gallery item as File > New does, answering its dialog. */
  private static void runGalleryItem(Project project, String fileName, boolean module)
  {
    // The hook is matched by the suffix of its class attribute; get() fails the test if the
    // manifest has no such item.
    org.w3c.dom.Element hook = AddinManager.getAddinManager().getHooks("gallery-item").stream()
      .filter(h -> h.getAttribute("class").endsWith("StrutsWizard")).findFirst().get();
    StrutsWizard wizard = (StrutsWizard) AddinManager.getAddinManager().newHookInstance(hook, "class");
    // The flag is held in an array because the timer's lambda cannot assign a local, and it
    // ensures OK is pressed on the first dialog only.
    boolean[] pressed = new boolean[1];
    // Fills the dialog and presses OK once; anything still showing later (a refusal's message,
    // the dialog kept open) is closed, so the run cannot hang.
    Timer answer = new Timer(200, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JEWTDialog && w.isShowing() && !pressed[0])
        {
          pressed[0] = true;
          StrutsConfigFilePanel panel = find(w, StrutsConfigFilePanel.class);
          if (fileName != null)
            panel.setFileName(fileName);
          if (module)
            all(panel)[1].setSelected(true); // the second radio is the module option
          ((JEWTDialog) w).pressOK();
        }
        else if (w instanceof JEWTDialog && w.isShowing())
          ((JEWTDialog) w).pressCancel();
        else if (w instanceof javax.swing.JDialog && w.isShowing())
          w.dispose();
    });
    answer.setCoalesce(false); // ticks go on while OK's refusal message is up
    answer.start();
    boolean[] ok = new boolean[1];
    try
    {
      // This call returns only after the timer has closed the modal dialog; ok[0] carries the
      // result past the finally block.
      onEdt(() -> ok[0] = wizard.invoke(new Context(project, null)));
      onEdt(() -> { }); // the project is configured in a later event
    }
    finally
    {
      // The timer is stopped in finally, so a failing invoke leaves no timer closing dialogs in
      // later tests.
      answer.stop();
    }
    assertTrue(ok[0]);
  }

  /**
   * Depth-first search that returns the first component of the type, counting the starting
   * component itself, or null when none matches.
   */
  private static <T> T find(Component c, Class<T> type)
  {
    if (type.isInstance(c))
      return type.cast(c);
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
      {
        T t = find(k, type);
        if (t != null)
          return t;
      }
    return null;
  }

  private static JRadioButton[] all(Container c)
  {
    java.util.List<JRadioButton> l = new java.util.ArrayList<>();
    collect(c, l);
    return l.toArray(new JRadioButton[0]);
  }

  /**
   * Collects in depth-first order, which is the order that all()[1] relies on.
   */
  private static void collect(Component c, java.util.List<JRadioButton> l)
  {
    if (c instanceof JRadioButton)
      l.add((JRadioButton) c);
    if (c instanceof Container)
      for (Component k : ((Container) c).getComponents())
        collect(k, l);
  }

  @Test
  public void wizardMakesPeerAndModuleFiles() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB_XML);
    runGalleryItem(project, null, false); // the first file: its default name, no options
    assertTrue(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().contains("Struts"));
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").isFile());
    runGalleryItem(project, "struts-extra", false);
    runGalleryItem(project, "struts-admin", true); // the suggested module name
    String web = read(project, "public_html/WEB-INF/web.xml");
    assertTrue(web, web.contains("<param-name>config</param-name>\n      <param-value>/WEB-INF/struts-config.xml, /WEB-INF/struts-extra.xml</param-value>"));
    assertTrue(web, web.contains("<param-name>config/module1</param-name>\n      <param-value>/WEB-INF/struts-admin.xml</param-value>"));
    for (String f : new String[] { "struts-extra", "struts-admin" })
    {
      String config = read(project, "public_html/WEB-INF/" + f + ".xml");
      assertTrue(config, config.contains("DTD Struts Configuration 1.1//EN") && config.contains("<struts-config"));
      assertTrue(f, file(project, "WEB-INF/" + f + ".oxd_struts").isFile());
    }
  }
}
