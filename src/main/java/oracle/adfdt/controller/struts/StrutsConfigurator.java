/*
 * Project configuration hook that adds Struts to a project through StrutsProjectConfigurer.
 */
package oracle.adfdt.controller.struts;

import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Context;
import oracle.ide.model.Project;
import oracle.jdeveloper.palette.ConfigureProject;

public class StrutsConfigurator implements ConfigureProject {


  public void configure(Context context, Project project) {
    // Projects already recognized as Struts projects are left unchanged.
    if (!Utils.isStrutsProject(project)) {
      StrutsProjectConfigurer.configureStrutsProject(project, null, false);
    }
  }

}
