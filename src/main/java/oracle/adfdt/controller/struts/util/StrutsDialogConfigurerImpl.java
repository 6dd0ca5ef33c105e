/*
 * Opens the code behind a Struts action: the Java source of its type class when that class is
 * named and found in the project, otherwise the action builder for that action.
 */
package oracle.adfdt.controller.struts.util;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.ui.ActionBuilder;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;

/**
 * <p>StrutsDialogConfigurerImpl is a singleton used to goto a flow item code </p>
 */

public class StrutsDialogConfigurerImpl implements StrutsDialogConfigurer {

  public static StrutsDialogConfigurer getInstance() {
    return sInstance;
  }

  public void gotoCode(Context context, Action action) {
    String actionClass = action.getType();
    Node node = null;
    Project project = context.getProject();
    if (actionClass != null) {
      node = Utils.getJavaSourceNode(project, actionClass);
    }
    // Both conditions must hold; a blank type, or a class with no source node in the project,
    // falls through to the ActionBuilder branch.
    if (Utils.isDefined(actionClass) && node != null) {
      Utils.showEditor(project, node);
    }
    else {
      new ActionBuilder(action).invoke(context);
    }

  }

  /**
   * Created eagerly when the class loads, so getInstance never returns null.
   */
  private static final StrutsDialogConfigurerImpl sInstance = new StrutsDialogConfigurerImpl();
}
