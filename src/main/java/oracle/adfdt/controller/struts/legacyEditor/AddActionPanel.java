/*
 * Edits one Struts action mapping in a Swing form. The form has rows for path, parameter, class
 * name and an extra free field, plus a choice box that picks whether the action targets a type, a
 * forward or an include, and a CardLayout shows the matching input. setModel copies an Action into
 * the widgets, isOk checks that the chosen target and the path are filled, and commit builds a
 * fresh Action from the widgets. The type combo box is backed by the _typeModel vector, which
 * populateListenerList fills with action class names from ActionBuilderModel and from every
 * listener registered with the shared StrutsManager.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.CardLayout;
import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.adfdt.controller.struts.legacyModel.Action;
import oracle.adfdt.controller.struts.ui.ActionBuilderModel;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.palette.PaletteEditorContext;

public class AddActionPanel extends JPanel implements ActionListener, StrutsConstants {

  /**
   * Shared manager whose registered listeners supply extra action class names for the type list.
   */
  private final StrutsManager  _mgr = StrutsManager.getInstance();

  private final JLabel  _pathLbl       = new JLabel();
  private final JLabel  _parameterLbl  = new JLabel();

  /**
   * The order matters: index 0 is type, 1 is forward and 2 is include, and getType, setModel,
   * _setTheType, isOk and actionPerformed all rely on it.
   */
  private final String[] choices = new String[] { "Type", "Forward", "Include"};
  private final JComboBox _choiceBox = new JComboBox(choices);
  /**
   * Backing data for _typeFld. A combo box built from a Vector uses that vector as its model data,
   * so adds and removals here change the list shown.
   */
  private final Vector       _typeModel    = new Vector();
  /**
   * Made editable in the constructor, so a class name can be typed as well as picked.
   */
  private final JComboBox      _typeFld   = new JComboBox(_typeModel);
  private final JTextField _forwardFld  = new JTextField();
  private final JTextField _includeFld  = new JTextField();
  private final JTextField _pathFld  = new JTextField();
  private final JTextField _parameterFld  = new JTextField();
  private final JTextField _classNameFld  = new JTextField();
  private final JLabel     _classNameLbl  = new JLabel();
  private final JTextField _unknownFld  = new JTextField();
  private final JLabel     _unknownLbl  = new JLabel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  /**
   * Holds the Action last given to setModel or built by commit; commit always replaces it with a
   * new object rather than editing the earlier one.
   */
  private Action _action = null;

  private final JButton    _browseBtn     = new JButton();
  private final JButton    _browseTypeBtn  = new JButton();

  private final PaletteEditorContext _editorContext = new PaletteEditorContext();


  /**
   * Holds the type, forward and include inputs as cards named TYPE, FORWARD and INCLUDE; only the
   * card matching the choice box is visible.
   */
  private final JPanel _cardPanel = new JPanel();
  private CardLayout cardLayout1 = new CardLayout();
  /**
   * Labels both browse buttons, wires _browseBtn to actionPerformed and makes the type combo
   * editable before jbInit lays out the form. An exception from jbInit is printed, and the panel
   * is left as far as it got.
   */
  public AddActionPanel() {

    ResourceUtils.resButton(_browseBtn, Struts.getString(7));
    ResourceUtils.resButton(_browseTypeBtn, Struts.getString(7));
    _browseBtn.addActionListener(this);
    _typeFld.setEditable(true);

    try {
      jbInit();
    } catch(Exception e) {
      e.printStackTrace();
    }


  }

  /**
   * Returns the choice index: 0 for type, 1 for forward, 2 for include, or -1 when nothing is
   * selected.
   */
  public int getType() {
    return _choiceBox.getSelectedIndex();
  }

  /**
   * The first non-null value among type, forward and include decides the choice, and an action
   * with none of them falls back to type. Selecting an index on the choice box fires
   * actionPerformed, which brings the matching card to the front.
   */
  public void setModel(Action action) {
    _action = action;
    setPath(action.getPath());
    setParameter(action.getParameter());
    setClassName(action.getClassName());
    setUnknown(action.getUnknown());

    if (action.getType() != null) {
      // The action's own type is added before the merge, so populateListenerList skips it as a
      // duplicate. The selection is set after the merge because populateListenerList can reset it
      // to index 0.
      _typeModel.add(action.getType());
      populateListenerList();
      _choiceBox.setSelectedIndex(0);
      _typeFld.setSelectedItem(action.getType());
    }
    else if (action.getForward() != null) {
      _choiceBox.setSelectedIndex(1);
      _forwardFld.setText(action.getForward());
    }
    else if (action.getInclude() != null) {
      _choiceBox.setSelectedIndex(2);
      _includeFld.setText(action.getInclude());
    }
    else {
      _choiceBox.setSelectedIndex(0);
    }
  }

  /**
   * Path and parameter are kept only when non-empty as typed. Class name and the extra field are
   * tested after trimming but stored untrimmed; for example, a class name of "  " leaves it unset.
   * Fields left unset keep whatever a new Action starts with.
   */
  public Action commit() {
    _action = new Action();

    if (getPath().length() > 0) {
      _action.setPath(getPath());
    }
    if (getParameter().length() > 0) {
      _action.setParameter(getParameter());
    }
    if (getClassName().trim().length() > 0) {
      _action.setClassName(getClassName());
    }
    if (getUnknown().trim().length() > 0) {
      _action.setUnknown(getUnknown());
    }

    _setTheType();

    return _action;
  }
  /**
   * Propagates the state to the editable inputs and the type browse button; the labels keep their
   * own state.
   */
  public void setEnabled(boolean enabled) {
    super.setEnabled(enabled);

    _pathFld.setEnabled(enabled);
    _parameterFld.setEnabled(enabled);
    _classNameFld.setEnabled(enabled);
    _unknownFld.setEnabled(enabled);

    _choiceBox.setEnabled(enabled);
    _typeFld.setEnabled(enabled);
    _forwardFld.setEnabled(enabled);
    _includeFld.setEnabled(enabled);
    _browseTypeBtn.setEnabled(enabled);
  }

  /**
   * Leaves the type list holding one empty entry and selects it; the known class names are not
   * reloaded here.
   */
  public void clear() {
    setPath("");
    setParameter("");
    setClassName("");
    setUnknown("");

    _choiceBox.setSelectedIndex(0);
    _typeModel.removeAllElements();
    _typeModel.add("");

    _typeFld.setSelectedIndex(0);

    _includeFld.setText("");
    _forwardFld.setText("");
  }

  /**
   * Grid rows are 0 for path, 1 for parameter, 2 for class name and 3 for the extra field. Row 4
   * holds the choice box, the card panel and, in a third column, the browse button.
   */
  private void jbInit() throws Exception {
    setLayout(gridBagLayout1);

    ResourceUtils.resLabel(_pathLbl, _pathFld, Struts.getString(4));
    ResourceUtils.resLabel(_parameterLbl, _parameterFld, Struts.getString(13));
    ResourceUtils.resLabel(_classNameLbl, _classNameFld, Struts.getString(41));
    ResourceUtils.resLabel(_unknownLbl, _unknownFld, Struts.getString(69));


    ResourceUtils.resButton(_browseTypeBtn, Struts.getString(7));

    _cardPanel.setLayout(cardLayout1);

    add(_parameterFld,
        new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));

    add(_pathFld,
        new GridBagConstraints(1, 0, 1, 1, 1, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 51, 0));
    add(_pathLbl,
        new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));

    add(_classNameLbl, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 51, 0));

    add(_classNameFld, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    add(_unknownLbl, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));

    add(_unknownFld, new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));

    add(_cardPanel,
        new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.HORIZONTAL,
                               new Insets(5, 5, 5, 5), 0, 0));
    add(_choiceBox,
        new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_parameterLbl,
        new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST,
                               GridBagConstraints.NONE, new Insets(5, 5, 5, 5),
                               0, 0));
    add(_browseTypeBtn,
        new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0,
                               GridBagConstraints.CENTER,
                               GridBagConstraints.NONE,
                               new Insets(5, 5, 5, 5),
                               0, 0));
    // These card names must match the strings passed to cardLayout1.show in actionPerformed. The
    // first card added, TYPE, is the one shown until the choice changes.
    _cardPanel.add("TYPE", _typeFld);
    _cardPanel.add("INCLUDE", _includeFld);
    _cardPanel.add("FORWARD", _forwardFld);

    _choiceBox.addActionListener(this);
    _browseTypeBtn.addActionListener(this);

    // Fills the type list with the known class names once the widgets exist.
    populateListenerList();

  }
  public void setPath(String path) {
    _pathFld.setText(path);
  }
  public String getPath() {
    return _pathFld.getText();
  }
  public JTextField getPathFld() {
    return _pathFld;
  }
  public void setParameter(String param) {
    _parameterFld.setText(param);
  }
  public String getParameter() {
    return _parameterFld.getText();
  }
  public JTextField getParameterFld() {
    return _parameterFld;
  }

  public String getChoiceName() {
    return (String)_choiceBox.getSelectedItem();
  }

  /**
   * Replaces the whole list with the given type, merges the known names back in after it, and
   * selects it as item 0.
   */
  public void setType(String type) {
    _typeModel.removeAllElements();
    _typeModel.add(type);
    populateListenerList();
    _typeFld.setSelectedIndex(0);
  }

  /**
   * Dispatches on the event source: the path browse button, the type browse button, or otherwise a
   * change of the choice box.
   */
  public void actionPerformed(ActionEvent e) {

    if (e.getSource() == _browseBtn) {
      String selection = GlobalForwardDialog.showDialog(this, ActionMappingsPanel.FORWARDS);
      if (selection != null) {
        // Paths are stored with a leading slash; for example, a selection of "a.do" becomes
        // "/a.do".
        if (!selection.startsWith("/"))
          selection = "/" + selection;
        _pathFld.setText(selection);
      }
    }
    else if (e.getSource() == _browseTypeBtn) {
      int index = _choiceBox.getSelectedIndex();

      if (index == 0) {
        // For the type choice, opens the class browser over the active project, filtered by a
        // StrutsClassFilter built from the Struts Action class name.
        String actionSelected = ClassPackageBrowserV2.browseClassOrPackage(this, Ide.getActiveProject(), ClassPackageBrowserV2.BROWSE_CLASSES, new StrutsClassFilter("org.apache.struts.action.Action"));

        if (actionSelected != null) {
          // The item count is taken before adding, so it is the index of the newly appended entry.
          // It stays valid after populateListenerList appends more names behind it.
          int no = _typeFld.getItemCount();
          _typeModel.add(actionSelected);
          populateListenerList();
          _typeFld.setSelectedIndex(no);
        }

      }
      else {

        // For forward or include, asks for a web document and stores its path relative to the
        // current context, with a leading slash added when missing.
        Context context = Ide.getMainWindow().getIdeMainWindowView().getContext();

        URL docURL = _editorContext.showWebDocumentDialog(context);
        if (docURL != null) {
          String relative = _editorContext.getRelativeString(context,
                                                                docURL);
          if (relative != null && !relative.startsWith("/"))
            relative = "/" + relative;

          if (index == 1) {
            _forwardFld.setText(relative);
          }
          else if (index == 2) {
            _includeFld.setText(relative);
          }
        }
      }
    }
    else {

      // Any other source is the choice box, which shows the card for the selected kind; any index
      // other than 0 or 1 shows INCLUDE.
      int index = _choiceBox.getSelectedIndex();
      if (index == 0) {
        cardLayout1.show(_cardPanel, "TYPE");
      }
      else if (index == 1) {
        cardLayout1.show(_cardPanel, "FORWARD");
      }
      else {
        cardLayout1.show(_cardPanel, "INCLUDE");
      }
    }

  }

  /**
   * Keeps exactly one target on the committed action and nulls the other two. For example, choice
   * 1 with "/x.jsp" gives forward "/x.jsp", with include and type null. Any index other than 0 or
   * 1 is treated as include.
   */
  private final void _setTheType() {
    int index = _choiceBox.getSelectedIndex();
    if (index == 0) {
      _action.setForward(null);
      _action.setInclude(null);
      _action.setType((String)_typeFld.getSelectedItem());
    }
    else if (index == 1) {
      _action.setForward(_forwardFld.getText());
      _action.setInclude(null);
      _action.setType(null);
    }
    else {
      _action.setForward(null);
      _action.setInclude(_includeFld.getText());
      _action.setType(null);
    }
  }

  /**
   * Unlike setEnabled, toggles every direct child, including the labels and the card panel itself,
   * but not the fields inside the card panel.
   */
  public void enabled(boolean enable) {
    Component[] comps = getComponents();
    int count = comps.length;

    for (int i=0; i<count; i++) {
      comps[i].setEnabled(enable);
    }
  }

  /**
   * True only when the input for the chosen kind is non-blank and the path is non-blank. For
   * example, forward "/a.jsp" with path "  " gives false.
   */
  public final boolean isOk() {
    boolean ok = false;

    int index = _choiceBox.getSelectedIndex();

    String type = (String)_typeFld.getSelectedItem();
    // When no item is selected, the text currently typed in the editable combo's editor is checked
    // instead.
    if (type == null) {
      type = (String)_typeFld.getEditor().getItem();
    }

    if (index == 0 && type != null && type.trim().length() > 0)
      ok = true;
    else if (index == 1 && _forwardFld.getText().trim().length() > 0)
      ok = true;
    else if (index == 2 && _includeFld.getText().trim().length() > 0)
      ok = true;

    if (ok) {
      // Check the path

      if (getPath().trim().length() == 0)
        ok = false;
    }

    return ok;
  }

  public JComboBox getTypeFld() { return _typeFld;}

  public JTextField getIncludeFld() {
    return _includeFld;
  }

  public JTextField getForwardFld() {
    return _forwardFld;
  }

  public JComboBox getChoiceBox() {
    return _choiceBox;
  }

  /**
   * Appends only names not already present, so existing entries keep their positions. Each
   * listener that returns a list also resets the selection to index 0, which callers undo by
   * selecting afterward.
   */
  public final void populateListenerList() {

    List actionClasses = ActionBuilderModel.getActionClassNames();
    Iterator classIter = actionClasses.iterator();
    
    while (classIter.hasNext()) {
      String actionClassName = (String)classIter.next();
      if (!_typeModel.contains(actionClassName)) {
        _typeModel.add(actionClassName);
      }
    }

   
    java.util.Iterator iter = _mgr.getListeners();

	while (iter.hasNext()) {
	   StrutsListener l = (StrutsListener)iter.next();
	   java.util.Iterator list = l.getActionMappingList();
      if (list != null) {
        while (list.hasNext()) {
          String className = (String)list.next();
          if (!_typeModel.contains(className))
          _typeModel.add(className);
        }
        _typeFld.setSelectedIndex(0);
      }
    }
  }
  public Vector getTypeModel() {
    return _typeModel;
  }

  public String getClassName() {
    return _classNameFld.getText();
  }

  public void setClassName(String className) {
    _classNameFld.setText(className);
  }

  public String getUnknown() {
    return _unknownFld.getText();
  }

  public void setUnknown(String unknown) {
    _unknownFld.setText(unknown);
  }

}
