/*
 * Edits a single struts Action in a tabbed panel with general, form bean, forwards, exceptions and
 * property tabs. setModel copies the Action's fields into the sub-panels and fills the
 * property-name combo from setter names found on the project's ActionConfig classes. commit writes
 * the sub-panels back into that same Action object and returns it. The panel starts disabled and
 * is enabled by setModel. The browse buttons pick a path from the global forwards, or a type class
 * or web document for the forward or include target.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import oracle.adfdt.controller.struts.legacyModel.Action;
import oracle.adfdt.controller.struts.legacyModel.Forward;
import oracle.adfdt.controller.struts.legacyModel.SetProperty;
import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.javatools.parser.java.v2.model.JavaMethod;
import oracle.jdeveloper.dialogs.ClassPackageBrowserV2;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.palette.PaletteEditorContext;
import oracle.jdeveloper.xml.j2ee.Param;
import oracle.jdeveloper.xml.j2ee.war.Servlet;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WebAppNode;

/* 
   This is the top level Action Panel for editing actions.  It contains
   Path, Forward, Type, custom properties, Form Bean, local exceptions, 
   and the browse button.

@see ActionFormBean    
*/  
 
public class ActionPanel extends JPanel implements ActionListener, FocusListener
{
    public ActionPanel()
    {

        m_tabbedPane.addTab(Struts.getString(14), m_generalPanel);
        m_tabbedPane.addTab(Struts.getString(15), m_actionFormBean);
        m_tabbedPane.addTab(Struts.getString(16), m_forwardsPanel);
        m_tabbedPane.addTab(Struts.getString(17), m_subPanel);
        m_tabbedPane.addTab(Struts.getString(10), m_table);
        m_browseBtn.addActionListener(this);
        try {
            jbInit();
        } catch (Exception exception) {
            exception.printStackTrace();
        }

    }

    public void setModel(Action action)
    {
        setEnabled(true);
        m_tabbedPane.setEnabled(true);
        // Resets the per-kind text caches so the previous action's type, forward or include text
        // does not carry over.
        m_type = "";
        m_include = "";
        m_forward = "";
        m_action = action;
        m_generalPanel.clear();
        m_generalPanel.getPathFld().setText(action.getPath());
        m_generalPanel.getParameterFld().setText(action.getParameter());
        m_generalPanel.setClassName(action.getClassName());
        m_generalPanel.setUnknown(action.getUnknown());

        // Type wins over forward, and forward over include; the choice box index is 0 for type, 1
        // for forward and 2 for include. For example, an action with no type and forward "/a.jsp"
        // selects index 1 and shows "/a.jsp" in the forward field.
        if (action.getType() != null)
            m_generalPanel.setType(action.getType());
            
        else if (action.getForward() != null) {
            m_generalPanel.getChoiceBox().setSelectedIndex(1);
            m_generalPanel.getForwardFld().setText(action.getForward());
        }
        else if (action.getInclude() != null) {
            m_generalPanel.getChoiceBox().setSelectedIndex(2);
            m_generalPanel.getIncludeFld().setText(action.getInclude());
        } else { 
            m_generalPanel.getChoiceBox().setSelectedIndex(0);
        }

        m_actionFormBean.clear();
        // Depends on ActionMappingsPanel.FORM_BEANS having been loaded beforehand by onEntry or
        // Details.load.
        m_actionFormBean.setFormBeans(ActionMappingsPanel.FORM_BEANS);
        m_actionFormBean.setAction(action);
        m_forwardsPanel.clear();
        m_forwardsPanel.setForwards(m_action.getForwardArr());

        m_table.clear();
        m_table.setProperties(m_action.getProperties());

        // Rebuilds the property-name choices for every action loaded, using the active project at
        // that moment.
        getSettersFromActionConfig();

        m_subPanel.clear();
        m_subPanel.load(action);
    }
    
    public Action commit()
    {
        // The form bean tab commits first, writing into the Action it received in setAction.
        m_actionFormBean.commit();
 
        // An empty path leaves the existing path unchanged, while an empty parameter is cleared to
        // null; the path is not trimmed, so a single space still counts as a path.
        if (m_generalPanel.getPath().length() > 0)
            m_action.setPath(m_generalPanel.getPath());                         
        if (m_generalPanel.getParameter().length() > 0)
            m_action.setParameter(m_generalPanel.getParameter());
        else
            m_action.setParameter(null);
        // Class name and unknown are written only when non-blank after trimming, so blanking these
        // fields keeps the old values.
        if (m_generalPanel.getClassName().trim().length() > 0)
            m_action.setClassName(m_generalPanel.getClassName());
        if (m_generalPanel.getUnknown().trim().length() > 0)
            m_action.setUnknown(m_generalPanel.getUnknown());

        // Sets the value of the selected kind and clears the other two on the Action.
        setTheType();
        // Forwards and properties replace the Action's existing arrays wholesale rather than
        // merging with them.
        m_action.setForwardArr(m_forwardsPanel.getForwards());
        m_subPanel.commit(m_action);

        m_action.setProperties(m_table.getProperties());
        return m_action; 
    }

