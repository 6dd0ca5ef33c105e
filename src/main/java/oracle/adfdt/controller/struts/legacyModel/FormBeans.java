/*
 * Holds the form-bean entries of a Struts config file as an array of FormBean children, plus id
 * and type attribute values. Each setter writes only when the value really changes and then marks
 * the object dirty. The child array is only ever stored through setFormBeanImpl, which unlinks the
 * old children from dirty tracking and links the new ones. copyTo and the copy constructor make
 * deep copies by asking each child for its own copy, and getPropertyInfos gives the XML marshaller
 * the element and attribute names.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
import oracle.jdeveloper.deploy.LinkedDirtyable;

//========================================================================
/**
 *  This class defines the FormBeans element of a Struts config file.
 */
public
final class FormBeans extends BaseModel
{
    //-------------------------------------------------------------------------
    //------------------------------------------------ Constructors -----------
    //-------------------------------------------------------------------------

    /**
     *  Constructor.
     */
    public FormBeans()
    {
    }

    /**
     *  Copy Constructor.
     */
    public FormBeans(FormBeans formbeans)
    {
        // A null source leaves every field null, the same as the no-argument constructor.
        if (formbeans != null) {
            formbeans.copyToImpl(this);
        }
    }

    /**
     *  Constructor.
     */
    public FormBeans(FormBean[]         beans)
    {
        // Goes through the public setter, so a non-null array is linked and markDirty(true) is
        // called on the new object; null equals the initial null field under Arrays.equals and
        // changes nothing, while an empty array does not equal null and is stored.
        this.setFormBean(beans);
    }

    /**
     *  Performs a deep copy of this model object.
     */
    public Object copyTo(Object target)
    {
        // A non-null target must be a FormBeans or the cast throws ClassCastException; its fields
        // are overwritten.
        FormBeans copy = (target != null) ? (FormBeans)target : new FormBeans();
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
     *  Accessor: Set id of the node.
     */
    public void setId(String value)
    {
        if (ModelUtil.areDifferent(this._id, value)) {
            this._id = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get type of the configuration.
     */
    public String getType()
    {
        return this._type;
    }

    /**
     *  Accessor: Set type of the configuration.
     */
    public void setType(String value)
    {
        if (ModelUtil.areDifferent(this._type, value)) {
            this._type = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get formbean array.
     */
    public FormBean[] getFormBean()
    {
        // Returns the stored array itself, so changing its slots in place skips setFormBean and
        // its dirty marking.
        return this._formBean;
    }

    /**
     *  Accessor: Set new formbean array.
     */
    public void setFormBean(FormBean[] value)
    {
        // Arrays.equals compares element by element with equals, so [a, b] against a new [a, b]
        // keeps the old array linked, while [b, a] replaces it.
        if (!Arrays.equals(this._formBean, value)) {
            this.setFormBeanImpl(value);
            this.markDirty(true);
        }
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

        // Loads this class by name once and caches it in formBeansClass for later calls.
        pif = new PropertyInfoFactory( (formBeansClass == null) ? formBeansClass=classForName("oracle.adfdt.controller.struts.legacyModel.FormBeans") : formBeansClass );

        // Each entry pairs an XML name with an accessor name in this class: form-bean child
        // elements map to getFormBean/setFormBean, and the type and id attributes to
        // getType/setType and getId/setId.
        return new PropertyInfo[] {
            pif.newElem("form-bean", "FormBean"),
            pif.newAttr("type", "Type"),
            pif.newAttr("id", "Id")
        };
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     * Copy this model object attributes.
     */
    final protected void copyToImpl(FormBeans copy)
    {
        copy._id = this._id;
        copy._type = this._type;
        // Each child is copied through its own copyTo(null) into an array of the same length, with
        // null slots kept, so source and copy share no FormBean objects.
        if (this._formBean != null) 
        {
            int n;
            FormBean[] tempCopy;
            
            n = this._formBean.length;
            tempCopy = new FormBean[n];
            for (int i=n-1; i>=0; i--) 
            {
                FormBean orig = this._formBean[i];
                tempCopy[i] = (orig != null) ? (FormBean)orig.copyTo(null) : null;
            }
            // setFormBeanImpl relinks the target's children without the array comparison and dirty
            // marking that setFormBean performs.
            copy.setFormBeanImpl( tempCopy );
        }
        else 
        {
            copy.setFormBeanImpl( null );
        }
    }

    /**
     * Attributes comparison.
     */
    final protected boolean equalsImpl(BaseModel source)
    {
        // Only the form-bean arrays are compared, element by element with each bean's equals; id
        // and type take no part.
        return (Arrays.equals(this._formBean, ((FormBeans)source)._formBean));
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     *  Implementation of Accessor: Set new formbean array. To be used by Constructors.
     */
    private void setFormBeanImpl(FormBean[] value)
    {
        // The old array has to be read before the field is overwritten, since after the assignment
        // only the new one is reachable here.
        this.unlinkEmbeddedDirtyables( (LinkedDirtyable[])this._formBean );
        this._formBean = value;
        this.linkEmbeddedDirtyables( (LinkedDirtyable[])this._formBean );
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Static Attributes ------
    //-------------------------------------------------------------------------

    static Class        formBeansClass;      // Class for this model object

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Attributes ----
    //-------------------------------------------------------------------------

    private FormBean    _formBean[];
    private String      _id;
    private String      _type;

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
            // Turning the checked ClassNotFoundException into an Error lets getPropertyInfos call
            // this inside an expression without a throws clause.
            throw new NoClassDefFoundError( exc.getMessage() );
        }
    }

}
