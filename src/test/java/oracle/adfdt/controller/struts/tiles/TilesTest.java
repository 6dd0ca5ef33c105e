/*
 * Exercises Tiles support against a throwaway web project built from the string fixtures below: a
 * web.xml mapping the Struts servlet to *.do, a struts-config whose action forwards to a Tiles
 * definition name, and a definitions file. The first test checks three things: the definitions
 * file opens as a Tiles node, the forward-path chooser lists definitions ahead of action URLs, and
 * the diagram shows the forward's target as a ready page. The second test checks where the
 * definition files come from: the TilesServlet init-param, the plug-in property, or nowhere. All
 * IDE work runs inside onEdt, with checked exceptions rethrown unchecked.
 */
package oracle.adfdt.controller.struts.tiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.net.URL;
import java.util.Arrays;
import java.util.List;

import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.model.PlugIn;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.net.StrutsURLChooser;
import oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

public class TilesTest extends IdeFixture
{
  /**
   * Maps the action servlet to *.do with its config at /WEB-INF/struts-config.xml; the chooser's
   * expected home.do URL follows from this mapping.
   */
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n <servlet><servlet-name>action</servlet-name>" +
    "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class>" +
    "<init-param><param-name>config</param-name><param-value>/WEB-INF/struts-config.xml</param-value></init-param></servlet>\n" +
    " <servlet-mapping><servlet-name>action</servlet-name><url-pattern>*.do</url-pattern></servlet-mapping>\n</web-app>\n";
  /**
   * Kept as its own constant so the second test can cut it out of CONFIG with String.replace; the
   * value carries spaces on both sides, and the first test still finds the definitions through it.
   */
  static final String PLUGIN =
    "  <plug-in className=\"org.apache.struts.tiles.TilesPlugin\">" +
    "<set-property property=\"definitions-config\" value=\" /WEB-INF/tiles-defs.xml \"/></plug-in>\n";
  /**
   * The forward's path site.home is a definition name, not a page file, and the diagram keys its
   * target component by that name.
   */
  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n<struts-config>\n <action-mappings>\n" +
    "  <action path=\"/home\" type=\"x.HomeAction\"><forward name=\"success\" path=\"site.home\"/></action>\n" +
    " </action-mappings>\n" + PLUGIN + "</struts-config>\n";
  /**
   * Declares site.layout first and site.home second, the order getTilesDefs must return; the
   * second test reuses this text with /layout.jsp swapped to tell its files apart.
   */
  static final String TILES =
    "<?xml version=\"1.0\"?>\n<tiles-definitions>\n <definition name=\"site.layout\" path=\"/layout.jsp\"/>\n" +
    " <definition name=\"site.home\" extends=\"site.layout\"/>\n</tiles-definitions>\n";

