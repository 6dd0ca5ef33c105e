/*
 * Edits the global exception entries of a Struts configuration in a master-detail editor page.
 * onEntry reads a GlobalException array from the traversable context and hands it to MasterPanel.
 * When the editor opened on this page, it also preselects the entry whose type matches the
 * context's "selected" string. onExitImpl writes the edited list back under the same key. Each
 * Details panel copies one entry into its fields in load and back into the model in commit. The
 * dialog form shows only type and key, while the embedded form adds handler, path with a browse
 * button, class name, scope and a property table on a second tab.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.GlobalException;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Ide;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class GlobalExceptionsPanel extends MasterPanel {

  /**
   * Shared by every Details instance. Each non-dialog Details replaces it, and keeps its own for
   * enableComponents.
   */
  static GenericDetailPanel                  _generalPanel 		= null;

  public GlobalExceptionsPanel() {
    super("Global Exceptions", "f1_strutsconfigglobalexceptions_html"); //$NON-NLS-1$
  }
  
  public void onEntry(TraversableContext tc) {
    // The key read here is the one onExitImpl writes back, so the two strings must stay identical.
    GlobalException[] source = (GlobalException[])tc.find("global-exceptions");
    setDataList(source);

    // 4 identifies the global exceptions panel
    Integer selected = (Integer)tc.find("selectedPanel");
    // Unboxing means the context must hold a non-null Integer under this key, or this throws.
    if (selected.intValue() != StrutsConfigEditor.GLOBAL_EXCEPTIONS_PANEL_INDEX)
      return;

    String type = (String)tc.find("selected");
    if (!Utils.isDefined(type))
      return;
 
    // Linear search: the first entry whose type equals the requested string goes to updateList
    // with false, and the scan stops. With duplicate types, later entries are never chosen. With
    // no match, updateList is not called.
    for (int i = 0; i < source.length; i++) {
      if (type.equals(source[i].getType())) {
        updateList(source[i], false);
        return;
      }
    }    
  }
  
  protected void onExitImpl(TraversableContext tc) throws TraversalException {
    tc.findAndReplace("global-exceptions", getDataList());
  }
    
  protected DetailPanel newDetailPanel(boolean isForDialog) {
    // Each call builds a new Details; a non-dialog one also replaces the static _generalPanel.
    return new Details(isForDialog);
  }
  
  protected Comparable[] newDataList(int size) {
    // Element type matches the array onEntry casts from the context under the same key.
    return new GlobalException[size];
  }
  
  protected boolean shouldSortData() {
    return false;
  }

  private static class Details extends DetailPanel implements ActionListener {
    
    /**
     * Fields the dialog form never places on screen stay as these plain instances and read as
     * empty strings in commit.
     */
    private JTextField                       _typeFld           = new JTextField();
    private JTextField                       _handlerFld        = new JTextField();
    private JTextField                       _pathFld           = new JTextField();
    private JTextField                       _keyFld            = new JTextField();
    private JTextField                       _classnameFld      = new JTextField();
    /**
     * Item order matters: load maps "request" to index 0 and "session" to index 1.
     */
    private JComboBox                        _scopeBox          = new JComboBox(new String[] { "request", "session" });
    private JButton                          _browseBtn         = new JButton();
    private DataSourceTable                  _table             = new DataSourceTable(Struts.getString(11),
                                                                        Struts.getString(12));
    private PaletteEditorContext             _paletteEditor     = new PaletteEditorContext();
    private JTabbedPane                      pane               = new JTabbedPane();
    private GenericDetailPanel               _ownGeneralPanel;
    
    Details(boolean isForDialog) {
      super(isForDialog, "f1_strutsconfigactionexceptions_html"); //$NON-NLS-1$
      if (isForDialog) {
        _typeFld = (JTextField)addWatchedTextField(Struts.getString(24)); // mandatory
        _keyFld = (JTextField)addWatchedTextField(Struts.getString(9));
      } else {
        // Replaces the shared static panel. _ownGeneralPanel keeps this instance's copy, so a
        // later Details construction cannot change what enableComponents toggles here.
        _generalPanel = new GenericDetailPanel("");
        _ownGeneralPanel = _generalPanel;
        _typeFld = _generalPanel.addTextField(Struts.getString(24));
        _handlerFld = _generalPanel.addTextField(Struts.getString(25));
        ResourceUtils.resButton(_browseBtn, Struts.getString(7));
        Component[] comps = new Component[] { _pathFld, _browseBtn };
        _generalPanel.addPanelWithLabel(Struts.getString(4), comps);
        _keyFld = _generalPanel.addTextField(Struts.getString(9));
        _classnameFld = _generalPanel.addTextField(Struts.getString(41));
        _generalPanel.addLabeledComp(Struts.getString(20), _scopeBox);
        pane.addTab(Struts.getString(43), _generalPanel);
        pane.addTab(Struts.getString(10), _table);
        addRowImpl(pane, 2, 1);
        // Browse is wired only in the embedded form, because the dialog shows no path field.
        _browseBtn.addActionListener(this);
      }
    }

    public void actionPerformed(ActionEvent e) {
      // A null URL means the chooser was cancelled, and the path is left unchanged. Otherwise the
      // relative string gets a leading slash, so "pages/err.jsp" becomes "/pages/err.jsp".
      URL docURL = _paletteEditor.showWebDocumentDialog(Ide.getMainWindow().getIdeMainWindowView().getContext());
      if(docURL != null) {
        String relative = _paletteEditor.getRelativeString(Ide.getMainWindow().getIdeMainWindowView().getContext(), docURL);
        if(!relative.startsWith("/"))
          relative = "/" + relative;
        _pathFld.setText(relative);
      }      
    }
    
    /**
     * Disabling clears the property table. Either way the first tab, if any, is shown again.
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
    
    protected void load(Object data) {
      // Re-enables first, since an earlier enableComponents(false) may have disabled the fields
      // and cleared the table.
      enableComponents(true);
      GlobalException source = (GlobalException)data;
      _typeFld.setText(source.getType());
      _pathFld.setText(source.getPath());
      _handlerFld.setText(source.getHandler());
      _keyFld.setText(source.getKey());
      _classnameFld.setText(source.getClassName());
      // A null scope, or any value other than request or session, leaves the combo on its previous
      // selection.
      if(source.getScope() != null){
        if(source.getScope().equals("request")) //$NON-NLS-1$
          _scopeBox.setSelectedIndex(0);
        else if (source.getScope().equals("session")) //$NON-NLS-1$
          _scopeBox.setSelectedIndex(1);      
      }
      SetProperty[] props = source.getProperties();
      int no = (props != null) ? props.length : 0;

      // Cleared before refilling so rows from the previously loaded entry do not remain; null
      // properties leave the table empty.
      _table.clear();
      for (int i = 0; i < no; i++) {
        SetProperty p = props[i];
        _table.addParameter(p.getProperty(), p.getValue());
      }      
    }
  
    protected Object commit(Object data) throws TraversalException {
      // Updates the given entry in place, or builds a new one when data is null. Blank type, path
      // and key become null so empty attributes are dropped.
      GlobalException source = (data != null) ? (GlobalException)data : new GlobalException();
      source.setType(ModelUtil.nullifyIfEmpty(_typeFld.getText()));
      source.setPath(ModelUtil.nullifyIfEmpty(_pathFld.getText()));
      source.setKey(ModelUtil.nullifyIfEmpty(_keyFld.getText()));
      // With its two fixed items the combo starts on "request", so in the dialog form, where it is
      // not shown, a committed entry gets scope "request".
      if(_scopeBox.getSelectedItem() != null){
        source.setScope((String)_scopeBox.getSelectedItem());
      }
      // Handler is set only when it has text; otherwise any previous handler is removed by setting
      // null.
      if ((_handlerFld != null) && ModelUtil.hasLength(_handlerFld.getText()))
        source.setHandler(_handlerFld.getText());
      else
        source.setHandler(null); 
      String className = _classnameFld.getText();
      if (!ModelUtil.hasLength(className))
        className = null;
      source.setClassName(className);
      // Each row is an Object[] of name then value, but SetProperty takes value first. A row
      // {"debug", "true"} therefore becomes new SetProperty("true", "debug").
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
      // An empty table stores null rather than a zero-length array.
      if(propertyList.size() > 0)
        source.setProperties((SetProperty[])propertyList.toArray(new SetProperty[propertyList.size()]));
      else
        source.setProperties(null);
      return source;
    }
    
    protected String getDialogTitle() {
      return Struts.getString(46);
    }
    
    protected boolean shouldEnableOK() {
      // OK stays disabled until both type and key have text.
      if (ModelUtil.hasLength(_typeFld.getText()) && ModelUtil.hasLength(_keyFld.getText())) return true;
      else return false;
    }
  }    
}
