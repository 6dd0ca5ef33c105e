/*
 * Models one form-property entry of a Struts config file: string attributes for name, type,
 * initial value, size and class name, plus an array of SetProperty children. Each string setter
 * writes only when the value actually changes and then marks the object dirty. The child array is
 * only ever replaced through setPropertiesImpl, so the old children are unlinked and the new ones
 * linked for dirty tracking. addProperties grows the array by one and hands it to setProperties.
 * copyTo and the copy constructor deep-copy the children, and getPropertyInfos describes the XML
 * attribute and element mapping.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
import oracle.jdeveloper.deploy.LinkedDirtyable;

//========================================================================
/**
 *  This class defines the FormProperty element of a Struts config file.
 */
public
final class FormProperty extends BaseModel
{
    //-------------------------------------------------------------------------
    //------------------------------------------------ Constructors -----------
    //-------------------------------------------------------------------------

    /**
     *  Constructor.
     */
    public FormProperty()
    {
    }

    /**
     *  Copy Constructor.
     */
    public FormProperty(FormProperty obj)
    {
        // A null source leaves all fields null.
        if (obj != null) {
            obj.copyToImpl(this);
        }
    }

    /**
     *  Constructor.
     */
    public FormProperty(String type, String name)
    {
        // Fields are assigned directly, so unlike the setters this does not mark the object dirty;
        // the parameter order is type first, then name.
        this._propertyName = name;
        this._type = type;
    }

    /**
     *  Performs a deep copy of this model object.
     */
    public Object copyTo(Object target)
    {
        // A non-null target must be a FormProperty; all its fields, including size, are
        // overwritten by copyToImpl.
        FormProperty copy = (target != null) ? (FormProperty)target : new FormProperty();
        this.copyToImpl( copy );
        return copy;
    }

    /**
     *  Get the set Property subelement(s)
     */
    public SetProperty[] getProperties()
    {
        // Returns the live array, not a copy.
        return this._properties;
    }

    /**
     * set the set property subelement(s)
     */
    public void setProperties(SetProperty[] value)
    {
        // Arrays.equals treats a new array with equal elements in the same order as unchanged, and
        // null against null too, so no relinking or dirty mark happens then.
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
        SetProperty[] curSetPropertys = this.getProperties();
        // A null array counts as empty, so the first add produces a one-element array.
        int numSetPropertys = (curSetPropertys != null) ? curSetPropertys.length : 0;
        // Always one slot longer: with 2 existing children the new array has length 3, the copies
        // fill indexes 0 and 1, and the new child lands at index 2.
        SetProperty[] newSetPropertys = new SetProperty[numSetPropertys+1];
        if(curSetPropertys != null)
            System.arraycopy(curSetPropertys, 0, newSetPropertys, 0, numSetPropertys);
        newSetPropertys[numSetPropertys] = newSetProperty;
        // The new array's length differs from the current one, so setProperties always relinks and
        // marks dirty here, even when newSetProperty is null.
        setProperties(newSetPropertys);
    }

    /**
     *  Accessor: Get size value of the property.
     */
    public String getSize()
    {
        return this._size;
    }

