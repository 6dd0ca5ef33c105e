/*
 * Builds the wizard's single panel: an editable drop-down of candidate page file names, a browse
 * button, and a check box for opening the page in an editor. initializeFromState must run first,
 * because browsing, validation and updateOkButton all depend on the model and project it records.
 * It offers the saved name with extensions drawn from the project's technology scope.
 * validateAndWriteToState copies the name and check box into the model and records the chosen
 * extension per project in a static map, so the next panel for that project offers that extension
 * first. Listeners on the field enable the OK button only for a non-blank name.
 */
package oracle.adfdt.controller.struts.ui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;

import oracle.ide.Ide;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.ide.resource.ComponentArb;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

public class PageBuilderPanel extends JPanel implements BaliWizardPanel,ActionListener {
    private URLChooser             _urlChooser;
    private Project                _proj;
    private JCheckBox              _openEditorBox    = new JCheckBox ();
    private JPanel                 _openEditorPanel  = new JPanel (new GridBagLayout ());
    /**
     * Editable combo box whose text is the page name. Its items are candidate names that differ
     * only by extension.
     */
    private JComboBox              _pageName         = new PagePicker(this);
    private JLabel                 _pageNameLabel    = new JLabel ();
    private JButton                _browseButton     = new JButton ();
    private GridBagLayout          _gridBagLayout1   = new GridBagLayout ();
    private FieldKeyListener       _pageNameKeyListener = new FieldKeyListener();
    private FieldActionListener    _pageNameActionListener = new FieldActionListener();

    /**
     * Set by initializeFromState. updateOkButton reaches the dialog through it, so it must be set
     * before the field's listeners fire.
     */
    private PageBuilderModel _savedState;
    /**
     * Static, so all panels share it. It maps a Project to the extension, including its dot, of
     * the last page name accepted for that project, for example .uix.
     */
    private static HashMap _lastSelected = new HashMap();

    // technology scope values
    private static final String sJSP  = "JSP";
    private static final String sUIX  = "UIX";
    private static final String sHTML = "HTML";
    private static final String sHTM  = "HTM";

    // file extensions
    private static final String sjsp  = ".jsp";
    private static final String suix  = ".uix";
    private static final String shtml = ".html";
    private static final String shtm  = ".htm";

    public PageBuilderPanel() {
        try {
            jbInit();
        } catch(Exception ex) {
            ex.printStackTrace();
        }
    }

  /*-----------------------------------------------------------------------
   * ActionListener method - called when the browse button is pressed
   *-----------------------------------------------------------------------*/
    public void actionPerformed(ActionEvent e) {
        _urlChooser = DialogUtil.newURLChooser();
        _urlChooser.setSelectionScope(URLChooser.SINGLE_SELECTION);

        // Starts the chooser at the HTML root directory joined with the current text, so a
        // relative name such as pages/a.jsp points inside the root. No separator is inserted
        // between the two parts.
        String currentSelection =
                new StringBuffer()
                        .append(J2eeSettings.getInstance(_proj).getHtmlRootDirectory().getFile())
                        .append(_pageName.getSelectedItem()).toString();

        URL selectedURL = URLFactory.newFileURL(currentSelection);

        _urlChooser.setSelectedURL(selectedURL);

        int ok = _urlChooser.showOpenDialog(Ide.getMainWindow());
        // Proceeds only when showOpenDialog returns 0 and at least one URL was chosen. Only the
        // first URL is used.
        if (ok == 0) {
            URL[] selectedURLs = _urlChooser.getSelectedURLs();
            if (selectedURLs.length > 0) {

            // map the path appropriately
            String htmlDir = J2eeSettings.getInstance(_proj).getHtmlRootDirectory().getFile();
            String dest = selectedURLs[0].getFile();
            try
            {
                // Makes the result relative to the HTML root. With a root file path of
                // /w/public_html/ and a chosen /w/public_html/pages/a.jsp, the item becomes
                // pages/a.jsp. A file outside the root keeps its full path.
                if (dest.startsWith(htmlDir))
                    dest = dest.substring(htmlDir.length());
            }
            catch (Exception e2)
            {
                return;
            }

            // Setting the item fires the field's action listener, which checks the OK button
            // again.
            _pageName.setSelectedItem (dest);
            }
        }
    }


