// Stand-in for the IDE host API, not the real class.
package oracle.ide.controller;

import oracle.ide.Context;

/** Carries out and updates IdeActions. */
public interface Controller
{
  /** @return true when the action was handled (no further controller is asked) */
  boolean handleEvent(IdeAction action, Context context);

  /** @return true when the action's state was updated */
  boolean update(IdeAction action, Context context);
}
