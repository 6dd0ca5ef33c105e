package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

/**
 * A thin model for /sys:struts-config/global-forwards
 */
public final class GlobalForwards extends BaseModel {

    /**
     * Default constructor.
     */
    public GlobalForwards() {
    }

    /**
     * Copy constructor.
     */
    public GlobalForwards(GlobalForwards other) {
        // A null source leaves every field at its default instead of throwing.
        if (other != null) other.copyToImpl(this);
    }

    /**
     * Instance initializing constructor.
     *
     * @param forward New value for forward. Default is null.
     */
    public GlobalForwards(Forward[] forward) {
        setForward(forward);
    }

    /**
     * A non-null receiver must be a GlobalForwards or the cast throws ClassCastException. A null
     * receiver gets a new instance, which is returned.
     */
    public Object copyTo(Object receiver) {

        final GlobalForwards result =
            (receiver != null ? (GlobalForwards)receiver : new GlobalForwards());

        copyToImpl(result);
        return result;
    }

    /**
     * Returns value for @id.
     *
     * @return Value for @id. May be null.
     */
    public String getId() {
        // Returns the stored field as is.
        return _id;
    }

    /**
     * Sets value for @id.
     *
     * @param id New value for @id. May be null.
     */
    public void setId(String id) {
        // Assigning an equal value, including null over null, leaves the dirty flag untouched.
        if (ModelUtil.areDifferent(_id, id)) {
            _id = id;
            markDirty(true);
        }
    }

    /**
     * Returns value for @type.
     *
     * @return Value for @type. May be null.
     */
    public String getType() {
        return _type;
    }

    /**
     * Sets value for @type.
     *
     * @param type New value for @type. May be null.
     */
    public void setType(String type) {
        if (ModelUtil.areDifferent(_type, type)) {
            _type = type;
            markDirty(true);
        }
    }

    /**
     * Returns list of child Forward objects for forward.
     *
     * @return List of child Forward objects. May be null.
     */
    public Forward[] getForward() {
        return _forward;
    }

    /**
     * Replaces list of child Forward objects for forward.
     *
     * @param forward New list of child Forward objects for forward. May be null.
     */
    public void setForward(Forward[] forward) {
        // Arrays.equals compares element by element, so an equal array keeps the old reference and
        // marks nothing dirty. A different array is stored by reference, not copied.
        if (!Arrays.equals(_forward, forward)) {
            setForwardImpl(forward);
            markDirty(true);
        }
    }

    /**
     * Appends specified Forward object to end of list of child Forward objects for forward.
     *
     * @param forward New Forward object to append to list of child Forward objects for forward.
     */
    public void addForward(Forward forward) {
        // Builds a new array one longer than the current one rather than growing it in place. For
        // example, 2 entries become 3 with the new one at index 2. A null argument is appended as
        // a null entry.
        Forward[] forwardArray = getForward();
        final int oldLength = forwardArray != null ? forwardArray.length : 0;
        final Forward[] newForwardArray = new Forward[oldLength + 1];
        if (forwardArray != null) {
            System.arraycopy(forwardArray, 0, newForwardArray, 0, oldLength);
        }
        newForwardArray[oldLength] = forward;
        // The length always differs from the old array, so this always relinks children and marks
        // the model dirty.
        setForward(newForwardArray);
    }

    /**
     * Returns PropertyInfo objects for class attributes and child-elements.
     *
     * @return Array of resolved and ready-to-use PropertyInfo objects
     */
    public static PropertyInfo[] getPropertyInfos() {

        // The Class is resolved once and cached in the static field. The second string in each
        // entry matches the get/set accessor suffix.
        final PropertyInfoFactory pif = new PropertyInfoFactory(
                          (globalForwardsClass != null ? globalForwardsClass
                           : (globalForwardsClass = classForName("oracle.adfdt.controller.struts.legacyModel.GlobalForwards"))));

        return new PropertyInfo[] {
            pif.newElem("forward" , "Forward"), pif.newAttr("type" , "Type"), pif.newAttr("id" , "Id")
        };
    }

    protected final void copyToImpl(GlobalForwards result) {
        result._type = _type;
        result._id = _id;
        // Each non-null entry is duplicated through copyTo(null), so the copy shares no Forward
        // objects with this one. Null entries stay null.
        if (_forward != null) {
            final int count = _forward.length;
            final Forward[] tempArray = new Forward[count];
            for (int i = count - 1; i >= 0; i--) {
                final Forward entry = _forward[i];
                tempArray[i] = (entry != null ? (Forward)entry.copyTo(null) : null);
            }
            // The Impl setter is used so the target is relinked but not marked dirty.
            result.setForwardImpl(tempArray);
        }
        else {
            result.setForwardImpl(null);
        }
    }

    protected final boolean equalsImpl(BaseModel other) {
        // other must be a GlobalForwards or the cast throws.
        return Arrays.equals(_forward, ((GlobalForwards)other)._forward);
    }

    private void setForwardImpl(Forward[] forward) {
        // Old children must be unlinked before the field is reassigned. Unlinking afterwards would
        // detach the new array instead.
        unlinkEmbeddedDirtyables(_forward);
        _forward = forward;
        linkEmbeddedDirtyables(_forward);
    }

    static Class classForName(String classname) {
        try {
          return Class.forName(classname);
        }
        catch (ClassNotFoundException e) {
          // Turns the checked exception into an Error, so the static getPropertyInfos need not
          // declare it.
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String _id;
    private String _type;
    private Forward[] _forward;

    static Class globalForwardsClass;
}
