/*
 * Checks three ways of configuring a project: switching on the Struts technology, opening a
 * project that already has it, and adding config files to the descriptor. Each must leave the
 * project configured exactly once: runtime library, ActionServlet entries in web.xml,
 * struts-config.xml, the page-flow diagram and the resource bundle. Counting text in the written
 * files proves that nothing was added twice.
 */
package oracle.adfdt.controller.struts;

import java.io.File;

import oracle.adfdt.controller.struts.addin.StrutsTechnologyListener;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.ide.Ide;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.ide.model.TechnologyScopeConfiguration;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Adding Struts to a web project configures it. */
public class StrutsProjectConfigurerTest extends IdeFixture
{
  /**
   * Counts occurrences of part in s, overlapping ones included, because each search restarts one
   * character after the last hit: count("aaa", "aa") is 2.
   */
  private static int count(String s, String part)
  {
    int n = 0;
    for (int i = s.indexOf(part); i >= 0; i = s.indexOf(part, i + 1))
      n++;
    return n;
  }

  private static final String KEPT_CONFIG = "<?xml version=\"1.0\"?>\n<struts-config>\n  <action-mappings>\n" +
    "    <action path=\"/keep\" forward=\"/a.jsp\"/>\n  </action-mappings>\n</struts-config>\n";

