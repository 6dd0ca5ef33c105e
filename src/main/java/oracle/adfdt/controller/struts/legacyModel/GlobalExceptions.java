/*
 * Holds the exception entries of a Struts config file as an array of GlobalException children,
 * together with an id attribute. Setters write only on an actual change and then mark the object
 * dirty. The child array is replaced only through setGlobalExceptionImpl, which unlinks the old
 * children and links the new ones for dirty tracking. addException appends one entry by building a
 * longer array and passing it to setGlobalException. copyTo and the copy constructor deep-copy
 * each child, and getPropertyInfos gives the XML marshaller the element and attribute names.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
import oracle.jdeveloper.deploy.LinkedDirtyable;

//========================================================================
/**
 *  This class defines the Exceptions element of a Struts config file.
 */
public
final class GlobalExceptions extends BaseModel
{
    //-------------------------------------------------------------------------
    //------------------------------------------------ Constructors -----------
    //-------------------------------------------------------------------------

    /**
     *  Constructor.
     */
    public GlobalExceptions()
    {
    }

    /**
     *  Copy Constructor.
     */
    public GlobalExceptions(GlobalExceptions exceptions)
    {
        // A null source leaves the id and the array null.
        if (exceptions != null) {
            exceptions.copyToImpl(this);
        }
    }

    /**
     *  Constructor.
     */
    public GlobalExceptions(GlobalException[] exceptions)
    {
        // Uses the public setter, so a non-null array is linked and markDirty(true) is called on
        // the new object; a null argument equals the initial null field and is ignored.
        this.setGlobalException(exceptions);
    }

    /**
     *  Performs a deep copy of this model object.
     */
    public Object copyTo(Object target)
    {
        // A non-null target must be a GlobalExceptions or the cast fails; its id and array are
        // replaced.
        GlobalExceptions copy = (target != null) ? (GlobalExceptions)target : new GlobalExceptions();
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
        // areDifferent keeps an unchanged id from marking the model dirty.
        if (ModelUtil.areDifferent(this._id, value)) {
            this._id = value;
            this.markDirty(true);
        }
    }

    /**
     *  Accessor: Get globalException array.
     */
    public GlobalException[] getGlobalException()
    {
        // Returns the stored array itself; editing its slots directly skips the dirty marking of
        // setGlobalException.
        return this._exception;
    }

    /**
     *  Accessor: Set new globalException array.
     */
    public void setGlobalException(GlobalException[] value)
    {
        // A new array holding equal exceptions in the same order counts as unchanged under
        // Arrays.equals, so the old array stays linked and nothing is marked dirty.
        if (!Arrays.equals(this._exception, value)) {
            this.setGlobalExceptionImpl(value);
            this.markDirty(true);
        }
    }

    /**
     * convenience method for adding exceptions
     */
    public void addException(GlobalException newException) 
    {
        GlobalException[] curExceptions = this.getGlobalException();
        // A null array is treated as length 0; with 3 existing entries the new array has length 4
        // and newException goes to index 3.
        int numExceptions = (curExceptions != null) ? curExceptions.length : 0;
        GlobalException[] newExceptions = new GlobalException[numExceptions+1];
        if(curExceptions != null)
            System.arraycopy(curExceptions, 0, newExceptions, 0, numExceptions);
        newExceptions[numExceptions] = newException;
        // The lengths always differ here, so setGlobalException always relinks and marks dirty.
        setGlobalException(newExceptions);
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

        // Loads this class by name on first use and caches it in globalExceptionsClass.
        pif = new PropertyInfoFactory( (globalExceptionsClass == null) ? globalExceptionsClass=classForName("oracle.adfdt.controller.struts.legacyModel.GlobalExceptions") : globalExceptionsClass );

        // Exception child elements map to getGlobalException/setGlobalException, and the id
        // attribute to getId/setId.
        return new PropertyInfo[] {
            pif.newElem("exception", "GlobalException"),
            pif.newAttr("id", "Id")
        };
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     * Copy this model object attributes.
     */
    final protected void copyToImpl(GlobalExceptions copy)
    {
        copy._id = this._id;
        // Each child is copied through its own copyTo(null), keeping null slots and the array
        // length, so the copy shares no GlobalException objects with this one.
        if (this._exception != null) 
        {
            int n;
            GlobalException[] tempCopy;
            
            n = this._exception.length;
            tempCopy = new GlobalException[n];
            for (int i=n-1; i>=0; i--) 
            {
                GlobalException orig = this._exception[i];
                tempCopy[i] = (orig != null) ? (GlobalException)orig.copyTo(null) : null;
            }
            // setGlobalExceptionImpl relinks the target's children without the comparison and
            // dirty marking done by the public setter.
            copy.setGlobalExceptionImpl( tempCopy );
        }
        else 
        {
            copy.setGlobalExceptionImpl( null );
        }
    }

    /**
     * Attributes comparison.
     */
    final protected boolean equalsImpl(BaseModel source)
    {
        // Only the exception arrays are compared, element by element with each entry's equals; id
        // is not compared.
        return (Arrays.equals(this._exception, ((GlobalExceptions)source)._exception));
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Methods -------
    //-------------------------------------------------------------------------

    /**
     *  Implementation of Accessor: Set new globalException array. To be used by Constructors.
     */
    private void setGlobalExceptionImpl(GlobalException[] value)
    {
        // The old array is read before the field is overwritten, since after the assignment only
        // the new one is reachable here.
        this.unlinkEmbeddedDirtyables( (LinkedDirtyable[])this._exception );
        this._exception = value;
        this.linkEmbeddedDirtyables( (LinkedDirtyable[])this._exception );
    }

    //-------------------------------------------------------------------------
    //------------------------------------------------ Static Attributes ------
    //-------------------------------------------------------------------------

    static Class        globalExceptionsClass;      // Class for this model object

    //-------------------------------------------------------------------------
    //------------------------------------------------ Internal Attributes ----
    //-------------------------------------------------------------------------

    private GlobalException _exception[];
    private String          _id;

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
            // The checked exception becomes an Error so getPropertyInfos can call this inside an
            // expression.
            throw new NoClassDefFoundError( exc.getMessage() );
        }
    }

}
