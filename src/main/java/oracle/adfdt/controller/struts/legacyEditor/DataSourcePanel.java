/*
 * Shows the data sources of a Struts configuration as a master list with a detail form, reading
 * and writing the DataSource array stored in the traversable context under
 * "strutsconfig-datasource". onEntry loads the array and can preselect an entry by key, and
 * onExitImpl stores the edited list back. The nested Details form edits one DataSource through
 * key, type and class name fields plus a property table, whose rows become SetProperty objects on
 * commit.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.awt.Dimension;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.DataSource;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class DataSourcePanel extends MasterPanel {

  public DataSourcePanel() {
    super("Data Sources",  
        "f1_strutsconfigdatasources_html"); 
  }

  /**
   * Preselection happens only when the context's selected panel index is the data sources panel
   * and a key is defined. The first data source whose key matches is selected; if none matches,
   * nothing is selected.
   */
  public void onEntry(TraversableContext tc) {

    DataSource[] source = (DataSource[])tc.find("strutsconfig-datasource");
    setDataList(source);
    Integer selected = (Integer)tc.find("selectedPanel");
    if (selected.intValue() == StrutsConfigEditor.DATA_SOURCES_PANEL_INDEX) {
      String key = (String)tc.find("selected");
      if (Utils.isDefined(key)) {
        for (int i=0; i<source.length; i++) {
          if (key.equals(source[i].getKey())) {
            updateList(source[i], false);
            return;
          }
        }
      }
    }    
  }

  protected void onExitImpl(TraversableContext tc) throws TraversalException {

    tc.findAndReplace("strutsconfig-datasource",getDataList());

  }
  
  protected DetailPanel newDetailPanel(boolean isForDialog) {
    return new Details(isForDialog);
  }
  
  /**
   * Allocates the data array with DataSource as its runtime element type; the cast through Object
   * lets a DataSource[] be returned where Comparable[] is declared.
   */
  protected Comparable[] newDataList(int size) {
    return (Comparable[])(Object)new DataSource[size];
  }

  protected boolean shouldSortData() {
    return false;
  }

  /**
   * The sort argument is ignored in favor of shouldSortData, which returns false, so entries keep
   * their configured order. With no selection, any DataSourceTable directly inside the detail
   * panel is emptied.
   */
  public void updateList(Object selected, boolean sort) {
    super.updateList(selected, shouldSortData());
    if (selected == null) {
      Component[] comps = getDetailPanelDirectly().getComponents();
      for(int i = 0; i < comps.length; i++) {
        Object o = comps[i];
        if (o instanceof DataSourceTable) {
          ((DataSourceTable)o).clear();
        }
      }
    }
  }

  private static class Details extends DetailPanel {
  
    private JTextField      _keyFld        = null;
    private JTextField      _typeFld       = null;
    private JTextField      _classNameFld  = null;

    /**
     * Property names handed to the table.
     */
    private final String[]     _items =  {"autoCommit","description","driverClass","maxCount",
                                          "minCount","user","password","url"}; 
    
    private DataSourceTable table = new DataSourceTable(Struts.getString(11),Struts.getString(12),_items);
    
    /**
     * In a dialog the table is usable at once. In the embedded form it stays disabled until load
     * supplies a data source.
     */
    Details(boolean isForDialog) {
      super(isForDialog, "f1_strutsconfigdatasourcenew_html");
      if (isForDialog) {
        setPreferredSize(new Dimension(200, 200));
        table.enableTable(true);
      } else {
        // The table will only be enabled after set model has been called.
        table.enableTable(false);
      }
      _keyFld = addLabeledTextField(Struts.getString(9));
      _typeFld = addLabeledTextField(Struts.getString(24));
      _classNameFld  = addLabeledTextField(Struts.getString(41));

      JTabbedPane pane = new JTabbedPane();
      pane.add(Struts.getString(10), table);

      addRowImpl(pane, 2, 1);
    }

    /**
     * Disabling also empties the table, so no rows from the previous data source remain.
     */
    protected void enableComponents(boolean enable) {
      if (!enable) {
        table.clear();
      }
      super.enableComponents(enable);
    }

    protected void load(Object data) {

      DataSource source = (DataSource)data;
      _keyFld.setText(source.getKey());
      _typeFld.setText(source.getType());
      _classNameFld.setText(source.getClassName());

      SetProperty[] properties = source.getProperties();
      // A data source without properties loads as zero rows.
      int no = properties != null ? properties.length : 0;

      table.clear();
      for (int i=0; i<no; i++) {
        table.addParameter(properties[i].getProperty(), properties[i].getValue()); 
      }
      table.enableTable(true);
    }

    /**
     * Edits the given DataSource in place, or a new one when data is null. Each text value passes
     * through ModelUtil.nullifyIfEmpty. The table's rows, each an Object[] of name then value,
     * become SetProperty objects in table order and replace any earlier properties.
     */
    protected Object commit(Object data) throws TraversalException {
      DataSource source = (data != null) ? (DataSource)data : new DataSource();

      source.setKey(ModelUtil.nullifyIfEmpty(_keyFld.getText()));
      source.setType(ModelUtil.nullifyIfEmpty(_typeFld.getText()));
      source.setClassName(ModelUtil.nullifyIfEmpty(_classNameFld.getText()));

      ArrayList list = table.getParameters();
      Iterator iter = list.iterator();

      SetProperty[] properties = new SetProperty[list.size()];
      int no = 0;
      while (iter.hasNext()) {
        Object[] obj = (Object[])iter.next();
        String name = (String)obj[0];
        String value = (String)obj[1];

        SetProperty property = new SetProperty();
        property.setProperty(ModelUtil.nullifyIfEmpty(name));
        property.setValue(ModelUtil.nullifyIfEmpty(value));
        properties[no] = property;
        no++;
      }
      source.setProperties(properties);
      return source;
    }

    protected String getDialogTitle() {
      return Struts.getString(50);
    }
    
    protected boolean shouldEnableOK() {
      return true;
    }
  }
}
