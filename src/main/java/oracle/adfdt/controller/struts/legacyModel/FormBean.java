/*
 * Holds one form bean definition: name, type, className, dynamic and id attributes plus two child
 * arrays, SetProperty and FormProperty, each with its own XML element in getPropertyInfos. Scalar
 * setters store and call markDirty(true) only on a real change. Each child array is swapped
 * through its own Impl method, which unlinks the old elements and links the new ones for embedded
 * dirty tracking. copyToImpl duplicates every non-null child in both arrays, so a copy shares no
 * child objects with its source.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;
 
public final class FormBean extends BaseModel
  {

      public FormBean()
      {
      }

      public FormBean(
         FormBean obj)
      {
         if (obj != null)
         {
            // A null source leaves every field null; otherwise copyToImpl fills this new instance.
            obj.copyToImpl(this);
         }
      }

      public FormBean(
         String type,
         String beanName)
      {
        // Parameters come type first, then bean name; both are assigned directly with no dirty
        // mark.
        _beanName = beanName;
        _type = type;
      }

      public Object copyTo(
         Object target)
      {
         // Any non-null target must be a FormBean, or the cast throws ClassCastException.
         FormBean copy = (target == null)?new FormBean():
                                           (FormBean)target;
         copyToImpl(copy);
         return copy;
      }
    
      public String toString()
      {
         // Returns the name untrimmed when it holds any non-blank text, e.g. " Login " comes back
         // with its spaces, while null or "  " gives "invalid form bean".
         if(getBeanName()!=null && 
            getBeanName().trim().length()>0)
            return getBeanName();
         return "invalid form bean";
      }

   public String getId()
   {
      return _id;
   }

   public void setId(
      String id)
   {
      if (ModelUtil.areDifferent(_id, id))
      {
         _id = id;
         markDirty(true);
      }
   }
   public String getBeanName()
   {
      return _beanName;
   }

   public void setBeanName(
     String name)
   {
      if(ModelUtil.areDifferent(_beanName,name))
      {
        _beanName = name;
        markDirty(true);
      }
   }

   public String getType()
   {
      return _type;
   }

   public void setType(
      String type)
   {
      if(ModelUtil.areDifferent(_type, type))
      {
         _type = type;
         markDirty(true);
      }
   }

   public String getClassName()
   {
      return _className;
   }

   public void setClassName(
      String className)
   {
      if(ModelUtil.areDifferent(_className, className))
      {
         _className = className;
         markDirty(true);
      }
   }

   public String getDynamic()
   {
      return _dynamic;
   }

   public void setDynamic(
      String dynamic)
   {
      if(ModelUtil.areDifferent(_dynamic, dynamic))
      {
           _dynamic = dynamic;
           markDirty(true);
      }
   }

   public SetProperty[] getProperties()
   {
       return _properties;
   }


   public void setProperties(
      SetProperty[] properties )
   {
       // Arrays.equals compares length and each element with equals, so equal SetProperty contents
       // leave the linked elements in place.
       if ( !Arrays.equals(_properties, properties) ) {
           setPropertiesImpl(properties);
           markDirty( true );
       }
   }
   public FormProperty[] getFormProperties()
   {
       return _formProperties;
   }

   public void setFormProperties(
      FormProperty[] properties )
   {
       // Checked separately from the SetProperty array, so changing one list never relinks the
       // other.
       if ( !Arrays.equals(_formProperties, properties)) {
           setFormPropertiesImpl(properties);
           markDirty(true );
       }
   }

   public static PropertyInfo[] getPropertyInfos()
   {
      // Loads the Class once into the static formBeanClass and reuses it afterward.
      PropertyInfoFactory pif = new PropertyInfoFactory( formBeanClass == null ?
      formBeanClass = loadClass("oracle.adfdt.controller.struts.legacyModel.FormBean") :
             formBeanClass );
      // The XML attribute name binds to BeanName; set-property and form-property are nested
      // elements bound to the two child arrays.
      return new PropertyInfo[]
      {
          pif.newAttr("name", "BeanName"),
          pif.newAttr("type", "Type"),
          pif.newAttr("className", "ClassName"),
          pif.newAttr("dynamic", "Dynamic"),
          pif.newElem("set-property", "Properties"),
          pif.newElem("form-property", "FormProperties"),
          pif.newAttr("id", "Id")
      };
   }

   public void addProperties(SetProperty newSetProperty) {
      SetProperty[] curSetPropertys = getProperties();
      // Treats a null array as zero entries; the new array is one slot longer with the new
      // property last, e.g. 1 existing gives length 2 with it at index 1, so setProperties always
      // marks dirty.
      int numSetPropertys = (curSetPropertys != null) ?
                            curSetPropertys.length : 0;
      SetProperty[] newSetPropertys = new SetProperty[numSetPropertys + 1];
      if (curSetPropertys != null)
                      System.arraycopy(curSetPropertys, 0,
                                       newSetPropertys, 0,
                                       numSetPropertys);
      newSetPropertys[numSetPropertys] = newSetProperty;
      setProperties(newSetPropertys);
   }


    
      private String _beanName;
      private String _type;
      private String _className;
      private String _dynamic;
      private SetProperty[] _properties;
      private FormProperty[] _formProperties;
      private String _id;

    /*
    ** Compares the model fields with those of the given object.
    */
    protected final boolean equalsImpl(BaseModel obj) {
        // Casts without a type check; compares the four string attributes with ModelUtil.areEqual
        // and both child arrays element by element.
        return (    ModelUtil.areEqual(_beanName,((FormBean)obj)._beanName)
                && ModelUtil.areEqual(_type, ((FormBean)obj)._type)
                && ModelUtil.areEqual(_className, ((FormBean)obj)._className)
                && ModelUtil.areEqual(_dynamic, ((FormBean)obj)._dynamic)
                && Arrays.equals(_properties, ((FormBean)obj)._properties)
                && Arrays.equals(_formProperties, ((FormBean)obj)._formProperties)
               );
    }

    /*
    ** Copies the model fields into the given object.
    */
    protected final void copyToImpl(FormBean copy) {
        copy._beanName = _beanName;
        copy._type = _type;
        copy._className = _className;
        copy._dynamic = _dynamic;
        if (_properties != null) {
            int n = _properties.length;
            SetProperty[] tempCopy = new SetProperty[n];
            // Duplicates each non-null SetProperty with copyTo(null); null slots stay null and the
            // length is kept.
            for (int i = n-1; i >= 0; i--) {
                SetProperty orig = _properties[i];
                tempCopy[i] = (orig!=null)?(SetProperty) orig.copyTo(null):null;
            }
            copy.setPropertiesImpl(tempCopy);
        }
        else
            copy.setPropertiesImpl(null);

        // Repeats the same duplication for FormProperty children, so the copy ends up with no
        // shared objects in either array.
        if (_formProperties != null) {
            int n = _formProperties.length;
            FormProperty[] tempCopy = new FormProperty[n];
            for (int i = n-1; i >= 0; i--) {
                FormProperty orig = _formProperties[i];
                tempCopy[i] = (orig!=null)?(FormProperty) orig.copyTo(null):null;
            }
            copy.setFormPropertiesImpl(tempCopy);
        }
        else
            copy.setFormPropertiesImpl(null);

    }
    private void setPropertiesImpl(SetProperty[] properties) {
        unlinkEmbeddedDirtyables(_properties);
        _properties = properties;
        linkEmbeddedDirtyables(_properties);
    }

    private void setFormPropertiesImpl(FormProperty[] properties) {
        // Same unlink-swap-link order as setPropertiesImpl, applied to the FormProperty array.
        unlinkEmbeddedDirtyables(_formProperties);
        _formProperties = properties;
        linkEmbeddedDirtyables(_formProperties);
    }
    
    static Class formBeanClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            // Wraps ClassNotFoundException in the unchecked NoClassDefFoundError, keeping only its
            // message.
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }


}
