package oracle.adfdt.controller.struts.model;

import java.net.URL;
import java.util.HashMap;
import java.util.List;

import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.prop.ValidationArb;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.ide.model.TextNode;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.ModelUtil;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;
import oracle.jdeveloper.model.J2eeSettings;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class ModelUtils
{
  public ModelUtils()
  {
  }

   /**
   * Wraps the given node in a new action object if it is an 'action' element.
   *
   * @param model the XML model owning the node.
   * @param xmlNode the node to be wrapped.
   * @return the newly created action, or <code>null</code>.
   */
  public static Action createAction(final XmlModel model, final Node xmlNode)
  {
    if (isAction(model, xmlNode))
    {
      return new ActionImpl(model, (Element)xmlNode);
    }
    else
    {
      return null;
    }
  }
  
    /**
   * Creates a JavaManager and stores it in shared global memory for use when
   * Action subclasses are detected.
   * 
   * @param project The {@link Project} in the IDE
   * @return true if this method call created the JavaClassCache, false if it 
   * already existed or could not be created.
   */
  public static final boolean createJavaClassCache(final Project project)
  {
    // Housekeeping checks...
    if (JOT_CACHE.get() != null)
    {
      return false;
    }
    
    if (project == null)
    {
      return false;
    }
    
    final JavaManager manager = JavaManager.getJavaManager(project);
    if (manager != null)
    {
      // Holds the manager under JAVA_MANAGER_KEY plus the four base classes by their full names; a
      // base class not on the class path is stored as null, so subclass checks against it return
      // false while this cache exists.
      final HashMap cache = new HashMap(5);
      cache.put(JAVA_MANAGER_KEY, manager);
      cache.put("org.apache.struts.action.Action", 
                manager.getClass("org.apache.struts.action.Action"));
      cache.put("oracle.adf.controller.v2.struts.actions.DataAction", 
                manager.getClass("oracle.adf.controller.v2.struts.actions.DataAction"));
      cache.put("oracle.adf.controller.v2.struts.actions.DataForwardAction", 
                manager.getClass("oracle.adf.controller.v2.struts.actions.DataForwardAction"));
      cache.put("org.apache.struts.actions.SwitchAction", 
                manager.getClass("org.apache.struts.actions.SwitchAction"));
      JOT_CACHE.set(cache);
      return true;
    }
    else
    {
      return false;
    }
  }
  
  /**
   * Reset the JavaClassCache to null
   */
  public static final void clearJavaClassCache()
  {
    // Only clears the calling thread's cache; other threads keep theirs.
    JOT_CACHE.set(null);
  }

  /**
   * Get the action path.
   *
   * @return the action path, or <code>null</code>.
   * @throws IllegalArgumentException if provided arguments are <code>null</code>.
   */
  public static String getActionPath(final Project project,
                                     final Action action)
  {
    if (project == null || action == null)
    {
      throw new IllegalArgumentException();
    }
    // Checked first so a data forward action reports its parameter even when a forward or include
    // is also set.
    if (isDataForwardAction(project, action))
    {
      return action.getParameter();
    }
    else if (isPageForward(action))
    {
      return action.getForward();
    }
    else if (isIncludeAction(action))
    {
      return action.getInclude();
    }
    else
    {
      return null;
    }
  }

  /**
   * Find the root <code>struts-config</code> element.
   *
   * @return the root <code>struts-config</code> element, or <code>null</code>.
   * @throws IllegalArgumentException if model is <code>null</code>.
   */
  public static Element findStrutsConfigElement(final XmlModel model)
  {
    if (model == null)
    {
      throw new IllegalArgumentException("null XmlModel");
    }
    Element e = null;
    try
    {
      // Returning from inside the try still releases the read lock through the finally block.
      model.acquireReadLock();
      e = model.getDocument().getDocumentElement();
      if (e == null || !e.getNodeName().equals("struts-config"))
      {
        return null;
      }
    }
    finally
    {
      model.releaseReadLock();
    }
    // The element is returned after the read lock has been released.
    return e;
  }

  //-------------------------------------------------------------------------
  // VALIDATION TESTS
  //-------------------------------------------------------------------------
  public static boolean isReady(final Context context, final Action action)
  {
    if (action == null)
    {
      return false;
    }

    final Project project = context.getProject();
    final String  type    = action.getType();

    // A defined type takes precedence: the forward is not looked at, and the action is ready only
    // if the type resolves to a subclass of the Struts Action class.
    if (Utils.isDefined(type))
    {
      if (project == null)
      {
        return false;
      }
      return isAssignableFromAction(project, type, "org.apache.struts.action.Action");
    }
    else if (isPageForward(action))
    {
      String forward = action.getForward();

      final JDevXmlContext   xmlContext = JDevXmlContext.getXmlContext(context);
      final XMLSourceNode xmlNode       = xmlContext.getIdeDocument();

      // Make sure that we're actually in struts-config.  If our context
      // doesn't involve struts-config then we have no way of knowing the
      // status of our forward, as the forward could be global or local to any
      // action.
      if (xmlNode != null && xmlNode instanceof StrutsConfigNode)
      {
        final StrutsConfigNode configNode = (StrutsConfigNode) xmlNode;
        final TextNode         pageNode   = Utils.getPageNode(context.getProject(),
                                                              configNode, action, false);

        // Check to see if we have a valid page node, without creating the
        // page if it doesn't exist.
        if (pageNode != null)
        {
          return true;
        }
        else
        {
          // The forward doesn't point to a page node.  Strip any query
          // string and check for an existing file, an action or a tiles
          // definition instead.
          int qIndex = (forward == null) ? -1 : forward.indexOf("?");
          if (qIndex != -1)
          {
            forward = forward.substring(0, qIndex);
          }
          // Resolve the forward including the module name against the
          // HTML root directory.
          final String modulePath = Utils.getPathWithModuleName(project, configNode, forward);
          // The module-qualified path is resolved under the project's HTML root directory to test
          // whether the file exists.
          final URL pageURL = URLFactory.newURL(J2eeSettings.getInstance(project).getHtmlRootDirectory(),
                                                modulePath);
          if (pageURL != null && URLFileSystem.exists(pageURL))
          {
            return true;
          }
          // Runs on the unstripped forward held by the action, not on the stripped local copy.
          if (forwardsToAction(project, configNode, action))
          {
            return true;
          }
          // can the forward be a tiles def?
          final StrutsConfig sc = Utils.getStrutsConfig(xmlContext);
          // Uses the stripped forward, so a query string does not hide a matching definition.
          if (TilesUtils.findTilesDefinition(project, sc, forward) != null)
          {
             return true;
          }
        }
      }
      return false;
    }
    else if (isIncludeAction(action))
    {
      // An include action is considered ready as soon as its include is set.
      return true;
    }
    else // everything else is not ready.
    {
      return false;
    }
  }

  //-------------------------------------------------------------------------
  // JDEV INFRASTRUCTURE HELPER METHODS
  //-------------------------------------------------------------------------
  /**
   * Get a reference to the specified node as an Element - adheres to locking
   * protocol.
   *
   * @param model
   * @param node
   * @return a reference to the specified node as an Element, or
   *         <code>null</code>.
   */
  public static Element asElement(final XmlModel model, final Node node)
  {
    try
    {
      model.acquireReadLock();
      return DomUtils.asElement(node);
    }
    finally
    {
      model.releaseReadLock();
    }
  }

  /**
   * Obtain the name of the specified node - adheres to locking protocol.
   *
   * @param m
   * @param node
   * @return the name of the specified node, or <code>null</code>.
   */
  public static final String getNodeName(final XmlModel m, final Node node)
  {
    String name = null;
    if (m != null && node != null)
    {
      try
      {
        m.acquireReadLock();
        name = node.getNodeName();
      }
      finally
      {
        m.releaseReadLock();
      }
    }
    return name;
  }

  /**
   * Obtain the parent node of the specified node - adheres to locking
   * protocol.
   *
   * @param m
   * @param node
   * @return the parent node of the specified node, or <code>null</code>.
   */
  public static final Node getParentNode(final XmlModel m, final Node node)
  {
    Node parent = null;
    if (m != null && node != null)
    {
      try
      {
        m.acquireReadLock();
        parent = node.getParentNode();
      }
      finally
      {
        m.releaseReadLock();
      }
    }
    return parent;
  }
  //-------------------------------------------------------------------------
  // VALIDATION HELPER METHODS
  //-------------------------------------------------------------------------

  /**
   * Performs validation an 'action' element.  The heuristic is to make sure
   * only one of three attributes can exist in a valid struts config file.
   *
   * @param type the type attribute.
   * @param forward the forward attribute.
   * @param include the include attribute.
   * @return a message, or <code>null</code> if no errors were detected.
   */
  public static final String validateActionAttrs(final String type,
                                                 final String forward,
                                                 final String include)
  {
    // Empty strings count as absent. Setting both type and forward gives a weight of 2 and the
    // error message; one or none gives null.
    int weight = ((forward != null && forward.length() > 0) ? 1 : 0) +
                 ((include != null && include.length() > 0) ? 1 : 0) +
                 ((type    != null && type.length()    > 0) ? 1 : 0);
    if (weight > 1)
    {
      return ValidationArb.getString(0);
    }
    else
    {
      return null;
    }
  }

  /**
   * Validate the file size.
   *
   * @param size the file size.
   * @return a message, or <code>null</code> if no error was detected.
   */
  public static final String validateFileSize(final String size)
  {
    if (size == null)
    {
      return null;
    }
    // Every character but the last must be a digit; the last may also be K, M or G,
    // case-sensitive. "512", "10K" and a lone "G" pass, "1.5M", "10k" and "-1" fail, and an empty
    // string passes because the loop never runs.
    for (int i = 0; i < size.length(); i++)
    {
      final String c = size.substring(i, i + 1);
      if (i < size.length() - 1)
      {
        if (DIGITS.get(c) == null)
        {
          return ValidationArb.getString(13);
        }
      }
      else
      {
        if (DIGITS.get(c) == null && KMG.get(c) == null)
        {
          return ValidationArb.getString(13);
        }
      }
    }
    return null;
  }

  /**
   * Validate a key of a <code>MessageResources</code> object.
   *
   * @param siblings - list of <code>MessageResources</code> objects
   * @param element - a "MessageResources" element (or null) that maps to the
   *               entry being validated.
   * @param val - the current value for the <code>attribute</code>.
   * @return a localised validation message, or <code>null</code> if no error
   *         is detected.
   */
  public static final String validateMessageResources(final List   siblings,
                                                      final Element element,
                                                      final String val)
  {
    if (siblings == null || element == null)
    {
      return null;
    }
    final String newKey = ModelUtil.nullifyIfEmpty(val);
    final int    size   = siblings.size();
    for (int i = 0; i < size; i++)
    {
      final MessageResources m = (MessageResources) siblings.get(i);
      // Skips the entry backed by the element being validated so it is not reported as a duplicate
      // of itself.
      if (m != null && m.getElement() != element)
      {
        String key = m.getKey();
        key = ModelUtil.nullifyIfEmpty(key);
        // Keys are compared ignoring case and empty keys count as missing, so "Foo" clashes with
        // "foo", and two entries without a key also clash.
        if ((key == null && newKey == null) ||
            (key != null && newKey != null && key.equalsIgnoreCase(newKey)))
        {
          // A second entry without a key gets its own message; a repeated non-empty key gets the
          // other one.
          if (newKey == null)
          {
            return ValidationArb.getString(2);
          }
          else
          {
            return ValidationArb.getString(1);
          }
        }
      }
    }
    return null;
  }

  //-------------------------------------------------------------------------
  // INTERNAL HELPER METHODS
  //-------------------------------------------------------------------------
  /**
   * Determines if the provided node represents an 'action' element.
   *
   * @param context the struts config context.
   * @param xmlNode the node to be tested.
   * @return <code>true</code> iff the provided node is an 'action' element.
   */
  public static final boolean isAction(final Context context, final Node xmlNode)
  {
    // The context must yield an XML context; a null model only makes the result false.
    return isAction(JDevXmlContext.getXmlContext(context).getModel(), xmlNode);
  }

  /**
   * Determines if the provided node represents an 'action' element.
   *
   * @param xmlModel the model owning the node.
   * @param xmlNode the node to be tested.
   * @return <code>true</code> iff the provided node is an 'action' element.
   */
  public static final boolean isAction(final XmlModel xmlModel, final Node xmlNode)
  {
    if (xmlModel == null || xmlNode == null)
    {
      return false;
    }
    final String name = getNodeName(xmlModel, xmlNode);
    if (name != null && name.equals("action"))
    {
      return true;
    }
    return false;
  }

  /**
   * Determines if the provided node represents a 'forward' element.
   *
   * @param xmlModel the model owning the node.
   * @param xmlNode the node to be tested.
   * @return <code>true</code> iff the provided node is a 'forward' element.
   */
  public static final boolean isForward(final XmlModel xmlModel, final Node xmlNode)
  {
    final String tag = getNodeName(xmlModel, xmlNode);
    if (tag != null && tag.equals("forward"))
    {
      return true;
    }
    return false;
  }

  /**
   * Determines if the provided node represents a 'forward' element nested
   * in an 'action' element.
   *
   * @param xmlModel the model owning the node.
   * @param xmlNode the node to be tested.
   * @return <code>true</code> iff the provided node is an action's forward.
   */
  public static final boolean isActionForward(final XmlModel xmlModel, final Node xmlNode)
  {
    if (xmlNode == null)
    {
      return false;
    }
    final String name       = getNodeName(xmlModel, xmlNode);
    final Node   parent     = getParentNode(xmlModel, xmlNode);
    final String parentName = getNodeName(xmlModel, parent);
    // A forward counts only when its direct parent is an action element; global forwards are
    // excluded.
    if (name != null && name.equals("forward") && parent != null &&
        parentName.equals("action"))
    {
      return true;
    }
    return false;
  }

  /**
   * Performs the logic to determine if the provided structural model node
   * represents a 'form-bean' element.
   *
   * @param context the struts config context.
   * @param xmlNode the node to be tested.
   * @return <code>true</code> iff the provided node is an 'form-bean' element.
   */
  public static final boolean isFormBean(final Context context, Node xmlNode)
  {
    final JDevXmlContext   xmlContext = JDevXmlContext.getXmlContext(context);
    final XmlModel         model      = xmlContext.getModel();
    final String           name       = getNodeName(model, xmlNode);
    if (name != null && name.equals("form-bean"))
    {
      return true;
    }
    return false;
  }

  /**
   * Performs that logic required to determine if a struts config model action
   * must be of type 'include'.
   *
   * @param action the Action object to be tested.
   * @return <code>true</code> iff the provided action must be of type 'include'.
   */
  public static final boolean isIncludeAction(final Action action)
  {
    if (action != null)
    {
      return Utils.isDefined(action.getInclude());
    }
    return false;
  }

  /**
   * Performs that logic required to determine if a struts config model action
   * is of type SwitchAction.
   *
   * @param project the Struts config's root context.
   * @param action the Action object to be tested.
   * @return <code>true</code> iff the provided action is a switch action.
   */
  public static final boolean isSwitchAction(final Project project,
                                             final Action  action)
  {
    if (action == null)
    {
      return false;
    }
    final String type = action.getType();
    if (Utils.isDefined(type))
    {
      // The exact class name is accepted without class loading.
      if (type.equals("org.apache.struts.actions.SwitchAction"))
      {
        return true;
      }
      return isAssignableFromAction(project,
                                    type,
                                    "org.apache.struts.actions.SwitchAction");
    }
    else
    {
      return false;
    }
  }

  /**
   * Performs that logic required to determine if a struts config model action
   * represents any of:
   * <li> Data Actions - specified using the 'type' attribute,
   * <li> Data Forward Actions - specified using the 'type' attribute,
   * <li> Data Related Actions - ActionMapping class name
   * The heuristic here is quite slow due to class loading, hence, if
   * incorporated into loops or other "frequently called" processes, it
   * can be very costly.
   *
   * @param project the Struts config's root context.
   * @param action the Action object to be tested.
   * @return <code>true</code> iff the provided action is a data action.
   */
  public static boolean isDataAction(final Project project, final Action action)
  {
    if (action == null)
    {
      return false;
    }
    final String type = action.getType();
    if (!Utils.isDefined(type))
    {
      return false;
    }
    // These exact type names are accepted without class loading and without checking the mapping
    // class name.
    if (type.equals("oracle.adf.controller.v2.struts.actions.DataAction") ||
        type.equals("oracle.adf.controller.v2.struts.actions.DataForwardAction"))
    {
      return true;
    }
    // Without a JavaManager the subclass test cannot run, so any type other than the exact names
    // is rejected.
    final JavaManager manager = JavaManager.getJavaManager(project);
    if (manager == null)
    {
      return false;
    }

    // Otherwise the type must be a subclass of DataAction.
    if (isAssignableFromAction(project,
                               type,
                               "oracle.adf.controller.v2.struts.actions.DataAction"))
    {
      // The ActionMapping class name must also be DataActionMapping.
      final String className = action.getClassName();
      if (!Utils.isDefined(className))
      {
        return false;
      }
      return className.equals("oracle.adf.controller.v2.struts.actions.DataActionMapping");
    }
    else
    {
      return false;
    }
  }

  /**
   * Performs that logic required to determine if a struts config model action
   * represents any of:
   * <li> Data Forward Actions - specified using the 'type' attribute,
   * <li> Data Related Forward Actions - subclasses of DataForwardAction whose
   *      ActionMapping class name is DataActionMapping and whose
   *      'parameter' is defined
   * The heuristic here is quite slow due to class loading, hence, if
   * incorporated into loops or other "frequently called" processes, it
   * can be very costly.
   *
   * @param project the Struts config's root context.
   * @param action the Action object to be tested.
   * @return <code>true</code> iff the provided action is a data forward action.
   */
  public static final boolean isDataForwardAction(final Project project,
                                                  final Action action)
  {
    if (action == null)
    {
      return false;
    }
    final String type = action.getType();
    if (!Utils.isDefined(type))
    {
      return false;
    }
    // The exact type name is accepted without requiring a parameter or a mapping class name;
    // subclasses need both.
    if (type.equals("oracle.adf.controller.v2.struts.actions.DataForwardAction"))
    {
      return true;
    }

    // Otherwise the type must be a subclass of DataForwardAction.
    if (isAssignableFromAction(project, 
                               type,
                               "oracle.adf.controller.v2.struts.actions.DataForwardAction"))
    {
      // The ActionMapping class name must also be DataActionMapping and a
      // parameter must be given.
      final String className = action.getClassName();
      if (!Utils.isDefined(className))
      {
        return false;
      }
      return className.equals("oracle.adf.controller.v2.struts.actions.DataActionMapping") &&
                              Utils.isDefined(action.getParameter());
    }
    else
    {
      return false;
    }
  }

  /**
   * Performs that logic required to determine if a struts config model action
   * must be of type 'forward'.
   *
   * @param action the Action object to be tested.
   * @return <code>true</code> iff the provided action must be of type 'forward'.
   */
  public static final boolean isPageForward(final Action action)
  {
    if (action != null)
    {
      return Utils.isDefined(action.getForward());
    }
    return false;
  }

  /**
   * Determines whether the forward of the given action leads to another
   * action defined in the struts config.
   * NOTE: This test is potentially costly, so use only in appropriate places.
   *
   * @param project the Struts config's root context.
   * @param configNode the (already parsed) StrutsConfig node.
   * @param forwardAction the Action object to be tested.
   * @return <code>true</code> iff the forward of the provided action names an
   *         existing action.
   */
  public static boolean forwardsToAction(final Project          project,
                                         final StrutsConfigNode configNode,
                                         final Action           forwardAction)
  {
    // isPageForward returns false for null, so testing the action with the non-short-circuit
    // operator cannot throw.
    if (forwardAction == null | !isPageForward(forwardAction) | project == null)
    {
      return false;
    }
    if (configNode == null)
    {
      return false;
    }
    String             forward = forwardAction.getForward() ;
    final StrutsConfig config  = configNode.getStrutsConfig(project);
    // Only the first path component is matched against the action mappings.
    forward = Utils.getPathComponents(forward)[0];
    // Upper-casing makes the extension test case-insensitive, so "Home.jspx" and "Home.JSPX" both
    // count as pages; the "unknown" check stays case-sensitive.
    final String upperCaseForward = forward.toUpperCase();
    // Forwards to known page types cannot be actions.
    if ("unknown".equals(forward) ||
        upperCaseForward.endsWith(".JSP") ||
        upperCaseForward.endsWith(".HTML") ||
        upperCaseForward.endsWith(".HTM") ||
        upperCaseForward.endsWith(".XML") ||
        upperCaseForward.endsWith(".JSPX"))
    {
      return false;
    }
    final ActionMappings am = config.findActionMappings();
    if (am != null && am.findAction(Utils.deriveActionName(project, forward)) != null)
    {
      return true;
    }
    return false;
  }

  /**
   * Find the related FormBean to the provided Action object, or
   * <code>null</code> if not such FormBean exists.
   *
   * @param context the context of the <code>Action</code>.  This must be one
   *                of a <code>Context</code> node type.
   * @param action the <code>Action</code> object.
   * @return the related FormBean to the provided Action object, or
   *         <code>null</code> if not such FormBean exists.
   */
  public static final FormBean findRelatedFormBean(final Context context,
                                                   final Action   action)
  {
    if (action == null)
    {
      return null;
    }
    // Returns null unless the context's document is a struts-config node and it declares form
    // beans; the match uses the action's name attribute.
    final Project         proj          = context.getProject();
    final JDevXmlContext     xmlContext    = JDevXmlContext.getXmlContext(context);
    final XMLSourceNode xmlSourceNode = xmlContext.getIdeDocument();
    if (xmlSourceNode != null && xmlSourceNode instanceof StrutsConfigNode)
    {
      final StrutsConfigNode configNode = (StrutsConfigNode) xmlSourceNode;
      final StrutsConfig     strutsConfig   = configNode.getStrutsConfig(proj);
      final FormBeans        formBeans      = strutsConfig.findFormBeans();
      if (formBeans != null)
      {
        return formBeans.findFormBean(action.getName());
      }
    }
    return null;
  }

  /**
   * Returns the main MessageResources element for the given Struts Config
   * file.  The main resources bundle is the first one that has a
   * "parameter" defined but no "key".
   *
   * @param strutsConfig
   * @return the main MessageResources element for the given Struts Config
   * file or null if no main resources file could be identified.
   */
  public static MessageResources findMainMessageResource(StrutsConfig strutsConfig)
  {
    final List resources = strutsConfig.findMessageResources();
    if (resources == null)
    {
      return null;
    }
    final int size = resources.size();
    // List order decides the result: the first entry with a parameter and no key wins, even if
    // later entries also match.
    for (int i = 0; i < size; i++)
    {
      final MessageResources res = (MessageResources) resources.get(i);
      if (res != null)
      {
        String val = res.getParameter();
        if (Utils.isDefined(val))
        {
          val = res.getKey();
          if (!Utils.isDefined(val))
          {
            return res;
          }
        }
      }
    }
    return null;
  }

  /**
   * Determine whether <code>actionType</code> or one of its ancestors is equal to
   * <code>fqActionClassName</code>.
   *
   * @param project
   * @param actionType
   * @param fqActionClassName
   * @return <code>true</code> if the class is assignable to the action class.
   */
  private static boolean isAssignableFromAction(final Project project,
                                               final String actionType,
                                               final String fqActionClassName)
  {
    JavaManager manager  = null;
    JavaClass   actionCls = null;
    final HashMap jotCache = (HashMap) JOT_CACHE.get();
    if (jotCache != null)
    {
      manager  = (JavaManager) jotCache.get(JAVA_MANAGER_KEY);
      // With a cache present, only the four base classes stored by createJavaClassCache can be
      // found here; any other base name returns false without a lookup.
      actionCls = (JavaClass) jotCache.get(fqActionClassName);
      if (actionCls == null)
      {
        //Indicates that we are most likely running in a automation test script 
        //and the javamanager has been stopped but we have not cleared the
        //Ojot ThreadLocal
        return false;
      }
      // Looked-up subtypes are stored in the same map as the manager and base classes, so later
      // checks for the same type skip the class lookup.
      JavaClass cls = (JavaClass)jotCache.get(actionType);
      if (cls == null)
      {
        cls = manager.getClass(actionType);
      }
      if (cls == null)
      {
        return false;
      }
      jotCache.put(actionType, cls);
      return actionCls.isAssignableFrom(cls);
    }
    manager = JavaManager.getJavaManager(project);
    
     if (manager == null)
     {
       return false;
     }
     // Without a cache the base class is looked up through the project's JavaManager on every
     // call, which loads classes and is slow.
     final JavaClass targetClass = manager.getClass(actionType);
     if (targetClass ==  null)
     {
       return false;
     }
     actionCls = manager.getClass(fqActionClassName);
     if (actionCls == null)
     {  // Action Class not found on class path
        return false;
     } 
     return actionCls.isAssignableFrom(targetClass);
  }
  
  // Use a ThreadLocal instead of a global variable to support multiple users
  private static ThreadLocal JOT_CACHE = new ThreadLocal();
  private static final String JAVA_MANAGER_KEY = "javaManager";

  private static final HashMap DIGITS = new HashMap(10);
  static
  {
    DIGITS.put("0", Boolean.TRUE);
    DIGITS.put("1", Boolean.TRUE);
    DIGITS.put("2", Boolean.TRUE);
    DIGITS.put("3", Boolean.TRUE);
    DIGITS.put("4", Boolean.TRUE);
    DIGITS.put("5", Boolean.TRUE);
    DIGITS.put("6", Boolean.TRUE);
    DIGITS.put("7", Boolean.TRUE);
    DIGITS.put("8", Boolean.TRUE);
    DIGITS.put("9", Boolean.TRUE);
  }

  private static final HashMap KMG    = new HashMap(3);
  static
  {
    KMG.put("K", Boolean.TRUE);
    KMG.put("M", Boolean.TRUE);
    KMG.put("G", Boolean.TRUE);
  }
}
