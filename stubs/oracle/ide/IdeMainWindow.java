// Stand-in for the IDE host API, not the real class.
package oracle.ide;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;
import javax.swing.WindowConstants;

import oracle.ide.editor.Editor;
import oracle.ide.editor.EditorManager;
import oracle.ide.view.View;

/** The IDE's frame: open editors are tabs in its centre. */
public class IdeMainWindow extends JFrame
{
  private final JTabbedPane _editors = new JTabbedPane();
  private final View _view = new View()
  {
    public Context getContext()
    {
      Editor e = EditorManager.getEditorManager().getCurrentEditor();
      if (e != null && e.getContext() != null)
        return new Context(e.getContext());
      Context c = new Context();
      c.setProject(Ide.getActiveProject());
      return c;
    }

    public Component getGUI()
    {
      return getContentPane();
    }
  };

  IdeMainWindow()
  {
    super("IDE " + Ide.VERSION);
    setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(_editors, BorderLayout.CENTER);
    setSize(new Dimension(1000, 700));
  }

  public View getIdeMainWindowView()
  {
    return _view;
  }

  /** Shows the editor's GUI as a tab (selecting it if it is already there). */
  public void showEditor(Editor editor, String title)
  {
    Component gui = editor.getGUI();
    if (gui == null)
      return;
    int index = _editors.indexOfComponent(gui);
    if (index < 0)
    {
      _editors.addTab(title, gui);
      index = _editors.indexOfComponent(gui);
    }
    _editors.setSelectedIndex(index);
  }

  public void removeEditor(Editor editor)
  {
    Component gui = editor.getGUI();
    if (gui != null)
      _editors.remove(gui);
  }
}
