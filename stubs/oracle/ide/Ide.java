// Stand-in for the IDE host API, not the real class.
package oracle.ide;

import java.awt.GraphicsEnvironment;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.ceditor.CodeEditor;
import oracle.ide.config.EnvironOptions;
import oracle.ide.config.IdeSettings;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.Recognizer;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.TechnologyScopeListener;
import oracle.ide.model.TextNode;
import oracle.ide.model.DeployableTextNode;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;

/**
 * The IDE: its folders, main window, active project, command ids, settings and version.
 * startup() sets up the host's own registrations and then loads the extensions.
 */
public final class Ide
{
  public static final String VERSION = "10.1.3";
  public static final int SAVE_CMD_ID = 11;

  private static final Map<String, Integer> sCmdIds = new HashMap<String, Integer>();
  private static int sNextCmdId = 1000;
  private static final VersionInfo sVersionInfo = new VersionInfo();
  private static final IdeSettings sSettings = new IdeSettings();
  private static final EnvironOptions sEnvironOptions = new EnvironOptions();
  private static Project sActiveProject;
  private static Project sDefaultProject;
  private static IdeMainWindow sMainWindow;
  private static boolean sStarted;

  private Ide() {}

  /** Starts the host once: host actions, recognizers and editors, then the extensions' addins. */
  public static synchronized void startup()
  {
    if (sStarted)
      return;
    sStarted = true;
    new File(getHomeDirectory()).mkdirs();
    new File(getUserHomeDirectory()).mkdirs();
    registerHostActions();
    registerHostNodes();
    TechnologyScopeConfiguration.addTechnologyScopeListener(new TechnologyScopeListener()
    {
      public void technologiesAdded(Project project, String[] keys)
      {
        for (String k : keys)
          JProjectTechnologyNotifier.fireTechnologyAdded(project, k);
      }
    });
    AddinManager.getAddinManager().initializeHostAddins();
    AddinManager.getAddinManager().loadExtensions(Ide.class.getClassLoader());
  }

  private static void registerHostActions()
  {
    IdeAction save = IdeAction.get(SAVE_CMD_ID, null, "Save", "File", null, null, null, null, true);
    save.addController(new Controller()
    {
      public boolean handleEvent(IdeAction action, Context context)
      {
        Element e = context == null ? null : context.getElement();
        if (!(e instanceof Node))
          return false;
        try
        {
          ((Node) e).save();
        }
        catch (java.io.IOException ex)
        {
          oracle.ide.util.Assert.printStackTrace(ex);
        }
        return true;
      }

      public boolean update(IdeAction action, Context context)
      {
        action.setEnabled(context != null && context.getElement() instanceof Node);
        return true;
      }
    });
  }

  /** The host's node classes, by name where they live in other parts of the host. */
  private static void registerHostNodes()
  {
    mapExtension(".xml", "oracle.bali.xml.addin.XMLSourceNode");
    mapExtension(".jsp", "oracle.jdeveloper.model.JspSourceNode");
    mapExtension(".jspf", "oracle.jdeveloper.model.JspSourceNode");
    mapExtension(".jspx", "oracle.jdeveloper.model.JspSourceNode");
    mapExtension(".html", "oracle.jdevimpl.webapp.html.HtmlSourceNode");
    mapExtension(".htm", "oracle.jdevimpl.webapp.html.HtmlSourceNode");
    mapExtension(".xsql", "oracle.jdevimpl.webapp.xsql.XsqlSourceNode");
    Recognizer.mapExtensionToClass(".properties", DeployableTextNode.class);
    EditorManager.getEditorManager().registerEditor(TextNode.class, CodeEditor.class);
    sSettings.registerDataClass("DiagrammerOptions", "oracle.bm.commonIde.ui.diagrammer.DiagrammerOptions");
  }

  private static void mapExtension(String ext, String className)
  {
    Class c = classOrNull(className);
    if (c != null)
      Recognizer.mapExtensionToClass(ext, c);
  }

  static Class classOrNull(String name)
  {
    try
    {
      return Class.forName(name);
    }
    catch (ClassNotFoundException | LinkageError e)
    {
      return null;
    }
  }

  // ---- folders ----

  /** System property ide.home, by default target/ide/jdev. */
  public static String getHomeDirectory()
  {
    return new File(System.getProperty("ide.home", "target/ide/jdev")).getAbsolutePath();
  }

  /** The folder that holds the IDE home (and jakarta-struts beside it). */
  public static String getOracleHomeDirectory()
  {
    String parent = new File(getHomeDirectory()).getParent();
    return parent != null ? parent : getHomeDirectory();
  }

  /** System property ide.user.home, by default target/ide/user. */
  public static String getUserHomeDirectory()
  {
    return new File(System.getProperty("ide.user.home", "target/ide/user")).getAbsolutePath();
  }

  // ---- window, projects ----

  /** The main window, made on first use; null when there is no display. */
  public static synchronized IdeMainWindow getMainWindow()
  {
    if (sMainWindow == null && !GraphicsEnvironment.isHeadless())
      sMainWindow = new IdeMainWindow();
    return sMainWindow;
  }

  public static synchronized Project getActiveProject()
  {
    return sActiveProject;
  }

  /** Makes the project active, opening it first if needed. */
  public static void setActiveProject(Project project)
  {
    synchronized (Ide.class)
    {
      sActiveProject = project;
    }
    if (project != null && !project.isOpen())
      project.open();
  }

  /** Opens the project in the folder (made by the node factory, so project observers see it) and makes it active. */
  public static Project openProject(File folder)
  {
    try
    {
      Project p = (Project) NodeFactory.findOrCreate(Project.class, URLFactory.newDirURL(URLFactory.newFileURL(folder)));
      setActiveProject(p);
      return p;
    }
    catch (InstantiationException | IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  /** The project for files outside any project, in the user home. */
  public static synchronized Project getDefaultProject()
  {
    if (sDefaultProject == null)
      sDefaultProject = new Project(URLFactory.newDirURL(URLFactory.newFileURL(new File(getUserHomeDirectory(), "default"))));
    return sDefaultProject;
  }

  /** The projects (made by the node factory) that hold the node as a child. */
  public static List<Project> getProjectsContaining(Node node)
  {
    List<Project> result = new ArrayList<Project>();
    for (Node n : NodeFactory.getCachedNodes(Project.class))
      if (((Project) n).containsChild(node))
        result.add((Project) n);
    return result;
  }

  // ---- commands, settings, version ----

  public static synchronized int findOrCreateCmdID(String name)
  {
    Integer id = sCmdIds.get(name);
    if (id == null)
    {
      id = Integer.valueOf(sNextCmdId++);
      sCmdIds.put(name, id);
    }
    return id.intValue();
  }

  public static IdeSettings getSettings()
  {
    return sSettings;
  }

  public static EnvironOptions getEnvironOptions()
  {
    return sEnvironOptions;
  }

  public static VersionInfo getVersionInfo()
  {
    return sVersionInfo;
  }
}
