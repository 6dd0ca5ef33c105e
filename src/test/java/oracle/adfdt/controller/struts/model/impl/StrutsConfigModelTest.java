/*
 * Exercises the Struts configuration object model against real files in a project. A web.xml is
 * built whose action servlet init-params name one or more config files. The test then opens a
 * config node, reads every section through StrutsConfig, edits it, saves, and checks the saved XML
 * text. In the second test the "config/admin" module maps to two files, so the config got from
 * either file merges both. Edits go back to whichever file holds the element, and new sections go
 * to the first file. All model work happens in onEdt blocks, and the files are read back with read
 * only after them.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The struts-config.xml read and changed as objects, for one file and for a module of two. */
public class StrutsConfigModelTest extends IdeFixture
{
  /**
   * Shared prolog and opening tag; each caller appends its own body and the closing
   * </struts-config>.
   */
  static final String HEAD = "<?xml version=\"1.0\"?>\n<struts-config>\n";

  /**
   * Builds a web.xml with one action servlet mapped to *.do; params is pasted verbatim inside
   * <servlet>, so pass concatenated param output.
   */
  static String webXml(String params)
  {
    return "<?xml version=\"1.0\"?>\n<web-app>\n  <servlet>\n    <servlet-name>action</servlet-name>\n" +
      "    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n" + params +
      "  </servlet>\n  <servlet-mapping>\n    <servlet-name>action</servlet-name>\n" +
      "    <url-pattern>*.do</url-pattern>\n  </servlet-mapping>\n</web-app>\n";
  }

  /**
   * Name and value are inserted unescaped, so they must be XML-safe; a value may list several
   * files, e.g. "/WEB-INF/admin-a.xml, /WEB-INF/admin-b.xml".
   */
  static String param(String name, String value)
  {
    return "    <init-param>\n      <param-name>" + name + "</param-name>\n      <param-value>" + value +
      "</param-value>\n    </init-param>\n";
  }

