/*
 * Wraps a controller element and maps each of its settings to an XML attribute of the same name.
 * Sizes, patterns and class names are kept as raw strings with no parsing or validation, so any
 * text written is stored as given. The boolean settings are read through the Struts default
 * helpers of BaseElement, and every setter removes its attribute when passed null, so the default
 * applies again.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.Controller;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class ControllerImpl extends PropertyHolder  implements Controller {

   public ControllerImpl(XmlModel xmlModel, Element controller) {
        super(xmlModel, controller);
   }

    /**
     * Returned as stored text; no number is parsed, so callers must convert it themselves.
     */
    public String  getBufferSize() {
        return getAttr("bufferSize");
    }

    public void    setBufferSize(String value) {
        setAttr("bufferSize", value);
    }

    public String  getContentType() { 
        return getAttr("contentType"); 
    }
    
    public void    setContentType(String value) { 
        setAttr("contentType",value);
    }

    public String  getDebug() {
        return getAttr("debug"); 
    }

    public void    setDebug(String value) { 
        setAttr("debug",value); 
    }

    public String  getForwardPattern() { 
        return getAttr("forwardPattern");
    }

    public void    setForwardPattern(String value) {
        setAttr("forwardPattern",value);
    }

    /**
     * Defaults to false: true only when inputForward holds a value other than empty, false or no,
     * compared case-insensitively.
     */
    public boolean isInputForward() {
        return !isStrutsFalseDefaultValue("inputForward");
    }

    /**
     * Null removes the attribute, so isInputForward reads false again.
     */
    public void    setInputForward(java.lang.Boolean value) {
        setAttr("inputForward",value);
    }

    /**
     * Defaults to true: absent, empty, true or yes all give true, and only another value such as
     * no gives false.
     */
    public boolean isLocale() { 
        return isStrutsTrueDefaultValue("locale"); 
    }

    public void    setLocale(java.lang.Boolean value) {        
        setAttr("locale",value);

    }

    /**
     * Stored as given, like memFileSize; the string is not checked for any size format.
     */
    public String  getMaxFileSize() { 
        return getAttr("maxFileSize");
    }

    public void    setMaxFileSize(String value) {
        setAttr("maxFileSize", value);
    }

    public String  getMemFileSize() { 
        return getAttr("memFileSize");
    }

    public void    setMemFileSize(String value) {
        setAttr("memFileSize", value);
    }

    public String  getMultipartClass() {
        return getAttr("multipartClass"); 
    }

    public void    setMultipartClass(String value) {
        setAttr("multipartClass", value);
    }

    /**
     * Same false default as inputForward: an absent nocache reads false, and nocache="yes" reads
     * true.
     */
    public boolean isNocache() {
        return !isStrutsFalseDefaultValue("nocache");
    }

    /**
     * Null removes nocache, reverting to the false default.
     */
    public void    setNocache(java.lang.Boolean value) {
        setAttr("nocache",value);
    }
    
    public String  getPagePattern() { 
        return getAttr("pagePattern");
    }

    public void    setPagePattern(String value) {
        setAttr("pagePattern",value);
    }

    public String  getProcessorClass() {
        return getAttr("processorClass");
    }
    
    public void    setProcessorClass(String value) {
        setAttr("processorClass",value);
    }

    public String  getTempDir() { 
        return getAttr("tempDir"); 
    }

    public void    setTempDir(String value) {
        setAttr("tempDir",value);
    }
    
    public String  getClassName() { 
        return getAttr("className"); 
    }

    public void    setClassName(String value) { 
        setAttr("className",value);
   }

}
