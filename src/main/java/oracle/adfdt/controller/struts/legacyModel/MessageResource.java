package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

/**
 * A thin model for /sys:struts-config/message-resources/message-resource
 */
public final class MessageResource extends BaseModel {

    /**
     * Default constructor.
     */
    public MessageResource() {
    }

    /**
     * Copy constructor.
     */
    public MessageResource(MessageResource other) {
        // A null source leaves every field at its default.
        if (other != null) other.copyToImpl(this);
    }

    /**
     * Instance initializing constructor.
     *
     * @param path New value for @parameter. Default is null.
     * @param configClass New value for @className. Default is null.
     */
    public MessageResource(String path, String configClass) {
        // Fields are assigned directly, so a freshly built instance is not marked dirty. path
        // becomes @parameter and configClass becomes @className.
        _configClass = configClass;
        _path = path;
    }

    /**
     * A non-null receiver must be a MessageResource or the cast throws. A null receiver gets a new
     * instance.
     */
    public Object copyTo(Object receiver) {

        final MessageResource result =
            (receiver != null ? (MessageResource)receiver : new MessageResource());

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
        // Setters mark the model dirty only when the value actually changes, with null counting as
        // a value.
        if (ModelUtil.areDifferent(_id, id)) {
            _id = id;
            markDirty(true);
        }
    }

    /**
     * Returns value for @className.
     *
     * @return Value for @className. May be null.
     */
    public String getConfigClass() {
        return _configClass;
    }

    /**
     * Sets value for @className.
     *
     * @param configClass New value for @className. May be null.
     */
    public void setConfigClass(String configClass) {
        if (ModelUtil.areDifferent(_configClass, configClass)) {
            _configClass = configClass;
            markDirty(true);
        }
    }

    /**
     * Returns value for @parameter.
     *
     * @return Value for @parameter. May be null.
     */
    public String getParameter() {
        // Backed by the _path field.
        return _path;
    }

    /**
     * Sets value for @parameter.
     *
     * @param path New value for @parameter. May be null.
     */
    public void setParameter(String path) {
        if (ModelUtil.areDifferent(_path, path)) {
            _path = path;
            markDirty(true);
        }
    }

    /**
     * Returns value for @factory.
     *
     * @return Value for @factory. May be null.
     */
    public String getFactoryClass() {
        return _factoryClass;
    }

    /**
     * Sets value for @factory.
     *
     * @param factoryClass New value for @factory. May be null.
     */
    public void setFactoryClass(String factoryClass) {
        if (ModelUtil.areDifferent(_factoryClass, factoryClass)) {
            _factoryClass = factoryClass;
            markDirty(true);
        }
    }

    /**
     * Returns value for @key.
     *
     * @return Value for @key. May be null.
     */
    public String getMessageKey() {
        return _messageKey;
    }

    /**
     * Sets value for @key.
     *
     * @param messageKey New value for @key. May be null.
     */
    public void setMessageKey(String messageKey) {
        if (ModelUtil.areDifferent(_messageKey, messageKey)) {
            _messageKey = messageKey;
            markDirty(true);
        }
    }

    /**
     * Returns value for @null.
     *
     * @return Value for @null. May be null.
     */
    public String getReturnNull() {
        return _returnNull;
    }

    /**
     * Sets value for @null.
     *
     * @param returnNull New value for @null. May be null.
     */
    public void setReturnNull(String returnNull) {
        if (ModelUtil.areDifferent(_returnNull, returnNull)) {
            _returnNull = returnNull;
            markDirty(true);
        }
    }

    /**
     * Returns list of child SetProperty objects for properties.
     *
     * @return List of child SetProperty objects. May be null.
     */
    public SetProperty[] getProperties() {
        return _properties;
    }

    /**
     * Replaces list of child SetProperty objects for properties.
     *
     * @param properties New list of child SetProperty objects for properties. May be null.
     */
    public void setProperties(SetProperty[] properties) {
        // Element-wise comparison. An equal array leaves the model untouched; otherwise the given
        // array is stored by reference.
        if (!Arrays.equals(_properties, properties)) {
            setPropertiesImpl(properties);
            markDirty(true);
        }
    }

    /**
     * Returns the string representation of this object.
     *
     * @return Simple string representation.
     */
    public String toString() {
        // May return null when no parameter is set.
        return getParameter();
    }

    /**
     * Returns PropertyInfo objects for class attributes and child-elements.
     *
     * @return Array of resolved and ready-to-use PropertyInfo objects
     */
    public static PropertyInfo[] getPropertyInfos() {

        // The Class is resolved once and cached. Each second string matches the accessor suffix,
        // e.g. "key" maps to get/setMessageKey.
        final PropertyInfoFactory pif = new PropertyInfoFactory(
                          (messageResourceClass != null ? messageResourceClass
                           : (messageResourceClass = classForName("oracle.adfdt.controller.struts.legacyModel.MessageResource"))));

        return new PropertyInfo[] {
            pif.newAttr("className" , "ConfigClass"), pif.newAttr("parameter" , "Parameter"), 
                pif.newAttr("factory" , "FactoryClass"), pif.newAttr("key" , "MessageKey"), 
                pif.newAttr("null" , "ReturnNull"), pif.newElem("set-property" , "Properties"), 
                pif.newAttr("id" , "Id")
        };
    }

    protected final void copyToImpl(MessageResource result) {
        // Strings are immutable, so sharing the references is enough.
        result._configClass = _configClass;
        result._path = _path;
        result._factoryClass = _factoryClass;
        result._messageKey = _messageKey;
        result._returnNull = _returnNull;
        result._id = _id;
        // SetProperty entries are copied one by one through copyTo(null), so the two models never
        // share children. Null entries are kept.
        if (_properties != null) {
            final int count = _properties.length;
            final SetProperty[] tempArray = new SetProperty[count];
            for (int i = count - 1; i >= 0; i--) {
                final SetProperty entry = _properties[i];
                tempArray[i] = (entry != null ? (SetProperty)entry.copyTo(null) : null);
            }
            // The Impl setter relinks children without marking the target dirty.
            result.setPropertiesImpl(tempArray);
        }
        else {
            result.setPropertiesImpl(null);
        }
    }

    protected final boolean equalsImpl(BaseModel other) {
        // other must be a MessageResource or the cast throws.
        return ModelUtil.areEqual(_configClass, ((MessageResource)other)._configClass) && 
            ModelUtil.areEqual(_path, ((MessageResource)other)._path) && 
            ModelUtil.areEqual(_factoryClass, ((MessageResource)other)._factoryClass) && 
            ModelUtil.areEqual(_returnNull, ((MessageResource)other)._returnNull) && 
            ModelUtil.areEqual(_messageKey, ((MessageResource)other)._messageKey)
             && Arrays.equals(_properties, ((MessageResource)other)._properties);
    }

    private void setPropertiesImpl(SetProperty[] properties) {
        // Unlink before reassigning, or the old children stay linked and the new ones get
        // unlinked.
        unlinkEmbeddedDirtyables(_properties);
        _properties = properties;
        linkEmbeddedDirtyables(_properties);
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
    private String _configClass;
    private String _path;
    private String _factoryClass;
    private String _messageKey;
    private String _returnNull;
    private SetProperty[] _properties;

    static Class messageResourceClass;
}
