/*
 * Wraps an array of DataSource children plus an id, and describes their XML mapping in
 * getPropertyInfos. The array is replaced through setDataSourceImpl, which moves embedded dirty
 * tracking from the old elements to the new ones. setDataSource marks the model dirty only when
 * the new array differs by Arrays.equals. Copying duplicates each DataSource with its copyTo.
 */
package oracle.adfdt.controller.struts.legacyModel;

import java.util.Arrays;

import oracle.ide.util.ModelUtil;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.javatools.marshal.xml.PropertyInfoFactory;

public final class DataSources extends BaseModel
  {

      public DataSources()
      {
      }

      public DataSources(
         DataSources datasources)
      {
         if (datasources != null)
         {
            datasources.copyToImpl(this);
         }
      }


      public DataSources(
         DataSource[] source)
      {
        // Goes through the change check: a null argument equals the initial null field and changes
        // nothing, while a non-null array is linked and marks the new instance dirty.
        setDataSource(source);
      }

      public Object copyTo(
         Object target)
      {
         DataSources copy = ( target == null ) ?
                     new DataSources() : (DataSources)target;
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
      if(ModelUtil.areDifferent(_id, id))
      {
         _id = id;
         markDirty(true);
      }
   }

   public DataSource[] getDataSource()
   {
      return _datasource;
   }

   public void setDataSource(DataSource[] datasource)
   {
      if(!Arrays.equals(_datasource, datasource))
      {
         setDataSourceImpl(datasource);
         markDirty(true);
      }
   }

    private void setDataSourceImpl(DataSource[] datasource) {
        // Unlinks the outgoing children before the swap and links the incoming ones after it, so
        // only the current children feed this model's dirty tracking.
        unlinkEmbeddedDirtyables(_datasource);
        _datasource = datasource;
        linkEmbeddedDirtyables(_datasource);
    }

   public static PropertyInfo[] getPropertyInfos()
   {

      PropertyInfoFactory pif =
         new PropertyInfoFactory(dataSourcesClass == null ?
         dataSourcesClass = loadClass("oracle.adfdt.controller.struts.legacyModel.DataSources") : dataSourcesClass);
      // data-source is a nested element bound to DataSource, and id is an attribute.
      return new PropertyInfo[]
      {
         pif.newElem("data-source", "DataSource"),
         pif.newAttr("id", "Id")
      };
   }

      private DataSource[] _datasource;
      private String _id;


    /*
    ** Copies the model fields into the given object.
    */
    protected final void copyToImpl(DataSources copy) {
        if (_datasource != null) {
            int n = _datasource.length;
            DataSource[] tempCopy = new DataSource[n];
            // Duplicates each non-null DataSource with copyTo(null), so the copy shares no
            // children; null slots stay null.
            for (int i = n-1; i >= 0; i--) {
                DataSource orig = _datasource[i];
                tempCopy[i] = (orig!=null)?(DataSource) orig.copyTo(null):null;
            }
            copy.setDataSourceImpl(tempCopy);
        }
        else
            copy.setDataSourceImpl(null);

  }

     protected final boolean equalsImpl(BaseModel source)
     {
        // Casts without a type check and compares the children element by element with their
        // equals.
        return (Arrays.equals(_datasource, ((DataSources)source)._datasource));
    }

    static Class dataSourcesClass;

    static Class loadClass(String className)
    {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException ex) {
            throw new NoClassDefFoundError(ex.getMessage());
        }
    }
}
