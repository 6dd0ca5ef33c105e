/*
 * Holds the state of the wizard that creates a new Struts configuration XML file.
 * initializeFromContext places the file in the project's WEB-INF directory, creating that
 * directory when it is absent, and generates a default file name. The panel reads module names
 * from this model and writes the chosen module name back. After the node is created, postProcess
 * saves it and schedules Struts configuration of the project on the Swing event thread, using that
 * module name.
 */
package oracle.adfdt.controller.struts.addin;

import java.net.URL;
import java.util.List;

import javax.swing.SwingUtilities;

import oracle.adfdt.controller.struts.StrutsProjectConfigurer;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.builder.SourceModel;
import oracle.jdeveloper.builder.file.FileBuilderModel;
import oracle.jdeveloper.model.J2eeSettings;

public class StrutsConfigFileModel extends FileBuilderModel
{
  private static final String STRUTS_CONFIGURATION_FILE = "Struts Configuration File";

  private static final String EXT = ".xml";

  private Context _ctx;
  private String _moduleName;
  private List _modules;

  public StrutsConfigFileModel(Context ctx, String ext)
  {
    this(ctx);
  }

  public StrutsConfigFileModel(Context ctx)
  {
    super(ctx, EXT);
    _ctx = ctx;
  }

  /**
   * Appends 1, 2, 3 and so on to the base name until the result matches no existing module; if the
   * names ending in 1 and 2 exist, the result ends in 3.
   */
  public String getInitialModuleName()
  {
    List modules = getModuleNames();
    String defaultName = AddinArb.getString(18);
    int counter = 1;
    String moduleName = defaultName + String.valueOf(counter);
    while (modules.contains(moduleName))
    {
      counter++;
      moduleName = defaultName + String.valueOf(counter);
    }
    return moduleName;
  }

  public String getModuleName()
  {
    return _moduleName;
  }

  public List getModuleNames()
  {
    // Computed once from the project set in initializeFromContext and then cached, so later
    // changes to the project's modules are not seen by this model.
    if (_modules == null)
      _modules = Utils.getModuleNames(getProject());
    return _modules;
  }

  public void setModuleName(String moduleName)
  {
    _moduleName = moduleName;
  }

  public String getBuilderType()
  {
    return STRUTS_CONFIGURATION_FILE;
  }

  public String getFileType()
  {
    return AddinArb.getString(8);
  }

  protected String getBaseName()
  {
    return AddinArb.getString(9); 
  }

  protected void initializeFromContext(Context ctx)
  {
    Project proj = ctx.getProject();
    setProject(proj);
    J2eeSettings j2eeSettings = J2eeSettings.getInstance(proj);
    // the struts config is always stored in WEB-INF
    URL htmlRoot = j2eeSettings.getHtmlRootDirectory();
    URL webInf = URLFactory.newDirURL(htmlRoot, "WEB-INF");
    // mkdir runs only when WEB-INF is missing, so an existing directory and its content are left
    // as they are.
    if (!URLFileSystem.exists(webInf))
      URLFileSystem.mkdir(webInf);
    setDirectory(webInf);
    // Runs after the project and directory are set; the default file name is built from
    // getBaseName.
    getSourceModel().generateDefaultFileName(getBaseName());
  }

  protected void postProcess(final Node node)
  {
    if (node instanceof StrutsConfigNode)
    {
      // A failed save is only printed; the project configuration is still scheduled afterwards.
      try
      {
        node.save();
      }
      catch (Exception ex)
      {
        Assert.printStackTrace(ex);
      }

      // Deferred to the event thread; getModuleName is read when the runnable runs, so it returns
      // the model's value at that time.
      SwingUtilities.invokeLater(new Runnable()
      {
        public void run()
        {
          StrutsProjectConfigurer.configureStrutsProject(_ctx.getProject(),
                                                         (StrutsConfigNode) node,
                                                         getModuleName(),
                                                         true);
        }
      });
    }
    else
    {
      // Nodes that are not StrutsConfigNode get the default post-processing.
      super.postProcess(node);
    }
  }

  protected SourceModel createSourceModel()
  {
    // Source model for the new file: the created node is a StrutsConfigNode, and the file belongs
    // to the project's web content set.
    return new FileBuilderModel.FileSourceModel()
    {
      public Class getNodeType()
      {
        return strutsConfigNodeClass != null ? strutsConfigNodeClass : (strutsConfigNodeClass = classForName("oracle.adfdt.controller.struts.navigator.StrutsConfigNode"));
      }

      public String getContentSetKey()
      {
        return J2eeSettings.WEB_CONTENT_SET_KEY;
      }

      public int getDefaultNameStartIndex()
      {
        return -1;
      }
    };
  }

  static Class strutsConfigNodeClass;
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
