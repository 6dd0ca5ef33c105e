/*
 * Base of the legacy model classes. It supplies dirty tracking through its superclass and an
 * equals that accepts only the exact same runtime class before delegating to equalsImpl.
 */
package oracle.adfdt.controller.struts.legacyModel;

import oracle.adfdt.controller.struts.StrutsConstants;
import oracle.javatools.util.Copyable;
import oracle.jdeveloper.deploy.DefaultLinkedDirtyable;

public abstract class BaseModel extends DefaultLinkedDirtyable implements Copyable, StrutsConstants {
  public boolean equals(Object o) {
    // A subclass instance and its parent class instance never compare equal.
    if (o == null || o.getClass() != getClass()) {
      return false;
    } else {
      return equalsImpl((BaseModel)o);
    }
  }
  
  protected abstract boolean equalsImpl(BaseModel model);
}
