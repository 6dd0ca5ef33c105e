package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

/**
 * A thin model for /sys:struts-config/plug-in
 */
public final class PlugIn extends BaseModel {

    /**
     * Default constructor.
     */
    public PlugIn() {
    }

    /**
     * Copy constructor.
     */
    public PlugIn(PlugIn other) {
        // A null source leaves every field at its default.
        if (other != null) other.copyToImpl(this);
    }

    /**
     * A non-null receiver must be a PlugIn or the cast throws. A null receiver gets a new
     * instance.
     */
    public Object copyTo(Object receiver) {

        final PlugIn result =
            (receiver != null ? (PlugIn)receiver : new PlugIn());

        copyToImpl(result);
        return result;
    }

    /**
     * Returns value for @id.
     *
     * @return Value for @id. May be null.
     */
    public String getId() {
        return _id;
    }

    /**
     * Sets value for @id.
     *
     * @param id New value for @id. May be null.
     */
    public void setId(String id) {
        // Marks the model dirty only on a real change.
        if (ModelUtil.areDifferent(_id, id)) {
            _id = id;
            markDirty(true);
        }
    }

    /**
     * Returns list of child SetProperty objects for set-property.
     *
     * @return List of child SetProperty objects. May be null.
     */
    public SetProperty[] getProperties() {
        return _properties;
    }

    /**
     * Replaces list of child SetProperty objects for set-property.
     *
     * @param properties New list of child SetProperty objects for set-property. May be null.
     */
    public void setProperties(SetProperty[] properties) {
        // An element-wise equal array is ignored. Otherwise the given array is stored by reference
        // and the model is marked dirty.
        if (!Arrays.equals(_properties, properties)) {
            setPropertiesImpl(properties);
            markDirty(true);
        }
    }

    /**
     * Returns value for @className.
     *
     * @return Value for @className. May be null.
     */
    public String getClassName() {
        return _className;
    }

    /**
     * Sets value for @className.
     *
     * @param className New value for @className. May be null.
     */
    public void setClassName(String className) {
        if (ModelUtil.areDifferent(_className, className)) {
            _className = className;
            markDirty(true);
        }
    }

    /**
     * Returns the string representation of this object.
     *
     * @return Simple string representation.
     */
    public String toString() {
        // May return null when no class name is set.
        return getClassName();
    }

    public void addProperties(SetProperty setProperty) {
        // A new array one longer is built. For example, 3 properties become 4 with the new one at
        // index 3. A null argument is stored as a null entry.
        SetProperty[] setPropertyArray = getProperties();
        final int oldLength = setPropertyArray != null ? setPropertyArray.length : 0;
        final SetProperty[] newSetPropertyArray = new SetProperty[oldLength + 1];
        if (setPropertyArray != null) {
            System.arraycopy(setPropertyArray, 0, newSetPropertyArray, 0, oldLength);
        }
        newSetPropertyArray[oldLength] = setProperty;
        setProperties(newSetPropertyArray);
    }

    public void setListName(String listName) {
        // Plain field: not listed in getPropertyInfos, not copied by copyToImpl, not compared by
        // equalsImpl, and setting it never marks the model dirty.
        _listName = listName;
    }

    public String getListName() {
        return _listName;
    }

    /**
     * Returns PropertyInfo objects for class attributes and child-elements.
     *
     * @return Array of resolved and ready-to-use PropertyInfo objects
     */
    public static PropertyInfo[] getPropertyInfos() {

        // The Class is resolved once and cached in the static field.
        final PropertyInfoFactory pif = new PropertyInfoFactory(
                          (plugInClass != null ? plugInClass
                           : (plugInClass = classForName("oracle.adfdt.controller.struts.legacyModel.PlugIn"))));

        return new PropertyInfo[] {
            pif.newAttr("className" , "ClassName"), pif.newElem("set-property" , "Properties"), 
                pif.newAttr("id" , "Id")
        };
    }

    protected final void copyToImpl(PlugIn result) {
        // The class name string is shared; only the property list is duplicated entry by entry.
        result._id = _id;
        result._className = _className;
        if (_properties != null) {
            final int count = _properties.length;
            final SetProperty[] tempArray = new SetProperty[count];
            for (int i = count - 1; i >= 0; i--) {
                final SetProperty entry = _properties[i];
                tempArray[i] = (entry != null ? (SetProperty)entry.copyTo(null) : null);
            }
            // The target is relinked without being marked dirty.
            result.setPropertiesImpl(tempArray);
        }
        else {
            result.setPropertiesImpl(null);
        }
    }

    protected boolean equalsImpl(BaseModel other) {
        // other must be a PlugIn or the cast throws.
        return ModelUtil.areEqual(_className, ((PlugIn)other)._className)
             && Arrays.equals(_properties, ((PlugIn)other)._properties);
    }

    private void setPropertiesImpl(SetProperty[] properties) {
        // Unlink the old children before reassigning, or the new ones would be unlinked.
        unlinkEmbeddedDirtyables(_properties);
        _properties = properties;
        linkEmbeddedDirtyables(_properties);
    }

    static Class classForName(String classname) {
        try {
          return Class.forName(classname);
        }
        catch (ClassNotFoundException e) {
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String _id;
    private SetProperty[] _properties;
    private String _className;
    
    private String _listName;

    static Class plugInClass;
}
