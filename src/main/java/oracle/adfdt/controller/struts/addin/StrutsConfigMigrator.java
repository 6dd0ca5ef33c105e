package oracle.adfdt.controller.struts.addin;

import java.io.IOException;
import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.model.Project;

/**
 * Migrates the action mappings and form beans in a struts
 * configuration file from the v1 ADF controller classes to
 * the v2 ones.
 */
public class StrutsConfigMigrator
{
  /**
   * Constructs a new instance.
   * 
   * @param config the StrutsConfigNode to migrate
   * @param project the project containing the node.
   * @param version the version to migrate to.
   */
  public StrutsConfigMigrator(StrutsConfigNode config, 
                              Project project, int version)
  {
    mConfig = config;
    mVersion = version;
    mProject = project;
  }
  
  /**
   * Performs the migration. Returns true if successful, false 
   * otherwise.
   * 
   * @return true if successful, false otherwise.
   */
  public boolean migrateStrutsConfig()
  {
    // Actions are migrated first, then form beans, and then one save covers all changes. A failed
    // save is shown to the user but does not change the return value.
    ActionMappings mappings = mConfig.getStrutsConfig().getActionMappings();
    boolean errorOccurred = false;
    
    if (mappings != null)
    {
      List actions = mappings.findActions();
      int numActions = actions.size();
      for (int i=0; i<numActions; i++)
      {
        Action action = (Action) actions.get(i);
        if (!migrateAction(action))
          errorOccurred = true;
      }
    }
    
    FormBeans formBeans = mConfig.getStrutsConfig().getFormBeans();
    if (formBeans != null)
    {
      List beans = formBeans.findFormBeans();
      int numBeans = beans.size();
      for (int i=0; i<numBeans; i++)
      {
        FormBean bean = (FormBean) beans.get(i);
        String type = bean.getType();
        // Only the exact v1 binding-container form class is renamed. Other form types stay as they
        // are.
        if (type.equals(sv1BindingContainerActionFormClass))
        {
          bean.setType("oracle.adf.controller.v2.struts.forms.BindingContainerActionForm");
        }
      }
    }

    try
    {
      mConfig.save(); 
    }
    catch (IOException ioex)
    {
      Utils.showException(ioex);
    }
    
    if (errorOccurred)
      return false;
    else
      return true;
  }
  
  /**
   * Migrates a single action mapping.
   */
  private boolean migrateAction(Action action)
  {
    // Rules: the v1 mapping class is renamed to its v2 equivalent. The v1 DataAction becomes the
    // plain Struts Action, and the v1 DataForwardAction becomes the v2 one. Any other non-empty
    // type is treated as a custom class: it becomes the v2 DataForwardAction, and the old class
    // name is kept in the v1ActionClass property. An empty type is left alone.
    String type = action.getType();
    String className = action.getClassName();
    
    if (className.equals(sv1DataActionMappingClass))
    {
      action.setClassName("oracle.adf.controller.v2.struts.actions.DataActionMapping");
    }
    
    boolean customClass = true;
    
    if (type.equals(sv1DataActionClass))
    {
      action.setType("org.apache.struts.action.Action");
      customClass = false;
    }
    // Both checks compare the type as read before any change. The names differ, so at most one of
    // them matches.
    if (type.equals(sv1DataForwardActionClass))
    {
      action.setType("oracle.adf.controller.v2.struts.actions.DataForwardAction");
      customClass = false;
    }

    if (customClass && type.length() > 0)
    {
      action.setType("oracle.adf.controller.v2.struts.actions.DataForwardAction");
      action.addSetProperty("v1ActionClass", type);
    }
    
    return true;
  }
  
  private StrutsConfigNode mConfig;
  private int mVersion;
  private Project mProject;
  
  // Class names needed to perform migration,
  
  // These are the names of the v1 ADF controller classes.
  private static String sv1DataActionClass =
    "oracle.adf.controller.struts.actions.DataAction";
  private static String sv1DataForwardActionClass = 
    "oracle.adf.controller.struts.actions.DataForwardAction";
  private static String sv1DataActionMappingClass = 
    "oracle.adf.controller.struts.actions.DataActionMapping";
  private static String sv1BindingContainerActionFormClass = 
    "oracle.adf.controller.struts.forms.BindingContainerActionForm";
  
}
