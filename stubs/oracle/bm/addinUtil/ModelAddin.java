// Stand-in for the IDE host API, not the real class.
package oracle.bm.addinUtil;

import oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.ide.Addin;
import oracle.ide.Ide;
import oracle.ide.config.IdeSettings;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Recognizer;

/** The addin of a diagram type: initialize registers the type with the diagrammer and the IDE. */
public class ModelAddin implements Addin
{
  private final RegisteredDiagramAddin mRegistration;

  public ModelAddin(RegisteredDiagramAddin registration)
  {
    mRegistration = registration;
  }

  /** The diagram type's editor, for EditorManager.register. */
  public Class getEditorClass()
  {
    return mRegistration.getRegisteredEditorClass();
  }

  /**
   * Registers the diagram type: its diagram component with the diagrammer, its file extension
   * with the model-node class, and its editor for that class, so opening the node builds the diagram.
   */
  public void initialize()
  {
    mRegistration.register();
    Class nodeClass = mRegistration.getRegisteredModelNodeClass();
    if (nodeClass != null)
    {
      Recognizer.mapExtensionToClass("." + mRegistration.getDiagramType(), nodeClass);
      if (getEditorClass() != null)
        EditorManager.getEditorManager().registerEditor(nodeClass, getEditorClass());
    }
    // the diagram type's IDE settings (an InfoMap under the diagrammer options' core)
    IdeSettings settings = Ide.getSettings();
    Object options = settings.getData(DiagrammerOptions.KEY);
    if (!(options instanceof DiagrammerOptions))
    {
      options = new DiagrammerOptions();
      settings.putData(DiagrammerOptions.KEY, options);
    }
    ((DiagrammerOptions)options).getDiagramTypeSettings(mRegistration.getDiagramType());
  }
}
