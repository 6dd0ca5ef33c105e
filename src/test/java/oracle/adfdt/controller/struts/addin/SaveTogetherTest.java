/*
 * Checks that Save pressed on either of a configured project's two linked nodes also writes the
 * other: the struts-config node and the diagram node that getModelNode returns. Both cases run in
 * order on the same nodes.
 */
package oracle.adfdt.controller.struts.addin;

import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.StrutsProjectConfigurer;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.IdeAction;
import oracle.ide.model.Project;

import org.junit.Test;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Save on the config node saves its diagram node too, and the reverse. */
public class SaveTogetherTest extends IdeFixture
{
  @Test
  public void saveConfigSavesDiagramAndReverse() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/web.xml", WEB_XML);
    // Configuring on the event thread creates the config and its diagram file; the nodes fetched
    // next exist only after this returns.
    onEdt(() -> StrutsProjectConfigurer.configureStrutsProject(project, false));
    StrutsConfigNode config = Utils.getStrutsConfigNode(project);
    StrutsModelNode diagram = config.getModelNode();
    IdeAction save = IdeAction.find(Ide.SAVE_CMD_ID);

    // the diagram has unsaved changes (its file is gone from disk); Save is pressed on the config
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").delete());
    // Deleting the file alone leaves the node clean, so it is marked dirty to give Save work; the
    // file coming back proves it was written.
    diagram.markDirty(true);
    onEdt(() -> save.performAction(new Context(project, config)));
    assertTrue(file(project, "StrutsPageFlow.oxd_struts").isFile());
    assertFalse(diagram.isDirty());

    // the config has unsaved text; Save is pressed on the diagram
    String text = config.getText().replace("</struts-config>", "  <action-mappings/>\n</struts-config>");
    config.setText(text);
    // The context's node is now the diagram, so the config text reaching disk shows the save
    // reached the linked node.
    onEdt(() -> save.performAction(new Context(project, diagram)));
    assertTrue(read(project, "public_html/WEB-INF/struts-config.xml").contains("<action-mappings/>"));
    assertFalse(config.isDirty());
  }
}
