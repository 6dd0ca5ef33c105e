/*
 * Generates the source of a Struts ActionForm subclass for the form-bean wizard, then writes the
 * outcome back into the Struts configuration. The static initialize must run before the
 * constructor, because the constructor, updateLibraries and postProcess read the project, action
 * and form bean it stores, and updateLibraries dereferences sProjectState. The constructor
 * prefills package and class from the form bean's type. generate then adds imports plus reset and
 * validate stubs, and records the class name and, when an action exists, the chosen bean name.
 * postProcess either registers or updates that named form bean, or retypes the given bean.
 */
package oracle.adfdt.controller.struts.ui;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JComboBox;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.ProjectState;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.builder.cls.ClassBuilderModel;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.JProjectLibraries;

public class ActionFormBuilderModel extends ClassBuilderModel {
  // static global members
  private static Action sAction;
  /**
   * These statics are shared by every instance, so a later initialize call replaces them for all
   * models.
   */
  private static FormBean sFormBean;
  protected static Project sProject;
  private static String sModule;
  private static ProjectState sProjectState;
  /**
   * Filled by the static block at class load; getFormClassNames hands out this same list object.
   */
  private static final List baseClasses = new ArrayList(3);

  // instance members
  private Context mContext;
  private JComboBox mNameFldCombo;
  private String mBeanName;
  private String mBeanType;

  /**
   * Construct an instance of this class
   * 
   * @param ctx
   * @param name_fld_combo
   */
  public ActionFormBuilderModel(Context ctx, JComboBox name_fld_combo) {
    super(ctx);
    mContext = ctx;
    if (sFormBean != null) {
      String formBeanType = sFormBean.getType();
      if (Utils.isDefined(formBeanType)) {
        // set the ActionForm to the one computed
        int last = formBeanType.lastIndexOf(".");
        if (last > 0) {
          String package_name = formBeanType.substring(0, last);
          setPackage(package_name);
          setClassName(formBeanType.substring(last + 1));
        } else {
          setClassName(formBeanType);
        }
      }
    }
    // The combo comes from the builder's panel; making it editable lets the user type a new bean
    // name, which generate later reads with getSelectedItem.
    mNameFldCombo = name_fld_combo;
    mNameFldCombo.setEditable(true);
    // Needs sProject and sProjectState from initialize, or it fails with a null dereference.
    updateLibraries();
    setClearExistingFiles(false);
  }

  /**
   * @param proj
   * @param action
   * @param formBean
   * @param module
   */
  protected static void initialize(Project proj, Action action, FormBean formBean, String module) {
    sAction = action;
    sFormBean = formBean;
    sProject = proj;
    sModule = module;
    sProjectState = new ProjectState(proj);
  }

  /**
   * @return boolean
   */
  protected boolean isSuperclassEditable() {
    return true;
  }

  /**
   * @return String
   */
  protected String getDefaultBaseClass() {
    // baseClasses always holds three entries, so index 0 exists and yields
    // "org.apache.struts.action.ActionForm".
    return getDefaultBaseClasses()[0];
  }

  /**
   * @return String[]
   */
  protected String[] getDefaultBaseClasses() {
    // toArray with a zero-length array allocates a fresh three-element array on each call.
    return (String[])baseClasses.toArray(new String[0]);
  }

  /**
   * @return String
   */
  public String getBuilderType() {
    return DialogArb.getString(DialogArb.ACTION_FORM_DIALOG_TITLE);
  }

  // set the project libraries if they are not present, this is to add the
  // servlet runtime
  protected void updateLibraries() {
    JProjectLibraries.getInstance(sProject).addLibrary("Struts Runtime");
    JProjectLibraries.getInstance(sProject).addLibrary("Servlet Runtime");
    JProjectLibraries.getInstance(sProject).addLibrary("ADF Controller Runtime");
    sProjectState.sendChangeNotifications();

  }

  /**
   * @return String
   */
  protected String getBaseName() {
    return "ActionForm";
  }

  /**
   * @param sourceFile
   * @param sourceClass
   */
  protected void generate(SourceFile sourceFile, SourceClass sourceClass) {
    super.generate(sourceFile, sourceClass);

    SourceUtils.addImport(sourceFile, "javax.servlet.http.HttpServletRequest");
    SourceUtils.addImport(sourceFile, "org.apache.struts.action.ActionErrors");
    SourceUtils.addImport(sourceFile, "org.apache.struts.action.ActionForm");
    SourceUtils.addImport(sourceFile, "org.apache.struts.action.ActionMapping");

    _addResetMethod(sourceClass);
    _addValidateMethod(sourceClass);

    // This qualified name is the type postProcess writes into the configuration.
    mBeanType = sourceClass.getQualifiedName();

    // get the form bean name
    if (sAction != null) {
      // Only set when an action exists, so a non-null mBeanName later implies sAction is non-null;
      // without an action, postProcess takes its else branch.
      mBeanName = (String)mNameFldCombo.getSelectedItem();
    }
  }

