package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.URL;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.Action;
import oracle.adfdt.controller.struts.legacyModel.FormBean;
import oracle.ide.Ide;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.palette.PaletteEditorContext;

/**
 * Describes the mappings for an action in the struts-config.xml
 * file.
 **/
public class ActionFormBean
  extends JPanel  implements ActionListener
{
  // Model
  private Vector _beanModel = new Vector();

  // Labeled Components
  private final String[] _scopes = {DEFAULT, REQUEST, SESSION};

  private final JLabel _scopeLbl = new JLabel();
  /**
   * Items are (Default), request and session in that order; setScope depends on these indexes
   * being 0, 1 and 2.
   */
  private final JComboBox _scopeBox = new JComboBox(_scopes);
  private final JLabel _validateLbl = new JLabel();
  private final JCheckBox _validateBox = new JCheckBox();
  private final JLabel _prefixLbl = new JLabel();
  private final JTextField _prefixFld = new JTextField();
  private final JLabel _inputLbl = new JLabel();
  private final JTextField _inputFld = new JTextField();
  private final JLabel _suffixLbl = new JLabel();
  private final JTextField _suffixFld = new JTextField();
  private final JLabel _attributeLbl = new JLabel();
  private final JTextField _attributeFld = new JTextField();
  private final JPanel _detailPanel = new JPanel();
  private final GridBagLayout gridBagLayout1 = new GridBagLayout();
  private final GridBagLayout gridBagLayout2 = new GridBagLayout();
  /**
   * Built over _beanModel, so the combo's list starts as that same vector; setFormBeans later
   * gives it a new DefaultComboBoxModel over the same vector.
   */
  private JComboBox _formBeanBox = new JComboBox(_beanModel);
  private Action _action = null;
  private JButton _browseBtn = new JButton();
  /**
   * Provides the web document dialog and the relative path conversion used by the browse button.
   */
  private final PaletteEditorContext _paletteEditor =
                                         new PaletteEditorContext();

  private JLabel _nameLbl = new JLabel();

  private static final String DEFAULT = "(Default)";
  private static final String REQUEST = "request";
  private static final String SESSION = "session";

  /**
   * No-arg constructor
   **/
  public ActionFormBean()
  {
    // A layout failure is printed rather than thrown, so the constructor still returns a panel.
    try
    {
      jbInit();
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }

  /**
   * jbInit
   * @throws Exception
   */
  private void jbInit() throws Exception
  {
    // Both calls run before any child is added, so _detailPanel and this panel are still empty and
    // nothing is disabled here.
    enablePanel(false);
    enableAll(false);

    // Index 0 is the no-bean entry that commit and actionPerformed test against.
    _beanModel.add("<none>");

    this.setLayout(gridBagLayout2);
    _detailPanel.setBorder(BorderFactory.createEtchedBorder());

    // Each label is tied to its field, and its text comes from Struts.getString.
    ResourceUtils.resLabel(_scopeLbl, _scopeBox, Struts.getString(20));

    ResourceUtils.resLabel(_validateLbl, _validateBox, Struts.getString(18));
    ResourceUtils.resLabel(_prefixLbl, _prefixFld, Struts.getString(22));
    ResourceUtils.resLabel(_inputLbl, _inputFld, Struts.getString(19));
    ResourceUtils.resLabel(_suffixLbl, _suffixFld, Struts.getString(23));
    ResourceUtils.resLabel(_attributeLbl, _attributeFld, 
                           Struts.getString(21));

    _detailPanel.setLayout(gridBagLayout1);

    ResourceUtils.resButton(_browseBtn, Struts.getString(7));
    ResourceUtils.resLabel(_nameLbl, _formBeanBox, Struts.getString(3));
    // Detail grid: column 0 holds labels and column 1 fields for validate, input, scope and
    // attribute in rows 0 to 3. Columns 3 and 4 hold prefix and suffix in rows 2 and 3, and the
    // browse button spans columns 2 to 4 of row 1.
    _detailPanel.add(_attributeFld,
                 new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_attributeLbl,
                 new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_suffixFld,
                 new GridBagConstraints(4, 3, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_suffixLbl,
                 new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_inputFld,
                 new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_inputLbl,
                 new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_prefixFld,
                 new GridBagConstraints(4, 2, 1, 1, 1.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.HORIZONTAL,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_prefixLbl,
                 new GridBagConstraints(3, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_validateBox,
                 new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_validateLbl,
                 new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_scopeBox, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
                                                   , GridBagConstraints.WEST,
                                                   GridBagConstraints.HORIZONTAL
                                                   , new Insets(5, 5, 5, 5), 0,
                                                   0));
    _detailPanel.add(_scopeLbl,
                 new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    _detailPanel.add(_browseBtn,
                 new GridBagConstraints(2, 1, 3, 1, 0.0, 0.0,
                                        GridBagConstraints.WEST,
                                        GridBagConstraints.NONE,
                                        new Insets(5, 5, 5, 5), 0, 0));
    // Top-level grid: the bean label and combo sit in row 0, columns 1 and 2, with the combo
    // padded 100 pixels wider. The detail panel fills row 1 and takes all extra space.
    this.add(_detailPanel,
             new GridBagConstraints(1, 1, 3, 1, 1.0, 1.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.BOTH,
                                    new Insets(5, 5, 5, 5), 0, 0));
    this.add(_formBeanBox,
             new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.WEST,
                                    GridBagConstraints.HORIZONTAL,
                                    new Insets(5, 5, 5, 5), 100, 0));
    this.add(_nameLbl,
             new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                                    GridBagConstraints.CENTER,
                                    GridBagConstraints.NONE,
                                    new Insets(0, 0, 0, 0), 0, 0));

    // This panel listens to both the combo and the button; actionPerformed tells them apart by
    // event source.
    _formBeanBox.addActionListener(this);
    _browseBtn.addActionListener(this);
  }

  /**
   * setSuffix
   * @param s
   */
  public void setSuffix(String s)
  {
    _suffixFld.setText(s);
  }

  /**
   * getSuffix
   * @return
   */
  public String getSuffix()
  {
    return _suffixFld.getText();
  }

  /**
   * setPrefix
   * @param p
   */
  public void setPrefix(String p)
  {
    _prefixFld.setText(p);
  }

  /**
   * getPrefix
   * @return
   */
  public String getPrefix()
  {
    return _prefixFld.getText();
  }
  /**
   * setInput
   * @param input
   */
  public void setInput(String input)
  {
    _inputFld.setText(input);
  }

  /**
   * getInput
   * @return
   */
  public String getInput()
  {
    return _inputFld.getText();
  }

  public void setAttribute(String attribute)
  {
    _attributeFld.setText(attribute);
  }

  public String getAttribute()
  {
    return _attributeFld.getText();
  }

  public boolean getValidate()
  {
    return _validateBox.isSelected();
  }

  public void setValidate(boolean validate)
  {
    _validateBox.setSelected(validate);
  }

  /**
   * The scope must not be null. Any value other than request or session, including the empty
   * string from clear, selects (Default).
   */
  public void setScope(String scope)
  {
    if (scope.equals(REQUEST))
      _scopeBox.setSelectedIndex(1);
    else if (scope.equals(SESSION))
      _scopeBox.setSelectedIndex(2);
    else
      _scopeBox.setSelectedIndex(0);
  }

  /**
   * Returns the shown item, so (Default) comes back as that literal text, which commit maps to
   * null.
   */
  public String getScope()
  {
    return (String)_scopeBox.getSelectedItem();
  }

  /**
   * Appends the name after the existing entries without checking for duplicates.
   */
  public void addFormBean(String formBean) {
    _beanModel.add(formBean);
  }

  public String getFormBeanName() {
    return (String)_formBeanBox.getSelectedItem();
  }

  public void setFormBeans(FormBean[] beans) {
    _beanModel.removeAllElements();

    _beanModel.add("<none>");
    
    for(int beanCount = (beans != null ? beans.length : 0), i=0; i<beanCount; i++) {

      FormBean bean = beans[i];

      if(bean != null && bean.getBeanName() != null)
        addFormBean(bean.getBeanName());
    }//end for

    _formBeanBox.setModel(new DefaultComboBoxModel(_beanModel));
    _formBeanBox.setSelectedIndex(0);

    enablePanel(false);
  }

  // Handles form bean selection and the browse button
  public void actionPerformed(ActionEvent e) {
    if(e.getSource() == _formBeanBox) {

      int index = _formBeanBox.getSelectedIndex();

      if(index > 0) {
        enablePanel(true);
      }
      else {
        
        clear();
        enablePanel(false);
      }
    }
    else if(e.getSource() == _browseBtn) {

      // A cancelled dialog gives null and leaves the input field unchanged. Otherwise, the chosen
      // URL becomes a path relative to the IDE main window's context.
      URL docURL =
        _paletteEditor.showWebDocumentDialog(
          Ide.getMainWindow().getIdeMainWindowView().getContext());

      if(docURL != null) {
        
        String relative =
          _paletteEditor.getRelativeString(
            Ide.getMainWindow().getIdeMainWindowView().getContext(), docURL);
        
        _inputFld.setText(relative);
      }
    }
  }

  /**
   * Affects only the detail fields inside _detailPanel, not the bean combo or its label.
   */
  public void enablePanel(boolean enabled) {
    // Reads the children at call time, so it affects only components already added.
    Component[] comps = _detailPanel.getComponents();

    for(int count = comps.length, i=0; i<count; i++)
      comps[i].setEnabled(enabled);
  }

  /**
   * Must run before commit, which uses _action. It enables every widget, then load replaces all
   * field values with the action's.
   */
  public void setAction(Action action)
  {
    _action = action;

    // setEnabled reaches each field directly; enableAll also enables the bean label and the detail
    // panel container.
    setEnabled(true);
    enableAll(true);

    load();
  }

  public Action commit()
  {
    getFormBeanName();


    String input = getInput().trim();
    boolean validate = getValidate();
    // The scope combo always has one of its three fixed items selected, so getScope gives a string
    // here.
    String scope = getScope().trim();
    String prefix = getPrefix().trim();
    String suffix = getSuffix().trim();

    if(_formBeanBox.getSelectedIndex() > 0 ){

      if(input.length() > 0)
        _action.setInput(input);
      else
        _action.setInput(null);

      if(!validate)
        _action.setValidate("false");
      else
        _action.setValidate(null);

      if(scope.length() > 0 && !scope.equals(DEFAULT))
        _action.setScope(scope);
      else
        _action.setScope(null);

      if(prefix.length() > 0)
        _action.setPrefix(prefix);
      else
        _action.setPrefix(null);

      if(suffix.length() > 0)
        _action.setSuffix(suffix);
      else
        _action.setSuffix(null);

      // Attribute is tested and stored untrimmed, so a value of only spaces is written as it is.
      if((getAttribute()).length() > 0)
        _action.setAttribute(getAttribute());
      else
        _action.setAttribute(null);

      // The selection here is a bean name, because index 0 was ruled out above.
      if(getFormBeanName() != null)
        _action.setName(getFormBeanName());
      else
        _action.setName(null);
    }//end if
    else {

      _action.setName(null);
      _action.setPrefix(null);
      _action.setSuffix(null);
      _action.setAttribute(null);
      _action.setScope(null);
      _action.setValidate(null);
      _action.setInput(null);
    }

    return _action;
  }

  /**
   * Disabling a container does not disable its children, so each field is set directly; the bean
   * label is not touched here.
   */
  public void setEnabled(boolean enabled)
  {
    super.setEnabled(enabled);

    _formBeanBox.setEnabled(enabled);
    _validateBox.setEnabled(enabled);
    _inputFld.setEnabled(enabled);
    _browseBtn.setEnabled(enabled);
    _scopeBox.setEnabled(enabled);
    _attributeFld.setEnabled(enabled);
    _suffixFld.setEnabled(enabled);
    _prefixFld.setEnabled(enabled);
  }

  public void clear()
  {
    setValidate(true);
    setInput("");
    setScope("");
    setPrefix("");
    setAttribute("");
    setSuffix("");

    _formBeanBox.setSelectedIndex(0);
    _scopeBox.setSelectedIndex(0);
  }

  /**
   * Starts from clear, so any attribute the action lacks keeps its default.
   */
  private void load()
  {
    clear();
    
    Action action = _action;

    String name = action.getName();
    String input = action.getInput();
    String validate = action.getValidate();
    String scope = action.getScope();
    String prefix = action.getPrefix();
    String attribute = action.getAttribute();
    String suffix = action.getSuffix();

    // A validate value that Struts treats as its true default counts as absent and keeps the box
    // checked; any other non-null value unchecks it.
    if(StrutsConfigEditor.isStrutsTrueDefaultValue(validate))
      validate = null;

    int index = _formBeanBox.getSelectedIndex();

    if(name != null && index == 0) {
      for(int count=_formBeanBox.getItemCount(), i=0; i<count; i++) {
        
        if(((String)_formBeanBox.getItemAt(i)).equals(name))
          _formBeanBox.setSelectedIndex(i);
      }//end for
    }
    setInput(input);

    if(validate != null)
      setValidate(false);
    else
      setValidate(true);

    // Only the exact strings request and session are carried over; any other scope keeps (Default)
    // from clear.
    if(scope != null && scope.equals(REQUEST))
      setScope(REQUEST);
    else if(scope != null && scope.equals(SESSION))
      setScope(SESSION);

    // A null prefix, attribute or suffix keeps the empty text set by clear.
    if(prefix != null)
      setPrefix(prefix);

    if(attribute != null)
      setAttribute(attribute);

    if(suffix != null)
      setSuffix(suffix);
  }

  /**
   * Reaches only the top-level children: the bean combo, its label and _detailPanel itself, not the
   * fields inside _detailPanel.
   */
  public void enableAll(boolean enabled)
  {
    // Fields inside _detailPanel are not reached, so enableAll(true) alone does not undo
    // enablePanel(false).
    Component[] comp = this.getComponents();

    for(int count = comp.length, i=0; i<count; i++)
      comp[i].setEnabled(enabled);
  }
}
