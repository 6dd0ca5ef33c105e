/*
 * Adapts one Struts action mapping (an Action held in mAction) to a diagram vertex. Getters read
 * through to that Action and return null when it is absent; setters write to it. When the vertex
 * has no Action, initialize creates one under a free "/action" path. The icon is chosen from a bit
 * mask of which Action attributes are defined. Readiness depends on the include: without one, the
 * type must resolve to a subclass of the Struts Action class; with one, the included page must be
 * found. getPageNode resolves, and can create, the page an action forwards to or includes.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.io.IOException;
import java.net.URL;
import java.util.ArrayList;
import java.util.BitSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponentImpl;
import oracle.adfdt.controller.diagram.model.ModelImpl;
import oracle.adfdt.controller.diagram.model.VertexImplAdapter;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.ide.editor.Editor;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.TextNode;
import oracle.ide.net.NameGenerator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.model.J2eeSettings;

public class StrutsActionImpl
  extends VertexImplAdapter
  implements StrutsConfigElement, IStrutsAction
{
  /**
   * Backing Struts action mapping; most accessors go through it, and setId, setPath and setLabel
   * do nothing while it is null.
   */
  private Action                   mAction;
  private StrutsDiagram            mDiagram;
  /**
   * Shared by all instances so that the setStart calls made on other actions while clearing their
   * start flag do not start another sweep.
   */
  private static boolean           sAdjustingStart        = false;
  /**
   * Resolved from the first project that reaches isReady, then reused for every later call and
   * project.
   */
  private static JavaClass         s_STRUTS_ACTION_JOT_CLASS;
  // State of the action
  private static BitSet            s_TYPE_STATE           = new BitSet(5);
  private static BitSet            s_BEAN_STATE           = new BitSet(5);
  private static BitSet            s_FWD_STATE            = new BitSet(5);
  private static BitSet            s_FWD_BEAN_STATE       = new BitSet(5);
  private static BitSet            s_INC_STATE            = new BitSet(5);
  private static BitSet            s_INC_BEAN_STATE       = new BitSet(5);
  private static BitSet            s_DATA_STATE           = new BitSet(5);

  /**
   * Bit layout used by getActionState and getImageName: 0 type defined, 1 forward defined, 2
   * include defined, 3 data action (always set together with 0), 4 form bean defined.
   */
  static
  {
    s_TYPE_STATE.set(0);

    s_FWD_STATE.set(1);
    s_INC_STATE.set(2);

    s_DATA_STATE.set(0);
    s_DATA_STATE.set(3);

    s_BEAN_STATE.set(4);

    s_FWD_BEAN_STATE.set(1);
    s_FWD_BEAN_STATE.set(4);

    s_INC_BEAN_STATE.set(2);
    s_INC_BEAN_STATE.set(4);
  }

  public StrutsActionImpl()
  {
  }

  public StrutsActionImpl(Action action)
  {
    setAction(action);
  }

  /**
   * Must run before use when the vertex was built without an Action. The RuntimeException thrown
   * for a null result is itself caught below and rewrapped with the "Element" message, so callers
   * always see that outer message.
   */
  public void initialize()
  {
    Action action = null;
    try
    {
      action = getAction();

      // need to lazily instantiate the action
      if (action == null)
      {
        action = createAction();

        if (action == null)
          throw new RuntimeException("Could not find or create Action: " +
                                     getId());

        setAction(action);
      }
    }
    catch (Exception e)
    {
      throw new RuntimeException("Could not find or create Element: " +
                                 getId() + "\n   Original Message: " + e);
    }
  }

  public String getImageLocation()
  {
    // Joins two resource strings with the state-dependent image name from getImageName.
    return (Res.getString(1) +
            Res.getString(2) + getImageName());
  }

  public String getToolTip()
  {
    // actions always show an empty tool tip
       return "";
  }

  public String getPath()
  {
    return getId();
  }

  public void setPath(String path)
  {
    setId(path);
  }

  public String getLabel()
  {
    // Turns the stored action path into a display name using the project's servlet extension;
    // setLabel applies the reverse mapping.
    return (Utils.deriveActionName(getId(),
                                   Utils.getServletExtension(getProject())));
  }

  public String getId()
  {
    Action action = getAction();
    return (action != null ? action.getPath() : null);
  }

  public void setLabel(String label)
  {
    setId(StrutsDiagramUtils.deriveActionPath(label,
                                              Utils.getServletExtension(getProject())));
  }

  /**
   * The old path is read before it is overwritten so that the model can rewrite link references
   * from the old id to the new one through sanitizeRef.
   */
  public void setId(String id)
  {
    Action action = getAction();
    if (action == null)
      return;

    String originalId = getPath();

    action.setPath(id);

    // inform Model of path change
    Model model = null;
    ModelImpl modelImpl = getModel();
    if (modelImpl != null)
    {
      model = modelImpl.getModel();
      if (model != null)
        // do update Link refs
        model.sanitizeRef(originalId, id);
    }
  }

  public Boolean getStart()
  {
    Action action = getAction();
    return (action != null ? Boolean.valueOf(action.isUnknown()) : Boolean.valueOf(false));
  }

  /**
   * The start action is stored as the Action's unknown flag. Only the canonical Boolean.TRUE
   * instance, compared by identity, triggers the sweep that passes null to setStart on every other
   * StrutsAction, so at most one action stays marked.
   */
  public void setStart(Boolean start)
  {
    Action action = getAction();
    action.setUnknown(start);

    // Need to make sure there is only one start page.
    if (start == Boolean.TRUE && !sAdjustingStart)
    {
      try
      {
        // set flag so we do not reenter
        sAdjustingStart = true;

        List actions =
          getModel().getModel().getModelComponents(strutsActionClass == null ?
            strutsActionClass =
            classForName("oracle.adfdt.controller.struts.diagram.model.StrutsAction") : strutsActionClass);
        // Returning here still runs the finally block, so the reentry flag is reset.
        if (actions == null || actions.isEmpty())
          return;

        Iterator iter = actions.iterator();
        StrutsAction actionComp = null;
        while (iter.hasNext())
        {
          actionComp = (StrutsAction)iter.next();
          // if this is not me, then set to null.
          if (actionComp.getModelComponentImpl() != this)
            actionComp.setStart(null);
        }
      }
      catch (Exception exception)
      {
        // Any failure during the sweep is only logged; the flag on this action is already set and
        // stays set.
        Assert.printStackTrace();
      }
      finally
      {
        // reset flag
        sAdjustingStart = false;
      }
    }
  }

  public String getType()
  {
    Action action = getAction();
    return (action != null ? action.getType() : null);
  }

  public void setType(String type)
  {
    Action action = getAction();
    action.setType(type);
  }

  public String getForward()
  {
    Action action = getAction();
    return (action != null ? action.getForward() : null);
  }

  public void setForward(String forward)
  {
    Action action = getAction();
    action.setForward(forward);
  }

  public String getInclude()
  {
    Action action = getAction();
    return (action != null ? action.getInclude() : null);
  }

  public void setInclude(String include)
  {
    Action action = getAction();
    action.setInclude(include);
  }

  public String getParameter()
  {
    Action action = getAction();
    return (action != null ? action.getParameter() : null);
  }

  public void setParameter(String parameter)
  {
    Action action = getAction();
    action.setParameter(parameter);
  }

  public String getClassName()
  {
    Action action = getAction();
    return (action != null ? action.getClassName() : null);
  }

  public void setClassName(String classname)
  {
    Action action = getAction();
    action.setClassName(classname);
  }

  /**
   * The form bean maps to the Action's name attribute.
   */
  public String getFormBean()
  {
    Action action = getAction();
    return (action != null ? action.getName() : null);
  }

  public void setFormBean(String formBean)
  {
    Action action = getAction();
    action.setName(formBean);
  }

  /**
   * Collects the forward transitions whose source vertex has this action's path, by comparing ids
   * rather than object identity. Every StrutsForwardTransitionImpl source is cast to
   * StrutsActionImpl and its id is dereferenced.
   */
  public List getForwards()
  {
    //Get ALL the forwards and keep only those whose source is this action.
    Map comps = getModel().getModelComponentImpls();
    Iterator values = comps.values().iterator();
    ModelComponentImpl currComp = null;
    ArrayList returnList = new ArrayList();
    String thisId = getId();

    while (values.hasNext())
    {
      currComp = (ModelComponentImpl)values.next();
      if (currComp instanceof StrutsForwardTransitionImpl)
      {
        StrutsActionImpl nextAction =
          (StrutsActionImpl)((StrutsForwardTransitionImpl)currComp).getSourceNode();

        if (nextAction.getId().equals(thisId))
        {
          returnList.add(currComp);
        }
      }
    }

    return returnList;
  }

  static Class strutsActionClass;

  /**
   * Cached lazily in a static field; classForName turns a missing class into NoClassDefFoundError.
   */
  protected Class getComponentClass()
  {
    return (strutsActionClass == null ?
            strutsActionClass =
            classForName("oracle.adfdt.controller.struts.diagram.model.StrutsAction") : strutsActionClass);
  }

  /**
   * The path is checked against the merged configuration, so it is free across everything merged,
   * but the Action is added to this module's configuration, which is created if needed.
   */
  protected Action createAction() throws Exception
  {
    StrutsConfig config = getStrutsConfig(true);
    ActionMappings actionMappings = config.getActionMappings();

    StrutsConfig mergedStrutsConfig = getMergedStrutsConfig();
    ActionMappings mergedMappings = mergedStrutsConfig.getActionMappings();
    String uniquePath = getUniquePath(mergedMappings);

    return actionMappings.addAction(uniquePath);
  }

  protected StrutsConfig getMergedStrutsConfig()
  {
    StrutsModelImpl model = (StrutsModelImpl)getModel();

    return model.getDescriptorNode().getStrutsConfig(getProject());
  }

  protected StrutsConfig getStrutsConfig(boolean create)
  {
    StrutsModelImpl model = (StrutsModelImpl)getModel();
    return model.getStrutsConfig(create);
  }

  protected Project getProject()
  {
    StrutsModelImpl model = (StrutsModelImpl)getModel();
    return model.getProject();
  }

  /**
   * Tries the prefix with suffixes 1, 2, 3, and so on, and returns the first path not already
   * used. For example, with "/action1" and "/action3" present, it returns "/action2". A null list
   * counts as no existing mappings.
   */
  protected String getUniquePath(ActionMappings mappings)
  {
    String currentName = null;
    List allMappings = mappings.findActions();
    int i = 1, m = 0, mappingsCount = 0;

    if (allMappings != null)
      mappingsCount = allMappings.size();

    ArrayList mappingNames = new ArrayList(mappingsCount);

    for (m = 0; m < mappingsCount; m++)
    {
      mappingNames.add(((Action)allMappings.get(m)).getPath());
    }

    while (true)
    {
      currentName = getDefaultPrefix() + i++;

      if (mappingNames != null && mappingNames.contains(currentName))
      {
        continue;
      }
      else
        return currentName;
    }
  }

  protected String getDefaultPrefix()
  {
    return "/action";
  }

  /**
   * Only exact masks match the named states; any other mask falls to the form-bean test or the
   * type-only icon. For example, type plus bean {0,4} matches none exactly, has bit 4 set, and so
   * gets image 4. Type plus forward {0,1} gets image 3. Forward plus bean {1,4} gets the same
   * image as forward alone.
   */
  protected String getImageName()
  {
    BitSet state = getActionState();
    BitSet beanOr = (BitSet)state.clone();
    s_BEAN_STATE.or(beanOr);

    // Calculate whether the action is a a forward action or an include action.
    if (state.equals(s_TYPE_STATE))
      return Res.getString(3);
    else if (state.equals(s_FWD_STATE))
      return Res.getString(5);
    else if (state.equals(s_INC_STATE))
      return Res.getString(6);
    else if (state.equals(s_DATA_STATE))
      return Res.getString(14);
    else if (state.equals(s_INC_BEAN_STATE))
      return Res.getString(7);
    else if (state.equals(s_FWD_BEAN_STATE))
      return Res.getString(5);
    else if (state.get(4))
      return Res.getString(4);
    else // all other states require that we assume type only
      return Res.getString(3);

  }

  /**
   * Returns an empty mask when there is no Action, which getImageName maps to the type-only icon.
   */
  private BitSet getActionState()
  {
    int TYPE = 0;
    int FWD = 1;
    int INC = 2;
    int DATA_ACTION = 3;

    BitSet state = new BitSet(5);
    state.clear(0, 4);

    Action action = getAction();

    if (action == null)
      return state;

    String type = getType();
    String forward = getForward();
    String include = getInclude();
    String formBean = getFormBean();

    if (Utils.isDefined(type))
    {
      // A data action sets both bit 3 and bit 0, which yields the {0,3} mask that s_DATA_STATE
      // expects.
      if (ModelUtils.isDataAction(getProject(), action))
        state.set(DATA_ACTION);
      state.set(TYPE);
    }

    if (Utils.isDefined(forward))
      state.set(FWD);

    if (Utils.isDefined(include))
      state.set(INC);

    if (Utils.isDefined(formBean))
      state.set(4);

    return state;

  }

  public Action getAction()
  {
    return mAction;
  }

  public void setAction(Action action)
  {
    mAction = action;
  }

  /**
   * Returns false unless the referenced class or page can actually be found.
   */
  public boolean isReady()
  {
    boolean returnValue = false;

    String include = getInclude();

    if (!Utils.isDefined(include))
    {
      //without an include, the type must name a retrievable Action subclass.
      String actionClass = getType();

      Project project = getProject();

      if (actionClass == null || project == null)
        returnValue = false;

      // Without an include, the type must name a class that resolves in the project and is
      // assignable to the Struts Action class.
      JavaClass jotClass = Utils.getJotClass(project, actionClass);

      if (s_STRUTS_ACTION_JOT_CLASS == null)
      {
        s_STRUTS_ACTION_JOT_CLASS =
            Utils.getJotClass(project, "org.apache.struts.action.Action");
      }

      boolean isActionSubclass = false;
      if ((jotClass != null) && (s_STRUTS_ACTION_JOT_CLASS != null))
      {
        isActionSubclass = s_STRUTS_ACTION_JOT_CLASS.isAssignableFrom(jotClass);
      }

      returnValue = (jotClass != null && isActionSubclass);
    }
    else
    {
      StrutsModelImpl model = (StrutsModelImpl)getModel();

      StrutsConfigNode configNode = model.getDescriptorNode();

      Project project        = getProject();
      URL     htmlRootDir    = J2eeSettings.getInstance(project).getHtmlRootDirectory();
      Action  action         = getAction();
      // Looked up without creation, so checking readiness never adds files or nodes.
      TextNode pageNode      = getPageNode(configNode, project, action, false);
      if (pageNode != null)
        returnValue = true;
      else
      {
        // The query string is removed before the include is resolved under the HTML root, so
        // "/a.jsp?x=1" is checked as "/a.jsp".
        int qIndex = ((include == null) ? -1 : include.indexOf("?"));
        if (qIndex != -1)
          include = include.substring(0, qIndex);
        String  filePath       = Utils.getPathWithModuleName(project, configNode, include);
        URL     pageURL        = URLFactory.newURL(htmlRootDir, filePath);
        if (pageURL != null && URLFileSystem.exists(pageURL))
          returnValue = true;
      }
    }
    return returnValue;
  }

  /**
   * Gives the copy its own Action from cloneAction; when that returns null, the copy keeps the
   * Action object it already had.
   */
  protected void finalizeCopy(ModelComponentImpl origImpl)
  {
    Action action = getAction();
    Action clone = action.cloneAction();
    if (clone != null)
      setAction(clone);
  }

  /**
   * Cached after the first successful lookup. The current editor's model node is preferred when it
   * is a StrutsEditor; otherwise the node is found from this model's project and descriptor. The
   * result stays null while neither source gives a node.
   */
  protected StrutsDiagram getDiagram()
  {
    //This optimization assumes that when this element is added to a diagram
    //it is always added to the correct DiagramModel.
    if (mDiagram == null)
    {
      StrutsModelNode modelNode = null;

      Editor editor = CommonUtils.getCurrentEditor();

      if (editor != null && editor instanceof StrutsEditor)
        modelNode = ((StrutsEditor)editor).getStrutsModelNode();

      StrutsModelImpl modelImpl = (StrutsModelImpl)getModel();

      if ((modelNode == null) && (modelImpl != null))
      {
        modelNode =
            StrutsDiagramUtils.getModelNode(modelImpl.getProject(), modelImpl.getDescriptorNode());
      }

      if (modelNode != null)
      {
        mDiagram = (StrutsDiagram)modelNode.getDiagram();
      }
    }

    return mDiagram;
  }

  /**
   * The page path comes, in order of priority, from a data-forward action's parameter, then the
   * forward, then the include, with any query string removed. With create set and no usable path,
   * a unique file name is generated from the action path (or resource 0) with the module prefix,
   * and is written back into the attribute it came from. The result can be null.
   */
  public static TextNode getPageNode(StrutsConfigNode configNode,
                                     Project project, Action action,
                                     boolean create)
  {
    String  pagePath   = "";
    boolean forwardDefined = false;
    String forward     = action.getForward();
    String include     = action.getInclude();

    if (ModelUtils.isDataForwardAction(project, action))
        pagePath = (action.getParameter() != null ? action.getParameter() : "");
    else if (Utils.isDefined(forward))
    {
      pagePath = forward;
      forwardDefined = true;
    }
    else if (Utils.isDefined(include))
    {
      pagePath = include;
      forwardDefined = false;
    }
    int qIndex = pagePath.indexOf("?");
    if (qIndex != -1)
      pagePath = pagePath.substring(0, qIndex);

    URL     htmlRoot   = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    URL     url;
    if (create && !Utils.isDefined(pagePath))
    {
      String initName = action.getPath();
      if (!Utils.isDefined(initName))
        initName = Res.getString(0);
      initName = Utils.getPathWithModuleName(project, configNode, initName);

      NameGenerator nameGen =
        Utils.createNameGenerator(TechnologyScopeConfiguration.getInstance(project)
                                  .getTechnologyScope(),
                                  initName);
      url = URLFactory.newUniqueURL(htmlRoot, nameGen);
      pagePath = URLFileSystem.getFileName(url);
      if (!Utils.isDefined(pagePath))
        return null;

      // When nothing was defined, forwardDefined is still false, so a non-data action receives the
      // new page as its include.
      if (ModelUtils.isDataForwardAction(project, action))
        action.setParameter(pagePath);
      else if (!forwardDefined)
        action.setInclude(pagePath);
      else if (forwardDefined)
        action.setForward(pagePath);
    }
    else
      url = URLFactory.newURL(htmlRoot, pagePath);

    TextNode node = (TextNode)NodeFactory.find(url);
    // A file that exists on disk but is not yet known to NodeFactory is loaded even without
    // create.
    boolean nodeShouldExistButNotCachedYet = false;
    if (node == null && URLFileSystem.exists(url))
    {
      nodeShouldExistButNotCachedYet = true;
    }

    if (nodeShouldExistButNotCachedYet || (create && node == null))
    {
      try { node = (TextNode)NodeFactory.findOrCreate(url); }
      catch (Exception ex) { Assert.printStackTrace(ex); }

      if (create && node != null)
      {
        // Only new nodes are initialized and saved before being added to the project; a save
        // failure is logged and the node is still returned.
        if (node.isNew())
        {
            Utils.initializeNode(node);
            try
            {
              node.save();
            }
            catch (IOException e)
            {
              Assert.printStackTrace(e);
            }
        }
        if (project.canAdd(node))
          project.add(node, true);
      }
    }
    return node;
  }

  /**
   * Converts ClassNotFoundException into NoClassDefFoundError so the lazy class lookups need no
   * checked exception.
   */
  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }
}