  @Test
  public void definitionsAreForwardTargetsAndReadyPages() throws Exception
  {
    // newProject takes path and content pairs; everything sits under public_html, which serves as
    // the HTML root.
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, "public_html/WEB-INF/struts-config.xml", CONFIG,
      "public_html/WEB-INF/tiles-defs.xml", TILES);
    onEdt(() -> {
      try {
        // Directory URL of the HTML root; definition names and action URLs are both resolved
        // against it, so site.home becomes public_html/site.home.
        URL html = URLFactory.newDirURL(URLFactory.newFileURL(file(project, "public_html")));
        assertTrue(NodeFactory.findOrCreate(URLFactory.newURL(html, "WEB-INF/tiles-defs.xml")) instanceof TilesDefinitionsNode);

        // the forward-path chooser offers the definitions (named under the HTML root) beside the actions
        StrutsConfigNode node = Utils.getStrutsConfigNode(project);
        StrutsURLChooser chooser = new StrutsURLChooser(new Context(project, node), node, null);
        List<URL> defs = Arrays.asList(URLFactory.newURL(html, "site.layout"), URLFactory.newURL(html, "site.home"));
        assertEquals(defs, chooser.getTilesDefs());
        // getExtraURLs lists the two definitions first, then the action URL home.do built from
        // path /home and the *.do mapping.
        assertEquals(Arrays.asList(defs.get(0), defs.get(1), URLFactory.newURL(html, "home.do")),
                     Arrays.asList(chooser.getExtraURLs()));

        // on the diagram the forward's target is a page that is ready without a file
        StrutsEditor ed = (StrutsEditor) EditorManager.getEditorManager().openEditor(new OpenEditorOptions(new Context(project, node)));
        StrutsModel model = (StrutsModel) ed.getModelNode().getModel();
        // No file named site.home exists, yet the component found under the forward path reports
        // itself ready.
        ModelComponent page = model.getComponent("site.home");
        assertTrue(page.isReady());
        // The forward also yields a component named from the action path and the forward name,
        // /home_success.
        assertTrue(model.getComponent("/home_success") != null);
      } catch (Exception e) { throw new RuntimeException(e); }
    });
  }

  /**
   * Without the plug-in's property the TilesServlet's init-param names the files (in order, files
   * that are not Tiles files skipped); the plug-in's property, once set, wins; no plug-in, no definitions.
   */
  @Test
  public void definitionFilesFromServletOrPlugIn() throws Exception
  {
    // Adds a TilesServlet whose init-param lists three files with uneven spaces around the commas,
    // so the list must be split and trimmed.
    String web = WEB.replace("</web-app>", "<servlet><servlet-name>tiles</servlet-name>" +
      "<servlet-class>org.apache.struts.tiles.TilesServlet</servlet-class><init-param><param-name>definitions-config" +
      "</param-name><param-value>/WEB-INF/a.xml,/WEB-INF/b.xml , /WEB-INF/c.xml</param-value></init-param></servlet>\n</web-app>");
    // A plug-in with no set-property, so the servlet's list is what names the files.
    String config = CONFIG.replace(PLUGIN, "  <plug-in className=\"org.apache.struts.tiles.TilesPlugin\"/>\n");
    // a.xml has a root other than tiles-definitions and so is skipped; b.xml and c.xml both define
    // site.layout, differing only in the JSP path; d.xml is not named by the servlet.
    Project project = newProject("public_html/WEB-INF/web.xml", web, "public_html/WEB-INF/struts-config.xml", config,
      "public_html/WEB-INF/a.xml", "<?xml version=\"1.0\"?>\n<other><definition name=\"site.home\" path=\"/a.jsp\"/></other>\n",
      "public_html/WEB-INF/b.xml", TILES.replace("/layout.jsp", "/b.jsp"),
      "public_html/WEB-INF/c.xml", TILES.replace("/layout.jsp", "/c.jsp"),
      "public_html/WEB-INF/d.xml", "<?xml version=\"1.0\"?>\n<tiles-definitions><definition name=\"d.only\" path=\"/d.jsp\"/></tiles-definitions>\n");
    onEdt(() -> {
      StrutsConfig config1 = Utils.getStrutsConfigNode(project).getStrutsConfig(project);
      // b.xml is the first Tiles file in the list, so its site.layout (/b.jsp) wins over the one
      // in c.xml.
      assertEquals("/b.jsp", TilesUtils.findTilesDefinition(project, config1, "site.layout").getPath());
      assertEquals(4, TilesUtils.findTilesDefinitionUrls(project, config1).size());
      // d.xml is named nowhere yet, so its definition is not found.
      assertNull(TilesUtils.findTilesDefinition(project, config1, "d.only"));

      PlugIn plugIn = TilesUtils.findTilesPlugIn(config1);
      // Once the plug-in names d.xml the servlet's list no longer counts at all: site.layout from
      // b.xml and c.xml disappears.
      plugIn.addSetProperty("definitions-config", "/WEB-INF/d.xml");
      assertNull(TilesUtils.findTilesDefinition(project, config1, "site.layout"));
      assertEquals("/d.jsp", TilesUtils.findTilesDefinition(project, config1, "d.only").getPath());

      // With no Tiles plug-in the URL list is null rather than empty, even though the servlet
      // still names files.
      config1.removePlugIn(plugIn);
      assertNull(TilesUtils.findTilesDefinitionUrls(project, config1));
    });
  }
}
