/*
 * Edits a form bean's name, type, class name and dynamic flag in a four-row grid. The type is an
 * editable combo box whose choices come from `ActionFormBuilderModel` form class names and from
 * every `StrutsManager` listener's form bean list, with duplicates skipped. The Browse button
 * opens a class browser limited to `ActionForm` classes and makes the chosen class the type.
 * `setType` rebuilds the list with the given type first and selects it, so the reader sees that
 * type while the other known classes stay available.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.ui.ActionFormBuilderModel;
import oracle.ide.Ide;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;

public class FormBeanPanel
    extends JPanel
    implements ActionListener
{
    private final StrutsManager _mgr = StrutsManager.getInstance();
    private final JLabel _nameLbl = new JLabel();
    private final JLabel _typeLbl = new JLabel();
    private final JTextField _nameFld = new JTextField();
    /**
     * Holds the type combo box's items, so additions here change the choices it offers.
     */
    private final Vector _typeModel = new Vector();
    private final JComboBox _typeFld = new JComboBox(_typeModel);
    private final JButton _browseBtn = new JButton();

    private final GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * These three fields are not final, unlike the others, but nothing shown reassigns them.
     */
    private JCheckBox _dynamicBox = new JCheckBox();
    private JLabel _classNameLbl = new JLabel();
    private JTextField _classNameFld = new JTextField();

    public FormBeanPanel()
    {
        try
        {
            jbInit();
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }
    /**
     * Grid layout: row 0 holds name, row 1 holds type plus Browse, row 2 holds class name and row
     * 3 holds the dynamic check box. Only the text fields in column 1 stretch horizontally.
     */
    private void jbInit()
        throws Exception
    {
        this.setLayout(gridBagLayout1);
        ResourceUtils.resLabel(_nameLbl, _nameFld, Struts.getString(3));
        ResourceUtils.resLabel(_typeLbl, _typeFld, Struts.getString(24));
        ResourceUtils.resLabel(_classNameLbl, _classNameFld, Struts.getString(41));
        ResourceUtils.resButton(_dynamicBox, Struts.getString(26));
        ResourceUtils.resButton(_browseBtn, Struts.getString(7));
        this.add(_browseBtn, 
                 new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE, 
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_typeFld, 
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL, 
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_nameFld, 
                 new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL, 
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_typeLbl, 
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST, 
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_nameLbl, 
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_classNameLbl, 
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_classNameFld, 
                 new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_dynamicBox, 
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
        _browseBtn.addActionListener(this);
        _typeFld.setEditable(true);
        // Fills the type choices once at construction; if any listener supplies a form bean list,
        // the first known class becomes selected.
        _populateListenerList();
    }
    /**
     * Overrides the component name, so the panel's Swing name is the bean name text.
     */
    public void setName(final String name)
    {
        _nameFld.setText(name);
    }
    public String getName()
    {
        // Trimmed, unlike `getClassName`, so surrounding spaces never reach the caller.
        return _nameFld.getText().trim();
    }
    public void setType(final String type)
    {
        // The given type goes in first and the known classes follow, skipping it if already
        // present. For example, `setType("a.B")` with "a.B" already known leaves it once, at index
        // 0.
        _typeModel.removeAllElements();
        _typeModel.add(type);
        _populateListenerList();
        // Reselects index 0 so the given type is shown even though the repopulating step also
        // moves the selection.
        _typeFld.setSelectedIndex(0);
    }
    public String getType()
    {
        // The selected item can be null when nothing is picked, in which case the editor's typed
        // text is used; if both are null, "" is returned.
        String selected = (String)_typeFld.getSelectedItem();
        if (selected == null)
        {
            selected = (String)_typeFld.getEditor().getItem();
            if (selected == null)
            {
                return "";
            }
        }
        return selected;
    }
    public JComboBox getTypeFld()
    {
        return _typeFld;
    }
    public JTextField getNameFld()
    {
      return _nameFld;
    }
    public JButton getBrowseBtn()
    {
      return _browseBtn;
    }
    public void setDynamic(final boolean dynamic)
    {
        _dynamicBox.setSelected(dynamic);
    }
    public boolean getDynamic()
    {
        return _dynamicBox.isSelected();
    }
    public JCheckBox getDynamicBox()
    {
      return _dynamicBox;
    }
    public void setClassName(final String className)
    {
        _classNameFld.setText(className);
    }
    public String getClassName()
    {
        return _classNameFld.getText();
    }
    public JTextField getClassNameFld()
    {
      return _classNameFld;
    }
    /**
     * Only the Browse button is registered with this listener, so any event opens the browser.
     */
    public void actionPerformed(ActionEvent e)
    {
        final String selectedClass =
            ClassPackageBrowserV2.browseClassOrPackage(this,
                                                       Ide.getActiveProject(),
                                                       ClassPackageBrowserV2.BROWSE_CLASSES,
                                                       new StrutsClassFilter("org.apache.struts.action.ActionForm"));
        // A null result means the browser gave no class, and the current type is kept.
        if (selectedClass != null)
        {
            setType(selectedClass);
        }
    }
    
    /**
     * Builder model classes come first, then each listener's classes in iteration order, each
     * added only if not yet in the list. The existing entries, including one placed by `setType`,
     * keep their positions.
     */
    public final void _populateListenerList()
    {
        final List actionFormClasses = ActionFormBuilderModel.getFormClassNames();
        for (Iterator classIter = actionFormClasses.iterator();
             classIter.hasNext(); )
        {
            final String actionFormClassName = (String)classIter.next();
            if (!_typeModel.contains(actionFormClassName))
            {
                _typeModel.add(actionFormClassName);
            }
        }
        
        for (Iterator iter = _mgr.getListeners(); iter.hasNext();)
        {
            final StrutsListener l = (StrutsListener)iter.next();
            final Iterator list = l.getFormBeanList();
            if (list != null)
            {
                while (list.hasNext())
                {
                    final String className = (String)list.next();
                    if (!_typeModel.contains(className))
                    {
                        _typeModel.add(className);
                    }
                }
                // Runs once per listener that returns a list, and each time it resets the
                // selection to the first entry.
                _typeFld.setSelectedIndex(0);
            }
        }
    }
}
