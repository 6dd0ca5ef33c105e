// Stand-in for the IDE host API, not the real class.
package oracle.ide.compiler;

import java.net.URL;

import oracle.ide.model.Project;

/** Told of each resource file a build copies; may handle the copy itself. */
public interface CopyListener
{
  void initialize(Project project);

  /** @param outputURL one slot: the target URL, which the listener may change; true when it handled the copy */
  boolean handleCopy(URL srcURL, URL[] outputURL);

  void terminate();
}
