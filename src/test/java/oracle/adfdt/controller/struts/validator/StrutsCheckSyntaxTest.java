/*
 * Builds small IDE projects from Struts configuration texts through the fixture's newProject,
 * checks one file at a time with the XML editor's check-syntax controller, and compares the
 * messages with the validator texts from ValidationArb. Each message is reduced to "line:column
 * text", so a test fails on a wrong position or wrong wording as well as a missing or extra
 * warning. One test also runs the project build and requires its IDE log to carry the same
 * messages, in the same order, for the same file.
 */
package oracle.adfdt.controller.struts.validator;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.prop.ValidationArb;
import oracle.bali.xml.addin.CheckSyntaxLog;
import oracle.bali.xml.addin.CheckSyntaxMessage;
import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.ide.Context;
import oracle.ide.compiler.Compiler;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.compiler.IdeLog;
import oracle.jdeveloper.compiler.UnifiedBuildSystem;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

/** Check syntax and the build check report the validators' warnings with line and column. */
public class StrutsCheckSyntaxTest extends IdeFixture
{
  /**
   * Project-relative path of the main configuration; the build test keeps only its last segment,
   * struts-config.xml.
   */
  static final String CONFIG = "public_html/WEB-INF/struts-config.xml";
  static final String DOCTYPE = "<!DOCTYPE struts-config PUBLIC \"-//Apache Software Foundation//DTD Struts " +
    "Configuration 1.1//EN\" \"http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd\">\n";

