/*
 * Edits the message-resources entries of a Struts configuration in a master-detail editor page.
 * onEntry loads a MessageResource array from the traversable context into MasterPanel. When the
 * editor opened on this page, it preselects the entry whose parameter matches the context's
 * "selected" string. onExitImpl puts the edited list back under the same key. The dialog form
 * shows only the parameter field, while the embedded form has general fields on one tab and a
 * property table on another. Details moves data between fields and model in load and commit.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JCheckBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.MessageResource;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Ide;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class MessageResourcePanel extends MasterPanel {

  /**
   * Shared by all Details instances. Each non-dialog Details replaces both panels with fresh ones,
   * and keeps its own general panel for enableComponents.
   */
  static GenericDetailPanel   _generalPanel   = new GenericDetailPanel("HELP");
  static GenericDetailPanel   _tablePanel = new GenericDetailPanel("DD");

  public MessageResourcePanel() {
    super("Message Resources", "f1_strutsconfigmessageresources_html"); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  public void onEntry(TraversableContext tc) {
    // The key must match the one onExitImpl writes.
    MessageResource[] source = (MessageResource[])tc.find("message-resource"); //$NON-NLS-1$
    setDataList(source);
    // 6 identifies the message resources panel
    Integer selected = (Integer)tc.find("selectedPanel"); //$NON-NLS-1$
    // The context must hold a non-null Integer here; other pages return at once.
    if(selected.intValue() != StrutsConfigEditor.MESSAGE_RESOURCES_PANEL_INDEX)
      return;
    String param = (String)tc.find("selected"); //$NON-NLS-1$
    if (!Utils.isDefined(param))
      return;
    // Matching is on the parameter value; the first match wins, and no match selects nothing.
    for (int i = 0; i < source.length; i++) {
      if (param.equals(source[i].getParameter())) {
        updateList(source[i], false);
        return;
      }
    }
  }
    
  protected void onExitImpl(TraversableContext tc) throws TraversalException {
    tc.findAndReplace("message-resource", getDataList()); //$NON-NLS-1$
  }
    
  protected DetailPanel newDetailPanel(boolean isForDialog) {
    // Each call makes a new Details; a non-dialog one also replaces both static panels.
    return new Details(isForDialog);
  }
  
  protected Comparable[] newDataList(int size) {
    return new MessageResource[size];
  }

  protected boolean shouldSortData() {
    return false;
  }

  private static class Details extends DetailPanel implements ActionListener {
    
    private JTextField                       _configFld         = new JTextField();
    private JTextField                       _parameterFld      = new JTextField();
    private JTextField                       _factoryFld        = new JTextField();
    private JTextField                       _messageFld        = new JTextField();
    private JCheckBox                        _returnNullBox     = new JCheckBox();
    private DataSourceTable                  _table             = new DataSourceTable(Struts.getString(11),
                                                                        Struts.getString(12));
    private PaletteEditorContext             _paletteEditor     = new PaletteEditorContext();
    private JTabbedPane                      pane               = new JTabbedPane();
    private GenericDetailPanel               _ownGeneralPanel;
    

    /**
     * The dialog form starts with return-null checked, so a resource created there commits with
     * returnNull set to null.
     */
    Details(boolean isForDialog) {
      super(isForDialog,"f1_strutsconfigmessageresourcenew_html"); //$NON-NLS-1$
      if(isForDialog){
        _parameterFld = (JTextField)addWatchedTextField(Struts.getString(13));
        _returnNullBox.setSelected(true);
      }
      else {
        // Fresh static panels replace the ones built at class load; _ownGeneralPanel pins this
        // instance's general panel for enableComponents.
        _generalPanel = new GenericDetailPanel("");
        _ownGeneralPanel = _generalPanel;
        _tablePanel = new GenericDetailPanel("");
        _generalPanel.addLabeledComp(Struts.getString(27), _configFld);
        _parameterFld = _generalPanel.addTextField(Struts.getString(13)); // mandatory
        _generalPanel.addLabeledComp(Struts.getString(38), _factoryFld);
        _generalPanel.addLabeledComp(Struts.getString(39), _messageFld);
        _returnNullBox = _generalPanel.addJCheckBox(Struts.getString(40));
        pane.addTab(Struts.getString(43), _generalPanel);
        // The table sits inside _tablePanel rather than directly in the tab.
        _tablePanel.addRow(_table, 1, 1);
        pane.addTab(Struts.getString(10), _tablePanel);
        addRowImpl(pane, 2,1);
      } 
    }
    
    /**
     * Disabling clears the property table. The first tab, if any, is reselected.
     */
    protected void enableComponents(boolean enable) {
      super.enableComponents(enable);
      if (_ownGeneralPanel != null)
        _ownGeneralPanel.enableComps(enable);
      if(!enable)
        _table.clear();        
      if (pane.getTabCount() > 0)
        pane.setSelectedIndex(0);
    }

    public void actionPerformed(ActionEvent e) {
      _paletteEditor.showWebDocumentDialog(Ide.getMainWindow().getIdeMainWindowView().getContext());
    }
    
    protected void load(Object data) {
      // Re-enables first, since a disable may have cleared the table and turned fields off.
      enableComponents(true);
      MessageResource source = (MessageResource)data;
      _configFld.setText(source.getConfigClass());
      _parameterFld.setText(source.getParameter());
      _factoryFld.setText(source.getFactoryClass());
      _messageFld.setText(source.getMessageKey());
      _returnNullBox.setSelected(StrutsConfigEditor.isStrutsTrueDefaultValue(source.getReturnNull()));
      SetProperty[] props = source.getProperties();
      int no = (props != null) ? props.length : 0;

      // Refills from scratch so no rows from the previous entry linger; null properties give an
      // empty table.
      _table.clear();
      for (int i = 0; i < no; i++) {
        SetProperty p = props[i];
        _table.addParameter(p.getProperty(), p.getValue());
      }      
    }
  
    protected Object commit(Object data) throws TraversalException {
      // Edits the passed entry in place, or creates one when data is null. Blank text fields are
      // stored as null.
      MessageResource source = (data != null) ? (MessageResource)data : new MessageResource();
      source.setConfigClass(ModelUtil.nullifyIfEmpty(_configFld.getText()));
      source.setParameter(ModelUtil.nullifyIfEmpty(_parameterFld.getText()));
      source.setFactoryClass(ModelUtil.nullifyIfEmpty(_factoryFld.getText()));
      source.setMessageKey(ModelUtil.nullifyIfEmpty(_messageFld.getText()));
      // Checked removes the attribute and unchecked writes "false"; "true" is never written.
      if (_returnNullBox.isSelected())
        source.setReturnNull(null);
      else
        source.setReturnNull("false"); //$NON-NLS-1$
      // Rows are name then value, and SetProperty takes value first. A row {"null", "false"}
      // becomes new SetProperty("false", "null").
      ArrayList list = _table.getParameters();
      ArrayList propertyList = new ArrayList();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object[] obj = (Object[])iter.next();
        String name = (String)obj[0];
        String value = (String)obj[1];
        SetProperty property = new SetProperty(value, name);
        propertyList.add(property);
      }
      // No rows means null properties, not an empty array.
      if(propertyList.size() > 0)
        source.setProperties((SetProperty[])propertyList.toArray(new SetProperty[propertyList.size()]));
      else
        source.setProperties(null);
      return source;
    }
    
    protected String getDialogTitle() {
      return Struts.getString(44);
    }
    
    protected boolean shouldEnableOK() {
      // Only the parameter is required to enable OK.
      if(ModelUtil.hasLength(_parameterFld.getText())) return true;
      else return false;
    }
  }    
}
