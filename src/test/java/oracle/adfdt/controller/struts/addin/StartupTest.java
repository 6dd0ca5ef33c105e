/*
 * Checks that host startup registers what the other tests rely on: the StrutsAddin instance,
 * StrutsConfigNode as the node type for struts-config.xml, the "Struts" technology, StrutsAddin
 * among the Save action's controllers, and a PageFlowEditor subclass as that node's default
 * editor.
 */
package oracle.adfdt.controller.struts.addin;

import java.io.File;

import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.struts.IdeFixture;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.ide.Ide;
import oracle.ide.AddinManager;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.net.URLFactory;

import org.junit.Test;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** The host loads the manifest and the addins register what the jobs use. */
public class StartupTest extends IdeFixture
{
  @Test
  public void startRegistersStrutsNodeTechnologySaveAndEditor() throws Exception
  {
    Project project = newProject("public_html/WEB-INF/struts-config.xml",
      "<?xml version=\"1.0\"?>\n<struts-config>\n  <action-mappings/>\n</struts-config>\n");
    assertNotNull(AddinManager.getAddinManager().getAddin(StrutsAddin.class));
    // findOrCreate chooses the node class for the file, so the instanceof check below shows the
    // file is recognised as a Struts config and not opened as a generic node.
    Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(
      new File(project.getBaseDirectory(), "public_html/WEB-INF/struts-config.xml")));
    assertTrue(node instanceof StrutsConfigNode);
    assertTrue(TechnologyRegistry.getInstance().isRegistered("Struts"));
    IdeAction save = IdeAction.find(Ide.SAVE_CMD_ID);
    assertTrue(save.getControllers().stream().anyMatch(c -> c instanceof StrutsAddin));
    Class editor = EditorManager.getEditorManager().getDefaultEditorClass(StrutsConfigNode.class);
    // The editor class is the assertion message, so a failure names what was registered instead.
    assertTrue(String.valueOf(editor), PageFlowEditor.class.isAssignableFrom(editor));
  }
}
