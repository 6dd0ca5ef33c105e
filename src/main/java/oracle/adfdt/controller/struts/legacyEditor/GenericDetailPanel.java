package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTextField;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.panels.TraversalException;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;

/**
 * A stripped-down detail panel that exposes the protected helpers of
 * DetailPanel to its subclasses.
 * @see oracle.jdevimpl.deploy.j2ee.dd.DetailPanel
 */
public class GenericDetailPanel extends DetailPanel
{

    /**
     * Always built as a non-dialog panel. The help id is also set explicitly on the panel.
     */
    public GenericDetailPanel(String helpId)
    {
        super(false, helpId);
        setHelpID(helpId);
    }

    private void jbInit() throws Exception
    {
        setLayout(null);
    }

    /**
     * The overrides below are inert defaults: no title, nothing loaded, OK never enabled, and
     * commit returns null. Subclasses override what they use.
     */
    @Override
    protected String getDialogTitle()
    {
        return null;
    }

    @Override
    protected void load(Object data)
    {
    }

    @Override
    protected boolean shouldEnableOK()
    {
        return false;
    }

    @Override
    protected Object commit(Object data)
        throws TraversalException
    {
        return null;
    }


    /**
     * Widens the inherited method to public so outside callers can get the dialog.
     */
    public JEWTDialog getDialog(Component parent)
    {
      return super.getDialog(parent);
    }

    /**
     * Wraps the superclass addLabeledTextField and watches the new field.
     */
    protected final JTextField addTextField(String labelText)
    {
      JTextField fld = addLabeledTextField(labelText);
      watchField(fld);
    
      return fld;
    }


    /**
     * Wraps addLabeledComponent in the superclass.
     */
    protected final void addLabeledComp(String labelText, Component comp)
    {
       addLabeledComponent(labelText, comp);
    }


    /**
     * Wraps addCheckBox in the superclass; unlike addTextField it does not watch the box.
     */
    protected final JCheckBox addJCheckBox(String title)
    {
      return addCheckBox(title);
    }


    /**
     * Wraps enableComponents in the superclass.
     */
    protected void enableComps(boolean enable)
    {
      enableComponents(enable);
    }


    /**
     * Wraps addRowImpl in the superclass.
     */
    protected void addRow(Component comp, int count, int weight)
    {
      addRowImpl(comp, count, weight);
    }


    /**
     * Wraps addWatchedTextField in the superclass.
     */
    protected JTextField addWatchedField(String text)
    {
      return super.addWatchedTextField(text);
    }


    /**
     * Wraps addLabeledPanel in the superclass.
     */
    protected void addPanelWithLabel(String str, Component[] comps)
    {
      super.addLabeledPanel(str, comps);
    }
}
