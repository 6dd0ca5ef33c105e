/*
 * Shared constants for the Struts page-flow modeler: extension and library names, the DTD
 * identifiers of the config file, default module, URI and servlet mapping, diagram shape names,
 * Struts and runtime class names, struts-config element and attribute names, default names for new
 * items, property keys, diagram option keys and icon resource paths. Because this is an interface
 * extending PageFlowConstants, every field is implicitly public static final, and implementors see
 * these values together with the inherited ones. STRUTS_DIRECTORY is the only value not fixed at
 * compile time: it is computed when the interface is first initialized.
 */
package oracle.adfdt.controller.struts;

import oracle.adfdt.controller.PageFlowConstants;
import oracle.ide.Ide;

/**
 * Constants used by the Struts page flow modeler.
 *
 */

public interface StrutsConstants extends PageFlowConstants {

  /**
   * StrutsProjectConfigurer passes this ID to the add-in manager to find the extension's user
   * home, which is where the properties template is read from.
   */
  static final String STRUTS_EXTENSION_ID = "oracle.struts";

  /**
   * Evaluated once, on first use of the interface, by asking the IDE for its home directory and
   * appending "/jakarta-struts".
   */
  static final String STRUTS_DIRECTORY =
    Ide.getOracleHomeDirectory() + "/jakarta-struts";

  /**
   * Together with PUBLIC_ID, this is written into the DOCTYPE of the config file by
   * StrutsProjectConfigurer.writeDefaultTags, whose root element is "struts-config".
   */
  static final String SYSTEM_ID =
    "http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd";
  static final String PUBLIC_ID =
    "-//Apache Software Foundation//DTD Struts Configuration 1.1//EN";

  /**
   * Name of the IDE library that addLibraries adds to a project next to the JSP runtime.
   */
  static final String STRUTS_RUNTIME_LIBRARY = "Struts Runtime";

  /**
   * Also used as the file extension of the page-flow diagram, as in STRUTS_DIAGRAM_FILENAME.
   */
  static final String STRUTS_PAGE_FLOW_MODELER = "oxd_struts";

  /**
   * StrutsProjectConfigurer uses these same two literal values as its fallback config URI and
   * module name.
   */
  static final String DEFAULT_STRUTS_CONFIG_URI = "/WEB-INF/struts-config.xml";
  static final String DEFAULT_STRUTS_MODULE_NAME = "config";

  /**
   * The mapping is derived from the extension, so "*" plus ".do" gives "*.do", the pattern that
   * addStrutsToDescriptor registers for the action servlet.
   */
  static final String DEFAULT_SERVLET_EXTENSION = ".do";
  static final String DEFAULT_SERVLET_MAPPING = "*" + DEFAULT_SERVLET_EXTENSION;

  // icon shape names
  static final String STRUTS_ACTION_SHAPE = "StrutsAction";
  /**
   * Names of the diagram shapes, one for each kind of element that can be drawn.
   */
  static final String STRUTS_FORWARD_SHAPE = "StrutsForward";
  static final String STRUTS_PAGELINK_SHAPE = "StrutsPageLink";
  static final String STRUTS_PAGEFORWARD_SHAPE = "StrutsPage";
  static final String STRUTS_DATAACTION_SHAPE = "StrutsDataAction";
  static final String STRUTS_DATAPAGE_SHAPE = "StrutsDataForwardAction";
  static final String STRUTS_SWITCHACTION_SHAPE = "StrutsSwitchAction";

  /**
   * Evaluates to "StrutsPageFlow.oxd_struts".
   */
  static final String STRUTS_DIAGRAM_FILENAME = "StrutsPageFlow." +
    STRUTS_PAGE_FLOW_MODELER;

