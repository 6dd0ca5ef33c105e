package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
import oracle.jdeveloper.deploy.LinkedDirtyable;

//========================================================================
/**
 *  This class defines the Forward element of a Struts config file.
 */
public
final class Forward extends BaseModel
{
    //-------------------------------------------------------------------------
    //------------------------------------------------ Constructors -----------
    //-------------------------------------------------------------------------

    /**
     *  Constructor.
     */
    public Forward()
    {
    }

    /**
     *  Copy Constructor.
     */
    public Forward(Forward obj)
    {
        // A null source leaves every field at its default instead of throwing.
        if (obj != null) {
            obj.copyToImpl(this);
        }
    }

    /**
     *  Constructor.
     */
    public Forward(String path, String name)
    {
        // Arguments come path first, then name. The path is stored as given, without the "/"
        // prefix setPath adds, and nothing is marked dirty.
        this._name = name;
        this._path  = path;
    }

    /**
     *  Performs a deep copy of this model object.
     */
    public Object copyTo(Object target)
    {
        // A non-null target must be a Forward or the cast throws ClassCastException. Its
        // sub-elements are replaced, not merged.
        Forward copy = (target != null) ? (Forward)target : new Forward();
        this.copyToImpl( copy );
        return copy;
    }

    /**
     *  Get the set Property subelement(s)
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
     * convenience method for adding properties
     */
    public void addProperties(SetProperty newSetProperty) 
    {
        // Builds a new array one slot longer. For example, 2 existing properties give length 3
        // with the new one at index 2, and a null current array gives length 1.
        SetProperty[] curSetPropertys = this.getProperties();
        int numSetPropertys = (curSetPropertys != null) ? curSetPropertys.length : 0;
        SetProperty[] newSetPropertys = new SetProperty[numSetPropertys+1];
        if(curSetPropertys != null)
            System.arraycopy(curSetPropertys, 0, newSetPropertys, 0, numSetPropertys);
        newSetPropertys[numSetPropertys] = newSetProperty;
        // The length always differs from the old array, so this always replaces it and marks the
        // node dirty. A null argument becomes a null slot.
        setProperties(newSetPropertys);
    }

    /**
     * get id of the node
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
        // Only a real change marks the node dirty. The same rule holds for every string setter
        // below.
        if (ModelUtil.areDifferent(this._id, value)) {
            this._id = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get name of the forward.
     */
    public String getName()
    {
        return this._name;
    }

    /**
     *  Accessor: Set name to the forward.
     */
    public void setName(String value)
    {
        if (ModelUtil.areDifferent(this._name, value)) {
            this._name = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get path of the forward.
     */
    public String getPath()
    {
        return this._path;
    }

    /**
     *  Accessor: Set a path to the forward.
     */
    public void setPath(String value)
    {
        // The check compares the raw argument with the stored, normalised path. Once "a" is stored
        // as "/a", calling setPath("a") counts as a change and marks the node dirty again.
        if (ModelUtil.areDifferent(this._path, value)) {
            // The value passes through ModelUtil.nullifyIfEmpty, so the null check below must come
            // before prefixing.
            this._path = ModelUtil.nullifyIfEmpty( value );

            // Validate path
            if (_path != null) {
                // Makes the path start with "/". For example, "orders" becomes "/orders", and
                // "/orders" is kept as is.
                if (!_path.startsWith("/")) {
                    _path = new StringBuffer().append("/").append( _path ).toString();
                }
            }
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get redirect value of the forward.
     */
    public String getRedirect()
    {
        return this._redirect;
    }

    /**
     *  Accessor: Set redirect value to the forward.
     */
    public void setRedirect(String value)
    {
        if (ModelUtil.areDifferent(this._redirect, value)) {
            this._redirect = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get context relative value of the forward.
     */
    public String getContextRelative()
    {
        return this._contextRelative;
    }

    /**
     *  Accessor: Set a context relative to the forward.
     */
    public void setContextRelative(String value)
    {
        if (ModelUtil.areDifferent(this._contextRelative, value)) {
            this._contextRelative = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get class name of the forward.
     */
    public String getClassName()
    {
        return this._className;
    }

    /**
     *  Accessor: Set class name to the forward.
     */
    public void setClassName(String value)
    {
        if (ModelUtil.areDifferent(this._className, value)) {
            this._className = value;
            this.markDirty(true);
        }
    }

    /**
     * @return name of the forward
     */
    public String toString()
    {
        // Returns null when no name has been set.
        return this.getName();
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
        pif = new PropertyInfoFactory( (forwardClass == null) ? forwardClass=classForName("oracle.adfdt.controller.struts.legacyModel.Forward") : forwardClass );

        // Maps each XML attribute to its bean property. Repeated "set-property" child elements
        // fill Properties.
        return new PropertyInfo[] {
            pif.newAttr( "name", "Name" ),
            pif.newAttr( "path", "Path" ),
            pif.newAttr( "redirect", "Redirect" ),
            pif.newAttr( "className", "ClassName" ),
            pif.newAttr( "contextRelative", "ContextRelative" ),
            pif.newAttr( "id", "Id" ),
            pif.newElem( "set-property", "Properties" )
        };
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     * Copy this model object attributes.
     */
    final protected void copyToImpl(Forward copy)
    {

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

        // Strings are immutable, so sharing the references is enough here.
        copy._name = this._name;
        copy._path = this._path;
        copy._redirect=this._redirect;
        copy._contextRelative=this._contextRelative;
        copy._className=this._className;
        copy._id=this._id;
    }

    /**
     * Attributes comparison.
     */
    final protected boolean equalsImpl(BaseModel obj)
    {
    // The casts throw ClassCastException unless obj is a Forward. Strings are compared with
    // ModelUtil.areEqual, arrays element by element.
    return (ModelUtil.areEqual( this._name, ((Forward)obj)._name ) &&
            ModelUtil.areEqual( this._path, ((Forward)obj)._path ) &&
            ModelUtil.areEqual(this._redirect,((Forward)obj)._redirect) &&
            ModelUtil.areEqual(this._className,((Forward)obj)._className) &&
            ModelUtil.areEqual(this._contextRelative,((Forward)obj)._contextRelative) &&
            Arrays.equals(this._properties,((Forward)obj)._properties));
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

    static Class        forwardClass;      // Class for this model object

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Attributes ----
    //-------------------------------------------------------------------------

    private SetProperty _properties[];
    private String      _name;
    private String      _path;
    private String      _redirect;
    private String      _className;
    private String      _contextRelative;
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
