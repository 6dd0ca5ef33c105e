package oracle.adfdt.controller.struts.legacyEditor;

import java.awt.Component;
import java.util.ArrayList;

import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.adfdt.controller.struts.legacyModel.Action;
import oracle.adfdt.controller.struts.legacyModel.ActionMappings;
import oracle.adfdt.controller.struts.legacyModel.Controller;
import oracle.adfdt.controller.struts.legacyModel.DataSource;
import oracle.adfdt.controller.struts.legacyModel.DataSources;
import oracle.adfdt.controller.struts.legacyModel.FormBean;
import oracle.adfdt.controller.struts.legacyModel.FormBeans;
import oracle.adfdt.controller.struts.legacyModel.Forward;
import oracle.adfdt.controller.struts.legacyModel.GlobalException;
import oracle.adfdt.controller.struts.legacyModel.GlobalExceptions;
import oracle.adfdt.controller.struts.legacyModel.GlobalForwards;
import oracle.adfdt.controller.struts.legacyModel.MessageResource;
import oracle.adfdt.controller.struts.legacyModel.PlugIn;
import oracle.adfdt.controller.struts.legacyModel.StrutsConfigModel;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.panels.MDDPanel;
import oracle.ide.panels.Navigable;
import oracle.ide.panels.TDialogLauncher;
import oracle.ide.util.Namespace;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * The Struts Configuration Editor.
 *
 */
