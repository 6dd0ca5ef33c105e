package oracle.adfdt.controller.struts.util;

import oracle.adfdt.controller.struts.model.Action;
import oracle.ide.Context;

/**
 * <p>StrutsDialogConfigurer provides access to method(s) required
 * to interact with dialogs not knowing the dialog classname</p>
 */

public interface StrutsDialogConfigurer {

  /**
   * Opens the code behind the given action, in the given IDE context.
   */
  public void gotoCode(Context context, Action action);
}
