/*
 * Checks how project migration upgrades Struts page-flow diagrams and struts-config files. Each
 * test builds a project from in-memory file contents with the fixture's newProject, runs a
 * migrator on the event thread, and then reads the files back from disk with file and read. The
 * diagram tests compare an older diagram format with its rewritten form and its backup copy, and
 * then open the result in the page-flow editor. The config test calls StrutsConfigMigrator
 * directly and checks the class names it writes.
 */
package oracle.adfdt.controller.struts.addin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Context;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLFactory;

import org.junit.Test;

public class MigrationTest extends IdeFixture
{
  /**
   * Deployment descriptor that maps the Struts ActionServlet to *.do and names
   * /WEB-INF/struts-config.xml as its config.
   */
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n <servlet><servlet-name>action</servlet-name>" +
    "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class>" +
    "<init-param><param-name>config</param-name><param-value>/WEB-INF/struts-config.xml</param-value></init-param></servlet>\n" +
    " <servlet-mapping><servlet-name>action</servlet-name><url-pattern>*.do</url-pattern></servlet-mapping>\n</web-app>\n";
  /**
   * One action, /login, with a forward named success to /main.jsp; the migrated forward id
   * "/login_success" checked below is this action path joined to the forward name by an
   * underscore.
   */
  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n<struts-config>\n <action-mappings>\n" +
    "  <action path=\"/login\" type=\"x.LoginAction\">\n" +
    "   <forward name=\"success\" path=\"/main.jsp\"/>\n  </action>\n" +
    " </action-mappings>\n</struts-config>\n";

  /**
   * Builds one node shapeMap in the old format. The id serves as the map name, the drUID and the
   * reference "cid::id::1". Only x varies (y is 77, size 185 by 60), so node("/login", ..., 123)
   * writes x as 123.0, which openDiagram must later report as 123.
   */
  static String node(String id, String type, String cls, int x)
  {
    return "<shapeMap name=\"" + id + "\"><elemRef class=\"o:b:CID\" name=\"elementReference\" type=\"" + type +
      "\" value=\"cid::" + id + "::1\"/><value class=\"j:l:String\" name=\"shapeClass\">" +
      "oracle.adfdt.controller.struts.diagram.shape." + cls + "</value><value class=\"j:l:String\" name=\"drUID\">" + id +
      "</value><value class=\"j:l:Float\" name=\"x\">" + x + ".0</value><value class=\"j:l:Float\" name=\"y\">77.0</value>" +
      "<value class=\"j:l:Float\" name=\"width\">185.0</value><value class=\"j:l:Float\" name=\"height\">60.0</value>" +
      "<value class=\"j:l:Boolean\" name=\"visible\">true</value></shapeMap>\n";
  }

  /**
   * Builds one edge shapeMap whose own reference ends in "::2". Its ends are given both as drUIDs
   * and as "cid::src::1" and "cid::dst::1", which match the references that node writes.
   */
  static String edge(String id, String type, String cls, String label, String src, String dst)
  {
    return "<shapeMap name=\"" + id + "\"><elemRef class=\"o:b:CID\" name=\"elementReference\" type=\"" + type +
      "\" value=\"cid::" + id + "::2\"/><value class=\"j:l:String\" name=\"shapeClass\">" +
      "oracle.adfdt.controller.struts.diagram.shape." + cls + "</value><value class=\"j:l:String\" name=\"drUID\">" + id +
      "</value><infoMap name=\"displayData\"><value class=\"j:l:String\" name=\"nameOfElement\">" + label +
      "</value></infoMap><value class=\"j:l:String\" name=\"srcDrUID\">" + src + "</value><value class=\"j:l:String\" " +
      "name=\"dstDrUID\">" + dst + "</value><elemRef class=\"o:b:CID\" name=\"sourceShapeRef\" value=\"cid::" + src +
      "::1\"/><elemRef class=\"o:b:CID\" name=\"destinationShapeRef\" value=\"cid::" + dst + "::1\"/></shapeMap>\n";
  }

  /**
   * Builds one structure entry whose element reference is "cid::id::n".
   */
  static String struct(String id, String type, int n)
  {
    return "<infoMap name=\"" + id + "\"><elemRef class=\"o:b:CID\" name=\"element\" type=\"" + type +
      "\" value=\"cid::" + id + "::" + n + "\"/></infoMap>\n";
  }

  /** A diagram as an older release wrote it: CID references "cid::id::n" (or "cid::id"), forwards named by their label only. */
  static final String OLD_DIAGRAM =
    "<?xml version=\"1.0\"?>\n<diagram type=\"oxd_struts\" version=\"1\">\n<artifact name=\"StrutsPageFlow\" description=\"old\"/>\n" +
    "<layer name=\"main\"><infoList name=\"shapes\">\n" +
    node("/login", "StrutsAction", "StrutsActionNode", 123) + node("/main.jsp", "Page", "PageNode", 345) +
    edge("success", "StrutsForward", "StrutsForward", "success", "/login", "/main.jsp") +
    edge("/login||/main.jsp||login.do||false", "StrutsPageLink", "StrutsPageLink", "", "/main.jsp", "/login") +
    "</infoList></layer>\n<structure>\n" + struct("/login", "StrutsAction", 1) +
    "<infoMap name=\"/main.jsp\"><elemRef class=\"o:b:CID\" name=\"element\" type=\"Page\" value=\"cid::/main.jsp\"/></infoMap>\n" +
    struct("success", "StrutsForward", 2) + struct("/login||/main.jsp||login.do||false", "StrutsPageLink", 2) +
    "</structure>\n</diagram>\n";

