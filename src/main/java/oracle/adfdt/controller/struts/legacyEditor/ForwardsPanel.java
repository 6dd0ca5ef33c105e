/*
 * Table editor for a list of Struts forwards, where each row holds a name, a path, redirect and
 * context-relative flags, and a class name. setForwards fills rows from Forward objects, and the
 * Add and Remove buttons append a default row or delete the selected one. getForwards commits any
 * cell edit in progress and turns every row back into a Forward. InternalModel reports columns 2
 * and 3 as Boolean. clear installs a new model and reinstalls the name and path editors, because
 * JTable builds new columns for a new model.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import oracle.adfdt.controller.struts.legacyModel.Forward;
import oracle.ide.util.ResourceUtils;

final class ForwardsPanel extends JPanel implements ActionListener, FocusListener
{

    public ForwardsPanel()
    {
        // These are the prefixes for generated defaults; for example, a new fourth row gets
        // "Name3" and "Path3".
        _name = "Name";
        _value = "Path";
        _model = new InternalModel(this, headers, 0);
        _paramTbl = new JTable(_model);
        init();
    }

    private void init()
    {
        ResourceUtils.resButton(_addParamBtn, Struts.getString(0));
        ResourceUtils.resButton(_removeParamBtn, Struts.getString(1));
        // Columns 0 and 1 get editors that never store blank text; see validateName and
        // validateValue.
        validateName(_paramTbl.getColumnModel().getColumn(0));
        validateValue(_paramTbl.getColumnModel().getColumn(1));
        _addParamBtn.addActionListener(this);
        _removeParamBtn.addActionListener(this);
        setLayout(gridBagLayout1);
        add(_addParamBtn, new GridBagConstraints(4, 0, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        add(_removeParamBtn, new GridBagConstraints(4, 1, 1, 1, 0.0D, 0.0D, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
        add(_jScrollPane1, new GridBagConstraints(0, 0, 4, 2, 1.0D, 1.0D, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 200, 130));
        _jScrollPane1.getViewport().add(_paramTbl, null);
        // Remove starts disabled because the table starts empty; each add enables it.
        _removeParamBtn.setEnabled(false);
        _paramTbl.addFocusListener(this);
    }

    /**
     * Rows are appended, so existing rows stay. Each flag starts true and becomes false only when
     * its stored string is recognised as the Struts false default.
     */
    public void setForwards(Forward forwards[])
    {
        int noForwards = forwards != null ? forwards.length : 0;

        for (int i = 0; i < noForwards; i++)
        {
            Forward   forward = forwards[i];
            boolean   redirect = true;
            boolean   contextRelative = true;

            if (StrutsConfigEditor.isStrutsFalseDefaultValue(forward.getRedirect()))
            {
                redirect = false;
            }

            if (StrutsConfigEditor.isStrutsFalseDefaultValue(forward.getContextRelative()))
            {
                contextRelative = false;
            }

            addParameter(forward.getName(), forward.getPath(), redirect, contextRelative, forward.getClassName());
        }
    }

    /**
     * When an edit in the name column leaves blank or whitespace-only text, the cell gets _name
     * plus the table's selected row index, e.g. "Name2" when row 2 is selected.
     */
    private void validateName(TableColumn column)
    {
        final JTextField fld = new JTextField();
        DefaultCellEditor editor = new DefaultCellEditor(fld) {
                    public Object getCellEditorValue()
                    {
                        String str = fld.getText();

                        if (str.trim().length() == 0)
                            return _name + _paramTbl.getSelectedRow();

                        return str;
                    }
                };

        column.setCellEditor(editor);
    }

    private void validateValue(TableColumn column)
    {
        final JTextField fld = new JTextField();
        DefaultCellEditor editor = new DefaultCellEditor(fld) {
                    public Object getCellEditorValue()
                    {
                        String str = fld.getText();

                        if (str.trim().length() == 0)
                            return _value + _paramTbl.getSelectedRow();

                        return str;
                    }
                };

        column.setCellEditor(editor);
    }

    /**
     * Removes the selected row, if there is one, then selects the last remaining row or disables
     * Remove when no rows are left. For example, removing row 0 of three rows leaves two rows with
     * row 1 selected.
     */
    public void removeParameter()
    {
        int       row = _paramTbl.getSelectedRow();

        if (row != -1)
        {
            _model.removeRow(row);
        }

        int rowCount = _paramTbl.getRowCount();

        if (rowCount == 0)
        {
            _removeParamBtn.setEnabled(false);
        }
        else
        {
            _removeParamBtn.setEnabled(true);
            _paramTbl.setRowSelectionInterval(rowCount - 1, rowCount - 1);
        }
    }

    /**
     * Default values come from the row count; with two rows, the new row is "Name2"/"Path2" with
     * both flags unchecked and an empty class name. Nothing compares these names with existing
     * rows.
     */
    public void addParameter()
    {
        int rowCount = _paramTbl.getRowCount();
        String name = _name + String.valueOf(rowCount);
        String value = _value + String.valueOf(rowCount);
        Object[] newRow = new Object[5];

        newRow[0] = name;
        newRow[1] = value;
        newRow[2] = new Boolean(false);
        newRow[3] = new Boolean(false);
        newRow[4] = "";

        _model.addRow(newRow);
        _paramTbl.setRowSelectionInterval(rowCount, rowCount);
        _removeParamBtn.setEnabled(true);
    }

    /**
     * Cells go in header order; the new row becomes the selection, which removeParameter acts on.
     */
    public void addParameter(String name, String value, boolean redirect, boolean contextRelative, String classname)
    {
        int rowCount = _paramTbl.getRowCount();

        Object[] newRow = new Object[5];

        newRow[0] = name;
        newRow[1] = value;
        newRow[2] = new Boolean(redirect);
        newRow[3] = new Boolean(contextRelative);
        newRow[4] = classname;

        _model.addRow(newRow);
        _paramTbl.setRowSelectionInterval(rowCount, rowCount);
        _removeParamBtn.setEnabled(true);
    }

    /**
     * Enabling also enables Remove, even when the table is empty.
     */
    public void setEnabled(boolean enabled)
    {
        super.setEnabled(enabled);
        _paramTbl.setEnabled(enabled);
        _addParamBtn.setEnabled(enabled);
        _removeParamBtn.setEnabled(enabled);
    }

    /**
     * setModel gives the table new column objects, so the custom name and path editors must be set
     * again, otherwise blank cells would be kept as they are.
     */
    public void clear()
    {
        _model = new InternalModel(this, headers, 0);
        _paramTbl.setModel(_model);
        validateName(_paramTbl.getColumnModel().getColumn(0));
        validateValue(_paramTbl.getColumnModel().getColumn(1));
    }

    public ArrayList getParameters()
    {
        // Each row is copied into a new five-element array in column order, which is the shape
        // getForwards reads.
        int rows = _paramTbl.getRowCount();
        ArrayList list = new ArrayList();

        for (int i = 0; i < rows; i++)
        {
            Object[] paramObj = new Object[5];

            for (int j = 0; j < 5; j++)
            {
                paramObj[j] = _model.getValueAt(i, j);
            }

            list.add(paramObj);
        }

        return list;
    }

    public boolean canContinue()
    {
        return false;
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == _addParamBtn)
            addParameter();
        else if (e.getSource() == _removeParamBtn)
            removeParameter();
    }

    public void focusLost(FocusEvent e)
    {
    }

    public void focusGained(FocusEvent e)
    {
    }

    public JTable getTable()
    {
        return _paramTbl;
    }

    public Forward[] getForwards()
    {
        // Stopping the active editor first writes any cell text still being typed into the model;
        // without it that edit would be missing from the result.
        if (_paramTbl != null && _paramTbl.getCellEditor() != null)
            _paramTbl.getCellEditor().stopCellEditing();

        ArrayList  list = getParameters();
        Forward[]  forwards = new Forward[list.size()];
        int        count = 0;
        Iterator   iter = list.iterator();
        Object[]   obj;
        String     name;
        String     path;
        Boolean    redirect;
        Boolean    contextRelative;
        String     classname;

        while (iter.hasNext())
        {

            //name=obj[0], path=obj[1]

            obj = (Object[]) iter.next();
            name = (String) obj[0];
            path = (String) obj[1];
            redirect = (Boolean) obj[2];
            contextRelative = (Boolean) obj[3];
            classname = (String) obj[4];
            
            
            
            Forward forward = new Forward();

            forward.setPath(path);
            forward.setName(name);           

            
            // A class name that is null, empty or whitespace-only is stored as null.
            if (classname  == null || (classname != null && classname.trim().length() == 0))
            {
                classname = null;
               
            }
            
            forward.setClassName(classname);

            // Boolean.toString gives "true" or "false". A value the Struts check treats as the
            // false default is stored as null; any other value is stored as that string.
            if (StrutsConfigEditor.isStrutsFalseDefaultValue(contextRelative.toString()))
                forward.setContextRelative(null);
            else
                forward.setContextRelative(contextRelative.toString());

            if (StrutsConfigEditor.isStrutsFalseDefaultValue(redirect.toString()))
                forward.setRedirect(null);
            else
                forward.setRedirect(redirect.toString());

            forwards[count] = forward;
            count++;
        }

        return forwards;
    }
    
    
    private final JButton     _addParamBtn = new JButton();
    private final JButton     _removeParamBtn = new JButton();
    private final JScrollPane _jScrollPane1 = new JScrollPane();
    private final ArrayList   _paramList = new ArrayList();
    private final GridBagLayout      gridBagLayout1 = new GridBagLayout();
    private InternalModel     _model = null;
    JTable                    _paramTbl = null;
    String                    _name = null;
    String                    _value = null;
    private String[] headers = {"Name", "Path", "Redirect", "Context-Relative", "Classname"};

    /**
     * Caches filled lazily by getColumnClass through classForName, which turns a failed lookup
     * into NoClassDefFoundError.
     */
    static Class  booleanClass;
    static Class  objectClass;

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException x)
        {
            throw new NoClassDefFoundError(x.getMessage());
        }
    }

    static class InternalModel extends DefaultTableModel
    {
        public InternalModel(ForwardsPanel owner, String[] columnNames, int rowCount)
        {
            super(columnNames, rowCount);

            this.owner = owner;
        }

        /**
         * Columns 2 and 3 (redirect and context-relative) report Boolean, so JTable shows them as
         * checkboxes; every other column reports Object.
         */
        public Class getColumnClass(int i)
        {
            if (i != 2 && i != 3)
                return objectClass == null ? (objectClass = ForwardsPanel.classForName("java.lang.Object"))
                                             : objectClass;
            else
                return booleanClass == null ? (booleanClass = ForwardsPanel.classForName("java.lang.Boolean"))
                                              : booleanClass;
        }

        private final ForwardsPanel owner;
    }
}
