// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.palette;

import java.io.File;
import java.net.URL;

import javax.swing.JFileChooser;

import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;

/** Choosing web documents (pages) of the context's project, relative to its HTML root. */
public class PaletteEditorContext
{
  public PaletteEditorContext()
  {
  }

  private static URL htmlRoot(Context context)
  {
    Project p = context != null ? context.getProject() : null;
    if (p == null)
      p = Ide.getActiveProject();
    return p != null ? J2eeSettings.getInstance(p).getHtmlRootDirectory() : null;
  }

  /** Lets the user pick a file under the project's HTML root; null when cancelled. */
  public URL showWebDocumentDialog(Context context)
  {
    URL root = htmlRoot(context);
    JFileChooser chooser = new JFileChooser();
    chooser.setDialogTitle("Select Web Document");
    chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
    if (root != null)
    {
      File dir = new File(root.getPath());
      dir.mkdirs();
      chooser.setCurrentDirectory(dir);
    }
    Object w = Ide.getMainWindow();
    int answer = chooser.showOpenDialog(w instanceof java.awt.Component ? (java.awt.Component) w : null);
    if (answer != JFileChooser.APPROVE_OPTION || chooser.getSelectedFile() == null)
      return null;
    return URLFactory.newFileURL(chooser.getSelectedFile());
  }

  /** The URL's path relative to the HTML root (no leading '/'); the full path when not under it. */
  public String getRelativeString(Context context, URL url)
  {
    if (url == null)
      return null;
    URL root = htmlRoot(context);
    String path = url.getPath();
    if (root != null && path.startsWith(root.getPath()))
      return path.substring(root.getPath().length());
    return path;
  }
}
