/*
 * Edits the plug-in entries of a Struts configuration in a master-detail editor page. onEntry
 * loads a PlugIn array from the traversable context into MasterPanel. When the editor opened on
 * this page, it preselects the plug-in whose class name matches the context's "selected" string.
 * onExitImpl writes the edited list back under the same key. Both Details forms edit the class
 * name; the embedded one also shows a property table in a tabbed pane. load and commit copy data
 * between that table and the plug-in's SetProperty array.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.PlugIn;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class PlugInPanel extends MasterPanel {

  public PlugInPanel() {
    super("PlugIns", "f1_strutsconfigplugins_html"); //$NON-NLS-1$ //$NON-NLS-2$
  }
  
  public void onEntry(TraversableContext tc) {
    // Same key as onExitImpl uses; keep them identical.
    PlugIn[] source = (PlugIn[])tc.find("plug-in"); //$NON-NLS-1$
    setDataList(source);

    // 7 identifies the plug-ins panel
    Integer selected = (Integer)tc.find("selectedPanel"); //$NON-NLS-1$
    // Needs a non-null Integer in the context; any other page index returns at once.
    if (selected.intValue() != StrutsConfigEditor.PLUG_INS_PANEL_INDEX)
      return;

    String cls = (String)tc.find("selected"); //$NON-NLS-1$
    if (!Utils.isDefined(cls))
      return;

    // The first plug-in whose class name equals the requested string is selected; the loop then
    // stops.
    for (int i = 0; i < source.length; i++) {
      if (cls.equals(source[i].getClassName())) {
        updateList(source[i], false);
        return;
      }     
    }    
  }
  
  protected void onExitImpl(TraversableContext tc) throws TraversalException {
    tc.findAndReplace("plug-in", getDataList());
  }
    
  protected DetailPanel newDetailPanel(boolean isForDialog) {
    return new Details(isForDialog);
  }
  
  protected Comparable[] newDataList(int size) {
    return new PlugIn[size];
  }

  protected boolean shouldSortData() {
    return false;
  }

  private static class Details extends DetailPanel implements ActionListener {
    
    private JTextField                       _classNameFld      = null;
    private DataSourceTable                  _table             = new DataSourceTable(Struts.getString(11),
                                                                        Struts.getString(12));

    /**
     * Both forms add the watched class-name field. Only the embedded form puts the property table
     * on screen, inside a single-tab pane.
     */
    Details(boolean isForDialog) {
      super(isForDialog, "f1_strutsconfigpluginnew_html"); //$NON-NLS-1$
      if(isForDialog){
        _classNameFld = (JTextField)addWatchedTextField(Struts.getString(41));
      }
      else{
        _classNameFld = (JTextField)addWatchedTextField(Struts.getString(41));
        JTabbedPane pane = new JTabbedPane();
        pane.addTab(Struts.getString(10), _table);
        addRowImpl(pane, 2, 1);
      }
    }

    public void actionPerformed(ActionEvent e) {
    }
    
    protected void enableComponents(boolean enable) {
      // Clears the table before the superclass disables the rest.
      if(!enable)
        _table.clear();        
      super.enableComponents(enable);
    }
	
    protected void load(Object data) {
      PlugIn source = (PlugIn)data;
      _classNameFld.setText(source.getClassName());
      
      SetProperty[] props = source.getProperties();
      int no = (props != null) ? props.length : 0;

      // Cleared first so rows from the previous plug-in do not carry over.
      _table.clear();
      for (int i = 0; i < no; i++) {
        SetProperty p = props[i];
        _table.addParameter(p.getProperty(), p.getValue());
      }      
    }
  
    protected Object commit(Object data) throws TraversalException {
      // Updates the passed plug-in or creates one when data is null. A blank class name is stored
      // as null.
      PlugIn source = (data != null) ? (PlugIn)data : new PlugIn();
      source.setClassName(ModelUtil.nullifyIfEmpty(_classNameFld.getText()));
      ArrayList list = _table.getParameters();
      ArrayList propertyList = new ArrayList();
      Iterator iter = list.iterator();
      while (iter.hasNext()) {
        Object[] obj = (Object[])iter.next();
        String name = (String)obj[0];
        String value = (String)obj[1];
        // Arguments are value then name, the reverse of the row layout. A row {"path",
        // "/WEB-INF/x.xml"} gives new SetProperty("/WEB-INF/x.xml", "path").
        SetProperty property = new SetProperty(value, name);
        propertyList.add(property);
      }
      // An empty table clears the properties to null.
      if(propertyList.size() > 0)
        source.setProperties((SetProperty[])propertyList.toArray(new SetProperty[propertyList.size()]));
      else
        source.setProperties(null);
      return source;
    }
    
    protected String getDialogTitle() {
      return Struts.getString(42);
    }
    
    protected boolean shouldEnableOK() {
      // OK is enabled once the class name has text.
      if(ModelUtil.hasLength(_classNameFld.getText())) return true;
      else return false;
    }
  }    
}
