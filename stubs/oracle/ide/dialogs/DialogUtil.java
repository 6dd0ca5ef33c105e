// Stand-in for the IDE host API, not the real class.
package oracle.ide.dialogs;

import java.net.URL;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;

public final class DialogUtil
{
  private DialogUtil() {}

  public static URLChooser newURLChooser()
  {
    URLChooser chooser = new URLChooser();
    initURLChooser(chooser, null);
    return chooser;
  }

  /** Starts the chooser in the given folder, else in the active project's folder. */
  public static void initURLChooser(URLChooser chooser, URL startDir)
  {
    if (startDir == null)
    {
      Project p = Ide.getActiveProject();
      startDir = p == null ? null : p.getURL();
    }
    if (startDir != null)
      chooser.setSelectedURL(startDir);
  }
}
