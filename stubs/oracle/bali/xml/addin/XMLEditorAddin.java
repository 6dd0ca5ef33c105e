// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.addin;

import oracle.ide.Addin;
import oracle.ide.ceditor.CodeEditor;
import oracle.ide.editor.EditorManager;

/** The host's XML editor: XML node classes are registered to open in it and to be syntax-checked. */
public class XMLEditorAddin implements Addin
{
  private static final CheckSyntaxController sController = new CheckSyntaxController();

  public void initialize()
  {
  }

  public Class getEditorClass()
  {
    return CodeEditor.class;
  }

  public static CheckSyntaxController getCheckSyntaxController()
  {
    return sController;
  }

  /** Opens nodes of the class (files with the extension) in the XML editor. */
  public static void register(Class nodeClass, String extension, String description, boolean defaultForExtension)
  {
    EditorManager em = EditorManager.getEditorManager();
    if (em != null)
      em.registerEditor(nodeClass, CodeEditor.class);
  }
}
