package oracle.adfdt.controller.struts.legacyModel;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.StringConversion;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

/**
 * A thin model for /sys:struts-config/plug-in/set-property
 */
public final class SetProperty extends BaseModel implements StringConversion {

    /**
     * Default constructor.
     */
    public SetProperty() {
    }

    /**
     * Copy constructor.
     */
    public SetProperty(SetProperty other) {
        // A null source leaves all fields null.
        if (other != null) other.copyToImpl(this);
    }

    /**
     * Instance initializing constructor.
     *
     * @param value New value for value. Default is null.
     * @param property New value for property. Default is null.
     */
    public SetProperty(String value, String property) {
        // Assigned directly, so the new instance is not marked dirty.
        _property = property;
        _value = value;
    }

    /**
     * Instance initializing constructor.
     *
     * @param pcdata New value for pcdata. Default is null.
     */
    public SetProperty(String pcdata) {
        // Only pcdata is set; property and value stay null.
        this();
        _pcdata = pcdata;
    }

    /**
     * A non-null receiver must be a SetProperty or the cast throws. A null receiver gets a new
     * instance.
     */
    public Object copyTo(Object receiver) {

        final SetProperty result =
            (receiver != null ? (SetProperty)receiver : new SetProperty());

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
        // Marks the model dirty only when the value really changes.
        if (ModelUtil.areDifferent(_id, id)) {
            _id = id;
            markDirty(true);
        }
    }

    /**
     * Returns value for @property.
     *
     * @return Value for @property. May be null.
     */
    public String getProperty() {
        return _property;
    }

    /**
     * Sets value for @property.
     *
     * @param property New value for @property. May be null.
     */
    public void setProperty(String property) {
        if (ModelUtil.areDifferent(_property, property)) {
            _property = property;
            markDirty(true);
        }
    }

    /**
     * Returns value for @value.
     *
     * @return Value for @value. May be null.
     */
    public String getValue() {
        return _value;
    }

    /**
     * Sets value for @value.
     *
     * @param value New value for @value. May be null.
     */
    public void setValue(String value) {
        if (ModelUtil.areDifferent(_value, value)) {
            _value = value;
            markDirty(true);
        }
    }

    /**
     * Returns value for pcdata.
     *
     * @return Value for pcdata. May be null.
     */
    public String getPcdata() {
        return _pcdata;
    }

    /**
     * Sets value for pcdata.
     *
     * @param pcdata New value for pcdata. May be null.
     */
    public void setPcdata(String pcdata) {
        if (ModelUtil.areDifferent(_pcdata, pcdata)) {
            _pcdata = pcdata;
            markDirty(true);
        }
    }

    /**
     * Returns the string representation of this object.
     *
     * @return Simple string representation.
     */
    public String toString() {
        // Returns the pcdata, not property or value, and may be null.
        return _pcdata;
    }

    /**
     * Returns PropertyInfo objects for class attributes and child-elements.
     *
     * @return Array of resolved and ready-to-use PropertyInfo objects
     */
    public static PropertyInfo[] getPropertyInfos() {

        // The Class is cached after the first lookup. pcdata has no entry here, though it is
        // copied and compared.
        final PropertyInfoFactory pif = new PropertyInfoFactory(
                          (setPropertyClass != null ? setPropertyClass
                           : (setPropertyClass = classForName("oracle.adfdt.controller.struts.legacyModel.SetProperty"))));

        return new PropertyInfo[] {
            pif.newAttr("property" , "Property"), pif.newAttr("value" , "Value"), 
                pif.newAttr("id" , "Id")
        };
    }

    protected final void copyToImpl(SetProperty result) {
        // All are immutable strings, so copying references gives an independent copy.
        result._pcdata = _pcdata;
        result._property = _property;
        result._value = _value;
        result._id = _id;
    }

    protected final boolean equalsImpl(BaseModel other) {
        // other must be a SetProperty or the cast throws.
        return ModelUtil.areEqual(_property, ((SetProperty)other)._property) && 
            ModelUtil.areEqual(_value, ((SetProperty)other)._value) && 
            ModelUtil.areEqual(_pcdata, ((SetProperty)other)._pcdata);
    }

    static Class classForName(String classname) {
        try {
          return Class.forName(classname);
        }
        catch (ClassNotFoundException e) {
          // Rethrown as an Error so getPropertyInfos needs no throws clause.
          throw new NoClassDefFoundError(e.getMessage());
        }
    }

    private String _id;
    private String _property;
    private String _value;
    private String _pcdata;

    static Class setPropertyClass;
}
