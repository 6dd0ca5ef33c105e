/*
 * Shows the struts-config action mappings as a master list of Action rows, with a detail panel for
 * editing the selected or a new mapping. onEntry pulls the Action array, the form beans and the
 * global forwards out of the traversable context, and onExitImpl writes the edited list back under
 * the same key. The static FORM_BEANS, FORWARDS and TC fields are shared with ActionPanel and
 * Details, so they must be set by onEntry before any detail panel loads a model.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.BorderLayout;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import oracle.adfdt.controller.struts.legacyModel.Action;
import oracle.adfdt.controller.struts.legacyModel.FormBean;
import oracle.adfdt.controller.struts.legacyModel.Forward;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class ActionMappingsPanel extends MasterPanel {
    public ActionMappingsPanel()
    {
        super("Action Mappings", "f1_strutsconfigactionmappings_html");
    }

    @Override
    protected void onExitImpl(TraversableContext traversableContext) throws TraversalException
    {
        // Puts the edited list back under the same key that onEntry read, so the rest of the
        // editor sees the changes.
        traversableContext.findAndReplace("strutsconfig-actionmappings", getDataList());
        TC = traversableContext;
    }

    @Override
    protected DetailPanel newDetailPanel(boolean dialog)
    {
        return new Details(dialog);
    }

    @Override
    protected boolean shouldSortData()
    {
        // Rows stay in the order of the context array rather than being re-sorted.
        return false;
    }

    public void onEntry(TraversableContext tc)
    {
        // The context value is cast straight to Action[], so the array stored under this key must
        // have that exact type.
        Action[] actions = (Action[])tc.find("strutsconfig-actionmappings");
        setDataList(actions);
        TC = tc;

        Integer selectedPanel = (Integer)tc.find("selectedPanel");
        // A row is preselected only when the editor was opened on this panel and a path was passed
        // as "selected".
        if (selectedPanel.intValue() == StrutsConfigEditor.ACTION_MAPPINGS_PANEL_INDEX) { // action mappings panel is selected
            String path = (String)tc.find("selected");
            if (Utils.isDefined(path)) {
                // The first action whose path equals the requested one wins; for example "/login"
                // matches only an action whose getPath() is exactly "/login", with case counting.
                for (int i = 0; i < actions.length; i++) {
                    // select the correct row and update table
                    Action action = actions[i];
                    if (path.equals(action.getPath())) {
                        updateList(action, false); 
                        break;
                    }
                }
            }
        }
        // Cached statically because ActionPanel.setModel and the path browse button read these
        // arrays without access to the context.
        FORM_BEANS = (FormBean[])tc.find("form_beans");
        FORWARDS = (Forward[])tc.find("struts_config_global_forwards");
    }

    public static Object getDataObject(String s)
    {
        // Reads through the static context, so it works only after onEntry or onExitImpl has
        // stored TC.
        return TC.get(s);
    }
    private static class Details extends DetailPanel implements KeyListener
    {
        /**
         * In dialog mode it hosts the compact AddActionPanel and enables OK only when that panel
         * is valid; otherwise it hosts the full tabbed ActionPanel.
         */
        Details(boolean forDialog)
        {
            super(forDialog, "f1_strutsconfigactionmappingnew_html");
            setLayout(new BorderLayout());
            if (forDialog) {
                add(addActPan, BorderLayout.CENTER);
                watchComboBox(addActPan.getTypeFld());
                watchComboBox(addActPan.getChoiceBox());
                watchField(addActPan.getIncludeFld());
                watchField(addActPan.getForwardFld());
                watchField(addActPan.getPathFld());
                // Listens on the editable type combo's text editor, so each key release re-checks
                // the OK button while the user types.
                addActPan.getTypeFld().getEditor().getEditorComponent().addKeyListener(this);
            } else 
                add(actPan, BorderLayout.CENTER);

            isForDialog = forDialog;
        }

        protected void enableComponents(boolean value)
        {
            // Disabling clears the full editor so no stale values from the previous action remain
            // visible.
            if (!value)
                actPan.clearAll();
            super.enableComponents(value);
        }

        public void keyTyped(KeyEvent keyevent)
        {
        }

        public void keyPressed(KeyEvent keyevent)
        {
        }

        public void keyReleased(KeyEvent keyevent)
        {
            updateOKButton();
        }

        protected void load(Object obj)
        {
            actPan.clearTable();
            actPan.setEnabled(true);
            Action action = (Action)obj;
            // Re-reads form beans and global forwards before setModel, because
            // ActionPanel.setModel reads FORM_BEANS, and the context may have changed since
            // onEntry.
            ActionMappingsPanel.FORM_BEANS = (FormBean[])ActionMappingsPanel.TC.find("form_beans");
            ActionMappingsPanel.FORWARDS = (Forward[])ActionMappingsPanel.TC.find("struts_config_global_forwards");
            actPan.setModel(action);
            // Both panels get the same Action regardless of mode; only the one chosen by
            // isForDialog is committed.
            addActPan.setModel(action);
        }

        protected Object commit(Object obj) throws TraversalException
        {
            // The passed object is ignored; each panel commits into the Action it was loaded with.
            if (!isForDialog)
                return actPan.commit();
            else
                return addActPan.commit();
        }

        protected String getDialogTitle()
        {
            return Struts.getString(53);
        }

        protected boolean shouldEnableOK()
        {
            return addActPan.isOk();
        }

        private final ActionPanel actPan = new ActionPanel();
        private final AddActionPanel addActPan = new AddActionPanel();
        private boolean isForDialog = false;
    }

    /**
     * Static state shared by every instance; it holds whatever the most recent onEntry or load
     * stored.
     */
    public static FormBean FORM_BEANS[] = null;
    public static Forward FORWARDS[] = null;
    public static TraversableContext TC = null;

    @Override
    protected Comparable[] newDataList(int i)
    {
        // Supplies Action-typed arrays of the requested length to the master panel.
        return new Action[i];
    }
}