    public void setPageName (String pageName) {
        _pageName.setSelectedItem (pageName);
    }


    public String getPageName () {
        return (String) _pageName.getSelectedItem ();
    }

    /**
     * Reads the project and saved page name from the model and fills the drop-down. With a saved
     * name login.jsp, a remembered .uix and JSP and UIX in scope, it adds login.uix first and
     * selects it, then adds login.jsp. With /Login and nothing remembered, it adds one entry per
     * technology found, in the order jsp, html, htm, uix, and selects the first.
     */
    public void initializeFromState (BaliWizardState state) {
        _savedState = (PageBuilderModel)state;
        _proj = _savedState.getProject ();

        String[] keys = TechnologyScopeConfiguration.getInstance(_proj).getTechnologyScope().getTechnologyKeys();
        // Sorted because Arrays.binarySearch below is only defined on a sorted array.
        Arrays.sort (keys);

        boolean noVisualTechScopes = false;

        String pageName = _savedState.getPageName ();
        String selectedExtension = null;
        if (pageName != null) {
            // strip off the file extension
            String selected = null;
            int lastDot = pageName.lastIndexOf('.');
            // Only a name with a dot is split. The full name becomes the initial choice and the
            // extension is kept, so login.jsp gives the base login and the extension .jsp.
            if (lastDot >= 0) {
              selected = pageName;
              selectedExtension = pageName.substring(lastDot);
              pageName = pageName.substring(0, lastDot);
            }

            String lastSelected = (String) _lastSelected.get (_proj);
            // A remembered extension for this project replaces both the initial choice and the
            // kept extension. Its entry is added ahead of the technology entries.
            if (lastSelected != null) {
                _pageName.addItem (new StringBuffer().append(pageName).append(lastSelected).toString());
                selected = new StringBuffer().append(pageName).append(lastSelected).toString();
                selectedExtension = lastSelected;
            }

            // At least one of the four page technologies must be in scope. Otherwise
            // noVisualTechScopes is set and the fallback below applies.
            if (keys != null && keys.length != 0 &&
                (Arrays.binarySearch (keys, sJSP  ) >= 0 ||
                 Arrays.binarySearch (keys, sUIX  ) >= 0 ||
                 Arrays.binarySearch (keys, sHTML ) >= 0 ||
                 Arrays.binarySearch (keys, sHTM  ) >= 0)) {
                // now add whatever technologies we actually have into the list
                if (Arrays.binarySearch (keys, sJSP) >= 0 && (lastSelected == null || !lastSelected.equals (sjsp))) {
                  // Each technology adds its entry unless it matches the remembered extension
                  // already added. The first entry added becomes the choice only if nothing has
                  // been chosen yet.
                  _pageName.addItem(new StringBuffer().append(pageName).append(sjsp).toString());
                  if (selected == null) {
                    selected = new StringBuffer().append(pageName).append(sjsp).toString();
                  }
                }
                if (Arrays.binarySearch (keys, sHTML) >= 0 && (lastSelected == null || !lastSelected.equals (shtml))) {
                  _pageName.addItem(new StringBuffer().append(pageName).append(shtml).toString());
                  if (selected == null) {
                    selected = new StringBuffer().append(pageName).append(shtml).toString();
                  }
                }
                if (Arrays.binarySearch (keys, sHTM) >= 0 && (lastSelected == null || !lastSelected.equals (shtm))) {
                  _pageName.addItem(new StringBuffer().append(pageName).append(shtm).toString());
                  if (selected == null) {
                    selected = new StringBuffer().append(pageName).append(shtm).toString();
                  }
                }
                if (Arrays.binarySearch (keys, sUIX) >= 0 && (lastSelected == null || !lastSelected.equals (suix))) {
                  _pageName.addItem(new StringBuffer().append(pageName).append(suix).toString());
                  if (selected == null) {
                    selected = new StringBuffer().append(pageName).append(suix) .toString();
                  }
                }
            } else {
                // none of the visual techs found
                noVisualTechScopes = true;
            }

            // if we have something to initially select the dropdown to
            if (selected != null) {
                _pageName.setSelectedItem(selected);
            }
            
            // If our project didnt contain any visual technology scope and user entered a forward 
            // like ~/Login then we will show JSP based forward initially
            if (noVisualTechScopes && _savedState.getPageName() != null)
            {
                pageName = pageName != null ? pageName : _savedState.getPageName(); 
                // Fallback for a project with none of the four technologies. It offers the base
                // name with .jsp and .html and selects the kept extension, or .jsp when there is
                // none, so /Login selects /Login.jsp.
                _pageName.addItem(new StringBuffer().append(pageName).append(sjsp).toString());
                _pageName.addItem(new StringBuffer().append(pageName).append(shtml).toString());
                if (selected == null) {
                    selected = new StringBuffer().append(pageName).append(sjsp).toString();
                }
                
                if (selectedExtension == null)
                    _pageName.setSelectedItem(
                        new StringBuffer().append(pageName).append(sjsp).toString());
                else 
                    _pageName.setSelectedItem(
                        new StringBuffer().append(pageName).append(selectedExtension).toString());
            }
            else if (selectedExtension != null) {
                // Otherwise a kept extension is applied to the base name again, so the editable
                // field shows it even if no matching entry was added.
                _pageName.setSelectedItem(new StringBuffer().append(pageName).append (selectedExtension).toString());
            }
        }
    }

