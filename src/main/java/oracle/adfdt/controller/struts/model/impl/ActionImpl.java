/*
 * Wraps an action element of a DOM held by an XmlModel, exposing its attributes as strings or
 * Struts booleans and managing its exception and forward child elements. Child operations come in
 * three forms: create builds a detached element, add creates it and then inserts it inside this
 * action in a model transaction, and find searches descendants by one attribute value. Each
 * returns a new wrapper over the element, or null when a model step failed or nothing matched.
 * Attribute setters go through setAttr, where a null value removes the attribute.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.StrutsException;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class ActionImpl extends PropertyHolder  implements Action {

   public ActionImpl(XmlModel xmlModel, Element action) {
        super(xmlModel, action);
   }

   /**
    * Deep-copies this action's element in a transaction; the copy is not inserted anywhere, and if
    * the commit fails cloneElement yields null, so the wrapper holds a null element.
    */
   public Action cloneAction() {
        return new ActionImpl(getXmlModel(),cloneElement(getElement()));
   }   
   
   /**
    * Inserts a new exception element carrying key and type inside this action; returns null when
    * creation or insertion fails and the transaction was rolled back.
    */
   public StrutsException addException(String key, String type) {
        StrutsException result = null;
        Element exception = addChild("exception","key",key,"type",type);
        if (exception != null)
            result = new StrutsExceptionImpl(getXmlModel(),exception);
        return result;
   }

   /**
    * Builds the same exception element as addException but leaves it detached from the document,
    * so the caller decides where it goes.
    */
   public StrutsException createException(String key, String type) {
        StrutsException result = null;
        Element exception = createChild("exception","key",key,"type",type);
        if (exception != null)
            result = new StrutsExceptionImpl(getXmlModel(),exception);
        return result;
   }

    /**
     * Matches on the key attribute across all descendants, not only direct children, returning the
     * first in document order; a null key throws IllegalArgumentException from findElement.
     */
    public StrutsException findException(String key) {
        StrutsException result = null;
        Element exception = findElement("exception","key",key);
        if (exception != null)
            result = new StrutsExceptionImpl(getXmlModel(),exception);
        return result;
    }

   /**
    * The implementation class is looked up by name on the first call and then reused from the
    * static field.
    */
   public java.util.List findExceptions() {
        return new ListOfNodes(getXmlModel(),
                               getElement(),
                               "exception",
                               strutsExceptionImplClass == null ? 
                                    (strutsExceptionImplClass = classForName("oracle.adfdt.controller.struts.model.impl.StrutsExceptionImpl")) :
                                    strutsExceptionImplClass);
   }   

   /**
    * When no exception has this key, findException returns null and the overload returns false.
    */
   public boolean removeException(String key) {
        return removeException(findException(key));
   }   

   /**
    * removeChild refuses an element whose parent is not this action, so a nested match is left in
    * place and false comes back.
    */
   public boolean removeException(StrutsException exception) {
        if (exception != null)
            return removeChild(exception.getElement());
        else
            return false;
   }

   /**
    * The name is set on the returned copy before addChild inserts it, so the inserted forward
    * element already carries the new name.
    */
   public Forward cloneAndAddForward(Forward forward,String name) {        
        Forward f = forward.cloneForward();
        f.setName(name);
        Element el = addChild(f.getElement());
        return new ForwardImpl(getXmlModel(),el);
    }


    /**
     * Forwards are made with name and path; addChild runs createChild then inserts inside this
     * action, rolling back and returning null if either step fails.
     */
    public Forward addForward(String name, String path) {
        Forward result = null;
        Element el = addChild("forward","name",name,"path",path);
        if (el != null)
            result = new ForwardImpl(getXmlModel(),el);
        return result;
   }   

   public Forward createForward(String name, String path) {
        Forward result = null;
        Element forward = createChild("forward","name",name,"path",path);
        if (forward != null)
            result =  new ForwardImpl(getXmlModel(),forward);
        return result;
   }   
    
   /**
    * Matches the first descendant forward whose name equals the argument exactly; a null name
    * throws IllegalArgumentException.
    */
   public Forward findForward(String name) {
        Forward result = null;
        Element el = findElement("forward","name",name);
        if (el != null)
            result =  new ForwardImpl(getXmlModel(),el);
        return result;
    }

   public java.util.List findForwards() {
        return new ListOfNodes(getXmlModel(),
                               getElement(),
                               "forward",
                               forwardImplClass == null ? 
                                    (forwardImplClass = classForName("oracle.adfdt.controller.struts.model.impl.ForwardImpl")) :
                                    forwardImplClass);
   }   

   /**
    * Returns false when no forward has this name.
    */
   public boolean removeForward(String name) {
        return removeForward(findForward(name));
   }   

   public boolean removeForward(Forward forward) {
        if (forward != null)
            return removeChild(forward.getElement());
        else
            return false;
   }

    /**
     * Read as the raw attribute string; nothing is parsed or checked here.
     */
    public String  getAttribute() {         
        return getAttr("attribute");
    }

    /**
     * As with every setter here, a null value removes the attribute instead of storing it, through
     * the removeAttr branch of setAttr.
     */
    public void    setAttribute(String value) {
        super.setAttr("attribute",value);
    }

    public String  getForward() { 
        return getAttr("forward");
    }

    public void    setForward(String value) {
        setAttr("forward",value);
    }

    public String  getInclude() { 
        return getAttr("include"); 
    }

    public void    setInclude(String value) {
        setAttr("include",value);
    }

    public String  getInput() { 
        return getAttr("input"); 
    }

    public void    setInput(String value) {
        setAttr("input",value);
    }

    public String  getParameter() {          
        return getAttr("parameter"); 
    }

    public void    setParameter(String value) {
        setAttr("parameter",value);
    }

    public String  getPrefix() { 
        return getAttr("prefix"); 
    }

    public void    setPrefix(String value) {
        setAttr("prefix",value);
    }


    public String  getRoles() { 
        return getAttr("roles");
    }

    public void    setRoles(String value) {
        setAttr("roles",value);
    }

    public String  getScope() { 
        return getAttr("scope");
    }

    public void    setScope(String value) {

        setAttr("scope",value);
    }

    public String  getSuffix() { 
        return getAttr("suffix");
    }

    public void    setSuffix(String value) {
        setAttr("suffix",value);
    }

    /**
     * True only when unknown holds a value other than empty, false or no, compared
     * case-insensitively; for example unknown="yes" gives true, while an absent attribute gives
     * false.
     */
    public boolean isUnknown() { 
        return !isStrutsFalseDefaultValue("unknown");
    }

    /**
     * A null Boolean removes the attribute, which makes isUnknown false; otherwise
     * Boolean.toString writes true or false.
     */
    public void    setUnknown(java.lang.Boolean value) {
        setAttr("unknown",value);}

    /**
     * Defaults to true: absent, empty, true or yes all give true, so only another value such as
     * false or no turns validation off.
     */
    public boolean isValidate() {  
        return isStrutsTrueDefaultValue("validate");
    }

    /**
     * Passing null removes validate, restoring the true default read by isValidate.
     */
    public void    setValidate(java.lang.Boolean value) {
        setAttr("validate",value);
    }

    public String  getType() { 
        return getAttr("type"); 
    }

    public void    setType(String value) {
        setAttr("type",value);
    }

    public String  getClassName() { 
        return getAttr("className");
    }

    public void    setClassName(String value) {
        setAttr("className",value);
    }

    public String  getPath() { 
        return getAttr("path"); 
    }
    public void    setPath(String value) {
        setAttr("path",value);
    }
    public String  getName() { 
        return getAttr("name"); 
    }
    public void    setName(String value) {
        setAttr("name",value);
    }
 
    /**
     * Turns a missing class into NoClassDefFoundError, so the lazy lookups in the find methods
     * need no checked exception handling.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }

    /**
     * Cached implementation classes, filled on first use by findExceptions and findForwards.
     */
    static Class strutsExceptionImplClass;
    static Class forwardImplClass;
}
