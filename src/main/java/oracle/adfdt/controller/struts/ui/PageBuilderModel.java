/*
 * Carries the page builder wizard's state and, on commit, writes the chosen page path into the
 * Struts action and can open that page in an editor. The panel fills in the page name and the
 * open-editor flag, and PageBuilder stores the dialog here. commitWizardState runs postProcess,
 * which derives the path from the project's technology scope before it updates the action.
 */
package oracle.adfdt.controller.struts.ui;

import javax.swing.SwingUtilities;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Context;
import oracle.ide.editor.EditorUtil;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/**
 * Simple POJO wizard state information for the  Page Builder wizard.
 */
public final class PageBuilderModel implements BaliWizardState{
    private Context _ctx;
    private StrutsConfigNode _configNode;
    private boolean _isOpenEditor;
    private Action _action;
    private String _pageName;
    private JEWTDialog _dlg;

    public PageBuilderModel(Context ctx, StrutsConfigNode node, String pageName, Action action)
    {
        _ctx          = ctx;
        _configNode   = node;
        setPageName (pageName);
        _action       = action;
    }

    public final Project getProject() {
        return _ctx.getProject();
    }

    public void setBuilderDialog(JEWTDialog dlg) {
        _dlg = dlg;
    }

    public JEWTDialog getBuilderDialog() {
        return _dlg;
    }

    public void commitWizardState() {
      final Node pageNode = postProcess ();

        // No editor is opened when postProcess returns null, which happens for a null page name or
        // a path that is not defined.
        if (isOpenEditor() && (pageNode != null))
        {
            // invokeLater defers this so the editor opens after the current event has been
            // handled, not during the commit.
            SwingUtilities.invokeLater (
                new Runnable() {
                  public void run() {
                    EditorUtil.openExplicitDefaultEditorInFrame (pageNode);
                  }
                }
            );
        }
    }

    public String getPageName () {
        return _pageName;
    }

    public void setPageName (String pageName) {
        _pageName = pageName;
    }

    public boolean isOpenEditor() {
        return _isOpenEditor;
    }

    public void setOpenEditor(boolean isOpenEditor) {
        _isOpenEditor = isOpenEditor;
    }

      // Perform post processing
    private Node postProcess() {
        String forward = getPageName ();
        if (forward == null) {
            return null;
        }

        Project project = getProject();
        // The raw name from the panel is mapped through the project's technology scope before it
        // is used.
        forward = Utils.derivePagePath(
          TechnologyScopeConfiguration.getInstance(project).getTechnologyScope(),
          forward);
        if (!Utils.isDefined(forward)) {
            return null;
        }

        // The checks run in this order and only the first match is applied. An action of none of
        // these kinds is left unchanged, but its page node is still looked up.
        if (ModelUtils.isDataForwardAction (project, _action)) {
            _action.setParameter(forward);
        } else if (ModelUtils.isPageForward(_action)) {
            _action.setForward(forward);
        } else if (ModelUtils.isIncludeAction(_action)) {
            _action.setInclude(forward);
        }

        return Utils.getPageNode(_ctx.getProject(), _configNode, _action, true);
    }

}
