/*
 * Reacts to the Struts technology being added to a project by configuring the project for Struts
 * unless it already is a Struts project; removal does nothing. Callers get one shared instance, so
 * the same object can be registered and unregistered.
 */
package oracle.adfdt.controller.struts.addin;

import oracle.adfdt.controller.struts.StrutsProjectConfigurer;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.JProjectTechnologyEvent;
import oracle.jdeveloper.model.JProjectTechnologyListener;

public class StrutsTechnologyListener implements JProjectTechnologyListener
{
  private static StrutsTechnologyListener _instance;
  
  public static StrutsTechnologyListener getInstance()
  {
    if (_instance == null)
    {
      _instance = new StrutsTechnologyListener();
    }
    
    return _instance;
  }
  
  public void technologyAdded(JProjectTechnologyEvent event)
  {
    Project project = event.getProject();
    // Skipping projects that are already Struts projects avoids configuring them a second time.
    if (!Utils.isStrutsProject(project))
    {
      // Configure the project.
      StrutsProjectConfigurer.configureStrutsProject(project, null, false);
    }
  }

  // Nothing to do when the technology is removed
  public void technologyRemoved(JProjectTechnologyEvent event)
  {
    return; 
  }
}
