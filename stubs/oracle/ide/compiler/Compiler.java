// Stand-in for the IDE host API, not the real class.
package oracle.ide.compiler;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/** The build: copies the project's non-Java files to its output folder, asking the copy listeners first. */
public final class Compiler
{
  private static final Compiler sInstance = new Compiler();
  private final List<CopyListener> _listeners = new CopyOnWriteArrayList<CopyListener>();

  private Compiler() {}

  public static Compiler getCompiler()
  {
    return sInstance;
  }

  public void addCopyListener(CopyListener l)
  {
    _listeners.add(l);
  }

  /** Copies each non-Java child file under a source folder to the same relative place in the output folder. */
  public void build(Project project) throws IOException
  {
    for (CopyListener l : _listeners)
      l.initialize(project);
    try
    {
      List<Node> children = new ArrayList<Node>();
      for (Iterator it = project.getChildren(); it.hasNext(); )
        children.add((Node) it.next());
      for (Node n : children)
      {
        URL src = n.getURL();
        if (src == null || src.getPath().endsWith(".java") || !URLFileSystem.exists(src))
          continue;
        String rel = null;
        for (URL root : project.getSourcePath().asList())
          if (URLFileSystem.isBaseURLFor(root, src))
            rel = URLFileSystem.toRelativeSpec(src, root);
        if (rel == null)
          continue;
        URL[] out = { URLFactory.newURL(project.getOutputDirectory(), rel) };
        boolean handled = false;
        for (CopyListener l : _listeners)
          handled |= l.handleCopy(src, out);
        if (!handled)
          URLFileSystem.copy(src, out[0]);
      }
    }
    finally
    {
      for (CopyListener l : _listeners)
        l.terminate();
    }
  }
}