    /**
     *  Accessor: Set size value to the property.
     */
    public void setSize(String value)
    {
        // ModelUtil.areDifferent guards the write so that reassigning the current value leaves the
        // dirty flag untouched; every string setter in this class follows the same pattern.
        if (ModelUtil.areDifferent(this._size, value)) {
            this._size = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get name of the property.
     */
    public String getPropertyName()
    {
        return this._propertyName;
    }

    /**
     *  Accessor: Set name to the property.
     */
    public void setPropertyName(String value)
    {
        if (ModelUtil.areDifferent(this._propertyName, value)) {
            this._propertyName = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get type of the property.
     */
    public String getType()
    {
        return this._type;
    }

    /**
     *  Accessor: Set a type to the property.
     */
    public void setType(String value)
    {
        if (ModelUtil.areDifferent(this._type, value)) {
            this._type = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get initial value of the property.
     */
    public String getInitial()
    {
        return this._initial;
    }

    /**
     *  Accessor: Set initial value to the property.
     */
    public void setInitial(String value)
    {
        if (ModelUtil.areDifferent(this._initial, value)) {
            this._initial = value;
            this.markDirty(true);
        }
    }


    /**
     *  Accessor: Get class name of the property.
     */
    public String getClassName()
    {
        return this._className;
    }

    /**
     *  Accessor: Set class name to the property.
     */
    public void setClassName(String value)
    {
        if (ModelUtil.areDifferent(this._className, value)) {
            this._className = value;
            this.markDirty(true);
        }
    }

    /**
     * accessor
     */
    public String toString()
    {
        // Returns null when no name has been set.
        return this.getPropertyName();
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

        // Resolves this class by name once and caches it in formPropertyClass for later calls.
        pif = new PropertyInfoFactory( (formPropertyClass == null) ? formPropertyClass=classForName("oracle.adfdt.controller.struts.legacyModel.FormProperty") : formPropertyClass );

        // The XML attribute name maps to getPropertyName/setPropertyName rather than to an
        // accessor called Name, and set-property child elements map to the Properties array.
        return new PropertyInfo[] {
            pif.newAttr( "className", "ClassName" ),
            pif.newAttr( "name", "PropertyName" ),
            pif.newAttr( "type", "Type" ),
            pif.newAttr( "initial", "Initial" ),
            pif.newAttr( "size", "Size" ),
            pif.newElem( "set-property", "Properties" )
        };
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     * Copy this model object attributes.
     */
    final protected void copyToImpl(FormProperty copy)
    {

        // Each child is copied with its own copyTo(null) into an array of the same length, keeping
        // null slots, so source and copy share no SetProperty objects.
        if (this._properties != null) 
        {
            int n;
            SetProperty[] tempCopy;
            
            n = this._properties.length;
            tempCopy = new SetProperty[ n ];
            for (int i=n-1; i>=0; i--) 
            {
                SetProperty orig = this._properties[i];
                tempCopy[i] = (orig != null) ? (SetProperty)orig.copyTo(null) : null;
            }
            // setPropertiesImpl relinks the target's children without the comparison and dirty
            // marking that setProperties performs.
            copy.setPropertiesImpl( tempCopy );
        }
        else 
        {
            copy.setPropertiesImpl( null );
        }

        // The five string attributes are copied as plain references, which is enough because
        // String is immutable.
        copy._propertyName = this._propertyName;
        copy._type=this._type;
        copy._initial=this._initial;
        copy._className=this._className;
        copy._size=this._size;
    }

    /**
     * Attributes comparison.
     */
    final protected boolean equalsImpl(BaseModel obj)
    {
    // Compares property name, type, class name, initial value and the child arrays element by
    // element; size is not among the compared fields.
    return 
            ( ModelUtil.areEqual( this._propertyName, ((FormProperty)obj)._propertyName ) &&
            ModelUtil.areEqual(this._type,((FormProperty)obj)._type) &&
            ModelUtil.areEqual(this._className,((FormProperty)obj)._className) &&
            ModelUtil.areEqual(this._initial,((FormProperty)obj)._initial) &&
            Arrays.equals(this._properties,((FormProperty)obj)._properties));
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     *  Implementation of Accessor: Set new properties array. To be used by Constructors.
     */
    private void setPropertiesImpl(SetProperty[] value)
    {
        // The previous array is read for unlinking before the field is overwritten, since after
        // the assignment only the new one is reachable.
        this.unlinkEmbeddedDirtyables( (LinkedDirtyable[])this._properties );
        this._properties = value;
        this.linkEmbeddedDirtyables( (LinkedDirtyable[])this._properties );
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Static Attributes ------
    //-------------------------------------------------------------------------

    static Class        formPropertyClass;      // Class for this model object

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Attributes ----
    //-------------------------------------------------------------------------

    private SetProperty _properties[];
    private String      _propertyName;
    private String      _type;
    private String      _initial;
    private String      _className;
    private String      _size;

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
            // Wrapping the checked exception in an Error lets getPropertyInfos call this inline.
            throw new NoClassDefFoundError( exc.getMessage() );
        }
    }

}
