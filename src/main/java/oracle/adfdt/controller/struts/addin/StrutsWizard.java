/*
 * Builds new Struts config files from the new-file wizard, supplying the icon, labels, title, help
 * topic, the StrutsConfigFileModel and the options panel. The panel offers options for several
 * config files only when the project already has a config node. Invoke removes the shared
 * technology listener for the duration of the build and then adds it back, so that technologyAdded
 * cannot configure the project again while the file is being created.
 */
package oracle.adfdt.controller.struts.addin;

import java.util.Iterator;

import javax.swing.Icon;

import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.ide.Context;
import oracle.ide.help.HelpSystem;
import oracle.ide.model.Project;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.file.FileBuilder;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.wizard.common.BaliWizardPanel;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/**
 * This class is needed so that when a new struts-config is created, we
 * can un-register the StrutsTechnologyListener so that multiple additions 
 * of the struts-config don't occur. 
 */
public class StrutsWizard extends FileBuilder
{

  private static final String _helpId = "f1_strutsconfigfilenew_html";
  
  public static final Icon STRUTS_ICON = AddinArb.getIcon(10);
  
  /************************************
   * Constructors
   ************************************/
  public StrutsWizard()
  {
    super();
    largeIcon = STRUTS_ICON;
  }
 
  /************************************
   * Overriden methods
   ************************************/
  public boolean invoke(Context context)
  {
    // Don't listen while the Struts config file is created
    JProjectTechnologyNotifier.unregisterTechnologyListener("Struts", StrutsTechnologyListener.getInstance());
    boolean ok = super.invoke(context);
    // Using the same getInstance object that was unregistered restores exactly the listener that
    // was removed.
    JProjectTechnologyNotifier.registerTechnologyListener("Struts", StrutsTechnologyListener.getInstance());
    return ok;
  } 
 
  @Override
  protected BaliWizardPanel buildPanel(Context context, BaliWizardState state)
  {
    boolean showOptionsForMultipleFiles = false;
    
    Project project = context.getProject();
    // A null iterator and an empty one both mean this is the project's first config file, which
    // leaves the multiple-file options hidden.
    Iterator kids = project.findChildren(StrutsConfigNode.class);
    
    
    if (kids != null && kids.hasNext())
    {
      showOptionsForMultipleFiles = true;
    }
    
    StrutsConfigFilePanel panel = new StrutsConfigFilePanel(showOptionsForMultipleFiles);

    // The panel is registered under _helpId, so help requested from it opens the config-file
    // topic.
    HelpSystem.getHelpSystem().registerTopic(panel, getHelpID());

    return panel;    
  }

  @Override  
  public String getShortLabel()
  {
    return AddinArb.getString(12);
  }
 
  @Override
  public String getLongLabel()
  {
    return AddinArb.getString(13);
  }

  @Override
  protected String _getTitleString()
  {
    return AddinArb.getString(7);
  }

  @Override
  protected AbstractBuilderModel _buildModel(Context context)
  {
    return new StrutsConfigFileModel(context);
  }
  
  @Override
  protected String getHelpID()
  {
    return _helpId;
  }
}
