/*
 * Wraps a data-source element, exposing its key, type and className attributes as strings. Reads
 * and writes go through getAttr and setAttr of BaseElement, so each write runs in its own model
 * transaction and a null value removes the attribute.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.DataSource;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class DataSourceImpl extends PropertyHolder implements DataSource {

   public DataSourceImpl(XmlModel xmlModel, Element dataSource) {
        super(xmlModel, dataSource);
   }
   
    public String  getKey() { 
        return getAttr("key"); 
    }

    public void    setKey(String value) {
        setAttr("key", value);
    }

    public String  getType() { 
        return getAttr("type"); 
    }

    public void    setType(String value) {
        setAttr("type", value);
    }

    public String  getClassName() { 
        return getAttr("className");
    }

   public void    setClassName(String value) {
        setAttr("className", value); 
    }


}
