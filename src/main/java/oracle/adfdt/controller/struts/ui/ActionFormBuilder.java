package oracle.adfdt.controller.struts.ui;

import java.awt.GridBagConstraints;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JLabel;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.ide.util.ResourceUtils;
import oracle.jdeveloper.builder.cls.ClassBuilder;
import oracle.jdeveloper.builder.cls.ClassBuilderModel;
import oracle.jdeveloper.builder.cls.ClassBuilderPanel;
import oracle.jdeveloper.builder.resource.BuilderArb;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

/**
 * The Wizard to create a new Action Form
 */
public class ActionFormBuilder extends ClassBuilder {

  /**
   * Initialize the Action name
   * 
   * @param act
   */
  public static void setAction(Action act) {
    sAction = act;
  }

  /**
   * Set the FormBean
   * 
   * @param fb
   */
  public static void setFormBean(FormBean fb) {
    sFormBean = fb;
  }

  // private member variables
  private final JComboBox mNameFldCombo = new JComboBox(new Vector());

  // static global members
  private static Action sAction;
  /**
   * Static, so setAction and setFormBean must be called before each wizard run; values stay until
   * overwritten.
   */
  private static FormBean sFormBean;

  // private static final vars
  private static final String F1 = "f1_strutsnewform_html";
  /**
   * Offered only when an action is set and no other name was collected.
   */
  private static final String DEFAULT_BEAN_NAME = "form-bean0";

  /**
   * Return the title of the Wizard dialog
   * 
   * @return String
   */
  protected String getDialogTitle() {
    wizName = DialogArb.getString(DialogArb.ACTION_FORM_DIALOG_TITLE);
    return BuilderArb.format(0, wizName);
  }

  /**
   * Construct an instance of ActionFormBuilderModel from name field combo for
   * setting FormBean
   * 
   * @param ctx
   * @return ClassBuilderModel
   */
  protected ClassBuilderModel _createModel(Context ctx) {
    // Form-bean names are collected only when the current IDE document is a Struts configuration
    // node; otherwise the list stays null.
    Project proj = ctx.getProject();
    JDevXmlContext xmlCtx = JDevXmlContext.getXmlContext(ctx);
    XMLSourceNode xsNode = xmlCtx.getIdeDocument();
    ArrayList beans = null;
    String module = null;
    if (xsNode != null) {
      if (xsNode instanceof StrutsConfigNode) {
        StrutsConfigNode strNode = (StrutsConfigNode)xsNode;
        WebApp webApp = Utils.getWebApp(proj);
        StrutsConfig struts = strNode.getStrutsConfig(proj, webApp);
        FormBeans formBeans = struts.findFormBeans();
        if (formBeans != null) {
          List formBeansList = formBeans.findFormBeans();
          int count = formBeansList.size();

          beans = new ArrayList(count);
          // add each form bean name to the combo box
          for (int i = 0; i < count; i++) {
            FormBean fb = (FormBean)formBeansList.get(i);
            if (fb != null) {
              String fbName = fb.getName();
              // Beans without a name are left out of both the combo and the list.
              if (fb.getName() != null) {
                mNameFldCombo.addItem(fbName);
                beans.add(fbName);
              }
            }
          }
        }
      }
    }
    if (sAction != null) {
      // select the action's form bean name
      String actName = sAction.getName();
      if (Utils.isDefined(actName)) {
        // form bean name is not in the combo box yet; add it
        if ((beans != null) && !beans.contains(actName)) {
          mNameFldCombo.addItem(actName);
        }
        mNameFldCombo.setSelectedItem(actName);
      }

      // Keeps the combo from being empty when neither the configuration nor the action supplied a
      // name.
      if (mNameFldCombo.getItemCount() == 0) {
        mNameFldCombo.addItem(DEFAULT_BEAN_NAME);
      }

    }

    // Must run before the model is built: its constructor reads sFormBean, and updateLibraries
    // uses the project and project state set here. The module passed is always null.
    ActionFormBuilderModel.initialize(proj, sAction, sFormBean, module);

    // create the model with the name field comboBox
    return new ActionFormBuilderModel(ctx, mNameFldCombo);
  }

  /**
   * @return String
   */
  protected String getHeaderDescription() {
    return DialogArb.getString(DialogArb.ACTION_FORM_DIALOG_TOP);
  }

  /**
   * Builds the Wizard panel with the WizardPanel.
   * 
   * @param context
   * @param state
   * @return WizardPanel
   */
  protected BaliWizardPanel buildPanel(Context context, BaliWizardState state) {
    ClassBuilderPanel panel = new ClassBuilderPanel();
    JLabel nameLabel = new JLabel();

    HelpSystem.getHelpSystem().registerTopic(panel, _getHelpID());
    // The name row appears only when the form is created for an action; label in column 0, combo
    // in column 1, both on row 4.
    if (sAction != null) {
      ResourceUtils.resLabel(nameLabel, mNameFldCombo, DialogArb.getString(DialogArb.ACTION_FORM_NAME));
      panel.add(nameLabel, 
                new GridBagConstraints(0, 4, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE,
                                       new Insets(5, 0, 0, 0), 0, 0));
      panel.add(mNameFldCombo, 
                new GridBagConstraints(1, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL,
                                       new Insets(5, 8, 0, 8), 0, 0));
    }

    return panel;
  }

  /**
   * @return String
   */
  protected String _getHelpID() {
    return F1;
  }
}