    private void jbInit() throws Exception
    {   
        this.setLayout(new BorderLayout());
        ResourceUtils.resLabel(_pathLbl, m_pathFld, Struts.getString(4));
        ResourceUtils.resLabel(_parameterLbl, m_parameterFld, Struts.getString(13));
        m_paramPanel.setBorder(BorderFactory.createTitledBorder(Struts.getString(10)));
        m_paramPanel.setLayout(m_borderLayout1);
        ResourceUtils.resButton(m_browseBtn,Struts.getString(7));
        ResourceUtils.resButton(_browseTypeBtn,Struts.getString(8));
        m_paramPanel.add(m_tabbedPane, BorderLayout.CENTER);
        add(m_paramPanel, BorderLayout.CENTER);
           
        _choiceBox.addActionListener(this);
        _choiceFld.addFocusListener(this);

        // Everything starts disabled; setModel enables the panel once there is an Action to edit.
        this.setEnabled(false);
        m_generalPanel.setEnabled(false);
        m_tabbedPane.setEnabled(false);
        m_actionFormBean.enableAll(false);
        m_actionFormBean.enablePanel(false); 
        _browseTypeBtn.addActionListener(this);
    }

    public String getPath()
    {
        return m_generalPanel.getPathFld().getText();
    }

     public void setPath(String path)
    {
        m_pathFld.setText(path);
    }

    public String getParameter()
    {
        return m_generalPanel.getParameterFld().getText();
    }

    public void actionPerformed(ActionEvent actionEvent)
    { 
        if (actionEvent.getSource() == m_browseBtn) {
            String selection = GlobalForwardDialog.showDialog(this, ActionMappingsPanel.FORWARDS);        
            if (selection != null) {
                // Adds a leading slash when missing: "home" becomes "/home", while "/home" is kept
                // as it is.
                if (!selection.startsWith("/"))
                    selection = "/" + selection;
                m_generalPanel.getPathFld().setText(selection);
            }

        } else if (actionEvent.getSource() == _browseTypeBtn) {
            int index = m_generalPanel.getChoiceBox().getSelectedIndex();
            if (index == 0) {
                // Index 0 means type, so the class browser is given a filter built with the Struts
                // Action class name.
                String selection = ClassPackageBrowserV2.browseClassOrPackage(this, Ide.getActiveProject(), ClassPackageBrowserV2.BROWSE_CLASSES, new StrutsClassFilter("org.apache.struts.action.Action"));
                if (selection != null) {
                    m_generalPanel.setType(selection);
                }
            } else { // 1 or 2
            
               // For forward or include, a web document is chosen and stored as a string relative
               // to the current IDE context; a cancelled dialog returns null and leaves the fields
               // untouched.
               URL docURL = _editorContext.showWebDocumentDialog(Ide.getMainWindow().getIdeMainWindowView().getContext());

                if(docURL != null) {
                   String relString = _editorContext.getRelativeString(Ide.getMainWindow().getIdeMainWindowView().getContext(), docURL);  
                   if (index == 1) 
                       m_generalPanel.getForwardFld().setText(relString);
                   else
                       m_generalPanel.getIncludeFld().setText(relString);
                }
            }

        } else {
            // Any other event source, namely the choice box, swaps the shared text field to the
            // text cached for the newly chosen kind.
            int choice = _choiceBox.getSelectedIndex();
            if (choice == 0) { //  type
                _choiceFld.setText(m_type);
            } else if (choice == 1) { // Forward
                 _choiceFld.setText(m_forward);
            } else { // include
                _choiceFld.setText(m_include);
            }
        }
    }   
     private void setTheType()
     {
        // The same index convention as setModel applies: 0 for type, 1 for forward, anything else
        // for include.
        int choice = m_generalPanel.getChoiceBox().getSelectedIndex();                
        if (choice == 0) {
            m_action.setForward(null);
            m_action.setInclude(null);
            // The type comes from the combo's selected item, so text typed but not yet accepted by
            // the combo may not be what gets saved.
            m_action.setType((String)m_generalPanel.getTypeFld().getSelectedItem());
        }
        else if (choice == 1) {
            m_action.setForward(m_generalPanel.getForwardFld().getText());
            m_action.setInclude(null);
            m_action.setType(null);
        }
        else  {
            m_action.setForward(null);
            m_action.setInclude(m_generalPanel.getIncludeFld().getText());
            m_action.setType(null);
        }
     }  

      public void focusGained(FocusEvent focusevent) {}