   /*-----------------------------------------------------------------------
   * Validate the input, if it passes the wizard state is updated.
   *-----------------------------------------------------------------------*/
    public boolean validateAndWriteToState (BaliWizardState state) {
        // Accepts any name of nonzero length. A null or empty name returns false and leaves the
        // model unchanged.
        PageBuilderModel model = (PageBuilderModel)state;
        String pageName = getPageName ();
        if (pageName != null && pageName.length() > 0) {
            model.setOpenEditor (_openEditorBox.isSelected ());
            model.setPageName (getPageName ());
            int lastDot = pageName.lastIndexOf('.');
            if (lastDot >= 0) {
              // Remembers the extension with its dot, so pages/a.html stores .html for the next
              // initializeFromState in this project. A name without a dot leaves the earlier entry
              // in place.
              _lastSelected.put (_proj, pageName.substring(lastDot));
            }

            _pageName.removeKeyListener (_pageNameKeyListener);
            _pageName.removeActionListener (_pageNameActionListener);
            return true;
        }
        return false;
    }

   /*-----------------------------------------------------------------------
   * Layout the panel components and hook up their listeners.
   *-----------------------------------------------------------------------*/
    private void jbInit() throws Exception {
        ResourceUtils.resButton(_browseButton,ComponentArb.getString(19));
        ResourceUtils.resLabel (_pageNameLabel, _pageName, DialogArb.getString (DialogArb.NEWPAGE_LABEL));
        _pageName.setEditable (true);

        _pageName.addActionListener (_pageNameActionListener);

       // The key listener is attached to the editor component, because keystrokes go to the combo
       // box's text field and not to the combo box itself.
       _pageName.getEditor ().getEditorComponent ().addKeyListener (_pageNameKeyListener);

        ResourceUtils.resButton(_openEditorBox, DialogArb.getString (DialogArb.OPEN_EDITOR_LABEL));
        // Checked by default, so the model opens the new page in an editor unless the user clears
        // the box.
        _openEditorBox.setSelected (true);

        _openEditorPanel.add (_openEditorBox, 
                   new GridBagConstraints(0, 0, 1, 1, 
                                          0.0, 0.0 ,GridBagConstraints.WEST, 
                                          GridBagConstraints.HORIZONTAL, 
                                          new Insets(0, 0, 0, 0), 
                                          0, 0));

        _browseButton.addActionListener (this);
        // Row 0 holds the label across two columns. Row 1 holds the drop-down, which alone takes
        // extra width, and the browse button 12 pixels to its right. Row 2 holds the check box
        // panel.
        this.setLayout(_gridBagLayout1);
        add(_pageNameLabel, new GridBagConstraints(0, 0, 2, 1, 
                                                   0.0, 0.0 ,GridBagConstraints.WEST, 
                                                   GridBagConstraints.NONE, new Insets(0, 0, 5, 0), 0, 0));
        add(_pageName, new GridBagConstraints(0, 1, 1, 1, 
                                              1.0, 0.0 ,GridBagConstraints.CENTER, 
                                              GridBagConstraints.HORIZONTAL, 
                                              new Insets(0, 0, 0, 0), 
                                              0, 0));
        add (_browseButton, new GridBagConstraints(1, 1, 1, 1, 
                                                   0.0, 0.0 ,GridBagConstraints.CENTER, 
                                                   GridBagConstraints.NONE, new Insets(0, 12, 0, 0), 0, 0));
        add (_openEditorPanel, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0 ,
                                                      GridBagConstraints.WEST, 
                                                      GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));

    }

    static class PagePicker extends JComboBox {
        private final PageBuilderPanel owner;
        PagePicker (PageBuilderPanel owner) {
            super();
            this.owner = owner;
        }

        /**
         * Sends focus to the editor's text field, so a focus request lets the user type the name
         * directly.
         */
        public void requestFocus()
        {
            if (getEditor () != null)
                getEditor ().getEditorComponent ().requestFocus ();
        }

    }
    // Text area that limits how much you can enter
    static class LimitTextLengthDoc extends DefaultStyledDocument {
        int m_iMaxLength;
        private final PageBuilderPanel owner;

        public LimitTextLengthDoc (PageBuilderPanel owner) {
            this.owner = owner;
        }

        public void setTextLength(int iLength) {
            m_iMaxLength = iLength;
        }

        public void insertString(int offs, String str, AttributeSet a)
                throws BadLocationException {
            if ((getLength() + str.length()) <= m_iMaxLength) {
                super.insertString(offs, str, a);
           }
        }
    }

    private class FieldKeyListener implements KeyListener {
        public void keyTyped(KeyEvent e)
        {
        }
          public void keyPressed(KeyEvent e)
        {
        }
          public void keyReleased(KeyEvent e)
        {
            // Reads the editor's current text instead of the selected item, which an editable
            // combo box updates only when the edit is committed, so the button follows each
            // keystroke.
            updateOkButton ((String) _pageName.getEditor ().getItem ());
        }
    } // class FieldKeyListener

    private class FieldActionListener implements ActionListener {
        public void actionPerformed (ActionEvent e)
        {
            // Reads the selected item, which changes on Enter, on a pick from the list, or through
            // setSelectedItem.
            updateOkButton ((String) _pageName.getSelectedItem ());
        }
    } // class FieldActionListener

    /**
     * Enable the wizard's OK button only when the page name is not blank.
     */
    public void updateOkButton (String pageName)
    {
        boolean enable = false;

        // A name made only of spaces is treated as blank.
        if (pageName != null && pageName.trim ().length () > 0) {
            enable = true;
        }
        // Requires that initializeFromState has set the model and that PageBuilder has stored the
        // dialog in it.
        _savedState.getBuilderDialog ().setOKButtonEnabled (enable);
    }

}
