/*
 * Edits rows of string values in a `JTable` inside a panel with Add and Remove buttons beside it.
 * Rows come in through the `addParameter` overloads or `setProperties`, and go out through
 * `getParameters` or `getProperties`. Both read paths first end any cell edit in progress. Column
 * 0 can get an editable combo box editor through `addComboBox`; picking a combo item fills column
 * 1 of the selected row from the `StrutsManager` listeners' property maps. `clear` swaps in a
 * fresh empty model with the same headers and reattaches that combo editor when items were
 * supplied.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;
import java.util.Iterator;
import java.util.Map;

import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.ide.util.Assert;
import oracle.ide.util.ResourceUtils;
import oracle.jdevimpl.resource.WizardsArb;

/**
 * Listens to its own two buttons and to any combo box attached by `addComboBox`, and tells them
 * apart in `actionPerformed` by event source.
 */
final class DataSourceTable
    extends JPanel
    implements ActionListener
{
    final private JButton _addParamBtn = new JButton();
    final private JButton _removeParamBtn = new JButton();
    final private JScrollPane _jScrollPane1 = new JScrollPane();
    final private ArrayList _paramList = new ArrayList();
    final private GridBagLayout gridBagLayout1 = new GridBagLayout();
    /**
     * Replaced on each `clear`, so any reference to the table model taken before a clear goes
     * stale.
     */
    private DefaultTableModel _model = null;
    private JTable _paramTbl = null;

    private String _name = null;
    private String _value = null;
    /**
     * Combo items kept only so `clear` can rebuild the column 0 editor; null unless the
     * three-argument constructor was used.
     */
    private String[] _items = null;
    /**
     * Column titles, kept so `clear` can build a new model with the same columns.
     */
    private String[] _headers = null;
    private final StrutsManager _strutsManager = StrutsManager.getInstance();
    /**
     * Set by `addComboBox` and read by `addParameter`, which then puts the default name in column
     * 0 instead of a generated one.
     */
    private boolean usesComboBox = false;
    private String _defaultName = ""; // name used when using combo box
    
    /**
     * Two columns titled by name and value, plus combo items that only `clear` uses; the combo
     * editor is not attached here.
     */
    public DataSourceTable(final String name, final String value, final String[] items)
    {
        this(name, value);
        _items = items;
        
    }
    
    /**
     * Builds a table with one column per header; the name and value fields stay null on this path.
     */
    public DataSourceTable(final String[] headers)
    {
        _model = new DefaultTableModel(headers, 0);
        _paramTbl = new JTable(_model);
        _headers = headers;
        try
        {
            jbInit();
        }
        catch (final Exception e)
        {
            Assert.printStackTrace(e);
        }
    }
    
    /**
     * Builds a two-column table whose headers are the given name and value titles.
     */
    public DataSourceTable(final String name, final String value)
    {
        _name = name;
        _value = value;
        
        final String[] headers = {
                name, value, 
        };
        _headers = headers;
        _model = new DefaultTableModel(headers, 0);
        
        _paramTbl = new JTable(_model);
        try
        {
            jbInit();
        }
        catch (final Exception e)
        {
            Assert.printStackTrace(e);
        }
    }

    /**
     * The table fills grid columns 0 to 3 across rows 0 and 1 and takes all extra space, while the
     * buttons sit stacked in column 4. Remove starts disabled because the table starts empty.
     */
    private void jbInit()
        throws Exception
    {

        ResourceUtils.resButton(_addParamBtn, Struts.getString(0));
        ResourceUtils.resButton(_removeParamBtn, Struts.getString(1));
        _addParamBtn.addActionListener(this);
        _removeParamBtn.addActionListener(this);
        setLayout(gridBagLayout1);
        this.add(_addParamBtn, 
                 new GridBagConstraints(4, 0, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.NORTHWEST, 
                                        GridBagConstraints.HORIZONTAL, 
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_removeParamBtn, 
                 new GridBagConstraints(4, 1, 1, 1, 0.0, 0.0, 
                                        GridBagConstraints.NORTHWEST, 
                                        GridBagConstraints.HORIZONTAL, 
                                        new Insets(5, 5, 5, 5), 0, 0));
        this.add(_jScrollPane1, 
                 new GridBagConstraints(0, 0, 4, 2, 1.0, 1.0, 
                                        GridBagConstraints.CENTER,
                                        GridBagConstraints.BOTH,
                                        new Insets(5, 5, 5, 5), 200, 130));
        _jScrollPane1.getViewport().add(_paramTbl, null);
        _removeParamBtn.setEnabled(false);
    }
    /**
     * Adds a combo box to the table
     */
    public void addComboBox(final TableColumn column, final String[] items)
    {
        // The items must not be empty, since selecting index 0 on an empty combo box throws
        // `IllegalArgumentException`.
        final JComboBox comboBox = new JComboBox(items);
        comboBox.setEditable(true);
        // The panel receives every selection change from this box, so `actionPerformed` can fill
        // the value column of the selected row.
        comboBox.addActionListener(this);
        comboBox.setSelectedIndex(0);
        final DefaultCellEditor boxEditor = new DefaultCellEditor(comboBox);
        column.setCellEditor(boxEditor);
        final DefaultTableCellRenderer renderer = new DefaultTableCellRenderer();
        renderer.setToolTipText(WizardsArb.getString(129));
        column.setCellRenderer(renderer);
        
        // A column has no header renderer of its own unless one was set, and the `instanceof` test
        // also skips that null case.
        final TableCellRenderer headerRenderer = column.getHeaderRenderer();
        if (headerRenderer instanceof DefaultTableCellRenderer)
        {
            ((DefaultTableCellRenderer)headerRenderer).setToolTipText(WizardsArb.getString(129));
        }
        this.usesComboBox = true;
    }

    /**
     * Blank or all-whitespace input is stored as "" and other text is kept untrimmed; for example,
     * "  " becomes "" while " a " stays " a ".
     */
    private void validateName(final TableColumn column)
    {
        final JTextField field = new JTextField();
        final DefaultCellEditor editor = new DefaultCellEditor(field)
        {
            public Object getCellEditorValue()
            {
                final String text = field.getText();
                if (text.trim().length() == 0)
                {
                    return "";
                }
                return text;
            }
            
            public boolean startCellEditing(EventObject anEvent) {
                System.out.println("starting");
                return true;
            }
        };
        column.setCellEditor(editor);
    }
    
    /**
     * Same blank-to-empty rule as the name editor, without the start-of-edit hook.
     */
    private void validateValue(final TableColumn column)
    {
        final JTextField field = new JTextField();
        final DefaultCellEditor editor = new DefaultCellEditor(field)
        {
            public Object getCellEditorValue()
            {
                final String text = field.getText();
                if (text.trim().length() == 0)
                {
                    return "";
                }
                return text;
            }
        };
        column.setCellEditor(editor);
    }

    /**
     * Remove selected property from the table
     */
    public void removeParameter()
    {
        // Ends any active edit first, so the editor is not left open on a row that is about to be
        // deleted or shifted.
        if ((_paramTbl != null) && (_paramTbl.getCellEditor() != null))
        {
            _paramTbl.getCellEditor().stopCellEditing();
        }
        final int row = _paramTbl.getSelectedRow();
        if (row != -1)
        {
            _model.removeRow(row);
        }

        // Selection always moves to the last remaining row, not to the neighbour of the removed
        // one. For example, removing row 0 of 3 leaves 2 rows and selects row 1.
        final int rowCount = _paramTbl.getRowCount();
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
     *  Adds a property filled with generated default values
     */
    public void addParameter()
    {
        final int rowCount = _paramTbl.getRowCount();
        final int columnCount = _paramTbl.getColumnCount();
        final String[] values = new String[columnCount];
        for (int i = 0; i < values.length; i++)
        {
            // Each cell is its column title followed by the current row count. With headers
            // "Property" and "Value" and 3 existing rows, the new row is "Property3", "Value3".
            values[i] = _paramTbl.getColumnName(i) + rowCount;
        }
        if (usesComboBox)
        {
            values[0] = this.getDefaultName();
        }
        _model.addRow(values);
        // The new row is the last one, at index `rowCount`, and becomes the selection.
        _paramTbl.setRowSelectionInterval(rowCount, rowCount);
        _removeParamBtn.setEnabled(true);
    }

    /**
     * Appends the given cells as one row without checking their count against the columns, then
     * selects that row.
     */
    public void addParameter(final String[] params)
    {
        final int rowCount = _paramTbl.getRowCount();
        _model.addRow(params);
        _paramTbl.setRowSelectionInterval(rowCount, rowCount);
        _removeParamBtn.setEnabled(true);
    }
    /**
     * Adds a property with given initial values
     *@param name the initial property name for this added entry
     *@param value the initial property value for this added entry
     */
    public void addParameter(final String name, final String value)
    {
        final int rowCount = _paramTbl.getRowCount();
        _model.addRow(new Object[] { name, value });
        _paramTbl.setRowSelectionInterval(rowCount, rowCount);
        _removeParamBtn.setEnabled(true);
    }

    /**
     * Clears the table of all rows
     */
    public void clear()
    {

        // Setting a new model on the table rebuilds its columns, which drops any custom cell
        // editor. That is why the combo editor is attached again below.
        _model = new DefaultTableModel(_headers, 0);
        _paramTbl.setModel(_model);
        _removeParamBtn.setEnabled(false);
        if (_items != null)
        {
            this.addComboBox(_paramTbl.getColumnModel().getColumn(0), _items);
        }
    }

    /**
     *   Enumerates the table and returns all name,value properties
     * in an ArrayList
     */
    public ArrayList getParameters()
    {
        // Commits a half-typed cell so its text shows up in the result.
        _commitTable();
        final int rows = _paramTbl.getRowCount();
        
        final ArrayList list = new ArrayList();
        final int columns = _paramTbl.getColumnCount();
        // Each row becomes an `Object[]` holding every column in order; an empty table yields an
        // empty list.
        for (int i = 0; i < rows; i++)
        {
            final Object [] paramObj = new Object[columns];
            for (int j = 0; j < columns; j++)
            {
                paramObj[j] = _model.getValueAt(i, j);
            }
            list.add(paramObj);
        }
        return list;
    }
    
    /**
     * Always reports that the table cannot continue
     */
    public boolean canContinue()
    {
        return false;
    }

    /**
     * Handles events for this type of table including removing, 
     * or adding a property
     */
    public void actionPerformed(final ActionEvent e)
    {
        if (e.getSource() == _addParamBtn)
        {
            addParameter();
        }
        else if (e.getSource() == _removeParamBtn)
        {
            removeParameter();
        }
        else if (e.getSource() instanceof JComboBox)
        {
            final JComboBox box = (JComboBox)e.getSource();
            final int row = _paramTbl.getSelectedRow();
            if (row != -1) // if nothing is selected, row will be -1
            {
                final Iterator iter = _strutsManager.getListeners();
                final String method = (String)box.getSelectedItem();
                while (iter.hasNext())
                {
                    final StrutsListener l = (StrutsListener)iter.next();
                    final Map map = l.getProperties();
                    
                    // see if any listener uses this property
                    if ((map != null) && (method != null) && map.containsKey(method))
                    {
                        final String value = (String)map.get(method);
                        _model.setValueAt(value, row, 1);
                    }
                }
                
                // if no value was found, fall back to a generated one
                if (_model.getValueAt(row, 1) == null)
                {
                    _model.setValueAt("Value" + row, row, 1);
                }
            }
        }
    }
    private final void _commitTable()
    {
        if ((_paramTbl != null) && (_paramTbl.getCellEditor() != null))
        {
            _paramTbl.getCellEditor().stopCellEditing();
        }
    }
    public JTable getTable() { return this._paramTbl; }

    /**
     * Maps column 0 to the property name and column 1 to its value, one `SetProperty` per row in
     * table order. It needs at least two columns holding `String` cells.
     */
    public SetProperty[] getProperties()
    {
        if ((_paramTbl != null) && (_paramTbl.getCellEditor() != null))
        {
            _paramTbl.getCellEditor().stopCellEditing();
        }
        final ArrayList list = this.getParameters();
        final SetProperty[] properties = new SetProperty[list.size()];
        int count = 0;
        for (Iterator iter = list.iterator(); iter.hasNext(); count++)
        {
            final Object[] obj = (Object[])iter.next();
            final String name = (String)obj[0];
            final String value = (String)obj[1];
            final SetProperty setProperty = new SetProperty();
            setProperty.setProperty(name);
            setProperty.setValue(value);
            properties[count] = setProperty;

        }
        return properties;
    }
    
    /**
     * Appends rather than replaces existing rows. A null array adds nothing and null entries are
     * skipped.
     */
    public void setProperties(final SetProperty[] setProperty)
    {
        final int noProperties = setProperty != null ? setProperty.length : 0;
        for (int i = 0; i < noProperties; i++)
        {
            final SetProperty property = setProperty[i];
            if (property != null)
            {
                addParameter(property.getProperty(), property.getValue());
            }
        }
    }
    
    public void setDefaultName(final String defaultName) { _defaultName = defaultName; }
    
    public String getDefaultName() { return _defaultName; }
    
    /**
     * Unlike `enableTable`, this also switches the Remove button.
     */
    public void setEnabled(boolean enable)
    {
        super.setEnabled(enable);
        _addParamBtn.setEnabled(enable);
        _removeParamBtn.setEnabled(enable);
        _paramTbl.setEnabled(enable);
    }
    
    /**
     * Leaves the Remove button as it is, so its row-count-based state is kept.
     */
    public void enableTable(boolean enable)
    {
        this._addParamBtn.setEnabled(enable);
        _paramTbl.setEnabled(enable);
    }
}
