/*
 * Groups an action's form bean, forwards, exceptions and property editors into four tabs. Getters
 * expose the form bean, forwards and property table panels to callers. The tab titles come from
 * fields declared below the constructor; those fields are initialized before the constructor body
 * runs, so they are set by the time addTab uses them.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import javax.swing.JTabbedPane;

public class ActionTabbedPanel extends JTabbedPane {
    
    public ActionTabbedPanel()
    {
        addTab(_formBean, _actionFormBean);
        addTab(Struts.getString(16), _forwardsPanel);

        addTab(_exceptions, _exceptionsPanel);
        addTab(_property, _table);
    }
    
    public ActionFormBean getActionFormBean()
    {
        return _actionFormBean;    
    }
    
    public DataSourceTable getDataSourceTable()
    {
        return _table;
    }
    
    public ForwardsPanel getForwardPanel()
    {
        return _forwardsPanel;
    }
    private final ActionFormBean _actionFormBean = new ActionFormBean();
    private final String _formBean = Struts.getString(15);
    private final String _exceptions = Struts.getString(17);
    private final String _property = Struts.getString(11); 
    private final String _value = Struts.getString(12);  
    /**
     * The property and value strings serve as the table's two column titles.
     */
    private final DataSourceTable _table = new DataSourceTable(_property, _value); 
    private final ForwardsPanel _forwardsPanel = new ForwardsPanel();
    private final GlobalExceptionsPanel _exceptionsPanel = new GlobalExceptionsPanel(); 
}
