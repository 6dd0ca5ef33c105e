// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer;

import java.awt.Frame;

import oracle.ide.Context;
import oracle.ide.model.Project;

/** What a diagram knows of the application showing it (the editor). */
public interface AppContext
{
  Context getContext();

  Project getProject();

  Frame getParentFrame();

  Diagram getCurrentDiagram();
}
