package oracle.adfdt.controller.struts.net;

import java.net.URL;
import java.util.ArrayList;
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

/**
 * This URL Chooser is enhanced to display the possible/valid Struts
 * Actions/Forwards for the edited Struts Model.
 *
 */
public class StrutsURLChooser extends URLChooser
{
  /**
   * This is a URLChooser that finds and displays all the actions of the
   * the current struts model in the list of URLs, along with the
   * list of HTML files from the project.  Tiles Definition urls are 
   * also added to the list.
   *
   * @param context Selection context
   * @param node Struts Model node
   * @param selectedURL initially selected URL, or null for the HTML root dir
   */
  public StrutsURLChooser(Context                        context, 
                          StrutsConfigNode               node, 
                          URL                            selectedURL)
  {
    // Lists only the actions of the given node's model, with no module prefix, unlike
    // StrutsModuleURLChooser.
    super();
    // If there's no struts-config.xml, boomerang
    if (node == null)
    {
    // Returns before DialogUtil.initURLChooser. _tilesDefs stays null.
    return;
    }

    DialogUtil.initURLChooser(this, null);
    Project project = context.getProject();
    WebApp webApp = Utils.getWebApp(project);

    // Default the selection to the HTML root dir
    URL htmlDirURL = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    if (selectedURL != null)
    {
      setSelectedURL(selectedURL);
    }
    else
    {
      setSelectedURL(htmlDirURL);
    }
    StrutsConfig model = node.findStrutsConfig(project, webApp);
    if (model == null)
    {
      // With no model or no action-mappings, the selection is set but no extra URLs are added, and
      // getTilesDefs returns null.
      return;
    }
    ActionMappings mappings = model.findActionMappings();
    if (mappings == null)
    {
      return;
    }
    List actions = mappings.findActions();

    ArrayList extraUrls = new ArrayList();
    
    // May be null. Tiles URLs go in before the actions, so the list reads tiles first.
    _tilesDefs = 
      TilesUtils.findTilesDefinitionUrls (project, model);
      
    if ((_tilesDefs != null) && (!_tilesDefs.isEmpty ()))
    {
      extraUrls.addAll (_tilesDefs);
    }

    int size = actions.size();
    String extension = Utils.getServletExtension(project);
    for (int i = 0; i < size; i ++)
    {
      Action action = (Action)actions.get(i);
      String path = action.getPath();
      // Skip actions without a defined path.
      if (Utils.isDefined(path))
      {
        // Add the servlet extension, if applicable.
        if (Utils.isDefined(extension))
        {
          path += extension;
        }

        // The path is used as given. For example, "/login" plus ".do" resolves to "/login.do"
        // under the HTML root.
        URL actionUrl = URLFactory.newURL(htmlDirURL, path);
        extraUrls.add(actionUrl);
      }
    }

    setExtraURLs((URL[])extraUrls.toArray(new URL[0]));
  }
  
  /**
   * Returns the list of tiles definition URLss in Struts Mode.
   * The client can use this info to re-adjust the refresh of
   * file choxer items.
   * @return the tiles definition urls, or null if none were looked up
   */
  public List getTilesDefs()
  {
    return _tilesDefs;
  }
  
  /**
   * Null until the constructor reaches the tiles lookup.
   */
  private List _tilesDefs;
}
