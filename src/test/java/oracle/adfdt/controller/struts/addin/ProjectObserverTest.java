/*
 * Checks how a project follows its Struts config files. Adding one turns on the technology and
 * configures web.xml and a diagram. Renaming it moves its web.xml entry and its diagram, and
 * removing it undoes both. The second test covers files outside the HTML root, which are refused
 * with a dialog, and a second config listed beside the main one.
 */
package oracle.adfdt.controller.struts.addin;

import java.awt.Window;
import java.net.URL;

import javax.swing.JDialog;
import javax.swing.Timer;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.adfdt.controller.struts.StrutsProjectConfigurer;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** The project follows its config files being added, renamed and removed. */
public class ProjectObserverTest extends IdeFixture
{
  private static final String CONFIG = "<?xml version=\"1.0\"?>\n<struts-config>\n</struts-config>\n";

  private static URL url(Project project, String path)
  {
    return URLFactory.newFileURL(file(project, path));
  }

  @Test
  public void projectFollowsConfigAddRenameRemove() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB_XML);
    write(file(project, "public_html/WEB-INF/struts-config.xml"), CONFIG);
    // The factory gives a StrutsConfigNode for this file, and adding that node to the project is
    // what sets off everything checked below.
    Node node = NodeFactory.findOrCreate(url(project, "public_html/WEB-INF/struts-config.xml"));
    assertTrue(node instanceof StrutsConfigNode);
    onEdt(() -> project.add(node, true));
    assertTrue(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().contains("Struts"));
    assertTrue(read(project, "public_html/WEB-INF/web.xml").contains("<param-value>/WEB-INF/struts-config.xml</param-value>"));
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").isFile());

    onEdt(() -> {
      // The file is renamed on disk first, so the node's new URL names a file that exists.
      URLFileSystem.renameTo(node.getURL(), url(project, "public_html/WEB-INF/struts-main.xml"));
      node.setURL(url(project, "public_html/WEB-INF/struts-main.xml"));
    });
    String web = read(project, "public_html/WEB-INF/web.xml");
    assertTrue(web, web.contains("<param-value>/WEB-INF/struts-main.xml</param-value>"));
    // A config with another name gets its diagram named after it under WEB-INF, and the
    // default-named diagram is gone.
    assertTrue(file(project, "WEB-INF/struts-main.oxd_struts").isFile());
    assertFalse(file(project, "StrutsPageFlow.oxd_struts").exists());

    onEdt(() -> {
      URLFileSystem.delete(node.getURL());
      project.remove(node, true);
    });
    web = read(project, "public_html/WEB-INF/web.xml");
    // Removing the only config takes away its web.xml entry, its diagram and the runtime library.
    assertFalse(web, web.contains("struts-main.xml"));
    assertFalse(file(project, "WEB-INF/struts-main.oxd_struts").exists());
    assertFalse(project.getLibraries().contains(StrutsConstants.STRUTS_RUNTIME_LIBRARY));
  }

  /** Adds a config node for a new file at path to the project, as the navigator does. */
  private static StrutsConfigNode addConfig(Project project, String path) throws Exception
  {
    write(file(project, path), CONFIG);
    StrutsConfigNode node = (StrutsConfigNode) NodeFactory.findOrCreate(url(project, path));
    onEdt(() -> project.add(node, true));
    return node;
  }

  /**
   * A config outside the HTML root is refused with a message naming the root and leaves the scope
   * as it was; a peer in a list is renamed and removed in its place, the other entry, its diagram
   * and the library staying; refused files moved into the root or removed leave web.xml as it is.
   */
  @Test
  public void outsideHtmlRootRefusedAndPeerFollowedInList() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB_XML);
    String[] shown = new String[2];
    // Adding a config outside the HTML root opens a modal dialog that would block the event
    // thread. This timer fires every 100 ms on that thread, records the first dialog's title and
    // message, and closes every dialog that is showing.
    Timer answer = new Timer(100, e -> {
      for (Window w : Window.getWindows())
        if (w instanceof JDialog && w.isShowing())
        {
          if (shown[0] == null)
          {
            shown[0] = ((JDialog) w).getTitle();
            shown[1] = String.valueOf(((javax.swing.JOptionPane) ((JDialog) w).getContentPane().getComponent(0)).getMessage());
          }
          w.dispose();
        }
    });
    answer.start();
    // Both files lie under conf/, outside public_html, so both are refused. The one named moved is
    // later brought inside the root.
    StrutsConfigNode moved = addConfig(project, "conf/struts-config.xml");
    StrutsConfigNode removed = addConfig(project, "conf/outside-config.xml");
    answer.stop();
    assertEquals(AddinArb.format(24, "struts-config.xml"), shown[0]);
    assertTrue(shown[1], shown[1].endsWith(" to " + url(project, "public_html")));
    // The refusal leaves Struts out of the scope and keeps action entries out of web.xml.
    assertFalse(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope().contains("Struts"));
    assertFalse(read(project, "public_html/WEB-INF/web.xml").contains("action"));

    onEdt(() -> StrutsProjectConfigurer.configureStrutsProject(project, false));
    StrutsConfigNode peer = addConfig(project, "public_html/WEB-INF/b.xml");
    // Configuring with the peer node lists b.xml after struts-config.xml in the same config entry
    // and gives it its own diagram.
    onEdt(() -> StrutsProjectConfigurer.configureStrutsProject(project, peer, false));
    assertTrue(file(project, "WEB-INF/b.oxd_struts").isFile());
    onEdt(() -> {
      URLFileSystem.renameTo(peer.getURL(), url(project, "public_html/WEB-INF/c.xml"));
      peer.setURL(url(project, "public_html/WEB-INF/c.xml"));
    });
    String web = read(project, "public_html/WEB-INF/web.xml");
    assertTrue(web, web.contains("<param-value>/WEB-INF/struts-config.xml, /WEB-INF/c.xml</param-value>"));
    assertTrue(file(project, "WEB-INF/c.oxd_struts").isFile());

    onEdt(() -> {
      URLFileSystem.delete(peer.getURL());
      project.remove(peer, true);
    });
    web = read(project, "public_html/WEB-INF/web.xml");
    // Removing the peer drops only its entry and its diagram; the main config's diagram and the
    // library remain.
    assertTrue(web, web.contains("<param-value>/WEB-INF/struts-config.xml</param-value>"));
    assertFalse(file(project, "WEB-INF/c.oxd_struts").exists());
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").isFile());
    assertTrue(project.getLibraries().contains(StrutsConstants.STRUTS_RUNTIME_LIBRARY));

    // A refused file moved into the root and another one removed must leave web.xml exactly as it
    // was.
    onEdt(() -> {
      URLFileSystem.renameTo(moved.getURL(), url(project, "public_html/WEB-INF/moved.xml"));
      moved.setURL(url(project, "public_html/WEB-INF/moved.xml"));
      project.remove(removed, true);
    });
    assertEquals(web, read(project, "public_html/WEB-INF/web.xml"));
  }
}