  /**
   * The technology added to a web project; a struts-config.xml put on disk after the open is kept, and so is
   * a value beyond ASCII in the resource file that gets the template's keys.
   */
  @Test
  public void technologyAddedConfiguresProject() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB_XML);
    write(file(project, "public_html/WEB-INF/struts-config.xml"), KEPT_CONFIG);
    write(file(project, "src/view/ApplicationResources.properties"), "greeting=Gr\u00fc\u00dfe\n");
    // The technology listener reacts to Struts being put into the scope. The config and the
    // resource file were written before this so the test can check that they are kept.
    onEdt(() -> TechnologyScopeConfiguration.getInstance(project).updateTechnologyScope(new String[] { "Struts" }));
    assertTrue(project.getLibraries().toString(), project.getLibraries().contains(StrutsConstants.STRUTS_RUNTIME_LIBRARY));
    String web = read(project, "public_html/WEB-INF/web.xml");
    assertTrue(web, web.contains("org.apache.struts.action.ActionServlet"));
    // The count is two because the servlet and its servlet-mapping each name the action servlet.
    assertEquals(web, 2, count(web, "<servlet-name>action</servlet-name>"));
    assertEquals(web, 1, count(web, "/WEB-INF/struts-config.xml"));
    assertEquals(web, 1, count(web, "*.do"));
    String config = read(project, "public_html/WEB-INF/struts-config.xml");
    assertTrue(config, config.contains("-//Apache Software Foundation//DTD Struts Configuration 1.1//EN"));
    assertTrue(config, config.contains("<action path=\"/keep\" forward=\"/a.jsp\"/>"));
    assertTrue(config, config.contains("<message-resources parameter=\"view.ApplicationResources\""));
    StrutsModelNode diagram = StrutsDiagramUtils.getModelNode(project,
      URLFactory.newFileURL(file(project, "public_html/WEB-INF/struts-config.xml")), false);
    assertEquals(file(project, "StrutsPageFlow.oxd_struts"), URLFileSystem.toFile(diagram.getURL()));
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").isFile());
    String props = read(project, "src/view/ApplicationResources.properties");
    assertTrue(props, props.contains("errors.header=<ul>") && props.contains("errors.suffix=</li>"));
    // The written-back file holds the non-ASCII value as backslash-u escapes with upper-case hex
    // digits.
    assertTrue(props, props.contains("greeting=Gr\\u00FC\\u00DFe"));
  }

  /**
   * A project whose scope holds Struts (set while the technology listener was away, as the
   * wizard does) but has no config, then opened: the open configures it, and running again adds
   * nothing twice.
   */
  @Test
  public void openedStrutsProjectConfiguredOnce() throws Exception
  {
    startIde();
    File folder = tmp.newFolder("opened");
    write(new File(folder, "public_html/WEB-INF/web.xml"), WEB_XML);
    new File(folder, "src").mkdirs();
    Project[] p = new Project[1];
    onEdt(() -> {
      try
      {
        // Gets the project node for the folder. Its checked exception is wrapped because a
        // Runnable cannot throw it.
        p[0] = (Project) NodeFactory.findOrCreate(Project.class, URLFactory.newDirURL(URLFactory.newFileURL(folder)));
      }
      catch (Exception e)
      {
        throw new RuntimeException(e);
      }
      // The listener is taken off while Struts is put into the scope, so that step configures
      // nothing, and is then put back. Making the project active is what must then configure it.
      JProjectTechnologyNotifier.unregisterTechnologyListener("Struts", StrutsTechnologyListener.getInstance());
      TechnologyScopeConfiguration.getInstance(p[0]).updateTechnologyScope(new String[] { "Struts" });
      JProjectTechnologyNotifier.registerTechnologyListener("Struts", StrutsTechnologyListener.getInstance());
      Ide.setActiveProject(p[0]);
    });
    Project project = p[0];
    // At this point the open alone has written the config entry into web.xml.
    assertTrue(read(project, "public_html/WEB-INF/web.xml").contains("<param-value>/WEB-INF/struts-config.xml</param-value>"));
    // Both configuration entry points run again on a project that is already configured, and every
    // count below must stay at one.
    onEdt(() -> new StrutsConfigurator().configure(new oracle.ide.Context(project, null), project));
    onEdt(() -> StrutsProjectConfigurer.configureStrutsProject(project, false));
    String web = read(project, "public_html/WEB-INF/web.xml");
    assertEquals(web, 1, count(web, "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class>"));
    assertEquals(web, 1, count(web, "/WEB-INF/struts-config.xml"));
    assertEquals(web, 1, count(web, "*.do"));
    String config = read(project, "public_html/WEB-INF/struts-config.xml");
    assertTrue(config, config.contains("DTD Struts Configuration 1.1//EN"));
    assertEquals(config, 1, count(config, "<message-resources"));
    assertTrue(project.getLibraries().contains(StrutsConstants.STRUTS_RUNTIME_LIBRARY));
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").isFile());
    assertTrue(file(project, "src/view/ApplicationResources.properties").isFile());
  }

  /**
   * The descriptor rules: a project without web.xml gets one; a file already listed (first,
   * last or alone) is not listed again; module names "admin" and "/admin" both give
   * "config/admin", whose files are listed together.
   */
  @Test
  public void descriptorListsEachFileOncePerModule() throws Exception
  {
    Project project = newProject();
    onEdt(() -> {
      // Trace: configure writes web.xml listing /WEB-INF/struts-config.xml under config. b.xml is
      // appended only once although it is added twice. struts-config.xml is already listed, so it
      // is skipped. "admin" and "/admin" both become config/admin, where admin.xml is skipped the
      // second time, after admin2.xml.
      StrutsProjectConfigurer.configureStrutsProject(project, false);
      StrutsProjectConfigurer.addStrutsToDescriptor(project, "config", "/WEB-INF/b.xml");
      StrutsProjectConfigurer.addStrutsToDescriptor(project, "config", "/WEB-INF/b.xml");
      StrutsProjectConfigurer.addStrutsToDescriptor(project, "config", "/WEB-INF/struts-config.xml");
      StrutsProjectConfigurer.addStrutsToDescriptor(project, "admin", "/WEB-INF/admin.xml");
      StrutsProjectConfigurer.addStrutsToDescriptor(project, "/admin", "/WEB-INF/admin2.xml");
      StrutsProjectConfigurer.addStrutsToDescriptor(project, "/admin", "/WEB-INF/admin.xml");
    });
    String web = read(project, "public_html/WEB-INF/web.xml");
    // The exact text pins the ", " separator and the newline with six-space indent before
    // param-value.
    assertTrue(web, web.contains("<param-name>config</param-name>\n      <param-value>/WEB-INF/struts-config.xml, /WEB-INF/b.xml</param-value>"));
    assertTrue(web, web.contains("<param-name>config/admin</param-name>\n      <param-value>/WEB-INF/admin.xml, /WEB-INF/admin2.xml</param-value>"));
    // There is one init-param per module name, and the single *.do mapping is not repeated.
    assertEquals(web, 2, count(web, "<init-param>"));
    assertEquals(web, 1, count(web, "*.do"));
  }
}
