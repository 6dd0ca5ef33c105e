/*
 * Checks that the component palette and the editor layout follow the active editor for a
 * struts-config.xml. The page-flow editor shows "Struts Page Flow", and the XML editor of the same
 * file shows "Struts Structure". Both editors' layouts must turn palette and inspector on. The
 * config's palette GUI is fetched once and asked, under each editor, whether it can show the other
 * page. An XML editor opened on web.xml must leave the page-flow page shown.
 */
package oracle.adfdt.controller.struts.palette;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.palette.JDevPaletteGui;
import oracle.bali.xml.model.XmlUsage;
import oracle.ide.Context;
import oracle.ide.AddinManager;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.layout.Layout;
import oracle.ide.model.Project;
import oracle.ide.palette.PaletteManager;

import org.junit.Test;

public class PaletteTest extends IdeFixture
{
  /**
   * Minimal web.xml registering struts-config.xml as the default module's config, the file
   * Utils.getStrutsConfigNode is expected to find.
   */
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n <servlet><servlet-name>action</servlet-name>" +
    "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class>" +
    "<init-param><param-name>config</param-name><param-value>/WEB-INF/struts-config.xml</param-value></init-param></servlet>\n" +
    " <servlet-mapping><servlet-name>action</servlet-name><url-pattern>*.do</url-pattern></servlet-mapping>\n</web-app>\n";
  /**
   * A single forward-only action is enough content for both editors to open.
   */
  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n<struts-config>\n <action-mappings>\n  <action path=\"/home\" forward=\"/home.jsp\"/>\n" +
    " </action-mappings>\n</struts-config>\n";

  /**
   * Over the page-flow editor the palette shows "Struts Page Flow", over the XML editor of the same
   * config "Struts Structure" (the page-flow page refused there, the config's palette GUI refusing its
   * pages over the diagram); both editors get the Struts layout with palette and inspector on; the
   * XML editor of another file leaves the page alone.
   */
  @Test
  public void palettePageAndLayoutFollowEditor() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, "public_html/WEB-INF/struts-config.xml", CONFIG);
    onEdt(() -> {
      StrutsConfigNode node = Utils.getStrutsConfigNode(project);
      PaletteManager pm = PaletteManager.getPaletteManager();
      EditorManager em = EditorManager.getEditorManager();
      // Fetched before any editor opens, then queried again under each editor to see which pages
      // it accepts.
      JDevPaletteGui gui = (JDevPaletteGui) JDevXmlContext.getXmlContext(node, project).getGui(XmlUsage.COMPONENT_PALETTE);

      // With no editor class given, the node opens in its default editor, asserted to be the
      // Struts diagram editor.
      Editor flow = em.openEditor(new OpenEditorOptions(new Context(project, node)));
      assertTrue(flow instanceof StrutsEditor);
      assertEquals("Struts Page Flow", pm.getShownPageName());
      assertLayoutShowsPaletteAndInspector(em.getCurrentLayout());
      assertFalse(gui.canShowPage(pm.getPage("Struts Structure")));

      // The XML editor class is taken from its addin so the same node can be opened as source.
      Class xmlEditor = ((XMLEditorAddin) AddinManager.getAddinManager().getAddin(XMLEditorAddin.class)).getEditorClass();
      em.openEditor(new OpenEditorOptions(new Context(project, node), xmlEditor));
      assertEquals("Struts Structure", pm.getShownPageName());
      assertLayoutShowsPaletteAndInspector(em.getCurrentLayout());
      assertTrue(gui.canShowPage(pm.getPage("Struts Structure")));
      // false: the page-flow page cannot be shown while the XML editor is active.
      assertFalse(pm.showPalettePage("Struts Page Flow"));

      // Reactivating the existing page-flow editor must bring its page back.
      em.activate(flow);
      assertEquals("Struts Page Flow", pm.getShownPageName());
      try {
        em.openEditor(new OpenEditorOptions(new Context(project, oracle.ide.model.NodeFactory.findOrCreate(
          oracle.ide.net.URLFactory.newFileURL(file(project, "public_html/WEB-INF/web.xml")))), xmlEditor));
      } catch (Exception e) { throw new RuntimeException(e); }
      // web.xml is not a Struts config, so its XML editor leaves the shown page unchanged.
      assertEquals("Struts Page Flow", pm.getShownPageName());
    });
  }

  /**
   * Layout properties are strings, so the value must be exactly "true".
   */
  private static void assertLayoutShowsPaletteAndInspector(Layout layout)
  {
    assertEquals("true", layout.getProperty("Layout.ShowPalette"));
    assertEquals("true", layout.getProperty("Layout.ShowInspector"));
  }
}