  private void _addResetMethod(SourceClass sourceClass) {
    SourceMethod exec_meth = SourceUtils.addMethod(sourceClass, "void", "reset", Modifier.PUBLIC);
    SourceUtils.addMethodParameter(exec_meth, "ActionMapping", "mapping");
    SourceUtils.addMethodParameter(exec_meth, "HttpServletRequest", "request");
    SourceBlock b = exec_meth.getBlock();

    // call the superclass reset
    SourceUtils.addExpressionStatement(b, "super.reset( mapping, request)");

    // The Javadoc is added only when the generated method has none yet.
    SourceDocComment comment = exec_meth.getDocComment();
    SourceDocComment newComment = null;
    if (comment == null) {
      newComment = SourceUtils.addDocComment(exec_meth, "Reset all properties to their default values.");
      SourceUtils.addDocTag(newComment, "@param mapping", "The ActionMapping used to select this instance.");
      SourceUtils.addDocTag(newComment, "@param request", "The HTTP Request we are processing.");
    }
  }

  private void _addValidateMethod(SourceClass sourceClass) {
    SourceMethod exec_meth = SourceUtils.addMethod(sourceClass, "ActionErrors", "validate", Modifier.PUBLIC);
    SourceUtils.addMethodParameter(exec_meth, "ActionMapping", "mapping");
    SourceUtils.addMethodParameter(exec_meth, "HttpServletRequest", "request");
    SourceBlock b = exec_meth.getBlock();

    // important : add return statement
    SourceUtils.addReturn(b, "super.validate( mapping, request)");

    SourceDocComment comment = exec_meth.getDocComment();
    SourceDocComment newComment = null;
    if (comment == null) {
      newComment = SourceUtils.addDocComment(exec_meth, "Validate all properties to their default values.");
      SourceUtils.addDocTag(newComment, "@param mapping", "The ActionMapping used to select this instance.");
      SourceUtils.addDocTag(newComment, "@param request", "The HTTP Request we are processing.");
      SourceUtils.addDocTag(newComment, "@return ActionErrors", "A list of all errors found.");
    }
  }

  /**
   * Update the FormName and FormBean in Struts Deployment Descriptor for the
   * selected Action Class Added the new FormBean to list if required
   * 
   * @param node
   */
  protected void postProcess(Node node) {
    super.postProcess(node);
    if (mBeanName != null) {
      // Trimming turns "  myForm " into "myForm"; a name of only spaces becomes "" and is handled
      // below.
      mBeanName = mBeanName.trim();
    }
    if (!Utils.isDefined(mBeanType)) {
      // Falls back to the plain ActionForm type when generate recorded no type.
      mBeanType = "org.apache.struts.action.ActionForm";
    }

    if (mBeanName != null) {
      JDevXmlContext xmlCtx = JDevXmlContext.getXmlContext(getContext());
      XMLSourceNode xsNode = xmlCtx.getIdeDocument();

      StrutsConfigNode strNode = null;
      StrutsConfig struts = null;
      if (xsNode != null) {
        // Only a Struts config document open in the context is updated; otherwise nothing is
        // written, not even the action's name.
        if (xsNode instanceof StrutsConfigNode) {
          strNode = (StrutsConfigNode)xsNode;
          struts = strNode.getStrutsConfig(sProject);
          FormBeans formBeans = struts.getFormBeans();
          // The action is renamed even for an empty name, but an empty name adds or updates no
          // form bean.
          sAction.setName(mBeanName);
          if (!"".equals(mBeanName)) {
            FormBean fb = formBeans.findFormBean(mBeanName);
            // An existing bean with this name is retyped rather than duplicated.
            if (fb == null) {
              formBeans.addFormBean(mBeanName, mBeanType);
            } else {
              fb.setType(mBeanType);
            }
          }
        }
      }
    } else {
      if (sFormBean != null) {
        // With no bean name chosen, only the form bean passed to initialize gets the new type.
        sFormBean.setType(mBeanType);
      }
    }
  }

  /**
   * Return List of ActionForm base classes
   * 
   * @return List
   */
  public final static List getFormClassNames() {
    return baseClasses;
  }

  static {
    baseClasses.add("org.apache.struts.action.ActionForm");
    baseClasses.add("org.apache.struts.action.DynaActionForm");
    baseClasses.add("org.apache.struts.validator.DynaValidatorActionForm");
  }
}
