/*
 * Wraps the element that holds data-source elements, letting callers add, create, list and remove
 * them. Data sources get no attributes when made, so callers set them afterwards on the returned
 * DataSourceImpl, and this class finds them only as a list.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.DataSource;
import oracle.adfdt.controller.struts.model.DataSources;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class DataSourcesImpl extends BaseElement implements DataSources {

    protected DataSourcesImpl() {}

   public DataSourcesImpl(XmlModel xmlModel, Element dataSources) {
        super(xmlModel, dataSources);
   }

   /**
    * Inserts an empty data-source inside this element; null means creation or insertion failed and
    * was rolled back.
    */
   public DataSource addDataSource() {
        Element dataSource = addChild("data-source");
        if (dataSource != null)
            return new DataSourceImpl(getXmlModel(),dataSource);
        else
            return null;
   }

   /**
    * Builds the element detached from the document; it has no effect until the caller inserts it.
    */
   public DataSource createDataSource() {
        Element dataSource = createChild("data-source");
        if (dataSource != null)
            return new DataSourceImpl(getXmlModel(),dataSource);
        else
            return null;
   }

   public java.util.List findDataSources() {
        return  new ListOfNodes(
            getXmlModel(),
            getElement(),
            "data-source", 
            dataSourceImplClass == null ? 
                (dataSourceImplClass = classForName("oracle.adfdt.controller.struts.model.impl.DataSourceImpl")) :
                dataSourceImplClass);
   }   

   /**
    * False for null, or when the element's parent is not this element.
    */
   public boolean removeDataSource(DataSource dataSource) {
        if (dataSource != null)
            return removeChild(dataSource.getElement());
        else
            return false;
   }   

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Filled by findDataSources after the first lookup by name.
     */
    static Class dataSourceImplClass;

}
