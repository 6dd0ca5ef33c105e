package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.Action;
import oracle.adfdt.controller.struts.legacyModel.GlobalException;
import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.Ide;
import oracle.ide.dialogs.WizardLauncher;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdevimpl.deploy.j2ee.dd.DetailPanel;

public class SubExceptionsPanel extends JPanel 
   implements ActionListener
{
 public SubExceptionsPanel()
 {
   try {
     // Any failure while building the controls is only printed, so the panel may be left partly
     // laid out.
     jbInit();
   } catch (Exception e) {
     e.printStackTrace();
   }
 }

 private void jbInit() throws Exception
 {
   _exceptionsPanel.setSize(300, 300);
   setLayout(gridBagLayout1);
   _exceptionsPanel.setLayout(gridBagLayout2);
   
   ResourceUtils.resLabel(_typeFldLbl, _typeFld, Struts.getString(24));
   ResourceUtils.resLabel(_handlerLbl, _handlerFld, Struts.getString(25));
   ResourceUtils.resLabel(_pathLbl, _pathFld, Struts.getString(4));
   ResourceUtils.resLabel(_keyLbl, _keyFld, Struts.getString(9));
   ResourceUtils.resLabel(_scopeLbl, _scopeBox, Struts.getString(20));
   ResourceUtils.resButton(_pathBtn, Struts.getString(7));

   ResourceUtils.resLabel(_typeListLbl, _typeListBox, Struts.getString(24));
   ResourceUtils.resButton(_removeBtn, Struts.getString(1));

   // Row 0 of the outer grid holds the type label, the type combo, Add in column 2 and Remove in
   // column 3; the detail panel sits below and spans all four columns.
   add(_addBtn, new GridBagConstraints(2, 0, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

   // Inside the detail panel, labels go in column 0 and editors in column 1 on rows 0 to 4, with
   // the browse button beside the path field in column 2.
   _exceptionsPanel.add(_pathBtn, new GridBagConstraints(2, 2, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_scopeBox, new GridBagConstraints(1, 4, 1, 1, 1.0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_keyFld, new GridBagConstraints(1, 3, 1, 1, 1.0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_pathFld, new GridBagConstraints(1, 2, 1, 1, 1.0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_handlerFld, new GridBagConstraints(1, 1, 1, 1, 1.0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_typeFld, new GridBagConstraints(1, 0, 1, 1, 1.0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_scopeLbl, new GridBagConstraints(0, 4, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_keyLbl, new GridBagConstraints(0, 3, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_pathLbl, new GridBagConstraints(0, 2, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_handlerLbl, new GridBagConstraints(0, 1, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   _exceptionsPanel.add(_typeFldLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));          
   add(_exceptionsPanel, new GridBagConstraints(0, 1, 4, 1, 1.0, 1.0
           ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
   
   add(_typeListLbl, new GridBagConstraints(0, 0, 1, 1, 0, 0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
           
   add(_typeListBox, new GridBagConstraints(1, 0, 1, 1, 0, 0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
   
   add(_removeBtn, new GridBagConstraints(3, 0, 1, 1, 0, 0
           ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
           
   ResourceUtils.resButton(_addBtn, Struts.getString(0));
   ResourceUtils.resLabel(_typeLbl, _typeFld, Struts.getString(24));
   // The panel handles its own button and combo events, and actionPerformed tells them apart by
   // event source.
   _typeListBox.addActionListener(this);
   _addBtn.addActionListener(this);
   _removeBtn.addActionListener(this);
   _pathBtn.addActionListener(this);

 }

 /**
  * Expects an Action; a null exception array is treated as an empty list.
  */
 protected void load(Object data) {
   Action action = (Action) data;
   // The fields are cleared before the listener is added back, so any selection event fired while
   // items are added finds an empty type field and _commitException writes nothing into the new
   // list.
   _typeListBox.removeActionListener(this);// don't trigger syntheic events
   _typeListBox.removeAllItems();
   _clearFields();
   _typeListBox.addActionListener(this);
   if (action.getExceptions() != null) {
     _exceptionList = new ArrayList(Arrays.asList(action.getExceptions()));
   } else {
     _exceptionList = new ArrayList();
   }
   
   
   Iterator iter = _exceptionList.iterator();
   while (iter.hasNext()) {
     GlobalException ex = (GlobalException) iter.next();
     _typeListBox.addItem(ex.getType());
   }

   // With no entries, the placeholder keeps the combo from being empty and the detail controls are
   // disabled, since there is nothing to edit.
   if (_exceptionList.size() == 0) {
     _typeListBox.addItem("<none>");
     _enablePanel(false);
   } else {
     _enablePanel(true);
   }
     
   _typeListBox.setSelectedIndex(0);
 }

 protected Object commit(Object data)
  {
    Action action = (Action) data;
    // Saves the entry currently being edited before the list is copied out, or its last edits
    // would be lost.
    _commitException();
    if (_exceptionList != null) {
      action.setExceptions((GlobalException[]) _exceptionList
         .toArray(new GlobalException[_exceptionList.size()]));
    }
    action.markDirty(true);
    return action;
  }

  public void actionPerformed(ActionEvent e) {
    Object source = e.getSource();
    if (source == _removeBtn) {
      // Clearing first empties the type field, so the _commitException inside
      // _showExceptionForType does not write the removed entry's values over whichever entry is
      // selected next.
      _clearFields();
      _typeListBox.removeActionListener(this);
      int index = _typeListBox.getSelectedIndex();
      String type = (String) _typeListBox.getSelectedItem();
      // When only the placeholder is shown, nothing is removed; otherwise the same index is
      // dropped from the combo and the list so they stay aligned.
      if (!type.equals("<none>")) {
        _typeListBox.removeItemAt(index);
        _exceptionList.remove(index);    
        if (_typeListBox.getItemCount() == 0) {
           _enablePanel(false);
           _typeListBox.addItem("<none>");
         } 
      } 
      _typeListBox.addActionListener(this);
      _showExceptionForType();
    } else if (source == _pathBtn) {
   		
		// Lets the user pick a web document and stores its path relative to the current IDE
		// context; a cancelled chooser returns null and leaves the field unchanged.
		URL docURL =
			_paletteEditor.showWebDocumentDialog(
				Ide.getMainWindow().getIdeMainWindowView().getContext());
		  
		if (docURL != null) {
			String relative = 
			  _paletteEditor.getRelativeString(
				Ide.getMainWindow().getIdeMainWindowView().getContext(), docURL );
			_pathFld.setText(relative);
		  
		}       
          
    } else if (source == _addBtn) {
      Details detailPanel = new Details();
      JEWTDialog dialog = detailPanel.getDialog(this);
          
      // runDialog returns true only when the user confirms the dialog; its OK button is enabled
      // only when both type and key are filled in.
      boolean result = WizardLauncher.runDialog(dialog);
	  if (result) {
        try {
          
          GlobalException newException = new GlobalException();
          detailPanel.commit(newException);
          if (newException != null ) {    
             // The entry being edited is saved before the fields are cleared, so the later
             // _showExceptionForType finds an empty type and skips its own write-back.
             _commitException();
             _clearFields();
             _exceptionList.add(newException);
             _typeListBox.removeActionListener(this);
             // The placeholder is removed before the new type is added, so the combo index of the
             // new item matches its list index; for example, with two entries the new one goes to
             // index 2 in both.
             if (_typeListBox.getItemAt(0).equals("<none>")) {
                _typeListBox.removeAllItems();
             } 
             _typeListBox.addItem(newException.getType());
            
             _typeListBox.setSelectedIndex(_exceptionList.size()-1);
             _typeListBox.addActionListener(this);                                      
             _showExceptionForType();
             _enablePanel(true);
          }    
        } catch (Exception ex) {
          ex.printStackTrace();
        }
      }
    } else if (source == _typeListBox) {      
       String item = (String) _typeListBox.getSelectedItem();
       // Selecting the placeholder only disables the detail controls; there is no entry to show.
       if (!item.equals("<none>")){
          _showExceptionForType();
       } else {
          _enablePanel(false);
       }
    }
  }

  public void setType(String type) {
    _typeFld.setText(type);
  }

  public String getType() {
    // All getters trim, so a field holding only spaces reads as an empty string.
    return _typeFld.getText().trim();
  }

  public void setHandler(String handler) {
    _handlerFld.setText(handler);
  }

  public String getHandler() {
    return _handlerFld.getText().trim();
  }

  public void setPath(String path) {
    _pathFld.setText(path);
  }

  public String getPath() {
    return _pathFld.getText().trim();
  }

  public void setKey(String key) {
    _keyFld.setText(key);
  }

  public String getKey() {
    return _keyFld.getText().trim();
  }

  public void setScope(String scope) {
    // Null or any casing of "request" selects index 0; any other value, including unknown scopes,
    // selects index 1, which is "session".
    if (scope == null || scope.equalsIgnoreCase(REQUEST_SCOPE)) {
      _scopeBox.setSelectedIndex(0);
    } else {
      _scopeBox.setSelectedIndex(1);
    }
  }

  public String getScope() {
    return (String) _scopeBox.getSelectedItem();
  }

  /**
   * Only the controls inside the detail panel are toggled; the type combo, Add and Remove stay
   * usable.
   */
  private void _enablePanel(boolean enable) {
   Component[] comps = _exceptionsPanel.getComponents();
   int count = comps.length;
   for (int i=0; i< count; i++ ) {
      comps[i].setEnabled(enable);
   }
  }
  
  /**
   * The edits for the previous entry are written back before the fields are loaded, and _selection
   * then records which list index the fields now show.
   */
  private void _showExceptionForType() {
    if ((_typeListBox.getSelectedIndex() != -1 && _exceptionList.size() > 0) ) {   
       _commitException();   
       GlobalException exception = (GlobalException) _exceptionList.get(_typeListBox.getSelectedIndex());
       setType(exception.getType());
       setHandler(exception.getHandler());
       setPath(exception.getPath());
       setKey(exception.getKey());
       setScope(exception.getScope());
       _selection = _typeListBox.getSelectedIndex();
    } else {
       _clearFields();
    }
  }
  
  private void _commitException() {
  
    // Skips the write when nothing is selected, the list is empty or the type field is blank;
    // callers rely on the blank-type case to avoid overwriting an entry.
    if (_selection != -1 && (_exceptionList != null) 
        && (_exceptionList.size() > 0)
        && getType() != null && (getType().length() > 0) ) {
        // A fresh GlobalException is built from the five field values and replaces the list entry,
        // instead of changing the existing object.
        GlobalException newException = new GlobalException();
        newException.setHandler(getHandler());
        newException.setType(getType());
        newException.setPath(getPath());
        newException.setKey(getKey());
        newException.setScope(getScope());
        _exceptionList.set(_selection, newException);   
    }
  }
  
  
    /**
     * Applies the enabled state to the whole panel, including the type combo and the Add and
     * Remove buttons.
     */
    public void setEnabled(boolean b) {
	  super.setEnabled(b);
	  _typeFldLbl.setEnabled(b);
	  _typeListBox.setEnabled(b);
	  _typeFld.setEnabled(b);
	  _handlerFld.setEnabled(b);
	  _pathFld.setEnabled(b);
	  _keyFld.setEnabled(b);
	  _scopeBox.setEnabled(b);
	  _pathBtn.setEnabled(b);
	  _addBtn.setEnabled(b);
	  _removeBtn.setEnabled(b);
	}


  public void clear() {
    _clearFields();
    // Empties the combo through its backing Vector and then adds the placeholder.
    _typeListModel.removeAllElements();
    _typeListBox.addItem("<none>");
  }

  private void _clearFields() {
    setHandler("");
    setType("");
    setPath("");
    setKey("");
    setScope(REQUEST_SCOPE);
  }

  /**
   * Dialog content for a new exception: the user enters only a type and a key, and handler, path
   * and scope stay unset until edited in the main panel.
   */
  private static class Details
           extends DetailPanel
           implements KeyListener
  {
    Details() {
      // Passes the dialog's help topic id to the DetailPanel constructor.
      super(true, "f1_strutsconfigactionexceptions_html");
    }
    
  
    /**
     * Both type and key must contain non-whitespace text before OK is enabled; for example, a key
     * of "  " keeps it disabled.
     */
    protected boolean shouldEnableOK() {
       String type = typeFld.getText();
       String key = keyFld.getText();
       if (type != null && type.trim().length() > 0 && 
          key != null && key.trim().length() > 0) {
          return true;
       } else {
          return false;
       }
    }     
    
    /**
     * Fills the given object, or a new one when data is null, with the raw, untrimmed type and key
     * text, and returns null if either is blank.
     */
    public Object commit(Object data) throws TraversalException {
      GlobalException ex =
        (data != null) ? (GlobalException) data : new GlobalException();
        
      String type = typeFld.getText();
      String key = keyFld.getText();
      if (type != null && type.trim().length() > 0 && 
          key != null && key.trim().length() > 0) {
           ex.setType(type);
           ex.setKey(key);
           return ex;
      } else {
           return null;
      }
    }

    protected void load(Object data) {
      // Enables the components and blanks both fields, so each time the dialog is shown it starts
      // empty.
      enableComponents(true);
      typeFld.setText("");
      keyFld.setText("");

    }

    protected String getDialogTitle() {
      return "Add Exception to Action";
    }
   
   public void keyTyped(KeyEvent ke)
    {
    }

    public void keyPressed(KeyEvent ke)
    {
    }

    public void keyReleased(KeyEvent ke)
    {
      // Rechecks shouldEnableOK after each key release so the OK button follows the current text.
      updateOKButton();
    }

      JTextField typeFld;
      JTextField keyFld;

    {
      typeFld = addWatchedTextField(Struts.getString(24));
      keyFld = addWatchedTextField(Struts.getString(9));      
    }


  }


  private JPanel          _exceptionsPanel     = new JPanel();
  private GridBagLayout   gridBagLayout1       = new GridBagLayout();
  private JLabel        _typeLbl             = new JLabel();
  private JButton         _addBtn              = new JButton();
  private JLabel        _typeFldLbl          = new JLabel();
  private JLabel        _handlerLbl          = new JLabel();
  private JLabel        _pathLbl             = new JLabel();
  private JLabel        _keyLbl              = new JLabel();
  private JLabel        _scopeLbl            = new JLabel();
  private JTextField      _typeFld             = new JTextField();
  private JTextField      _handlerFld          = new JTextField();
  private JTextField      _pathFld             = new JTextField();
  private JTextField      _keyFld              = new JTextField();
  /**
   * Item 0 must be "request" and item 1 "session", because setScope selects by index.
   */
  private JComboBox       _scopeBox            = new JComboBox(new String[]  {"request", "session"} );
  private JButton         _pathBtn             = new JButton();
  private GridBagLayout   gridBagLayout2       = new GridBagLayout();
  public static final String  REQUEST_SCOPE        = "request";
  public static final String  SESSION_SCOPE        = "session";
  /**
   * Backing store for _typeListBox; clear changes it directly rather than going through the combo.
   */
  private Vector          _typeListModel       = new Vector();
  private JLabel        _typeListLbl         = new JLabel();
  private JComboBox       _typeListBox         = new JComboBox(_typeListModel);
  private JButton         _removeBtn           = new JButton();
  private PaletteEditorContext     _paletteEditor = new PaletteEditorContext();
  /**
   * List index whose values are shown in the detail fields; -1 blocks _commitException.
   */
  private int _selection = 0;
  /**
   * Edited copy of the action's exceptions, kept in the same order as the combo items except when
   * the placeholder is shown.
   */
  private ArrayList _exceptionList = new ArrayList();


}
