/*
 * A mutable model of the container for action mappings, holding an id, a type and an array of
 * Action children. Setters mark the model dirty only on real changes. The action array is always
 * swapped through setActionImpl so children are unlinked and linked. copyToImpl deep-copies each
 * Action.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

public final class ActionMappings extends BaseModel {
  public ActionMappings() {
  }

  public ActionMappings(ActionMappings orig) {
    if ( orig != null) {
      orig.copyToImpl(this);
    }
  }
  
  /**
   * Goes through setAction, so any non-null array, even an empty one, differs from the initial
   * null, is stored and marks the model dirty. A null argument changes nothing.
   */
  public ActionMappings(Action[] action) {
    setAction(action);
  }
  
  public Object copyTo(Object obj) {
    ActionMappings copy;
    if ( obj != null) {
      copy = (ActionMappings) obj;
    } else {
      copy = new ActionMappings();
    }
    copyToImpl(copy);
    return copy;
  }

  public String getId() {
    return _id;
  }

  public void setId(String value) {
    if (ModelUtil.areDifferent(_id, value)) {
      _id = value;
      markDirty(true);
    }
  }

  public String getType() {
    return _type;
  }

  public void setType(String value) {
    if (ModelUtil.areDifferent(_type, value)) {
      _type = value;
      markDirty(true);
    }
  }

  /**
   * Grows the array by one with the new action last; a null array counts as empty.
   */
  public void addAction(Action action) {
    Action[] curActions = getAction();
    int numActions = curActions != null ? curActions.length : 0;
    Action[] newActions = new Action[numActions + 1];
    if (curActions != null) {
      System.arraycopy(curActions, 0, newActions, 0, numActions);
    }
    newActions[numActions] = action;
    setAction(newActions);
  }

  // Array
  public Action[] getAction() {
    return _action;
  }

  public void setAction(Action[] value) {
    if (!Arrays.equals(_action, value)) {
      setActionImpl(value);
      markDirty(true);
    }
  }

  public static PropertyInfo[] getPropertyInfos() {
    PropertyInfoFactory pif = new PropertyInfoFactory(ActionMappings.class);
    return new PropertyInfo[] {
      pif.newElem("action", "Action"), pif.newAttr("type", "Type"),
      pif.newAttr("id", "Id")
    };
  }

  /**
   * Each Action is copied with copyTo(null), so the copy shares no Action instances, and null
   * slots stay null.
   */
  protected final void copyToImpl(ActionMappings copy) {
    copy._id = _id;
    copy._type = _type;
    if (_action != null) {
      int n = _action.length;
      Action[] tempCopy = new Action[n];
      for (int i = n - 1; i >= 0; i--) {
        Action orig = _action[i];
        tempCopy[i] = orig != null ? (Action)orig.copyTo(null) : null;
      }
      copy.setActionImpl(tempCopy);
    } else {
      copy.setActionImpl(null);
    }
  }

  /**
   * Equality depends only on the action arrays; _id and _type are not compared.
   */
  protected final boolean equalsImpl(BaseModel source) {
    return Arrays.equals(_action, ((ActionMappings)source)._action);
  }

  private void setActionImpl(Action[] action) {
    unlinkEmbeddedDirtyables(_action);
    _action = action;
    linkEmbeddedDirtyables(_action);
  }

  private String _id; // Attr
  private String _type; // Attr
  private Action[] _action; // Array
}
