/*
 * Wizard panel for naming a new Struts configuration file and, optionally, picking one of two
 * configuration types with radio buttons, the second of which asks for a module name.
 * initializeFromState copies the file settings from StrutsConfigFileModel and chooses between a
 * free-text module field and an editable combo box; jbInit then builds the controls. The module
 * controls stay disabled until the second radio is selected. validateAndWriteToState copies the
 * file URL into the model and, only in that case, the trimmed module name as well.
 */
package oracle.adfdt.controller.struts.addin;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import javax.swing.ButtonGroup;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import oracle.bali.share.nls.StringUtils;
import oracle.ide.component.NewFilePanel;
import oracle.ide.panels.TraversalException;
import oracle.ide.util.Assert;
import oracle.ide.util.ModelUtil;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/**
 * Panel for creating the struts configuration file.
 * 
 */

public class StrutsConfigFilePanel extends NewFilePanel 
  implements BaliWizardPanel
{
  private JLabel _configTypeLabel = new JLabel();
  private JRadioButton _peerRadio = new JRadioButton();
  private JRadioButton _multipleRadio = new JRadioButton();
  private ButtonGroup radioGroup = new ButtonGroup();
  private JLabel _moduleLabel = new JLabel();
  private JTextField _moduleText = new JTextField();
  private JComboBox _moduleChoice = new JComboBox();
  /**
   * Set by initializeFromState; the base panel's file extension, type, directory, name and URL
   * validator all come from it.
   */
  private StrutsConfigFileModel _savedState;
  /**
   * When false, no module controls are built and no module name is ever written to the model.
   */
  private boolean _showOptionsForMultipleFiles = true;
  private JPanel _configTypePanel = new JPanel(new GridBagLayout());
  /**
   * True only when the project already has modules, in which case the combo box replaces the text
   * field.
   */
  private boolean _showModuleCombo = false;
  
  /**
   * Constructor.
   */
  public StrutsConfigFilePanel(boolean showOptionsForMultipleFiles)
  {
    super();
    setSupportsAutoFill(false);    
    _showOptionsForMultipleFiles = showOptionsForMultipleFiles;
  }

  /**
   * Initialize the panel from the State object and build its
   * components.
   * @param state The state holder object as known to this panel.
   */
  public void initializeFromState(BaliWizardState state)
  {
    // Cache off our state object.
    _savedState = (StrutsConfigFileModel) state;

    // Initialize the base class from the model.
    setFileExtension(_savedState.getFileExtension());
    setFileType(_savedState.getFileType());
    setDirectoryURL(_savedState.getDirectory());
    setFileName(_savedState.getFileName());
    setCanOverwriteOpenNodes(true);
    setNewFileURLValidator(_savedState);
    
    if (_showOptionsForMultipleFiles)
    {
      List modules = _savedState.getModuleNames();
      String initial = _savedState.getInitialModuleName();
      // With no existing modules, the text field is pre-filled with the generated name. Otherwise
      // the combo lists the generated name first and the existing modules after it, so the
      // generated name is the initial selection.
      if (modules.isEmpty())
      {
        _moduleText.setText(initial);
      }
      else
      {
        ArrayList alist = new ArrayList(modules);
        alist.add(0, initial);
        // Convert the list to a String array; the no-argument
        // toArray() would return an Object array.
        String[] contents = new String[0];
        contents = (String[]) alist.toArray(contents);
        _moduleChoice = new JComboBox(contents);        
        _showModuleCombo = true;
      }
    }
    
    // A failure while building the controls is only printed, which can leave the panel partly
    // built.
    try
    {
      jbInit();
    }
    catch (Exception ex)
    {
      Assert.printStackTrace(ex);
    }
  }

  /**
   * Validate the user input and write the results into the
   * provided State object.  If the input is invalid, an error
   * dialog is shown.
   * @param state The state holder object as known to this panel.
   * @return <CODE>true</CODE> if the input is valid and has been
   *         copied into the state object. <CODE>false</CODE> if
   *         processing should not continue.
   */
  public boolean validateAndWriteToState(BaliWizardState state)
  {
    StrutsConfigFileModel model = (StrutsConfigFileModel) state;
    try
    {
      URL url = getFileURL(); // throws TraversalException.
      // A null URL stops the wizard without showing a message.
      if (url == null)
        return false;
      model.setURL(url);
      // The module name is written only while the module radio is selected; otherwise the model
      // keeps its previous value, which starts as null.
      if (_showOptionsForMultipleFiles)
        if (isMultipleModule())
          model.setModuleName(getModuleName());
    } 
    catch (TraversalException ex)
    {
      ex.showMessageDialog(this);
      return false;
    }
    return true;
  }

  private boolean isMultipleModule()
  {
    return _multipleRadio.isSelected();
  }

  private String getModuleName() throws TraversalException
  {
    String moduleName = "";
    
    // The editable combo returns either the typed text or the selected entry. Whitespace-only
    // input trims to empty and raises a TraversalException, whose dialog validateAndWriteToState
    // shows.
    if (_showModuleCombo)    
      moduleName = (String)_moduleChoice.getSelectedItem();
    else
      moduleName = _moduleText.getText();
    
    moduleName = moduleName.trim();
    if (!ModelUtil.hasLength(moduleName))
      throw new TraversalException(AddinArb.getString(19),
                                   AddinArb.getString(20),
                                   _helpId);
    return moduleName;
  }
  
  private void jbInit() throws Exception
  {
    if (_showOptionsForMultipleFiles)
    {
      // The module controls start disabled because the first radio is selected by default further
      // down.
      if (_showModuleCombo)
      {
        _moduleChoice.setEnabled(false);
        _moduleChoice.setEditable(true);
        ResourceUtils.resLabel(_moduleLabel, _moduleChoice, AddinArb.getString(17));
      }
      else
      {
        _moduleText.setEnabled(false);
        ResourceUtils.resLabel(_moduleLabel, _moduleText, AddinArb.getString(17));
      }

      radioGroup.add(_peerRadio);
      radioGroup.add(_multipleRadio);

      // A single listener on both radios keeps the module label and field enabled only while the
      // module radio is selected.
      ChangeListener listener = new ChangeListener()
      {
        public void stateChanged(ChangeEvent e)
        {
          boolean selected = _multipleRadio.isSelected(); 
          if (_showModuleCombo)           
            _moduleChoice.setEnabled(selected);
          else
            _moduleText.setEnabled(selected);
          _moduleLabel.setEnabled(selected);
        }
      };
      _peerRadio.addChangeListener(listener);
      _multipleRadio.addChangeListener(listener);
  
      _configTypeLabel.setText(StringUtils.stripMnemonic(AddinArb.getString(14)));
      _configTypeLabel.setDisplayedMnemonic(StringUtils.getMnemonicKeyCode(AddinArb.getString(14)));
      ResourceUtils.resButton(_peerRadio, AddinArb.getString(15));
      ResourceUtils.resButton(_multipleRadio, AddinArb.getString(16));
      _peerRadio.setSelected(true);
  
      // The label spans a full row and each radio sits on its own row indented 24 pixels. The
      // module label follows, indented 48 pixels, with the field filling the rest of that row
      // through weightx 1.0.
      GridBagConstraints gbc = new GridBagConstraints();
      gbc.anchor = GridBagConstraints.WEST;
      gbc.gridwidth = GridBagConstraints.REMAINDER; // End row
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(5, 0, 0, 0);
      gbc.weightx = 0.0;
      _configTypePanel.add(_configTypeLabel, gbc);
      gbc.insets = new Insets(5, 24, 0, 0);
      gbc.fill = GridBagConstraints.NONE;
      _configTypePanel.add(_peerRadio, gbc);
      _configTypePanel.add(_multipleRadio, gbc);
  
      gbc.gridwidth = GridBagConstraints.RELATIVE; // Next-to-last in row
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(5, 48, 0, 0);
      _configTypePanel.add(_moduleLabel, gbc);
      gbc.weightx = 1.0;
      gbc.gridwidth = GridBagConstraints.REMAINDER; // End row
      gbc.fill = GridBagConstraints.HORIZONTAL;
      gbc.insets = new Insets(0, 5, 0, 0);
      
      if (_showModuleCombo)
        _configTypePanel.add(_moduleChoice, gbc);
      else
        _configTypePanel.add(_moduleText, gbc);
      
      // Place the options panel in grid row 4.
      add(_configTypePanel, new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0,
          GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
          new Insets(15, 0, 0, 0), 0, 0));
    }
  }
  
  /**
   * Help id attached to the error raised for an empty module name.
   */
  private static final String _helpId = "f1_strutsconfigfilemoduleerr_html"; // NOTRANS
}
