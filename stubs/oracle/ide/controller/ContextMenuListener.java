// Stand-in for the IDE host API, not the real class.
package oracle.ide.controller;

import oracle.ide.Context;

public interface ContextMenuListener
{
  /** Add items to the menu before it shows; menu.getContext() says what it is for. */
  void menuWillShow(ContextMenu menu);

  void menuWillHide(ContextMenu menu);

  /** @return true when the listener carried out the default action (e.g. a double-click) */
  boolean handleDefaultAction(Context context);
}
