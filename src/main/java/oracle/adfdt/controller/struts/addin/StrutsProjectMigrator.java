package oracle.adfdt.controller.struts.addin;

import java.io.IOException;
import java.net.URL;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramMigrator;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.log.LogManager;
import oracle.ide.log.LogPage;
import oracle.ide.migration.MigrationInfo;
import oracle.ide.migration.NodeMigrator;
import oracle.ide.migration.NodeMigratorHelper;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.model.ProjectMigrator;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversableContext;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * This class offers a migration path for older struts projects.
 *  
 * For version 905 projects the old StrutsPageFlow.sfm diagram file is renamed
 * to the current diagram file name.  For projects older than 10130 the diagram
 * file is backed up and its content is migrated to the current format.
 */
public class StrutsProjectMigrator extends NodeMigratorHelper {
  
  // Name of the old struts diagram file
  public static final String OLD_STRUTS_DIAGRAM_FILENAME = "StrutsPageFlow.sfm";
  
  public StrutsProjectMigrator() {
    super();
  }

  /**
   * Hooks up the project migrator to the the registered NodeMigrator
   */
  public static void initProjectMigrator() {
    // Registration is skipped silently when no project migrator is registered.
    StrutsProjectMigrator mig = new StrutsProjectMigrator();
    NodeMigrator projectMigrator = NodeMigrator.getNodeMigrator(ProjectMigrator.MIGRATOR_NAME);
    if (projectMigrator != null) {
      projectMigrator.addHelper(mig);
    }
  }

  /**
   * Migrates every node whose migration is still pending.
   *
   * @param infos  an array of MigrationInfo
   */
  public void migrate(MigrationInfo[] infos, TraversableContext context) {

    MigrationInfo currInfo = null;
    for (int i = 0; i < infos.length; i++) {
      currInfo = infos[i];
      
      // Infos that are not pending are left untouched. This keeps a repeated call from migrating
      // the same project twice.
      if (currInfo.getMigrationStatus()==MigrationInfo.MIGRATION_PENDING) {
        migrateModelNode(currInfo);
      }
    }    
  }

  private void migrateModelNode(MigrationInfo info) {
    Node node = info.getNode();
    LogPage page = LogManager.getLogManager().getMsgPage();
  
    if (node instanceof oracle.ide.model.Project) {
      oracle.ide.model.Project project = (oracle.ide.model.Project)node;
      // A version string that is not numeric throws NumberFormatException here, before either
      // migration step runs.
      int version = new Integer(info.getVersion()).intValue();
      // For version 905, just move the diagram file
      if (info.getVersion().equals("905")) {
        StrutsConfigNode configNode = Utils.getStrutsConfigNode(project);
        if (configNode != null) {
          String configNodeUri = configNode.getURL().getFile();              
          URL diagramPath = DiagramUtils.getBaseDiagramPath(project);
          URL diagramNodeURL = URLFactory.newURL(diagramPath,OLD_STRUTS_DIAGRAM_FILENAME);
          // Check for old diagram
          StrutsModelNode oldModelNode = 
            StrutsDiagramUtils.getModelNode(project, configNodeUri, diagramNodeURL, true);
          if (oldModelNode != null) {
              // migrate the old diagram  to the new name
                URL newDiagramNodeURL = URLFactory.newURL(diagramPath,"StrutsPageFlow.oxd_struts");            
              // Renames the old .sfm file to the current diagram name, so the next step finds it
              // under that name.
              URLFileSystem.renameTo(diagramNodeURL,newDiagramNodeURL);
          }          
        }
      }
      
      if (version < 10130) {
        StrutsConfigNode configNode = Utils.getStrutsConfigNode(project);
        if (configNode != null) {
          String configNodeUri = Utils.extractRelativeUri(J2eeSettings.getInstance(project).getHtmlRootDirectory(), configNode.getURL());
          URL diagramPath = DiagramUtils.getBaseDiagramPath(project);   
          // Check for new diagram
          URL diagramNodeURL = URLFactory.newURL(diagramPath,"StrutsPageFlow.oxd_struts");
          StrutsModelNode oldModelNode = 
            StrutsDiagramUtils.getModelNode(project, configNodeUri, diagramPath, true);
          if (oldModelNode != null) {
              // back up the diagram, then migrate its content
              if ( !URLFileSystem.exists( diagramNodeURL ) ) {
                return;
              }
              page.log(AddinArb.format( 25, 
                    diagramNodeURL.getPath()));
                // The backup name appends the numeric version. For example, version 1012 gives
                // "StrutsPageFlow.oxd_struts_1012".
                URL copyDiagramNodeURL = URLFactory.newURL(diagramPath,
                    "StrutsPageFlow.oxd_struts" + "_" + version);      
                page.log(AddinArb.format( 26, 
                      diagramNodeURL.getPath(), copyDiagramNodeURL.getPath() ));  
              // If the backup copy fails, content migration does not run. The diagram is therefore
              // never rewritten without a copy.
              try {
                  URLFileSystem.copy(diagramNodeURL,copyDiagramNodeURL);
              } catch (java.io.IOException exc) {
                  page.log(AddinArb.format( 27, 
                          copyDiagramNodeURL.getPath()) );
                  Utils.showException(exc);
                  return;
              }
              // The result only chooses which message is logged. Either way the backup stays in
              // place.
              if (!migratev1DiagramFile(project,diagramNodeURL,version )) {
                  page.log(AddinArb.format( 29,
                      diagramNodeURL.getPath()));
              } else {
                  page.log(AddinArb.format( 28,
                      diagramNodeURL.getPath()));
              }
          }
        }
      }             
    }
  } 

  /** Migrates the content of the given diagram file from the given version. */
  private boolean migratev1DiagramFile(oracle.ide.model.Project project, URL diagramfile, int version) {
      StrutsDiagramMigrator diagramMigrator = 
        new StrutsDiagramMigrator(project,diagramfile,version);        
      return diagramMigrator.migrateDiagramFile();
  }
}