public class StrutsConfigEditor
       implements StrutsConstants {

    // Namespace keys
    static final String SELECTED_KEY        = "selected";
    /**
     * Holds the Integer panel number chosen by choosePanel.
     */
    static final String SELECTED_PANEL_KEY  = "selectedPanel";
    static final String CONFIG_KEY          = "struts_config";
    static final String DATASOURCE_KEY      = "strutsconfig-datasource";
    static final String ACTION_MAPPINGS_KEY = "strutsconfig-actionmappings";
    static final String FORM_BEANS_KEY      = "form_beans";
    static final String GLOBAL_FORWARDS_KEY = "struts_config_global_forwards";
    static final String GLOBAL_EXCEPTIONS_KEY = "global-exceptions";
    static final String CONTROLLER_KEY = "controller";
    static final String MESSAGE_RESOURCE_KEY = "message-resource";
    static final String PLUGIN_KEY = "plug-in";

    
    // Index of various panels
    public static final int DATA_SOURCES_PANEL_INDEX      = 0;
    public static final int ACTION_MAPPINGS_PANEL_INDEX   = 1;
    public static final int FORM_BEANS_PANEL_INDEX        = 2;
    public static final int GLOBAL_FORWARDS_PANEL_INDEX   = 3;
    public static final int GLOBAL_EXCEPTIONS_PANEL_INDEX = 4;
    public static final int CONTROLLER_PANEL_INDEX        = 5;
    public static final int MESSAGE_RESOURCES_PANEL_INDEX = 6;
    public static final int PLUG_INS_PANEL_INDEX          = 7;
    
    /**
     * Each call builds a fresh array. Panel classes are resolved by name and cached in the static
     * fields below on first use. A missing panel class surfaces as NoClassDefFoundError.
     */
    private static Navigable[] getNavigables() {
        ArrayList navs = new ArrayList();
        // Note: these should be in order for the
        // xx_INDEX constants to work
        
        navs.add(DATA_SOURCES_PANEL_INDEX,new Navigable("Data Sources",
                                   dataSourcePanelClass == null?(dataSourcePanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.DataSourcePanel")):dataSourcePanelClass));
        // The position passed to add must match the corresponding _PANEL_INDEX constant.
        navs.add(ACTION_MAPPINGS_PANEL_INDEX,new Navigable("Action Mappings",
                                   actionMappingsPanelClass == null?(actionMappingsPanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.ActionMappingsPanel")):actionMappingsPanelClass));
        navs.add(FORM_BEANS_PANEL_INDEX,new Navigable("Form Beans",
                                   formBeansPanelClass == null?(formBeansPanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.FormBeansPanel")):formBeansPanelClass));
        navs.add(GLOBAL_FORWARDS_PANEL_INDEX,new Navigable("Global Forwards",
                                   globalForwardsPanelClass == null?(globalForwardsPanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.GlobalForwardsPanel")):globalForwardsPanelClass));
        navs.add(GLOBAL_EXCEPTIONS_PANEL_INDEX,new Navigable("Global Exceptions",
                                   globalExceptionsPanelClass == null?(globalExceptionsPanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.GlobalExceptionsPanel")):globalExceptionsPanelClass));
        navs.add(CONTROLLER_PANEL_INDEX,new Navigable("Controller",
                                   controllerPanelClass == null?(controllerPanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.ControllerPanel")):controllerPanelClass));
        navs.add(MESSAGE_RESOURCES_PANEL_INDEX,new Navigable("Message Resources",
                                   messageResourcePanelClass == null?(messageResourcePanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.MessageResourcePanel")):messageResourcePanelClass));
        navs.add(PLUG_INS_PANEL_INDEX,new Navigable("PlugIns",
                                   plugInPanelClass == null?(plugInPanelClass = classForName("oracle.adfdt.controller.struts.legacyEditor.PlugInPanel")):plugInPanelClass));

        return (Navigable[]) navs.toArray(new Navigable[navs.size()]);
    }
    

    /**
     * Checks whether the string is set to 'true' or 'yes',
     * which in Struts XML, are equivalent, and are equivalent
     * to the boolean 'true' value (yes =&gt; true).
     *
     * @param val  the string to check
     * @return true if it's the value 'true' or 'yes' by way
     *              of XML
     */
    public static boolean isStrutsTrueValue(String val) {
        // Null counts as neither true nor false. Case is ignored, so "YES" and "True" both match.
        if (val != null) {
            return val.equalsIgnoreCase("true") || val.equalsIgnoreCase("yes");
        }
        return false;
    }

    /**
     * Checks whether the string is unset or set to 'true' or 'yes',
     * which in Struts XML are equivalent to the declared Struts
     * default of 'true'.
     *
     * @param val  the string to check
     * @return true if it's the default 'true' value by way of XML
     */
    public static boolean isStrutsTrueDefaultValue(String val) {
        // Unlike isStrutsTrueValue, an unset attribute counts here as the default true.
        return val == null ||
               val.equalsIgnoreCase("true") || val.equalsIgnoreCase("yes");
    }

    /**
     * Checks whether the string is set to 'false' or 'no',
     * which in Struts XML (are equivalent), and are equivalent
     * to the boolean 'false' value (no =&gt; false).
     *
     * @param val  the string to check
     * @return true if it's the value 'false' by way of XML
     */
    public static boolean isStrutsFalseValue(String val) {
        if (val != null) {
            return val.equalsIgnoreCase("false") || val.equalsIgnoreCase("no");
        }
        return false;
    }

    /**
     * Checks whether the string is unset or set to 'false' or 'no',
     * which in Struts XML are equivalent to the declared Struts
     * default of 'false'.
     *
     * @param val  the string to check
     * @return true if it's the default 'false' value by way of XML
     */
    public static boolean isStrutsFalseDefaultValue(String val) {
        // An unset attribute counts as the default false, while any other text such as "maybe"
        // does not.
        return val == null ||
               val.equalsIgnoreCase("false") || val.equalsIgnoreCase("no");
    }

    /**
     * Open a dialog to edit Struts Configuration, show sub-panel of interest
     * first.
     *
     * @param context  the context of where the user clicked to invoke this.
     *    in the case of the node navigator, this will give us, for example,
     *    which item the user clicked, if any.  This is useful for which panel
     *    we open first
     * @param parent  the parent component of the dialog
     * @param config  the main Struts Configuration
     * @return true if the dialog was OK'ed, false otherwise.
     */
    public static boolean showDialog(Context context, 
                                     Component parent, 
                                     StrutsConfigModel config) {
        String title = Struts.getString(Struts.STRUTS_CONFIGURATION_EDITOR);

        // The navigable order here fixes which tree row each panel index selects.
        MDDPanel mddPanel = new MDDPanel(getNavigables());
        Namespace data = new Namespace();
        
        // The panels read the config pieces from this namespace, so it is filled before the dialog
        // is built.
        putData(config, data);

        // Decide on which panel to open up
        int panelNumber = choosePanel(context, data);
        TDialogLauncher launcher = new TDialogLauncher(parent, title,
                                                       mddPanel, data);
        // Panel 0 is already the default row, so only indexes 1 to 7 are selected explicitly;
        // anything else is ignored.
        if (0 < panelNumber && panelNumber < getNavigables().length) {
            mddPanel.setTree1SelectionRow(panelNumber);
        }
        // Expanding the tree keeps the panels visible once the dialog opens.
        mddPanel.expandTree1ToDepth(3);
        boolean isOkResponse = launcher.showDialog();
        
        if (isOkResponse) {
            // getData returns the model stored under CONFIG_KEY after writing the edited pieces
            // into it.
            StrutsConfigModel editedDataCopy = getData(data);
            editedDataCopy.copyTo(config);
            // Marking the config dirty means the accepted edits count as an unsaved change.
            config.markDirty(true);
            return true;
        }
        
        // On Cancel, the config passed in is left untouched.
        return false;
        
    }

    /**
     * We may replace each piece of the model if the user replaces it,
     * this will transfer each of those back into the singular config
     *
     * @param data  the config data
     * @return the config itself
     */
    public static StrutsConfigModel getData(Namespace data) {
        // This expects putData to have filled the namespace. Keys that putData skipped because the
        // member was null come back as null and are passed on as such.
        StrutsConfigModel config = (StrutsConfigModel) data.get
                                                    (CONFIG_KEY);
        config.setActionMappings(
            new ActionMappings((Action[])data.get(ACTION_MAPPINGS_KEY)));
        config.setDataSources(
            new DataSources((DataSource[])data.get(DATASOURCE_KEY)));
        config.setFormBeans(
            new FormBeans((FormBean[])data.get(FORM_BEANS_KEY)));
        config.setGlobalForwards(
            new GlobalForwards((Forward[])data.get(GLOBAL_FORWARDS_KEY)));
        config.setGlobalExceptions(
            new GlobalExceptions((GlobalException[])data.get(GLOBAL_EXCEPTIONS_KEY)));
        // Controller, message resources and plug-ins are stored as they are, not wrapped in a
        // container like the other members.
        config.setController(
            (Controller)data.get(CONTROLLER_KEY));
        config.setMessageResources(
            (MessageResource[])data.get(MESSAGE_RESOURCE_KEY));
        config.setPlugIns(
            (PlugIn[])data.get(PLUGIN_KEY));
        return config;
    }

    /**
     * Sets up the namespace for presenting the config to the user.
     * Only non-null members are added to the Namespace.
     *
     * @param config  the main config model
     * @param data  the namespace for the data to show user
     */
    public static void putData(StrutsConfigModel config, Namespace data) {
        // The model itself is stored so getData can return the same object.
        data.put(CONFIG_KEY, config);

        // The other members are stored as raw arrays, and getData wraps them in their container
        // classes again.
        if (config.getActionMappings() != null)
            data.put(ACTION_MAPPINGS_KEY,
                        config.getActionMappings().getAction());

        if (config.getDataSources() != null)
            data.put(DATASOURCE_KEY,
                        config.getDataSources().getDataSource());

        if (config.getFormBeans() != null)
            data.put(FORM_BEANS_KEY,
                        config.getFormBeans().getFormBean());

        if (config.getGlobalForwards() != null)
            data.put(GLOBAL_FORWARDS_KEY,
                        config.getGlobalForwards().getForward());

        if (config.getGlobalExceptions() != null)
            data.put(GLOBAL_EXCEPTIONS_KEY,
                        config.getGlobalExceptions().getGlobalException());
        
        if (config.getController() != null)
            data.put(CONTROLLER_KEY,
                        config.getController());
        
        if (config.getMessageResources() != null)
            data.put(MESSAGE_RESOURCE_KEY,
                        config.getMessageResources());
        
        if (config.getPlugIns() != null)
            data.put(PLUGIN_KEY,
                        config.getPlugIns());
        
    }

    /**
     * When we open the editor, we may have context as to which Struts
     * thing was invoked to open the editor, thus we can pick which panel
     * to open at user's behest.  SIDE EFFECT: puts the type of element and
     * also which specific one within that element if applicable in the
     * namespace data object
     *
     * @param context  the context of the invocation
     * @param data     the namespace for putting stuff to show the user
     * @return the panel number to show the user (defaults to first panel if
     *    no Struts configuration specific context was given)
     */
    private static int choosePanel(Context context,
                                   Namespace data) {
        
        // The default is recorded before any early return, so the panels always find a value under
        // this key.
        data.put(SELECTED_PANEL_KEY, new Integer(0));
        
        JDevXmlContext xmlContext = JDevXmlContext.getXmlContext(context);
        
        XMLSourceNode node = xmlContext.getIdeDocument();
        
        // Only a Struts config document gives a useful selection; any other context opens the
        // first panel.
        if (node != null &&
            node instanceof StrutsConfigNode) {
            XmlModel m = xmlContext.getModel();

            // Find the element selected in the XML editor
            Element selected = getSelectedElement(m);

            // Nothing selected
            if (selected == null)
                return 0;
            
            // Figure out what kind of element this is we clicked on
            String tag = getSelectedParent(m, selected);
            
            // A selection on the root element, or one outside any top-level element, keeps the
            // default panel.
            if (!Utils.isDefined(tag) || "struts-config".equals(tag)) {
                // do nothing
            }
            else if (tag.equals("action-mappings")) {
                // For example, a node inside <action path="/login"> gives "/login". The result is
                // null when no enclosing action exists.
                String attr = getUniqueAttr(m, selected, "action", "path");
                data.put(SELECTED_KEY, attr);
                // The number stored here must equal the returned panel index.
                data.put(SELECTED_PANEL_KEY, new Integer(ACTION_MAPPINGS_PANEL_INDEX));
                return ACTION_MAPPINGS_PANEL_INDEX;
            }
            else if (tag.equals("data-sources")) {
                // data sources
                String attr = getUniqueAttr(m, selected, "data-source", "key");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(DATA_SOURCES_PANEL_INDEX));
                return DATA_SOURCES_PANEL_INDEX;
            }
            else if (tag.equals("form-beans")) {
                // forms
                // get the name of the closest form bean
                String attr = getUniqueAttr(m, selected, "form-bean", "name");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(FORM_BEANS_PANEL_INDEX));
                return FORM_BEANS_PANEL_INDEX;
            }
            else if (tag.equals("global-forwards")) {
                // global forward
                String attr = getUniqueAttr(m, selected, "forward", "name");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(GLOBAL_FORWARDS_PANEL_INDEX));
                return GLOBAL_FORWARDS_PANEL_INDEX;
            }
            else if (tag.equals("global-exceptions")) {
                // global exception
                String attr = getUniqueAttr(m, selected, "exception", "type");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(GLOBAL_EXCEPTIONS_PANEL_INDEX));
                return GLOBAL_EXCEPTIONS_PANEL_INDEX;                
            }
            else if (tag.equals("controller")) {
                // controller
                String attr = getUniqueAttr(m, selected, "data-source", "key");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(CONTROLLER_PANEL_INDEX));
                return CONTROLLER_PANEL_INDEX;
            }
            else if (tag.equals("message-resources")) {
                // message resources
                String attr = getUniqueAttr(m, selected, "message-resources", "parameter");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(MESSAGE_RESOURCES_PANEL_INDEX));
                return MESSAGE_RESOURCES_PANEL_INDEX;
            }
            else if (tag.equals("plug-in")) {
                // plugins
                String attr = getUniqueAttr(m, selected, "plug-in", "className");
                data.put(SELECTED_KEY, attr);
                data.put(SELECTED_PANEL_KEY, new Integer(PLUG_INS_PANEL_INDEX));
                return PLUG_INS_PANEL_INDEX;
            }
        }
        
        // Unrecognized top-level tags fall through to the first panel.
        return 0;
    }
    
    /*
     * Get the name of the top-level element under the document root
     * that contains the selected element
     */
    private static String getSelectedParent(XmlModel m, Element selected) {
        // This walks up until the next parent is the document node. rootComp then holds the child
        // of the root element on the path. For example, a <forward> inside <global-forwards>
        // inside <struts-config> gives "global-forwards". Selecting the root itself gives "". The
        // element must be attached to a document, or the walk reaches a null parent.
        Node comp = selected;
        try {
            // The read lock is held for the whole walk and released in finally, even if the walk
            // throws.
            m.acquireReadLock();
            Node top = null;
            Node rootComp = null;
            String rootTag = "";
            
            if (comp != null) {
                // Determine what area we're on
                top = comp.getParentNode();
                while (top.getNodeType() != Node.DOCUMENT_NODE) {
                    rootComp = comp;
                    comp = top;
                    top = comp.getParentNode();
                }
                
                if (rootComp != null)
                    rootTag = rootComp.getNodeName();
            }
            return rootTag;
        }
        finally {
            m.releaseReadLock();
        }
    }

    /*
     * Get a unique attribute of say, a form bean, or a global forward
     */
    private static String getUniqueAttr(XmlModel m, Element selected, String parentTag, String prop) {
        // Finds the selected element or its nearest ancestor named parentTag, and reads attribute
        // prop from it. The result stays null when no such ancestor exists.
        String attr = null;
        try {
            m.acquireReadLock();
            Node parent = selected;
            String tag = selected.getNodeName();
            
            // The walk stops at the document node, so a missing parentTag leaves parent at the
            // document node. Its name never equals an element tag.
            while (!tag.equals(parentTag) && parent != null && parent.getNodeType() != Node.DOCUMENT_NODE) {
                parent = parent.getParentNode();
                tag = parent.getNodeName();
            }
            
            if (parent.getNodeName().equals(parentTag)) {
                attr = ((Element) parent).getAttributeNS(null, prop);
            }
        } 
        finally {
            m.releaseReadLock();
        }
        
        return attr;
    }




    /**
     * When several nodes are selected, only the first one is used. The result is null when the
     * model has no selection.
     */
    private static Element getSelectedElement(XmlModel m) {
        try {
            m.acquireReadLock();
            Selection selection = m.getSelection();
            
            if (selection == null)
                return null;
            
            return DomUtils.asElement(selection.getFirstSelectedNode());
        }
        finally {
            m.releaseReadLock();
        }
    }

    
    /**
     * These are filled lazily by getNavigables.
     */
    static Class dataSourcePanelClass;
    static Class actionMappingsPanelClass;
    static Class formBeansPanelClass;
    static Class globalForwardsPanelClass;
    static Class globalExceptionsPanelClass;
    static Class controllerPanelClass;
    static Class messageResourcePanelClass;
    static Class plugInPanelClass;

    /**
     * This wraps the checked exception in an Error so it can be used inside a field expression.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