  // struts classes
  static final String DATAFORWARD_ACTION_CLASS_NAME =
    "oracle.adf.controller.v2.struts.actions.DataForwardAction";
  /**
   * The same servlet name and class that addStrutsToDescriptor registers in the web descriptor
   * when no action servlet exists yet.
   */
  static final String ACTION_SERVLET_NAME = "action";
  static final String ACTION_SERVLET_CLASS_NAME =
    "org.apache.struts.action.ActionServlet";
  /**
   * Runtime classes for data actions, their mappings, binding-container forms and page
   * controllers. They are named as strings, so the modeler does not need them on its own
   * classpath.
   */
  static final String DATA_ACTION_CLASS_NAME =
    "oracle.adf.controller.v2.struts.actions.DataAction";
  static final String DATA_ACTION_MAPPING_CLASS_NAME =
    "oracle.adf.controller.v2.struts.actions.DataActionMapping";
  static final String BINDING_CONTAINER_FORM_CLASS_NAME =
    "oracle.adf.controller.v2.struts.forms.BindingContainerActionForm";
  static final String PAGE_CONTROLLER_CLASS_NAME =
    "oracle.adf.controller.v2.lifecycle.PageController";
  static final String BINDING_CONTAINER_VALIDATION_FORM_CLASS_NAME =
    "oracle.adf.controller.v2.struts.forms.BindingContainerValidationForm";

  /**
   * Standard Struts form-bean base classes.
   */
  static final String ACTION_FORM_CLASS_NAME =
    "org.apache.struts.action.ActionForm";
  static final String DYNA_ACTION_FORM_CLASS_NAME =
    "org.apache.struts.action.DynaActionForm";
  static final String DYNA_VALIDATOR_ACTION_FORM_CLASS_NAME =
    "org.apache.struts.validator.DynaValidatorActionForm";

  /**
   * Standard Struts action classes, including the dispatch, include, forward and module-switch
   * variants.
   */
  static final String ACTION_CLASS_NAME =
    "org.apache.struts.action.Action";
  static final String FORWARD_ACTION_CLASS_NAME =
    "org.apache.struts.actions.ForwardAction";
  static final String DISPATCH_ACTION_CLASS_NAME =
    "org.apache.struts.actions.DispatchAction";
  static final String INCLUDE_ACTION_CLASS_NAME =
    "org.apache.struts.actions.IncludeAction";
  static final String LOOKUP_DISPATCH_ACTION_CLASS_NAME =
    "org.apache.struts.actions.LookupDispatchAction";
  static final String SWITCH_ACTION_CLASS_NAME =
    "org.apache.struts.actions.SwitchAction";

  // XML tag names
  public static final String ACTION_TAG = "action";
  /**
   * Element names in the struts-config file, listed alphabetically.
   */
  public static final String ACTION_MAPPINGS_TAG = "action-mappings";
  public static final String CONTROLLER_TAG = "controller";
  public static final String DATA_SOURCE_TAG = "data-source";
  public static final String DATA_SOURCES_TAG = "data-sources";
  public static final String DESCRIPTION_TAG = "description";
  public static final String DISPLAY_NAME_TAG = "display-name";
  public static final String EXCEPTION_TAG = "exception";
  public static final String FORM_BEAN_TAG = "form-bean";
  public static final String FORM_BEANS_TAG = "form-beans";
  public static final String FORM_PROPERTY_TAG = "form-property";
  public static final String FORWARD_TAG = "forward";
  public static final String GLOBAL_EXCEPTIONS_TAG = "global-exceptions";
  public static final String GLOBAL_FORWARDS_TAG = "global-forwards";
  public static final String ICON_TAG = "icon";
  public static final String MESSAGE_RESOURCES_TAG = "message-resources";
  public static final String PLUG_IN_TAG = "plug-in";
  public static final String SET_PROPERTY_TAG = "set-property";
  /**
   * Root element of the config file, matching the root name given in the DOCTYPE.
   */
  public static final String STRUTS_CONFIG_TAG = "struts-config";

