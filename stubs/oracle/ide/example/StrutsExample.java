// Stand-in for the IDE host API, not the real class.
package oracle.ide.example;

import java.io.File;
import java.net.URL;
import javax.swing.SwingUtilities;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.editor.OpenEditorOptions;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Plays the host: starts the IDE (the extension manifest is loaded and its addins initialized),
 * opens the project folder given on the command line as the active project, and opens its
 * WEB-INF/struts-config.xml (under the HTML root) in the editor registered for it, the page flow
 * editor, in the main window.
 */
public final class StrutsExample
{
  private StrutsExample() {}

  public static void main(String[] args) throws Exception
  {
    if (args.length != 1)
    {
      System.err.println("usage: StrutsExample <project folder>");
      System.exit(2);
    }
    File folder = new File(args[0]).getAbsoluteFile();
    final Editor[] opened = new Editor[1];
    SwingUtilities.invokeAndWait(() -> {
      Ide.startup();
      Project project = Ide.openProject(folder);
      URL config = URLFactory.newURL(project.getHtmlRootDirectory(), "WEB-INF/struts-config.xml");
      if (!URLFileSystem.exists(config))
      {
        System.err.println("No " + URLFileSystem.getPlatformPathName(config));
        return;
      }
      try
      {
        Node node = NodeFactory.findOrCreate(config);
        opened[0] = EditorManager.getEditorManager().openEditor(new OpenEditorOptions(new Context(project, node)));
      }
      catch (InstantiationException | IllegalAccessException e)
      {
        throw new IllegalStateException(e);
      }
      IdeMainWindow window = Ide.getMainWindow();
      if (window != null)
        window.setVisible(true);
    });
    if (opened[0] == null)
      System.exit(1);
    System.out.println("Opened " + opened[0].getTabLabel() + " in " + opened[0].getClass().getName());
  }
}
