package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
import oracle.jdeveloper.deploy.LinkedDirtyable;

//========================================================================
/**
 *  This class defines the Exception element of a Struts config file.
 */
public
final class GlobalException extends BaseModel
{
    //-------------------------------------------------------------------------
    //------------------------------------------------ Constructors -----------
    //-------------------------------------------------------------------------

    /**
     *  Constructor.
     */
    public GlobalException()
    {
    }

    /**
     *  Copy Constructor.
     */
    public GlobalException(GlobalException obj)
    {
        // A null source leaves every field at its default instead of throwing.
        if (obj != null) {
            obj.copyToImpl(this);
        }
    }

    /**
     *  Constructor.
     */
    public GlobalException(String path, String type)
    {
        // Arguments come path first, then type. Both are stored as given, without the
        // nullifyIfEmpty or "/" prefix the setters apply, and nothing is marked dirty.
        this._type = type;
        this._path = path;
    }

    /**
     *  Performs a deep copy of this model object.
     */
    public Object copyTo(Object target)
    {
        // A non-null target must be a GlobalException or the cast throws ClassCastException. Its
        // sub-elements are replaced, not merged.
        GlobalException copy = (target != null) ? (GlobalException)target : new GlobalException();
        this.copyToImpl( copy );
        return copy;
    }

    /**
     *  Accessor: Get id of the node.
     */
    public String getId()
    {
        return this._id;
    }