  // XML attributes
  public static final String ATTRIBUTE_ATTR = "attribute";
  /**
   * Attribute names used on struts-config elements; BUNLDE_ATTR holds "bundle".
   */
  public static final String BUFFER_SIZE_ATTR = "bufferSize";
  public static final String BUNLDE_ATTR = "bundle";
  public static final String CLASS_NAME_ATTR = "className";
  public static final String CONTENT_TYPE_ATTR = "contentType";
  public static final String CONTEXT_RELATIVE_ATTR = "contextRelative";
  public static final String DEBUG_ATTR = "debug";
  public static final String DYNAMIC_ATTR = "dynamic";
  public static final String FACTORY_ATTR = "factory";
  public static final String FORWARD_ATTR = "forward";
  public static final String FORWARD_PATTERN_ATTR = "forwardPattern";
  public static final String HANDLER_ATTR = "handler";
  public static final String ID_ATTR = "id";
  public static final String INCLUDE_ATTR = "include";
  public static final String INITIAL_ATTR = "initial";
  public static final String INPUT_ATTR = "input";
  public static final String INPUT_FORWARD_ATTR = "inputForward";
  public static final String KEY_ATTR = "key";
  public static final String LOCALE_ATTR = "locale";
  public static final String MEM_FILE_SIZE_ATTR = "memFileSize";
  public static final String MAX_FILE_SIZE_ATTR = "maxFileSize";
  public static final String MULTIPART_CLASS_ATTR = "multipartClass";
  public static final String NAME_ATTR = "name";
  public static final String NOCACHE_ATTR = "nocache";
  public static final String NULL_ATTR = "null";
  public static final String PAGE_PATTERN_ATTR = "pagePattern";
  public static final String PARAMETER_ATTR = "parameter";
  public static final String PATH_ATTR = "path";
  public static final String PREFIX_ATTR = "prefix";
  public static final String PROPERTY_ATTR = "property";
  public static final String PROCESSOR_CLASS_ATTR = "processorClass";
  public static final String REDIRECT_ATTR = "redirect";
  public static final String ROLES_ATTR = "roles";
  public static final String SIZE_ATTR = "size";
  public static final String SCOPE_ATTR = "scope";
  public static final String SUFFIX_ATTR = "suffix";
  public static final String TEMP_DIR_ATTR = "tempDir";
  public static final String TYPE_ATTR = "type";
  public static final String UNKNOWN_ATTR = "unknown";
  public static final String VALIDATE_ATTR = "validate";
  public static final String VALUE_ATTR = "value";

  /**
   * Default path prefixes and names for new actions, data actions, data pages, switch actions,
   * form beans, forwards and keys.
   */
  static final String DEFAULT_ACTION_PREFIX = "/action";
  static final String DEFAULT_DATAACTION_PREFIX = "/dataAction";
  static final String DEFAULT_DATAPAGE_PREFIX = "/dataPage";
  static final String DEFAULT_SWITCHACTION_PREFIX = "/switchAction";
  static final String DEFAULT_DATAFORMBEAN_NAME = "DataForm";
  static final String DEFAULT_FORWARD_NAME = "success";
  static final String DEFAULT_FORWARD_PREFIX = "forward";
  static final String DEFAULT_KEY_PREFIX = "key";


  /**
   * Property names for method name, parameter count and names, model reference and result
   * location.
   */
  static final String METHOD_NAME_PROP = "methodName";
  static final String NUM_PARAMS_PROP = "numParams";
  static final String MODEL_REFERENCE_PROP = "modelReference";
  static final String RESULT_LOCATION_PROP = "resultLocation";
  static final String PARAM_NAMES_PROP = "paramNames";

  /**
   * Keys for the diagram's behaviour options.
   */
  static final String DGR_ACTION_AUTO_PREFIX = "actionAutoPrefix";
  static final String DGR_DROP_PAGE_FORWARD = "dropPageForward";
  static final String DGR_PROMPT_ON_DATA_PAGE = "promptOnDataPage";
  static final String DGR_USE_DATA_PAGE = "useDataPage";

  /**
   * A fixed action count tied to the diagram, held as a compile-time int.
   */
  static final int ACTION_LIMIT_FOR_DIAGRAM = 100;

  /**
   * Classpath resource paths of the diagram icons; the include-action icon is a GIF, while the
   * others are PNG.
   */
  static final String ACTION_ICON_LOCATION =
    "/oracle/adfdt/controller/struts/addin/images/action.png";
  static final String DATA_ACTION_ICON_LOCATION =
    "/oracle/adfdt/controller/struts/addin/images/data-action.png";
  static final String PAGE_FORWARD_ICON_LOCATION =
    "/oracle/adfdt/controller/struts/addin/images/page-forward.png";
  static final String DATA_PAGE_ICON_LOCATION =
    "/oracle/adfdt/controller/struts/addin/images/data-page.png";
  static final String INCLUDE_ACTION_ICON_LOCATION =
    "/oracle/adfdt/controller/struts/addin/images/include-action.gif";
  static final String SWITCH_ACTION_ICON_LOCATION =
    "/oracle/adfdt/controller/struts/addin/images/switch-action.png";
}