      /**
       * Saves the shared field's text into the cache for the current choice; together with
       * actionPerformed this keeps separate text for type, forward and include in one field.
       */
      public void focusLost(FocusEvent focusevent)
      {
         int choice = _choiceBox.getSelectedIndex();
         if (choice == 0) { //  type
                m_type = _choiceFld.getText(); 
            } else if (choice == 1) { // Forward
                m_forward = _choiceFld.getText();
            } else { // include
                m_include = _choiceFld.getText();
            }
      }

      public void setEnabled(boolean value)
      {
        // Passes the state down to every tab's component, because disabling the container alone
        // would not disable its children.
        super.setEnabled(value);        
        m_tabbedPane.setEnabled(value);
        m_table.setEnabled(value);
        m_generalPanel.setEnabled(value);
        m_actionFormBean.setEnabled(value);
        m_forwardsPanel.setEnabled(value);      
        m_subPanel.setEnabled(value);
      }

      /**
       * Clears only the property table; load calls this before setModel refills all tabs.
       */
      public void clearTable()
      {
        m_table.clear();
      }

      public void clearAll()
      {
        m_table.clear();
        m_generalPanel.clear();
        m_actionFormBean.clear();
        m_forwardsPanel.clear();      
        m_subPanel.clear();
      }

     
      private void getSettersFromActionConfig()
      {
        
        // Looks for a custom ActionConfig class named by the "mapping" init parameter of the web
        // app's "action" servlet, then always scans the standard Struts ActionConfig last.
        Project proj = Ide.getActiveProject();
        JavaManager mgr = JavaManager.getJavaManager(proj);
            WebAppNode node = WebAppNode.findInElement(proj);
            WebApp app = null;
            try {
                if (node != null)
                    app = node.getWebApp();
            } catch (IOException ioe) {
                // A failure to read the web app is printed and treated as having no web app, so
                // only the standard class is scanned.
                ioe.printStackTrace();
            }

            if (app != null) {
                Servlet servlet = app.findServlet("action");
                Param p = (servlet != null) ? servlet.findInitParam("mapping") : null;
                if (p != null) {
                   getMethods(p.getParamValue(), mgr); 
                }
           }
                
         getMethods("org.apache.struts.config.ActionConfig", mgr);
      } 


    
       private void getMethods(String configClass, JavaManager mgr)
       {
          ArrayList list = new ArrayList();
          // A class the JavaManager cannot find is skipped, leaving the property combo as it was.
          final JavaClass cls = mgr.getClass(configClass);
          if (cls != null) {
            Iterator iter = cls.getMethods().iterator();
        
              while (iter.hasNext()) {
                 JavaMethod method = (JavaMethod)iter.next();
                 String methodName = method.getName();
                 if (methodName.startsWith("set")) {
                   // Derives a bean property name from each setter by dropping "set" and
                   // lower-casing the next letter: "setForward" becomes "forward" and "setURL"
                   // becomes "uRL".
                   String capitalized = methodName.substring(3);
                   String firstLetter = capitalized.substring(0,1).toLowerCase();
                   String propertyName = firstLetter + capitalized.substring(1);
                   list.add(propertyName);
                }
              }     
              // add ComboBox to the first column for selecting the Property name.
              m_table.addComboBox(m_table.getTable().getColumnModel().getColumn(0), (String[])list.toArray(new String[list.size()]));
              // "application" is the property name the table starts new rows with.
              m_table.setDefaultName("application");
          }
       }

        private final JLabel _pathLbl = new JLabel();
        private final JLabel _parameterLbl = new JLabel();
        private final String choices[] = {Struts.getString(24), Struts.getString(51), Struts.getString(52)};
        private final JComboBox _choiceBox = new JComboBox(choices); 
        private final JTextField _choiceFld = new JTextField();
        private final JPanel m_paramPanel = new JPanel();
        private final JTextField m_pathFld = new JTextField();
        private final JTextField m_parameterFld = new JTextField();
        private final BorderLayout m_borderLayout1 = new BorderLayout();
        private final ActionFormBean m_actionFormBean = new ActionFormBean();
        private final DataSourceTable m_table = new DataSourceTable(Struts.getString(11), Struts.getString(12));
        private final ForwardsPanel m_forwardsPanel = new ForwardsPanel();
        private final JTabbedPane m_tabbedPane = new JTabbedPane();
        /**
         * Per-kind caches for the shared choice field, kept in step by focusLost and
         * actionPerformed.
         */
        private String m_type = "";
        private String m_include = "";
        private String m_forward = "";
        /**
         * The Action being edited in place; commit mutates and returns this same object.
         */
        private Action m_action = null;
        private final JButton m_browseBtn = new JButton();
        private final JButton _browseTypeBtn = new JButton();
        private final PaletteEditorContext _editorContext = new PaletteEditorContext();
        /**
         * Holds the path, parameter, class name, unknown and type/forward/include fields that
         * setModel and commit read and write.
         */
        private AddActionPanel m_generalPanel = new AddActionPanel();
        private final SubExceptionsPanel m_subPanel = new SubExceptionsPanel();
}