  /** The check-syntax messages of one file of the project, as "line:column text". */
  static List<String> check(Project project, String path) throws Exception
  {
    // The node is looked up by the file's URL, so the check reads the file the fixture wrote for
    // this project.
    Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(file(project, path)));
    List<String> out = new ArrayList<>();
    // out is filled inside the block and read after onEdt returns, so the result depends on the
    // block having run by then.
    onEdt(() ->
      {
        // false keeps the messages in the returned log only; the expected lists follow the order
        // in which that log gives its messages.
        CheckSyntaxLog log = XMLEditorAddin.getCheckSyntaxController().checkXmlSyntax(new Context(project, node), false);
        for (Object o : log.getMessages())
        {
          CheckSyntaxMessage m = (CheckSyntaxMessage) o;
          out.add(m.getLineNumber() + ":" + m.getColumnNumber() + " " + m.getShortDescription());
        }
      });
    return out;
  }

  /**
   * Expected strings come from the same resource as the validators, so a change of wording alone
   * does not break the tests.
   */
  static String msg(int index)
  {
    return ValidationArb.getString(index);
  }

  @Test
  public void checkSyntaxAndBuildReportActionWarnings() throws Exception
  {
    String bad = "<?xml version=\"1.0\"?>\n" + DOCTYPE + "<struts-config>\n  <action-mappings>\n" +
      "    <action path=\"/a\" type=\"A\" forward=\"/a.jsp\"/>\n" +
      "    <action path=\"/b\"/>\n" +
      "    <action path=\"/a\" include=\"/i.jsp\"/>\n  </action-mappings>\n</struts-config>\n";
    // Each action sets exactly one of forward and type, and the paths differ, so this file must
    // give no messages at all.
    String clean = "<?xml version=\"1.0\"?>\n" + DOCTYPE + "<struts-config>\n  <action-mappings>\n" +
      "    <action path=\"/a\" type=\"A\"/>\n    <action path=\"/b\" forward=\"/b.jsp\"/>\n" +
      "  </action-mappings>\n</struts-config>\n";
    // newProject takes path and text in pairs; both files sit in the same WEB-INF folder.
    Project project = newProject(CONFIG, bad, "public_html/WEB-INF/clean-config.xml", clean);
    String exclusive = msg(ValidationArb.EXCLUSIVE_FORWARD_INCLUDE_TYPE);
    String unique = msg(ValidationArb.UNIQUE_PATH);
    List<String> expected = List.of("5:5 " + exclusive, "5:5 " + unique, "6:5 " + exclusive, "7:5 " + unique);
    assertEquals(expected, check(project, CONFIG));
    assertEquals(List.of(), check(project, "public_html/WEB-INF/clean-config.xml"));

    // The build asks the copy listener the addin registered; the web root is on the source path here.
    UnifiedBuildSystem.ideLog.clear();
    project.getSourcePath().add(oracle.jdeveloper.model.J2eeSettings.getInstance(project).getHtmlRootDirectory());
    // The build must report the validators' warnings for struts-config.xml and nothing for
    // clean-config.xml.
    Compiler.getCompiler().build(project);
    List<String> built = new ArrayList<>();
    for (IdeLog.Message m : UnifiedBuildSystem.ideLog.getMessages())
      built.add(m.storage.getURL().getPath().replaceAll(".*/", "") + " " + m.line + ":" + m.column + " " + m.text);
    List<String> expectedBuilt = new ArrayList<>();
    // The build log must match the check-syntax list exactly, prefixed with the file name, with no
    // messages from clean-config.xml.
    for (String e : expected)
      expectedBuilt.add("struts-config.xml " + e);
    assertEquals(expectedBuilt, built);
  }

  /** Each validator named in the metadata: duplicates within their scope, keys, file sizes. */
  @Test
  public void validatorsReportDuplicatesKeysAndFileSizes() throws Exception
  {
    String text = "<?xml version=\"1.0\"?>\n<struts-config>\n" +
      "  <form-beans>\n    <form-bean name=\"f\" type=\"F\"/>\n    <form-bean name=\"f\" type=\"G\"/>\n" +
      "    <form-bean name=\"g\" type=\"G\"/>\n  </form-beans>\n" +                                  // 3-7
      "  <global-forwards>\n    <forward name=\"ok\" path=\"/g.jsp\"/>\n  </global-forwards>\n" +  // 8-10
      "  <action-mappings>\n    <action path=\"/a\" type=\"A\">\n" +                                  // 11-12
      "      <set-property property=\"p\" value=\"1\"/>\n      <set-property property=\"p\" value=\"2\"/>\n" +
      "      <forward name=\"ok\" path=\"/1.jsp\"/>\n      <forward name=\"ok\" path=\"/2.jsp\"/>\n" +   // 13-16
      "    </action>\n    <action path=\"/b\" type=\"B\">\n      <set-property property=\"q\" value=\"1\"/>\n" +
      "      <forward name=\"ok\" path=\"/3.jsp\"/>\n    </action>\n  </action-mappings>\n" +      // 17-22
      "  <controller maxFileSize=\"10k\" memFileSize=\"512K\"/>\n" +                                // 23
      "  <message-resources parameter=\"r1\" key=\"k\"/>\n  <message-resources parameter=\"r2\" key=\"K\"/>\n" +
      "  <message-resources parameter=\"r3\"/>\n  <message-resources parameter=\"r4\"/>\n" +      // 24-27
      "  <plug-in className=\"P\">\n    <set-property property=\"p\" value=\"x\"/>\n    <set-property property=\"q\" value=\"y\"/>\n" +
      "  </plug-in>\n</struts-config>\n";                                                              // 28-32
    Project project = newProject(CONFIG, text);
    String bean = msg(ValidationArb.UNIQUE_FORM_BEAN_NAME), fwd = msg(ValidationArb.UNIQUE_FORWARD_NAME);
    String prop = msg(ValidationArb.UNIQUE_PROPERTY), key = msg(ValidationArb.UNIQUE_KEY);
    String nullKey = msg(ValidationArb.NULL_KEY), size = msg(ValidationArb.WRONG_FILE_SIZE_FORMAT);
    // Duplicates count only within their parent: "ok" in the global forwards and in action /b, and
    // p in the plug-in, give nothing. Column 15 is maxFileSize after "  <controller ", so "10k" is
    // reported and "512K" is not. Keys k and K clash, which shows the key comparison ignores case,
    // and each message-resources without a key is reported on its own.
    assertEquals(List.of("4:5 " + bean, "5:5 " + bean,
                         "13:7 " + prop, "14:7 " + prop, "15:7 " + fwd, "16:7 " + fwd,
                         "23:15 " + size,
                         "24:3 " + key, "25:3 " + key, "26:3 " + nullKey, "27:3 " + nullKey),
                 check(project, CONFIG));
  }

  /** The files of one module are checked together: an action path in both is a duplicate. */
  @Test
  public void duplicatePathAcrossTheFilesOfAModule() throws Exception
  {
    String head = "<?xml version=\"1.0\"?>\n<struts-config>\n  <action-mappings>\n";
    // The ActionServlet's config parameter lists a.xml and b.xml, which puts both files in one
    // module.
    Project project = newProject("public_html/WEB-INF/web.xml",
      "<?xml version=\"1.0\"?>\n<web-app>\n  <servlet>\n    <servlet-name>action</servlet-name>\n" +
      "    <servlet-class>org.apache.struts.action.ActionServlet</servlet-class>\n    <init-param>\n" +
      "      <param-name>config</param-name>\n      <param-value>/WEB-INF/a.xml,/WEB-INF/b.xml</param-value>\n" +
      "    </init-param>\n  </servlet>\n</web-app>\n",
      "public_html/WEB-INF/a.xml", head + "    <action path=\"/x\" type=\"X\"/>\n  </action-mappings>\n</struts-config>\n",
      "public_html/WEB-INF/b.xml", head + "    <action path=\"/y\" type=\"Y\"/>\n    <action path=\"/x\" type=\"X\"/>\n" +
      "  </action-mappings>\n</struts-config>\n");
    assertEquals(List.of("5:5 " + msg(ValidationArb.UNIQUE_PATH)), check(project, "public_html/WEB-INF/b.xml"));
  }
}
