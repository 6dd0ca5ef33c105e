/*
 * Snapshots a project's class, source and doc paths when constructed, and later compares them with
 * the current values to announce what changed. The constructor must run before the paths are
 * edited and sendChangeNotifications after, because the stored originals are the only record of
 * the earlier state.
 */
package oracle.adfdt.controller.struts.util;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;

import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLPath;
import oracle.ide.util.ModelUtil;
import oracle.jdeveloper.model.PathsConfiguration;

/**
 * Helper class to save and fire notification on PathsConfiguration change
 */

public class ProjectState {
      
    public ProjectState(Project project) {
        _project = project;
        _origClsPath = PathsConfiguration.getInstance(project).getClassPath();
        _origSrcPath = PathsConfiguration.getInstance(project).getSourcePath();
        _origDocPath = PathsConfiguration.getInstance(project).getDocPath();
        
    }
      
    /**
     * Collects one PropertyChangeEvent for each path that ModelUtil reports as different and fires
     * them together in a single update message, with this object as the source. If none differ,
     * nothing is fired. The snapshot is not refreshed, so a second call compares against the same
     * originals.
     */
    public void sendChangeNotifications() {
        ArrayList changeList = new ArrayList();
        URLPath newVal = PathsConfiguration.getInstance(_project).getClassPath();
        if (ModelUtil.areDifferent(_origClsPath, newVal)) {
            changeList.add(new PropertyChangeEvent(_project, "classPath", _origClsPath, newVal));
                  
        }
        newVal = PathsConfiguration.getInstance(_project).getSourcePath();
        if (ModelUtil.areDifferent(_origSrcPath, newVal)) {
            changeList.add(new PropertyChangeEvent(_project, "sourcePath", _origSrcPath, newVal));
              
        }
        newVal = PathsConfiguration.getInstance(_project).getDocPath();
        if (ModelUtil.areDifferent(_origDocPath, newVal)) {
            changeList.add(new PropertyChangeEvent(_project, "docPath", _origDocPath, newVal));
                  
        }
        if (changeList.size() > 0) {
             UpdateMessage.firePropertiesChanged(_project, (PropertyChangeEvent[])changeList.toArray(new PropertyChangeEvent[changeList.size()]), this);
        }
          
    }
      
    private Project _project;
      
    private URLPath _origClsPath = null;
    private URLPath _origSrcPath = null;
    private URLPath _origDocPath = null;
}