    /**
     * set id of the node
     */
    public void setId(String value)
    {
        // Only a real change marks the node dirty. The same rule holds for every setter below.
        if (ModelUtil.areDifferent(this._id, value)) {
            this._id = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get type of the exception.
     */
    public String getType()
    {
        return this._type;
    }

    /**
     *  Accessor: Set a type to the exception.
     */
    public void setType(String value)
    {
        if (ModelUtil.areDifferent(this._type, value)) {
            // Type, path, handler and key pass through ModelUtil.nullifyIfEmpty, while scope and
            // className are stored exactly as given.
            this._type = ModelUtil.nullifyIfEmpty( value );
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get path of the exception.
     */
    public String getPath()
    {
        return this._path;
    }

    /**
     *  Accessor: Set a path to the exception.
     */
    public void setPath(String value)
    {
        if (ModelUtil.areDifferent(this._path, value)) {
            // The null check below must follow nullifyIfEmpty, since that result may be null.
            this._path = ModelUtil.nullifyIfEmpty( value );

            // Validate path
            if (this._path != null) {
                // Makes the path start with "/". For example, "error.jsp" becomes "/error.jsp".
                // Because the comparison above uses the raw argument, repeating "error.jsp" marks
                // the node dirty again.
                if (!this._path.startsWith("/")) {
                    this._path = new StringBuffer().append("/").append(this._path).toString();
                }
            }
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get a handler class name for the exception.
     */
    public String getHandler()
    {
        return this._handler;
    }

    /**
     *  Accessor: Set a handler class name for the exception.
     */
    public void setHandler(String value)
    {
        if (ModelUtil.areDifferent(this._handler, value)) {
            this._handler = ModelUtil.nullifyIfEmpty( value );
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get key of the exception.
     */
    public String getKey()
    {
        return this._key;
    }

    /**
     *  Accessor: Set key to the exception.
     */
    public void setKey(String value)
    {
        if (ModelUtil.areDifferent(this._key, value)) {
            this._key = ModelUtil.nullifyIfEmpty( value );
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get scope of the exception.
     */
    public String getScope()
    {
        return this._scope;
    }

    /**
     *  Accessor: Set scope to the exception.
     */
    public void setScope(String value)
    {
        if (ModelUtil.areDifferent(this._scope, value)) {
            this._scope = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get class name of the exception.
     */
    public String getClassName()
    {
        return this._className;
    }

    /**
     *  Accessor: Set class name to the exception.
     */
    public void setClassName(String value)
    {
        if (ModelUtil.areDifferent(this._className, value)) {
            this._className = value;
            this.markDirty(true);
        }
    }

    /**
     * Get the set Property subelement(s)
     */
    public SetProperty[] getProperties()
    {
        // Returns the stored array itself, so writing into its slots bypasses markDirty.
        return this._properties;
    }

    /**
     * set the set property subelement(s)
     */
    public void setProperties(SetProperty[] value)
    {
        // Arrays.equals compares element by element, so equal properties in the same order leave
        // the array and the dirty state unchanged.
        if (!Arrays.equals(this._properties, value)) {
            this.setPropertiesImpl(value);
            this.markDirty(true);
        }
    }

    /**
     * accessor
     */
    public String toString()
    {
        // Returns the exception type, which is null when none has been set.
        return this.getType();
    }

    //-------------------------------------------------------------------------
    //----------------------------------------- get Property Information ------
    //-------------------------------------------------------------------------

    /**
     *  Class type: Get property information.
     */
    static public PropertyInfo[] getPropertyInfos()
    {
        PropertyInfoFactory     pif;

        // The Class is looked up once and cached in a static field. Concurrent first calls may
        // each look it up, but both store the same Class.
        pif = new PropertyInfoFactory( (globalExceptionClass == null) ? globalExceptionClass=classForName("oracle.adfdt.controller.struts.legacyModel.GlobalException") : globalExceptionClass );

        // Maps each XML attribute to its bean property. Repeated "set-property" child elements
        // fill Properties.
        return new PropertyInfo[] {
            pif.newAttr( "type", "Type" ),
            pif.newAttr( "path", "Path" ),
            pif.newAttr( "handler", "Handler" ),
            pif.newAttr( "key", "Key" ),
            pif.newAttr( "scope", "Scope" ),
            pif.newAttr( "className", "ClassName" ),
            pif.newElem( "set-property", "Properties" ),
            pif.newAttr( "id", "Id" )
        };
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     * Copy this model object attributes.
     */
    final protected void copyToImpl(GlobalException copy)
    {
        // Strings are immutable, so sharing the references is enough. The scalar fields and the
        // array are independent, so their order here does not matter.
        copy._type = this._type;
        copy._path = this._path;
        copy._handler=this._handler;
        copy._key=this._key;
        copy._scope=this._scope;
        copy._className=this._className;
        copy._id=this._id;

        if (this._properties != null) 
        {
            int n;
            SetProperty[] tempCopy;
            
            n = this._properties.length;
            tempCopy = new SetProperty[ n ];
            // Each slot is copied on its own, so direction does not matter. Null slots stay null.
            for (int i=n-1; i>=0; i--) 
            {
                SetProperty orig = this._properties[i];
                tempCopy[i] = (orig != null) ? (SetProperty)orig.copyTo(null) : null;
            }
            // Uses the Impl setter so the copy itself does not call markDirty on the target.
            copy.setPropertiesImpl( tempCopy );
        }
        else 
        {
            copy.setPropertiesImpl( null );
        }
    }

    /**
     * Attributes comparison.
     */
    final protected boolean equalsImpl(BaseModel obj)
    {
    // The casts throw ClassCastException unless obj is a GlobalException. Strings are compared
    // with ModelUtil.areEqual, arrays element by element.
    return (ModelUtil.areEqual( this._type, ((GlobalException)obj)._type) &&
            ModelUtil.areEqual( this._path, ((GlobalException)obj)._path ) &&
            ModelUtil.areEqual(this._handler,((GlobalException)obj)._handler) &&
            ModelUtil.areEqual(this._scope,((GlobalException)obj)._scope) &&
            ModelUtil.areEqual(this._className,((GlobalException)obj)._className) &&
            ModelUtil.areEqual(this._key,((GlobalException)obj)._key) &&
            Arrays.equals(this._properties,((GlobalException)obj)._properties));
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     *  Implementation of Accessor: Set new properties array. To be used by Constructors.
     */
    private void setPropertiesImpl(SetProperty[] value)
    {
        // The old array is unlinked before the field changes, and the new one is linked only after
        // it is stored.
        this.unlinkEmbeddedDirtyables( (LinkedDirtyable[])this._properties );
        this._properties = value;
        this.linkEmbeddedDirtyables( (LinkedDirtyable[])this._properties );
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Static Attributes ------
    //-------------------------------------------------------------------------

    static Class        globalExceptionClass;      // Class for this model object

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Attributes ----
    //-------------------------------------------------------------------------

    private String      _type;
    private String      _path;
    private String      _handler;
    private String      _key;
    private String      _scope;
    private String      _className;
    private SetProperty _properties[];
    private String      _id;

    //-------------------------------------------------------------------------
    //------------------------------------------------ Private Methods --------
    //-------------------------------------------------------------------------

    /**
     * Loads the named class, rethrowing a missing class as NoClassDefFoundError.
     */
    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch (ClassNotFoundException exc)
        {
            // Turns the checked exception into an Error so getPropertyInfos needs no throws
            // clause. Only the message is kept, not the cause.
            throw new NoClassDefFoundError( exc.getMessage() );
        }
    }

}
