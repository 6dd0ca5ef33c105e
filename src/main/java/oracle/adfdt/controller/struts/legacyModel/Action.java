/*
 * A mutable model of one action mapping that holds its string attributes and three child arrays
 * (exceptions, forwards, set-properties). Each public setter compares the new value with the
 * current one and calls markDirty only on a real change, so assigning an equal value leaves the
 * dirty state alone. Array fields are always replaced through private Impl setters, which unlink
 * the old elements and link the new ones. copyTo and the copy constructor share copyToImpl, which
 * deep-copies the child arrays. getPropertyInfos maps XML attribute and element names onto these
 * bean properties.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.Ide;
import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

public final class Action extends BaseModel {
  public Action() {
  }

  /**
   * A null original leaves every field null.
   */
  public Action(Action orig) {
    if ( orig != null) {
      orig.copyToImpl(this);
    }
  }
  
  /**
   * A non-null obj must be an Action or the cast throws ClassCastException; its contents are
   * overwritten in place and it is returned.
   */
  public Object copyTo(Object obj) {
    Action copy;
    if ( obj != null) {
      copy = (Action) obj;
    } else {
      copy = new Action();
    }
    copyToImpl(copy);
    return copy;
  }

  /**
   * Assigns the path directly, so unlike setPath it is neither normalized nor marked dirty.
   */
  public Action(String path) {
    _path = path;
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

  public String getRoles() {
    return _roles;
  }

  public void setRoles(String value) {
    if (ModelUtil.areDifferent(_roles, value)) {
      _roles = value;
      markDirty(true);
    }
  }

  public String getName() {
    return _name;
  }

  public void setName(String value) {
    if (ModelUtil.areDifferent(_name, value)) {
      _name = value;
      markDirty(true);
    }
  }

  public String getPath() {
    return _path;
  }

  /**
   * The change check runs after normalization, so a raw value that normalizes to the current path
   * does not mark the model dirty.
   */
  public void setPath(String value) {
    // Normalize the path for the active project; keep the value as given if that fails
    try {
      // Any exception, including one from a missing active project, is swallowed and the raw value
      // is stored unchanged.
      value = Utils.deriveActionName(Ide.getActiveProject(), value);
    } catch (Exception ex) {
    }
    if (ModelUtil.areDifferent(_path, value)) {
      _path = value;
      markDirty(true);
    }
  }

  public String getAttribute() {
    return _attribute;
  }

  public void setAttribute(String value) {
    if (ModelUtil.areDifferent(_attribute, value)) {
      _attribute = value;
      markDirty(true);
    }
  }

  public String getClassName() {
    return _className;
  }

  public void setClassName(String value) {
    if (ModelUtil.areDifferent(_className, value)) {
      _className = value;
      markDirty(true);
    }
  }

  public String getForward() {
    return _forward;
  }

  public void setForward(String value) {
    if (ModelUtil.areDifferent(_forward, value)) {
      _forward = value;
      markDirty(true);
    }
  }

  public String getInclude() {
    return _include;
  }

  public void setInclude(String value) {
    if (ModelUtil.areDifferent(_include, value)) {
      _include = value;
      markDirty(true);
    }
  }

  public String getInput() {
    return _input;
  }

  public void setInput(String value) {
    if (ModelUtil.areDifferent(_input, value)) {
      _input = value;
      markDirty(true);
    }
  }

  public String getParameter() {
    return _parameter;
  }

  public void setParameter(String value) {
    if (ModelUtil.areDifferent(_parameter, value)) {
      _parameter = value;
      markDirty(true);
    }
  }

  public String getPrefix() {
    return _prefix;
  }

  public void setPrefix(String value) {
    if (ModelUtil.areDifferent(_prefix, value)) {
      _prefix = value;
      markDirty(true);
    }
  }

  public String getScope() {
    return _scope;
  }

  public void setScope(String value) {
    if (ModelUtil.areDifferent(_scope, value)) {
      _scope = value;
      markDirty(true);
    }
  }

  public String getSuffix() {
    return _suffix;
  }

  public void setSuffix(String value) {
    if (ModelUtil.areDifferent(_suffix, value)) {
      _suffix = value;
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

  public String getUnknown() {
    return _unknown;
  }

  public void setUnknown(String value) {
    if (ModelUtil.areDifferent(_unknown, value)) {
      _unknown = value;
      markDirty(true);
    }
  }

  public String getValidate() {
    return _validate;
  }

  public void setValidate(String value) {
    if (ModelUtil.areDifferent(_validate, value)) {
      _validate = value;
      markDirty(true);
    }
  }

  // Array
  public GlobalException[] getExceptions() {
    return _exceptions;
  }

  public void setExceptions(GlobalException[] value) {
    // Arrays.equals compares elements with BaseModel.equals, so a new array with equal contents
    // neither replaces the field nor marks dirty.
    if (!Arrays.equals(_exceptions, value)) {
      setExceptionsImpl(value);
      markDirty(true);
    }
  }

  // Array
  public Forward[] getForwardArr() {
    return _forwardArr;
  }

  public void setForwardArr(Forward[] value) {
    if (!Arrays.equals(_forwardArr, value)) {
      setForwardArrImpl(value);
      markDirty(true);
    }
  }

  // Array
  public SetProperty[] getProperties() {
    return _properties;
  }

  public void setProperties(SetProperty[] value) {
    if (!Arrays.equals(_properties, value)) {
      setPropertiesImpl(value);
      markDirty(true);
    }
  }

  /**
   * Returns the path, which is null for an Action made with the no-argument constructor until a
   * path is set.
   */
  public String toString() {
    return getPath();
  }

  public static PropertyInfo[] getPropertyInfos() {
    PropertyInfoFactory pif = new PropertyInfoFactory(Action.class);
    // Attributes and elements are declared separately; "forward" is both an attribute bound to
    // Forward and an element bound to ForwardArr.
    return new PropertyInfo[] {
      pif.newAttr("name", "Name"), pif.newAttr("path", "Path"),
      pif.newAttr("attribute", "Attribute"),
      pif.newAttr("className", "ClassName"), pif.newAttr("forward", "Forward"),
      pif.newAttr("include", "Include"), pif.newAttr("input", "Input"),
      pif.newAttr("parameter", "Parameter"), pif.newAttr("prefix", "Prefix"),
      pif.newAttr("scope", "Scope"), pif.newAttr("suffix", "Suffix"),
      pif.newAttr("type", "Type"), pif.newAttr("unknown", "Unknown"),
      pif.newAttr("validate", "Validate"),
      pif.newElem("set-property", "Properties"),
      pif.newElem("exception", "Exceptions"),
      pif.newElem("forward", "ForwardArr"), pif.newAttr("roles", "Roles"),
      pif.newAttr("id", "Id")
    };
  }

  /**
   * Builds a new array one longer than the current one; for example, two existing forwards give a
   * length-3 array with the new one at index 2. The length always differs, so setForwardArr always
   * replaces the array and marks dirty.
   */
  public void addForward(Forward forward) {
    Forward[] curForwards = getForwardArr();
    int numForwards = curForwards != null ? curForwards.length : 0;
    Forward[] newForwards = new Forward[numForwards + 1];
    if (curForwards != null) {
      System.arraycopy(curForwards, 0, newForwards, 0, numForwards);
    }
    newForwards[numForwards] = forward;
    setForwardArr(newForwards);
  }

  /**
   * Follows the same grow-by-one pattern as addForward, treating a null array as empty and always
   * marking dirty.
   */
  public void addProperty(SetProperty property) {
    SetProperty[] curSetPropertys = getProperties();
    int numSetPropertys = curSetPropertys != null ? curSetPropertys.length : 0;
    SetProperty[] newSetPropertys = new SetProperty[numSetPropertys + 1];
    if (curSetPropertys != null) {
      System.arraycopy(curSetPropertys, 0, newSetPropertys, 0,
                       numSetPropertys);
    }
    newSetPropertys[numSetPropertys] = property;
    setProperties(newSetPropertys);
  }

  /**
   * Builds a list from the current exceptions, or an empty list when none exist, and appends the
   * new one. It writes the result back through setExceptions so linking and dirty marking happen.
   */
  public void addGlobalException(GlobalException exception) {
    java.util.List list = null;

    if (_exceptions == null) {
      list = new java.util.ArrayList();
    } else {
      list = new java.util.ArrayList(java.util.Arrays.asList(_exceptions));
    }

    list.add(exception);
    setExceptions(
        (GlobalException[])list.toArray(new GlobalException[list.size()]));
  }

  public void removeGlobalException(GlobalException exception) {
    java.util.List list = null;
    
    // List.remove drops only the first element equal by content to the argument. If nothing
    // matches, the rebuilt array equals the old one and setExceptions changes nothing.
    list = new java.util.ArrayList(java.util.Arrays.asList(_exceptions));
    list.remove(exception);    
    setExceptions(
        (GlobalException[])list.toArray(new GlobalException[list.size()]));
  }

  /**
   * Strings are shared because they are immutable. Each child array is rebuilt with per-element
   * copyTo(null), so the copy owns separate children and null slots stay null. Arrays are
   * installed through the Impl setters, which link them into the copy but never call markDirty.
   */
  protected final void copyToImpl(Action copy) {
    copy._name = _name;
    copy._path = _path;
    copy._attribute = _attribute;
    copy._className = _className;
    copy._type = _type;
    copy._forward = _forward;
    copy._include = _include;
    copy._input = _input;
    copy._parameter = _parameter;
    copy._prefix = _prefix;
    copy._scope = _scope;
    copy._suffix = _suffix;
    copy._unknown = _unknown;
    copy._validate = _validate;
    copy._id = _id;
    copy._roles = _roles;
    if (_forwardArr != null) {
      int n = _forwardArr.length;
      Forward[] tempCopy = new Forward[n];
      for (int i = n - 1; i >= 0; i--) {
        Forward orig = _forwardArr[i];
        tempCopy[i] = orig != null ? (Forward)orig.copyTo(null) : null;
      }
      copy.setForwardArrImpl(tempCopy);
    } else {
      copy.setForwardArrImpl(null);
    }
    if (_properties != null) {
      int n = _properties.length;
      SetProperty[] tempCopy = new SetProperty[n];
      for (int i = n - 1; i >= 0; i--) {
        SetProperty orig = _properties[i];
        tempCopy[i] = orig != null ? (SetProperty)orig.copyTo(null) : null;
      }
      copy.setPropertiesImpl(tempCopy);
    } else {
      copy.setPropertiesImpl(null);
    }
    if (_exceptions != null) {
      int n = _exceptions.length;
      GlobalException[] tempCopy = new GlobalException[n];
      for (int i = n - 1; i >= 0; i--) {
        GlobalException orig = _exceptions[i];
        tempCopy[i] = orig != null ? (GlobalException)orig.copyTo(null) : null;
      }
      copy.setExceptionsImpl(tempCopy);
    } else {
      copy.setExceptionsImpl(null);
    }
  }

  /**
   * Covers all attributes and arrays except _id and _roles. The cast is valid because
   * BaseModel.equals passes only objects of exactly the same class.
   */
  protected final boolean equalsImpl(BaseModel model) {
    return ModelUtil.areEqual(_name, ((Action)model)._name) &&
      ModelUtil.areEqual(_path, ((Action)model)._path) &&
      ModelUtil.areEqual(_attribute, ((Action)model)._attribute) &&
      ModelUtil.areEqual(_className, ((Action)model)._className) &&
      ModelUtil.areEqual(_forward, ((Action)model)._forward) &&
      ModelUtil.areEqual(_include, ((Action)model)._include) &&
      ModelUtil.areEqual(_input, ((Action)model)._input) &&
      ModelUtil.areEqual(_parameter, ((Action)model)._parameter) &&
      ModelUtil.areEqual(_prefix, ((Action)model)._prefix) &&
      ModelUtil.areEqual(_scope, ((Action)model)._scope) &&
      ModelUtil.areEqual(_suffix, ((Action)model)._suffix) &&
      ModelUtil.areEqual(_type, ((Action)model)._type) &&
      ModelUtil.areEqual(_unknown, ((Action)model)._unknown) &&
      ModelUtil.areEqual(_validate, ((Action)model)._validate) &&
      Arrays.equals(_exceptions, ((Action)model)._exceptions) &&
      Arrays.equals(_forwardArr, ((Action)model)._forwardArr) &&
      Arrays.equals(_properties, ((Action)model)._properties);
  }

  /**
   * The old array is unlinked before the field is replaced, so its elements stop being linked to
   * this model. Both null and non-null arrays pass straight to the link helpers.
   */
  private void setExceptionsImpl(GlobalException[] exceptions) {
    unlinkEmbeddedDirtyables(_exceptions);
    _exceptions = exceptions;
    linkEmbeddedDirtyables(_exceptions);
  }

  private void setForwardArrImpl(Forward[] forwardArr) {
    unlinkEmbeddedDirtyables(_forwardArr);
    _forwardArr = forwardArr;
    linkEmbeddedDirtyables(_forwardArr);
  }

  private void setPropertiesImpl(SetProperty[] properties) {
    unlinkEmbeddedDirtyables(_properties);
    _properties = properties;
    linkEmbeddedDirtyables(_properties);
  }

  private String _path; // Attr
  private String _name; // Attr
  private String _attribute; // Attr
  private String _className; // Attr
  private String _type; // Attr
  private String _forward; // Attr
  private String _input; // Attr
  private String _include; // Attr
  private String _parameter; // Attr
  private String _prefix; // Attr
  private String _scope; // Attr
  private String _suffix; // Attr
  private String _unknown; // Attr
  private String _validate; // Attr
  /**
   * The exceptions field is read directly by the add and remove helpers.
   */
  private GlobalException[] _exceptions; // Array
  private SetProperty[] _properties; // Array
  private Forward[] _forwardArr; // Array
  
  private String _id; // Attr
  private String _roles; // Attr
}
