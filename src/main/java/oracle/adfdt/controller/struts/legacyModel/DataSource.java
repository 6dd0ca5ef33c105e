/*
 * Holds one data source entry, made up of key, type, className and id attributes plus nested
 * SetProperty children, together with the XML mapping for them in getPropertyInfos. Each model
 * setter stores a value and marks the model dirty only on an actual change. The properties array
 * is swapped through setPropertiesImpl so its elements stay linked for dirty tracking. Copying
 * duplicates each child, and _listName is a side value outside the mapping, the copy and the
 * comparison.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

public final class DataSource extends BaseModel
  {


      public DataSource()
      {
      }

      public DataSource(
         DataSource datasource)
      {
         if (datasource != null)
         {
            // A null source leaves every field null; otherwise copyToImpl fills this new instance.
            datasource.copyToImpl(this);
         }
      }



      public Object copyTo(
         Object target)
      {
         // Any non-null target must be a DataSource, or the cast throws ClassCastException.
         DataSource copy = (target == null) ? new DataSource() :
                                               (DataSource)target;
         copyToImpl(copy);
         return copy;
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

   public String getKey()
   {
      return _key;
   }

   public void setKey(
     String key)
   {
      if(ModelUtil.areDifferent(_key, key))
      {
         _key = key;
         markDirty(true);
      }
   }

   public String getType()
   {
      return _type;
   }

   public String getClassName()
   {
      return _className;
   }

   public void setType(String type)
   {
      if(ModelUtil.areDifferent(_type,type))
      {
         _type = type;
         markDirty(true);
      }
   }

   public void setClassName(String className)
   {
      if(ModelUtil.areDifferent(_className,className))
      {
         _className = className;
         markDirty(true);
      }
   }


   public SetProperty[] getProperties()
   {
      return _properties;
   }

   public void setProperties(
      SetProperty[] properties)
    {
        if ( !Arrays.equals(_properties, properties) )
        {
            setPropertiesImpl(properties);
            markDirty( true );
        }
    }


   public String toString()
   {
      // Falls back to the fixed label "DataSource" only when the key is null; an empty key is
      // returned as it is.
      if(getKey() != null)
         return getKey();
      return "DataSource";
   }
   public void addProperties(SetProperty newSetProperty) {
      SetProperty[] curSetPropertys = getProperties();
      // Treats a null array as zero entries, so the first call yields length 1 with the new
      // property at index 0; a fresh array is always built, so setProperties sees a change and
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
   public void setListName(String name)
   {
      // Stores the name with no change check and no markDirty call.
      _listName = name;
   }
   public String getListName()
   {
      return _listName;
   }
   public static PropertyInfo[] getPropertyInfos()
   {
      // Loads the Class once into the static dataSourceClass and reuses it afterward.
      PropertyInfoFactory pif =
         new PropertyInfoFactory(dataSourceClass == null ? dataSourceClass =
             loadClass("oracle.adfdt.controller.struts.legacyModel.DataSource"):dataSourceClass);
      // Four entries are XML attributes and set-property is a nested element bound to Properties.
      return new PropertyInfo[]
      {
         pif.newAttr("key", "Key"),
         pif.newAttr("type", "Type"),
         pif.newAttr("className", "ClassName"),
         pif.newElem("set-property", "Properties"),
         pif.newAttr("id", "Id")

      };
   }

      private String _key;
      private String _type;
      private String _className;
      private String _listName; // a string not part of the model
      private SetProperty[] _properties;
      private String _id;

    /*
    ** Copies the model fields into the given object.
    */
    protected final void copyToImpl(DataSource copy) {
        copy._key = _key;
        copy._type = _type;
        copy._className = _className;
        if (_properties != null) {
            int n = _properties.length;
            SetProperty[] tempCopy = new SetProperty[n];
            // Each non-null SetProperty is duplicated with copyTo(null) so the copy shares no
            // elements, and null slots stay null.
            for (int i = n-1; i >= 0; i--) {
                SetProperty orig = _properties[i];
                tempCopy[i] = (orig!=null)?(SetProperty) orig.copyTo(null):null;
            }
            copy.setPropertiesImpl(tempCopy);
        }
        else
            copy.setPropertiesImpl(null);

     }

     protected boolean equalsImpl(BaseModel source)
     {
        // Casts without a type check; compares key, type and className with ModelUtil.areEqual and
        // the properties element by element.
        return (ModelUtil.areEqual(_key, ((DataSource)source)._key) &&
                ModelUtil.areEqual(_type, ((DataSource)source)._type) &&
                ModelUtil.areEqual(_className, ((DataSource)source)._className) &&
                Arrays.equals(_properties, ((DataSource)source)._properties));
    }
    private void setPropertiesImpl(SetProperty[] properties) {
        // Unlinks the old elements before the swap and links the new ones after it, keeping dirty
        // tracking on the current array only.
        unlinkEmbeddedDirtyables(_properties);
        _properties = properties;
        linkEmbeddedDirtyables(_properties);
    }

    static Class dataSourceClass;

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
