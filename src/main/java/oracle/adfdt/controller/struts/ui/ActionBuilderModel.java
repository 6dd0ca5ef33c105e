package oracle.adfdt.controller.struts.ui;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.util.ProjectState;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.cls.ClassBuilderModel;
import oracle.jdeveloper.builder.cls.ClassSourceModel;
import oracle.jdeveloper.java.util.SourceUtils;
import oracle.jdeveloper.model.JProjectLibraries;

/**
 * Class builder model for a Struts Action subclass; its base-class choices, suggested name and
 * generated execute method come from the Action handed in through the context.
 */
public class ActionBuilderModel extends ClassBuilderModel {

  /**
   * Set in initializeFromContext (run from super(ctx)) to either the action's own base type or all
   * six known types; no initializer, so the choice is not undone after super(ctx).
   */
  private String[] mBaseClasses;
  private Action mAction;
  private ProjectState mProjectState;
  /**
   * Shared by every instance and returned as is by getActionClassNames; the capacity matches the
   * six entries added below.
   */
  private final static List baseClasses = new ArrayList(6);

  static {
    baseClasses.add("org.apache.struts.action.Action");
    baseClasses.add("org.apache.struts.actions.ForwardAction");
    baseClasses.add("org.apache.struts.actions.DispatchAction");
    baseClasses.add("org.apache.struts.actions.IncludeAction");
    baseClasses.add("org.apache.struts.actions.LookupDispatchAction");
    baseClasses.add("org.apache.struts.actions.SwitchAction");
  }

  private final static String CLASSNAME_SUFFIX = "Action";

  /**
   * Construct an instance of this class
   * 
   * @param ctx
   */
  public ActionBuilderModel(Context ctx) {
    super(ctx);
    String action_class_name = null;
    // mAction was assigned in initializeFromContext, during super(ctx).
    if (mAction != null) {
      action_class_name = mAction.getType();
    }
    // A Struts base type is the superclass (initializeFromContext), not the class to write.
    if (Utils.isDefined(action_class_name) && !baseClasses.contains(action_class_name)) {
      // set the ActionClass to the one computed
      int last = action_class_name.lastIndexOf(".");
      if (last > 0) {
        String package_name = action_class_name.substring(0, last);
        setPackage(package_name);
        setClassName(action_class_name.substring(last + 1));
      } else {
        setClassName(action_class_name);
      }
    }
    // Relies on mProjectState, which is assigned only in initializeFromContext.
    updateLibraries();
    setClearExistingFiles(false);
  }

  /**
   * @return an instance of ActionClassSourceModel
   */
  protected SourceModel createSourceModel() {
    return new ActionClassSourceModel(this);
  }

  /**
   * @param ctx
   */
  protected void initializeFromContext(Context ctx) {
    // getType is called unchecked, so the context must carry an Action under ACTION_PROPERTY, as
    // ActionBuilder arranges.
    mAction = (Action)ctx.getProperty(ActionBuilder.ACTION_PROPERTY);
    String existingActionClass = mAction.getType();

    mProjectState = new ProjectState(ctx.getProject());

    // If a class is specified and it is one of the base classes, then use it.
    // Otherwise display all the base classes so that the user can choose.
    if ((existingActionClass != null) && (existingActionClass.length() > 0) &&
        baseClasses.contains(existingActionClass)) {
      // A known Struts base type fixes the superclass choice to that one class.
      mBaseClasses = new String[] { existingActionClass };
    } else {
      mBaseClasses = (String[])baseClasses.toArray(new String[0]);
    }

    // mBaseClasses is filled before delegating, so anything reached from here through
    // getDefaultBaseClasses sees the chosen list.
    super.initializeFromContext(ctx);
  }

  /**
   * @return String
   */
  public String getBuilderType() {
    return DialogArb.getString(DialogArb.ACTION_DIALOG_TITLE);
  }

  // set the project libraries if they are not present, this is to add the
  // servlet runtime
  protected void updateLibraries() {
    JProjectLibraries.getInstance(getProject()).addLibrary("Struts Runtime");
    JProjectLibraries.getInstance(getProject()).addLibrary("Servlet Runtime");
    mProjectState.sendChangeNotifications();
  }

  /**
   * @return boolean
   */
  protected boolean isSuperclassEditable() {
    return true;
  }

  /**
   * @return String: return the first class name from the array of Base Class
   *         Names
   */
  protected String getDefaultBaseClass() {
    // mBaseClasses always holds one or six entries, so index 0 exists.
    return getDefaultBaseClasses()[0];
  }

  /**
   * @return String[]: return an array of configured base class names
   */
  protected String[] getDefaultBaseClasses() {
    return mBaseClasses;
  }

