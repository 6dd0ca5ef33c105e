/*
 * Restricts a class browser to subclasses or implementors of the class named at construction;
 * every package is accepted, and each class check resolves that base class again through the
 * active project's JavaManager.
 */
package oracle.adfdt.controller.struts.legacyEditor;

import oracle.ide.Ide;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.dialogs.ClassPackageBrowserFilterV2;
import oracle.jdeveloper.java.JavaManager;

public class StrutsClassFilter implements ClassPackageBrowserFilterV2 {
  private String _className;

  public StrutsClassFilter(String className) {
      _className = className;
  }

    /**
   * Called by the package browser code.
   */
  public boolean acceptPackage(String packageName) {
    return true;
  }
  
  
  public boolean acceptClass(JavaClass javaClass) {
      Project prj = Ide.getActiveProject();
      JavaManager mgr = JavaManager.getJavaManager(prj);
      JavaClass baseClass = mgr.getClass(_className);        
      // An unresolved base class name rejects every class.
      if ((baseClass!=null) && (baseClass.isAssignableFrom(javaClass))) {
          return true;
      }
    return false;
  }


}
