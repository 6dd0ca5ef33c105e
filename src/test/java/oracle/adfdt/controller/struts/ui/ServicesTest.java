/*
 * Checks the IDE-facing StrutsConfigUtils service against a small project whose action servlet is
 * mapped to *.action. The first test reads action paths, forward names and the Struts-project flag
 * from the config, and checks which bean tag elements the content factory turns into leaves. The
 * second strips the config init-param from web.xml and expects no answers.
 */
package oracle.adfdt.controller.struts.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.webapp.struts.StrutsConfigUtils;
import oracle.jdevimpl.webapp.model.content.dom.GenericContentFactory;
import oracle.jdevimpl.webapp.model.content.dom.LeafElement;

import org.junit.Test;

public class ServicesTest extends IdeFixture
{
  /**
   * Tag library URI of the bean tags; elements are made leaves only under this URI.
   */
  static final String BEAN = "http://jakarta.apache.org/struts/tags-bean";
  static final String WEB =
    "<?xml version=\"1.0\"?>\n<web-app>\n <servlet><servlet-name>action</servlet-name>" +
    "<servlet-class>org.apache.struts.action.ActionServlet</servlet-class>" +
    "<init-param><param-name>config</param-name><param-value>/WEB-INF/struts-config.xml</param-value></init-param></servlet>\n" +
    " <servlet-mapping><servlet-name>action</servlet-name><url-pattern>*.action</url-pattern></servlet-mapping>\n</web-app>\n";
  /**
   * /login has two named forwards; /list uses only the forward attribute, so it has no named
   * forwards.
   */
  static final String CONFIG =
    "<?xml version=\"1.0\"?>\n<struts-config>\n <action-mappings>\n" +
    "  <action path=\"/login\" type=\"x.LoginAction\">\n" +
    "   <forward name=\"success\" path=\"/main.jsp\"/>\n   <forward name=\"failure\" path=\"/login.jsp\"/>\n  </action>\n" +
    "  <action path=\"/list\" forward=\"/list.jsp\"/>\n" +
    " </action-mappings>\n</struts-config>\n";

  /** The manifest's services answer the IDE: action paths, forward names, Struts or not; bean:message tags are leaves. */
  @Test
  public void servicesAnswerFromTheConfig() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB, "public_html/WEB-INF/struts-config.xml", CONFIG);
    onEdt(() -> {
      StrutsConfigUtils utils = StrutsConfigUtils.Registry.get();
      assertTrue(utils instanceof StrutsConfigUtilsImpl);
      assertTrue(utils.isStrutsProject(project));
      // Paths carry the *.action extension from the servlet mapping, in document order.
      assertEquals(Arrays.asList("/login.action", "/list.action"), utils.getActionPaths(new Context(project, null)));
      assertEquals(Arrays.asList("success", "failure"), utils.getForwardNames(project, "/login"));
      // An action with no forward children gives an empty list, while an unknown path such as
      // /nope gives null.
      assertEquals(Arrays.asList(), utils.getForwardNames(project, "/list"));
      assertNull(utils.getForwardNames(project, "/nope"));

      // Both the prefixed and the bare local name become leaves, so the match goes by namespace
      // and local name; bean:write and the other URI show the limits.
      assertTrue(GenericContentFactory.createNode("bean:message", BEAN, null) instanceof LeafElement);
      assertTrue(GenericContentFactory.createNode("message", BEAN, null) instanceof LeafElement);
      assertFalse(GenericContentFactory.createNode("bean:write", BEAN, null) instanceof LeafElement);
      assertFalse(GenericContentFactory.createNode("bean:message", "http://example.com/other", null) instanceof LeafElement);
    });
  }

  /** A web project that names no Struts config is not a Struts project and has no actions. */
  @Test
  public void noConfigNoAnswers() throws Exception
  {
    // The regex removes the config init-param, so web.xml no longer names struts-config.xml even
    // though the file is still in the project.
    Project project = newProject("public_html/WEB-INF/web.xml", WEB.replaceAll("<init-param>.*</init-param>", ""),
      "public_html/WEB-INF/struts-config.xml", CONFIG);
    onEdt(() -> {
      StrutsConfigUtils utils = StrutsConfigUtils.Registry.get();
      assertFalse(utils.isStrutsProject(project));
      assertTrue(utils.getActionPaths(new Context(project, null)).isEmpty());
      assertNull(utils.getForwardNames(project, "/login"));
    });
  }
}