  /**
   * This method computes the suggested base name of the action class. Will add
   * a suffix of "Action"
   * 
   * @return String
   */
  protected String getBaseName() {
    // Builds the suggested class name from the action path; slashes are removed first, so
    // "/shop/cart" becomes "shopcart" before conversion.
    String action_path = "Action";

    if (mAction != null) {
      action_path = mAction.getPath();
    }

    if (Utils.isDefined(action_path)) {
      action_path = action_path.replaceAll("/", "");
      action_path = Utils.toJavaClassName(action_path);
    }
    if (!Utils.isDefined(action_path)) {
      action_path = CLASSNAME_SUFFIX;
    }
    // if needed then add "Action"
    if ((!action_path.endsWith(CLASSNAME_SUFFIX)) && (!CLASSNAME_SUFFIX.equals(action_path))) {
      // Capitalises and appends the suffix, e.g. "Cart" becomes "CartAction".
      action_path = action_path.substring(0, 1).toUpperCase() + action_path.substring(1);
      action_path += "Action";

    }
    
    // At this point, make sure the first character is upper case.
    final char[] actionName = action_path.toCharArray();
    // Also capitalises names that already ended in "Action" and so skipped the branch above.
    actionName[0] = Character.toUpperCase(actionName[0]);
    action_path = new String(actionName);

    return action_path.trim();
  }

  /**
   * Add the imports to the SourceClass required for this Action class.
   * 
   * @param sourceFile
   */
  protected void addImports(SourceFile sourceFile) {

    SourceUtils.addImport(sourceFile, "java.io.IOException");
    SourceUtils.addImport(sourceFile, "javax.servlet.ServletException");
    SourceUtils.addImport(sourceFile, "javax.servlet.http.HttpServletRequest");
    SourceUtils.addImport(sourceFile, "javax.servlet.http.HttpServletResponse");
    SourceUtils.addImport(sourceFile, "org.apache.struts.action.ActionForm");
    SourceUtils.addImport(sourceFile, "org.apache.struts.action.ActionForward");
    SourceUtils.addImport(sourceFile, "org.apache.struts.action.ActionMapping");
  }

  /**
   * Add the methods to the class builder
   * 
   * @param sourceClass
   */
  protected void addMethods(SourceClass sourceClass) {
    // Mirrors the Struts Action.execute signature; the parameter and exception types are the
    // simple names imported by addImports.
    SourceMethod exec_meth = SourceUtils.addMethod(sourceClass, "ActionForward", "execute", Modifier.PUBLIC);
    SourceUtils.addMethodParameter(exec_meth, "ActionMapping", "mapping");
    SourceUtils.addMethodParameter(exec_meth, "ActionForm", "form");
    SourceUtils.addMethodParameter(exec_meth, "HttpServletRequest", "request");
    SourceUtils.addMethodParameter(exec_meth, "HttpServletResponse", "response");
    SourceUtils.addThrows(exec_meth, "IOException");
    SourceUtils.addThrows(exec_meth, "ServletException");
    SourceBlock b = exec_meth.getBlock();

    // important : add return statement
    SourceUtils.addReturn(b, "mapping.findForward( \"success\")");

    SourceDocComment comment = exec_meth.getDocComment();
    SourceDocComment newComment = null;
    // Doc text is added only when the method has none, so an existing Javadoc is kept.
    if (comment == null) {
      newComment = SourceUtils.addDocComment(exec_meth, 
                                             "This is the main action called from the Struts framework.");
      SourceUtils.addDocTag(newComment, "@param mapping", "The ActionMapping used to select this instance.");
      SourceUtils.addDocTag(newComment, "@param form", "The optional ActionForm bean for this request.");
      SourceUtils.addDocTag(newComment, "@param request", "The HTTP Request we are processing.");
      SourceUtils.addDocTag(newComment, "@param response", "The HTTP Response we are processing.");
    }
  }

  /**
   * Overriden generate method.
   * 
   * @param sourceFile
   * @param sourceClass
   */
  protected void generate(SourceFile sourceFile, SourceClass sourceClass) {
    super.generate(sourceFile, sourceClass);
    // Runs after the superclass generation so imports and methods go into the file and class it
    // produced.
    addImports(sourceFile);
    addMethods(sourceClass);
  }

  /**
   * After action is created, update the action type in the model
   * 
   * @param node
   */
  protected void postProcess(Node node) {
    super.postProcess(node);
    // Points the action at the generated class so the configuration references it.
    String action_class_name = getQualifiedClassName();
    if (mAction != null) {
      mAction.setType(action_class_name);
    }
  }

  /**
   * Return List of action class Names
   * 
   * @return List
   */
  public final static List getActionClassNames() {
    // Returns the shared list itself, not a copy.
    return baseClasses;
  }

  private static class ActionClassSourceModel extends ClassSourceModel {
    private final ActionBuilderModel actionBuilderModel;

    private ActionClassSourceModel(ActionBuilderModel actionBuilderModel) {
      this.actionBuilderModel = actionBuilderModel;
    }

    public void generateDefaultFileName(String baseName) {
      super.generateDefaultFileName(baseName);
      // The numbered name derived by the superclass is replaced by the base name passed in.
      this.setFileName(baseName);
    }
  }

}
