// Stand-in for the IDE host API, not the real class.
package oracle.ide.view;

import java.awt.Component;

import oracle.ide.Context;

/** Something the IDE shows: it has a GUI and gives the context of what is selected in it. */
public abstract class View
{
  public Context getContext()
  {
    return null;
  }

  public Component getGUI()
  {
    return null;
  }
}
