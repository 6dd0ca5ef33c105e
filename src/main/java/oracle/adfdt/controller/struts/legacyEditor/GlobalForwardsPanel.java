/*
 * Edits the global forwards of a Struts configuration in a master-detail editor page. onEntry
 * loads a Forward array from the traversable context into MasterPanel. When the editor opened on
 * this page, it preselects the forward whose name matches the context's "selected" string.
 * onExitImpl stores the edited list back under the same key. Unlike the other panels here, dialog
 * and embedded Details build identical forms: name, path with a browse button, and a redirect
 * checkbox.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.Forward;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Ide;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ModelUtil;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;
import oracle.jdevimpl.deploy.j2ee.dd.MasterPanel;

public class GlobalForwardsPanel extends MasterPanel {

  public GlobalForwardsPanel() {
    super("Global Forwards", "f1_strutsconfigglobalforwards_html"); //$NON-NLS-1$ //$NON-NLS-2$
  }

  public void onEntry(TraversableContext tc) {
    // Read and written back under the same key; keep the two strings in step.
    Forward[] forwards = (Forward[])tc.find("struts_config_global_forwards"); //$NON-NLS-1$
    setDataList(forwards);

    // 3 identifies the global forwards panel
    Integer selected = (Integer)tc.find("selectedPanel"); //$NON-NLS-1$
    // Returns early unless the editor opened on this page; needs a non-null Integer in the
    // context.
    if (selected.intValue() != StrutsConfigEditor.GLOBAL_FORWARDS_PANEL_INDEX)
      return;

    String name = (String)tc.find("selected"); //$NON-NLS-1$
    if (!Utils.isDefined(name))
      return;

    // The first forward with a matching name is selected and the scan stops; duplicates after it
    // are ignored.
    for (int i = 0; i < forwards.length; i++) {
      if (name.equals(forwards[i].getName())) {
        updateList(forwards[i], false);
        return;
      }
    }
  }

  protected void onExitImpl(TraversableContext tc) throws TraversalException {
    tc.findAndReplace("struts_config_global_forwards", getDataList()); //$NON-NLS-1$
  }
    
  protected DetailPanel newDetailPanel(boolean isForDialog) {
    return new Details(isForDialog);
  }
  
  protected Comparable[] newDataList(int size) {
    return new Forward[size];
  }
  
  protected boolean shouldSortData() {
    return false;
  }

  private static class Details extends DetailPanel implements ActionListener {
    
    private JTextField           _nameFld             = null;
    private JTextField           _pathFld             = null;
    private JCheckBox            _redirectFld         = null;
    private JButton              _browseBtn           = new JButton();
    private PaletteEditorContext _paletteEditor       = new PaletteEditorContext();
    
    /**
     * Both forms get the same fields, and path is watched like name, so edits to either one are
     * tracked.
     */
    Details(boolean isForDialog) {
      super(isForDialog, "f1_strutsconfigglobalforwardnew_html"); //$NON-NLS-1$
      _nameFld = (JTextField)addWatchedTextField(Struts.getString(3));
      _pathFld = new JTextField();
      watchField(_pathFld);
      ResourceUtils.resButton(_browseBtn, Struts.getString(7));
      _browseBtn.addActionListener(this);
      Component[] comps = new Component[] { _pathFld, _browseBtn };
      addLabeledPanel(Struts.getString(4), comps);
      _redirectFld = (JCheckBox)addCheckBox(Struts.getString(5));
    }

    public void actionPerformed(ActionEvent e) {
      // Cancelling returns null and leaves the path alone. A relative "jsp/home.jsp" is stored as
      // "/jsp/home.jsp".
      URL docURL = _paletteEditor.showWebDocumentDialog(Ide.getMainWindow().getIdeMainWindowView().getContext());
      if (docURL != null) {
        String relative = _paletteEditor.getRelativeString(Ide.getMainWindow().getIdeMainWindowView().getContext(), docURL);
        if (!relative.startsWith("/")) //$NON-NLS-1$
          relative = "/" + relative; //$NON-NLS-1$
        _pathFld.setText(relative);
      }      
    }
    
    protected void load(Object data) {
      Forward source = (Forward)data;
      _nameFld.setText(source.getName());
      _pathFld.setText(source.getPath());
      // The checkbox shows the redirect string interpreted by
      // StrutsConfigEditor.isStrutsTrueValue.
      _redirectFld.setSelected(StrutsConfigEditor.isStrutsTrueValue(source.getRedirect()));
    }
  
    protected Object commit(Object data) throws TraversalException {
      // Name and path are stored exactly as typed, with blanks kept as empty strings rather than
      // null.
      Forward source = (data != null) ? (Forward)data : new Forward();
      source.setName(_nameFld.getText());
      source.setPath(_pathFld.getText());
      // Only "true" is ever written; an unchecked box removes the attribute instead of writing
      // "false".
      if (_redirectFld.isSelected())
        source.setRedirect("true");		 //$NON-NLS-1$
      else
        source.setRedirect(null);
      return source;
    }
    
    protected String getDialogTitle() {
      return Struts.getString(45);
    }
    
    protected boolean shouldEnableOK() {
      // OK requires both a name and a path.
      if (ModelUtil.hasLength(_nameFld.getText()) && ModelUtil.hasLength(_pathFld.getText())) return true;
      else return false;
    }
  }    
}
