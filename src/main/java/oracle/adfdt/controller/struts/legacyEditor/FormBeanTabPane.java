/*
 * Groups a `FormBeanPanel` and two `DataSourceTable`s into three tabs: bean details,
 * property/value pairs, and form properties with four columns. The getters and setters pass
 * straight through to the matching child. `clearAll` and `enabled` disable and re-enable the bean
 * panel's inputs.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.util.ArrayList;

import javax.swing.JTabbedPane;

public class FormBeanTabPane
    extends JTabbedPane
{


    final private FormBeanPanel _beanPanel = new FormBeanPanel();
    final private DataSourceTable _table = new DataSourceTable("Property", "Value");

    /**
     * Must be declared before `_formTable`, since field initializers run in textual order and the
     * table reads these headers.
     */
    private String[] _headers =
        new String[] {
        "Name", "Type","Initial", "Classname"
    }
    ;
    final private DataSourceTable _formTable = new DataSourceTable(_headers);
    public FormBeanTabPane()
    {
        this.addTab("Bean", _beanPanel);
        this.addTab("Properties", _table);
        

        
        //set up the form properties table
        this.addTab("Form Properties",_formTable);
        
    }
    
    public void setName(final String name)
    {
        _beanPanel.setName(name);
    }
    
    public String getName()
    {
        return _beanPanel.getName();
    }
    
    public void setType(final String type)
    {
        _beanPanel.setType(type);
    }
    
    public String getType()
    {
        return _beanPanel.getType();
    }
    
    public void addParameter(final String name, final String value)
    {
        _table.addParameter(name, value);
    }
    public void addFormParameter(final String[] params)
    {
        _formTable.addParameter(params);
    }
    
    public ArrayList getParameters()
    {
        return _table.getParameters();
    }
    
    public ArrayList getFormParameters()
    {
        return _formTable.getParameters();
    }
    
    public void clearTable()
    {
        _table.clear();
        _formTable.clear();
    }
    
    /**
     * Restores only the bean panel inputs that `clearAll` disabled; the two tables keep their
     * state.
     */
    public void enabled()
    {
        _beanPanel.getTypeFld().setEnabled(true);
        _beanPanel.getNameFld().setEnabled(true);
        _beanPanel.getBrowseBtn().setEnabled(true);
        _beanPanel.getDynamicBox().setEnabled(true);
        _beanPanel.getClassNameFld().setEnabled(true);
        
    }
    
    public void clearAll()
    {
        _table.clear();
        _formTable.clear();
        _beanPanel.setName("");
        // Goes through `setType`, so the type list is rebuilt with "" as its first and selected
        // entry.
        _beanPanel.setType("");
        _beanPanel.getTypeFld().setEnabled(false);
        _beanPanel.getNameFld().setEnabled(false);
        _beanPanel.getBrowseBtn().setEnabled(false);
        _beanPanel.getDynamicBox().setEnabled(false);
        _beanPanel.setClassName("");
        _beanPanel.getClassNameFld().setEnabled(false);
    }

    public final FormBeanPanel getFormBeanPanel() { return _beanPanel; }
}