  /**
   * The cast fails with ClassCastException if the factory gives any other node type for that URL.
   */
  static StrutsConfigNode node(Project project, String path) throws Exception
  {
    return (StrutsConfigNode) NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, path)));
  }

  @Test
  public void readAndChangeEveryPartOfOneFile() throws Exception
  {
    // The config holds one of every top-level section, so each finder is exercised once.
    Project project = newProject("public_html/WEB-INF/web.xml",
      webXml(param("config", "/WEB-INF/struts-config.xml")),
      "public_html/WEB-INF/struts-config.xml", HEAD +
      "  <data-sources>\n    <data-source key=\"db\" type=\"org.x.DS\"/>\n  </data-sources>\n" +
      "  <form-beans>\n    <form-bean name=\"loginForm\" type=\"org.apache.struts.action.DynaActionForm\">\n" +
      "      <form-property name=\"user\" type=\"java.lang.String\"/>\n    </form-bean>\n  </form-beans>\n" +
      "  <global-exceptions>\n    <exception key=\"err\" type=\"java.lang.Exception\" path=\"/err.jsp\"/>\n" +
      "  </global-exceptions>\n" +
      "  <global-forwards>\n    <forward name=\"home\" path=\"/home.jsp\"/>\n  </global-forwards>\n" +
      "  <action-mappings>\n    <action path=\"/login\" type=\"app.LoginAction\" name=\"loginForm\">\n" +
      "      <forward name=\"ok\" path=\"/ok.jsp\"/>\n      <exception key=\"bad\" type=\"app.BadLogin\"/>\n" +
      "    </action>\n    <action path=\"/about\" forward=\"/about.jsp\"/>\n  </action-mappings>\n" +
      "  <controller maxFileSize=\"2M\"/>\n  <message-resources parameter=\"app.Res\"/>\n" +
      "  <plug-in className=\"app.Plug\"/>\n</struts-config>\n");
    StrutsConfigNode node = node(project, "public_html/WEB-INF/struts-config.xml");
    onEdt(() ->
      {
        StrutsConfig config = node.getStrutsConfig(project);
        // The data-sources container's own findDataSources returns the list, whose element needs a
        // cast to reach getType.
        assertEquals("org.x.DS", ((oracle.adfdt.controller.struts.model.DataSource)
          config.findDataSources().findDataSources().get(0)).getType());
        FormBean bean = config.getFormBeans().findFormBean("loginForm");
        assertEquals("java.lang.String", bean.findFormProperty("user").getType());
        assertEquals("/err.jsp", config.findGlobalExceptions().findException("err").getPath());
        assertEquals("/home.jsp", config.findGlobalForwards().findForward("home").getPath());
        Action login = config.findActionMappings().findAction("/login");
        assertEquals("/ok.jsp", login.findForward("ok").getPath());
        assertEquals("app.BadLogin", login.findException("bad").getType());
        assertEquals(2, config.findActionMappings().findActions().size());
        assertEquals("2M", config.findController().getMaxFileSize());
        assertNotNull(config.findMessageResources("app.Res"));
        assertEquals("app.Plug", ((oracle.adfdt.controller.struts.model.PlugIn)
          config.findPlugIns().get(0)).getClassName());

        // One edit of each kind: adding a child, clearing an attribute, removing and adding
        // actions, dropping a whole section, adding a top-level element.
        bean.addFormProperty("password").setType("java.lang.String");
        login.addForward("fail", "/fail.jsp");
        // Setting the name to null is expected to remove the attribute, as the saved /login tag
        // below shows.
        login.setName(null);
        assertTrue(config.findActionMappings().removeAction("/about"));
        config.getActionMappings().addAction("/logout").setType("app.LogoutAction");
        // Returns true because the section existed; the saved text must then contain no
        // "data-source" at all, wrapper included.
        assertTrue(config.removeDataSources());
        config.addMessageResources("app.Other").setKey("other");
        try
        {
          // save throws the checked IOException, which the lambda cannot throw, so it is rethrown
          // unchecked.
          node.save();
        }
        catch (java.io.IOException e)
        {
          throw new RuntimeException(e);
        }
      });
    // The text checks depend on attribute order and self-closing form, e.g. key written after
    // parameter on the new message-resources.
    String text = read(project, "public_html/WEB-INF/struts-config.xml");
    assertTrue(text, text.contains("<form-property name=\"password\" type=\"java.lang.String\"/>"));
    assertTrue(text, text.contains("<forward name=\"fail\" path=\"/fail.jsp\"/>"));
    assertTrue(text, text.contains("<action path=\"/login\" type=\"app.LoginAction\">"));
    assertTrue(text, text.contains("<action path=\"/logout\" type=\"app.LogoutAction\"/>"));
    assertFalse(text, text.contains("/about") || text.contains("data-source"));
    assertTrue(text, text.contains("<message-resources parameter=\"app.Other\" key=\"other\"/>"));
    // The config fetched again after saving must still see the added property.
    onEdt(() -> assertEquals("java.lang.String",
      node.getStrutsConfig(project).findFormBeans().findFormBean("loginForm").findFormProperty("password").getType()));
  }

  /** A module split over two files: reads merge both, edits land in the file that holds the element. */
  @Test
  public void moduleOfTwoFilesMergesReadsAndWritesEachFile() throws Exception
  {
    // The default module is an empty config; the admin module's value lists two files separated by
    // a comma and a space.
    Project project = newProject("public_html/WEB-INF/web.xml",
      webXml(param("config", "/WEB-INF/struts-config.xml") +
             param("config/admin", "/WEB-INF/admin-a.xml, /WEB-INF/admin-b.xml")),
      "public_html/WEB-INF/struts-config.xml", HEAD + "</struts-config>\n",
      "public_html/WEB-INF/admin-a.xml", HEAD +
      "  <form-beans>\n    <form-bean name=\"a\" type=\"A\"/>\n  </form-beans>\n" +
      "  <action-mappings>\n    <action path=\"/one\" type=\"One\"/>\n  </action-mappings>\n" +
      "  <message-resources parameter=\"res.A\"/>\n</struts-config>\n",
      "public_html/WEB-INF/admin-b.xml", HEAD +
      "  <action-mappings>\n    <action path=\"/two\" type=\"Two\"/>\n    <action path=\"/three\" forward=\"/3.jsp\"/>\n" +
      "  </action-mappings>\n  <message-resources parameter=\"res.B\"/>\n" +
      "  <plug-in className=\"PlugB\"/>\n</struts-config>\n");
    StrutsConfigNode a = node(project, "public_html/WEB-INF/admin-a.xml");
    StrutsConfigNode b = node(project, "public_html/WEB-INF/admin-b.xml");
    onEdt(() ->
      {
        // Asking node b for its config yields the merged module config, not admin-b alone.
        StrutsConfig config = b.getStrutsConfig(project);
        assertTrue(config instanceof MultipleStrutsConfigImpl);
        ActionMappings mappings = config.findActionMappings();
        // 3 = /one from admin-a plus /two and /three from admin-b.
        assertEquals(3, mappings.findActions().size());
        mappings.findAction("/two").setType("Two2");
        assertTrue(mappings.removeAction("/three"));
        assertNull(mappings.findAction("/three"));
        // 2 = res.A from admin-a plus res.B from admin-b.
        assertEquals(2, config.findMessageResources().size());
        assertNotNull(config.findMessageResources("res.B"));
        assertTrue(config.removeMessageResources("res.B"));
        // PlugB is the only plug-in in either file, so index 0 is it and the removal must land in
        // admin-b.
        assertTrue(config.removePlugIn((oracle.adfdt.controller.struts.model.PlugIn) config.findPlugIns().get(0)));
        // admin-b has no form-beans, so the new bean is expected in admin-a's section; 2 = a plus
        // c.
        config.getFormBeans().addFormBean("c", "C");
        assertEquals(2, config.findFormBeans().findFormBeans().size());
        // Neither file has global-forwards; reading through node a confirms the new section was
        // created in admin-a.
        config.getGlobalForwards().addForward("g", "/g.jsp");
        assertNotNull(a.findStrutsConfig(project).findGlobalForwards().findForward("g"));
        try
        {
          // Both files were edited, so both nodes are saved.
          a.save();
          b.save();
        }
        catch (java.io.IOException e)
        {
          throw new RuntimeException(e);
        }
      });
    String textA = read(project, "public_html/WEB-INF/admin-a.xml");
    String textB = read(project, "public_html/WEB-INF/admin-b.xml");
    assertTrue(textB, textB.contains("<action path=\"/two\" type=\"Two2\"/>"));
    assertFalse(textB, textB.contains("/three") || textB.contains("res.B") || textB.contains("PlugB"));
    assertTrue(textA, textA.contains("<form-bean name=\"c\" type=\"C\"/>") && textA.contains("res.A"));
    assertTrue(textA, textA.contains("<forward name=\"g\" path=\"/g.jsp\"/>"));
    // admin-b must receive neither the new form bean nor the new global-forwards section.
    assertFalse(textB, textB.contains("form-bean") || textB.contains("global-forwards"));
  }
}
