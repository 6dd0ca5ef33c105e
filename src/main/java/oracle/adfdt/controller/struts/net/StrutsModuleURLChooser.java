package oracle.adfdt.controller.struts.net;

import java.net.URL;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.tiles.util.TilesUtils;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.dialogs.DialogUtil;
import oracle.ide.model.Project;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

// This module selection dialog finds and displays the modules of the project.
// The module names, and the module actions are calculated from the struts-config files.
// The module selection dialog is a modified URLChooser, loaded with all the module actions
public class StrutsModuleURLChooser
  extends URLChooser
{
  /**
   * Tiles definition URLs collected from every struts-config node of the project. Never null, and
   * empty when none are found. Duplicates across modules are kept.
   */
  private List _tilesDefs = new ArrayList();

  
  /**
   * Lists the actions of all Struts modules, not only those of node. node is only tested for null.
   */
  public StrutsModuleURLChooser (Context context, StrutsConfigNode node, URL selectedURL)
  {
    super();

    // If there's no struts-config.xml, boomerang
    if (node == null) 
    {
      // Returns before DialogUtil.initURLChooser, so the chooser has no selection and no extra
      // URLs.
      return;
    }
    
    DialogUtil.initURLChooser (this, null);
    Project project = context.getProject ();
    if (selectedURL != null)
    {
      setSelectedURL (selectedURL);
    }
    else 
    {
      // Default the selection to the HTML root dir
      setSelectedURL (J2eeSettings.getInstance(project).getHtmlRootDirectory());
    }
    
    // The class object is looked up once and cached in the static field. A missing class surfaces
    // as NoClassDefFoundError.
    Iterator kids = project.findChildren (strutsConfigNodeClass == null ? (strutsConfigNodeClass = classForName ("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) : strutsConfigNodeClass);
    if ((kids == null) || (! kids.hasNext ()))
    {
      // With no config nodes, the selection is set but no extra URLs are added.
      return;
    }
    
    List extraUrls = new ArrayList ();
    
    WebApp webApp = Utils.getWebApp (project);
    
    while (kids.hasNext ())
    {
      StrutsConfigNode configNode = (StrutsConfigNode) kids.next ();
      
      StrutsConfig model = configNode.findStrutsConfig (configNode.getModel (project));
      List tilesDefs = 
        TilesUtils.findTilesDefinitionUrls (project, model);
      
      if ((tilesDefs != null) && (!tilesDefs.isEmpty ()))
      {
        _tilesDefs.addAll (tilesDefs);
      }

      // Find this module name
      String module = Utils.getModuleName (project, webApp, configNode.getURL ());
      // A node whose model cannot be found still had its tiles looked up above, but it contributes
      // no actions.
      if (model != null)
      {
        // Add Actions
        addActions(project, model, module, extraUrls);
      }
    }
    
    // Tiles URLs go after all action URLs, so the list reads actions first, then tiles.
    if (!_tilesDefs.isEmpty ())
    {
      extraUrls.addAll (_tilesDefs);
    }
    setExtraURLs ((URL[]) extraUrls.toArray (new URL[0]));
  }
  
  
  /**
   * Appends one URL per action with a defined path, resolved against the HTML root. For example,
   * module "/admin", path "login" and extension ".do" give "/admin/login.do".
   */
  private void addActions (Project project, StrutsConfig model, String moduleName, List actionURLs)
  {
    URL htmlDirURL = J2eeSettings.getInstance(project).getHtmlRootDirectory();

    ActionMappings mappings = model.findActionMappings ();
    // A config without action-mappings adds nothing.
    if (mappings == null) 
    {
      return;
    }
    
    List actions = mappings.findActions ();
    int size = actions.size ();
    String extension = Utils.getServletExtension (project);
    
    for (int i = 0; i < size; i ++)
    {
      Action action = (Action) actions.get (i);
      String path = action.getPath();
      
      // Skip actions without a defined path.
      if (Utils.isDefined(path))
      {
        // Prepend module name to path
        path = new StringBuffer()
                .append (moduleName)
                .append (path.startsWith ("/") ? "" : "/")
                .append (path)
                .toString ();
        
        // Add the servlet extension, if applicable.
        if (Utils.isDefined(extension))
        {
          path += extension;
        }

        URL actionUrl = URLFactory.newURL (htmlDirURL, path);
          
        actionURLs.add (actionUrl);
      }
    }
  }
  
  /**
   * Returns the list of tiles definition urls found from all the struts-config.xml
   * that constitute the web application.  The interested clients can use this list
   * for futher refinement of fowards.
   *
   * @return the tiles definition urls
   */
  public List getTilesDefs()
  {
    return _tilesDefs;
  }

  
  /**
   * Returns the java class instance for the given class name.
   *
   * @param className
   * @return the loaded class
   */
  static Class classForName (String className)
  {
    try
    {
      return Class.forName (className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked exception into an Error so the lookup can sit inside the field-caching
      // expression in the constructor.
      throw new NoClassDefFoundError (e.getMessage ());
    }
  }

  static Class strutsConfigNodeClass;
}
