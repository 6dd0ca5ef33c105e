/*
 * Wraps the element that holds action elements in an XmlModel document, adding, creating, finding
 * and removing actions keyed by their path attribute. Each method returns a new ActionImpl over
 * the affected element, or null or false when a model transaction failed or nothing matched.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class ActionMappingsImpl extends BaseElement implements ActionMappings {

    /**
     * Leaves model and element unset; setXmlModel and setElement must be called before any other
     * method, since they all use both.
     */
    protected ActionMappingsImpl() {}

   public ActionMappingsImpl(XmlModel xmlModel, Element actionMappings) {
        super(xmlModel, actionMappings);
   }

   public Action createAction(String path) {
        Action result = null;
        Element action = createChild("action","path",path);
        if (action != null)
            result = new ActionImpl(getXmlModel(),action);
        return result;
   }

   /**
    * The path is changed on the clone before it is inserted, so the added action appears only with
    * the new path.
    */
   public Action cloneAndAddAction(Action action, String path) {
        Action a = action.cloneAction();
        a.setPath(path);
        Element el = addChild(a.getElement());
        return new ActionImpl(getXmlModel(),el);
   }

   public Action addAction(String path) {
        Action result = null;
        Element action = addChild("action","path",path);
        if (action != null)
            result = new ActionImpl(getXmlModel(),action);
        return result;
   }

   /**
    * Matches the first action among all descendants whose path equals the argument; a null path
    * throws IllegalArgumentException.
    */
   public Action findAction(String path) {
        Action result = null;
        Element el = findElement("action","path",path);
        if (el != null)
            result =  new ActionImpl(getXmlModel(),el);
        return result;
   }

   public java.util.List findActions() {
        return new ListOfNodes(
            getXmlModel(), 
            getElement(), 
            "action", 
            actionImplClass == null ? 
                (actionImplClass = classForName("oracle.adfdt.controller.struts.model.impl.ActionImpl")) :
                actionImplClass);
   }

   public boolean removeAction(String path) {
        return removeAction(findAction(path));
   }   

   /**
    * Returns false for null, or for an action whose element is not a direct child of this one.
    */
   public boolean removeAction(Action action) {
        if (action != null)
            return removeChild(action.getElement());
        else
            return false;
   }   

    public String  getType() { 
        return getAttr("type"); 
    }

    public void    setType(String value) {
        setAttr("type",value);
    }

    /**
     * Lazy lookup target for actionImplClass; a missing class surfaces as NoClassDefFoundError.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException cnfe) {
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
    
    static Class actionImplClass;
}