  /**
   * Runs the project migrator's NodeMigrator on the event thread with a single MigrationInfo that
   * pairs the project with the version string.
   */
  private static void migrate(Project project, String version)
  {
    onEdt(() -> NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME)
      .migrate(new MigrationInfo[] { new MigrationInfo(project, version) }));
  }

  @Test
  public void migratesOldDiagramAndOpensIt() throws Exception
  {
    // The second struts-config under WEB-INF/admin is not used by the migration; it is there for
    // the old-name lookup at the end of this test.
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, "public_html/WEB-INF/struts-config.xml", CONFIG,
      "public_html/main.jsp", "<html><body><a href=\"login.do\">x</a></body></html>",
      "StrutsPageFlow.sfm", OLD_DIAGRAM, "public_html/WEB-INF/admin/struts-config.xml", CONFIG);
    migrate(project, "905");

    // After a 905 migration the .sfm is gone, and its exact text is kept under the .oxd_struts
    // name with the version appended.
    assertFalse(file(project, "StrutsPageFlow.sfm").exists());
    assertEquals(OLD_DIAGRAM, read(project, "StrutsPageFlow.oxd_struts_905"));
    String d = read(project, "StrutsPageFlow.oxd_struts");
    // The rewritten diagram drops the artifact element, every "::" in CID values and the CID class
    // tag.
    assertFalse(d.contains("<artifact") || d.contains("::") || d.contains("o:b:CID"));
    // The forward "success" becomes "/login_success" in both places it is referenced: the shape's
    // elementReference and the structure's element.
    assertTrue(d.contains("name=\"elementReference\" type=\"StrutsForward\" value=\"/login_success\""));
    assertTrue(d.contains("name=\"element\" type=\"StrutsForward\" value=\"/login_success\""));
    // A page reference written as "cid::/main.jsp", without a trailing number, also migrates to
    // the bare path.
    assertTrue(d.contains("name=\"element\" type=\"Page\" value=\"/main.jsp\""));
    // The page link's id, separated by "||" in the old file, is checked in the "_LINKSEP_" form
    // with a trailing FUTUREUSE field.
    assertTrue(d.contains("value=\"/main.jsp_LINKSEP_007_LINKSEP_login.do_LINKSEP_false_LINKSEP_FUTUREUSE\""));
    // The link's old destination, /login, is recorded as surrogateOriginalDstRef with an empty
    // type.
    assertTrue(d.contains("name=\"surrogateOriginalDstRef\" type=\"\" value=\"/login\""));

    // the migrated file is the diagram the page-flow editor opens: the shapes keep their places
    onEdt(() -> {
      // openDiagram has to run on the event thread because it opens an editor.
      Diagram diagram = openDiagram(project);
      // The x extents equal the x values given to node, so the migrated shapes stay where the old
      // file put them.
      assertEquals(123f, ((DiagramShape) diagram.getShape("/login").getElement(0)).getExtent(null).x, 0f);
      assertEquals(345f, ((DiagramShape) diagram.getShape("/main.jsp").getElement(0)).getExtent(null).x, 0f);
      assertTrue(diagram.contains(ElementReference.createElementReference("/login_success", "StrutsForward")));
    });

    // an old-convention diagram name leads back to its config under WEB-INF
    StrutsConfigNode admin = StrutsDiagramUtils.getStrutsConfigNodeOld(project,
      URLFactory.newURL(DiagramUtils.getBaseDiagramPath(project), "admin_SEP_struts-config.oxd_struts"));
    // The name "admin_SEP_struts-config.oxd_struts" resolves to WEB-INF/admin/struts-config.xml.
    // Comparing canonical paths makes the check independent of how each URL or path is spelled.
    assertEquals(file(project, "public_html/WEB-INF/admin/struts-config.xml").getCanonicalPath(),
      new java.io.File(admin.getURL().getPath()).getCanonicalPath());
  }

  /** Only a 905 project has its .sfm renamed; a diagram already at 10130 is neither backed up nor rewritten. */
  @Test
  public void renamesOnlyFor905AndLeavesCurrentDiagrams() throws Exception
  {
    // Both the old .sfm and an .oxd_struts file are present, so the test can see which of them
    // each version touches.
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, "public_html/WEB-INF/struts-config.xml", CONFIG,
      "StrutsPageFlow.sfm", OLD_DIAGRAM, "StrutsPageFlow.oxd_struts", OLD_DIAGRAM);
    // At 10130 neither file is renamed or rewritten, and no backup is created.
    migrate(project, "10130");
    assertEquals(OLD_DIAGRAM, read(project, "StrutsPageFlow.oxd_struts"));
    assertFalse(file(project, "StrutsPageFlow.oxd_struts_10130").exists());

    // At 1012 the .sfm is left in place, while the existing .oxd_struts is backed up to a _1012
    // copy and rewritten to the new references.
    migrate(project, "1012");
    assertEquals(OLD_DIAGRAM, read(project, "StrutsPageFlow.sfm"));
    assertEquals(OLD_DIAGRAM, read(project, "StrutsPageFlow.oxd_struts_1012"));
    assertTrue(read(project, "StrutsPageFlow.oxd_struts").contains("value=\"/login_success\""));
  }

  /** The public call rewrites the v1 controller classes of actions and form beans and saves the file. */
  @Test
  public void configMigratorRewritesV1ClassNames() throws Exception
  {
    String v1 = "oracle.adf.controller.struts.actions.";
    // The form beans and actions cover each case: a v1 form bean, a custom form bean, a v1
    // DataAction with a mapping class, a v1 DataForwardAction, a custom action and a forward-only
    // action.
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, "public_html/WEB-INF/struts-config.xml",
      "<?xml version=\"1.0\"?>\n<struts-config>\n <form-beans>\n" +
      "  <form-bean name=\"b1\" type=\"oracle.adf.controller.struts.forms.BindingContainerActionForm\"/>\n" +
      "  <form-bean name=\"b2\" type=\"x.MyForm\"/>\n </form-beans>\n <action-mappings>\n" +
      "  <action path=\"/a\" type=\"" + v1 + "DataAction\" className=\"" + v1 + "DataActionMapping\"/>\n" +
      "  <action path=\"/b\" type=\"" + v1 + "DataForwardAction\"/>\n" +
      "  <action path=\"/c\" type=\"x.MyAction\"/>\n  <action path=\"/d\" forward=\"/d.jsp\"/>\n" +
      " </action-mappings>\n</struts-config>\n");
    onEdt(() -> {
      StrutsConfigNode node = Utils.getStrutsConfigNode(project);
      // The migrator is built with the numeric version 10130; migrateStrutsConfig must report
      // true, and its result is checked only in the saved file.
      assertTrue(new StrutsConfigMigrator(node, project, 10130).migrateStrutsConfig());
    });
    String v2 = "oracle.adf.controller.v2.struts.";
    // Whitespace is collapsed so the assertions do not depend on how the saved XML is indented or
    // wrapped.
    String c = read(project, "public_html/WEB-INF/struts-config.xml").replaceAll("\\s+", " ");
    assertTrue(c, c.contains("name=\"b1\" type=\"" + v2 + "forms.BindingContainerActionForm\""));
    assertTrue(c, c.contains("name=\"b2\" type=\"x.MyForm\""));
    // The lookaheads accept the attributes in any order. /a keeps its path, gets the plain Struts
    // Action as its type and gets the v2 DataActionMapping as its className.
    assertTrue(c, c.matches(".*<action (?=[^>]*path=\"/a\")(?=[^>]*type=\"org.apache.struts.action.Action\")" +
      "(?=[^>]*className=\"" + v2 + "actions.DataActionMapping\")[^>]*/>.*"));
    // A v1 DataForwardAction moves to the v2 package under the same class name.
    assertTrue(c, c.matches(".*<action (?=[^>]*path=\"/b\")(?=[^>]*type=\"" + v2 + "actions.DataForwardAction\")[^>]*/>.*"));
    // The custom action /c becomes a v2 DataForwardAction, and its old class is kept in a
    // v1ActionClass set-property nested in the action.
    assertTrue(c, c.matches(".*<action (?=[^>]*path=\"/c\")(?=[^>]*type=\"" + v2 + "actions.DataForwardAction\")[^>]*> ?" +
      "<set-property (?=[^>]*property=\"v1ActionClass\")(?=[^>]*value=\"x.MyAction\")[^>]*/> ?</action>.*"));
    // An action with only a forward is written back unchanged, so the test expects its exact text.
    assertTrue(c, c.contains("<action path=\"/d\" forward=\"/d.jsp\"/>"));
  }

  /**
   * Finds or creates the node for the main struts-config file, opens an editor on it in a context
   * with the project, and returns that editor's current diagram. The editor is cast to
   * StrutsEditor. Checked exceptions are wrapped in RuntimeException so the method can be called
   * from inside an onEdt lambda.
   */
  private static Diagram openDiagram(Project project)
  {
    try {
      StrutsConfigNode node = (StrutsConfigNode) NodeFactory.findOrCreate(
        URLFactory.newFileURL(file(project, "public_html/WEB-INF/struts-config.xml")));
      return ((StrutsEditor) EditorManager.getEditorManager().openEditor(new OpenEditorOptions(new Context(project, node))))
        .getCurrentDiagram();
    } catch (Exception e) { throw new RuntimeException(e); }
  }
}
