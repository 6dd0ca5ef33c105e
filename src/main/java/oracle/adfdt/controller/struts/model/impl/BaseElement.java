package oracle.adfdt.controller.struts.model.impl;

import oracle.bali.xml.dom.position.DomPositionFactory;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.util.Assert;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A class that binds an XmlModel with an element in a document tree. This class forms
 * the basis for domain objects based on the DOM (Document Object Model). All 
 * model changes should be wrapped in transactions if you want to ensure correct Undo 
 * bahavior and data model integrity.
 */
public abstract class BaseElement {

   /**
     * Constructor for deferred call to setXmlModel()
     */
    protected BaseElement() {}

   /**
     * Constructor for element 
     * @param xmlModel the XmlModel for this element.
     * @param element the DOM element for this domain object.
     */
    public BaseElement (XmlModel xmlModel,Element element) {
        // Only the model is checked here. A null element is accepted.
        if (xmlModel == null)
            throw new IllegalArgumentException("null XmlModel is not allowed");
        
        setXmlModel(xmlModel);
        _element = element;
    }

    /**
     * Set the DOM Element that this domain object is bound to. 
     * @param element the DOM element for this domain object.
     */
    public void setElement(Element element) {
        _element = element;
    }

    /**
     * Get the Element that this domain object is bound to.
     * @return The DOM element for this domain object.
     */
    public Element getElement() {
        return _element;
    }
    /**
     * Set the XmlModel for this domain object. 
     * @param xmlModel the XML model for this domain object.
     */
    public void setXmlModel(XmlModel xmlModel) {
        _xmlModel = xmlModel;
    }

    /**
     * Get the XmlModel that this domain object is bound to.
     * @return The XML model for this element.
     */
    public XmlModel getXmlModel() {
        return _xmlModel;
    }


    /**
     * Get the clone from an element.
    **/
    public Element cloneElement(Element element) {
        if (element == null)
            return null;

        Element clone = null;
        // On a commit failure the transaction is rolled back, the error is logged and null is
        // returned.
        getXmlModel().startTransaction(ModelArb.format(0, element.getNodeName()));
        try {
            // The deep clone copies attributes and descendants, and has no parent until it is
            // inserted.
            clone = (Element)element.cloneNode(true);
            getXmlModel().commitTransaction();
        }
        catch (XmlCommitException xce) {
            getXmlModel().rollbackTransaction();
            showError(xce);
            clone = null;
        }
        return clone;
    }
  
    /**
     * Get the parent element of the current node in the object tree.
     */
    public Element getParentElement() {
        try {
            getXmlModel().acquireReadLock();
            Node parent = getElement().getParentNode();            
            // Returns null for a root element whose parent is the document node.
            if (parent == null || parent.getNodeType() != Node.ELEMENT_NODE)
                return null; 
            else  
                return (Element)parent;
        } finally {
            getXmlModel().releaseReadLock();
        }
    }

    /**
     * Get the name of the parent element of the current node in this object tree.
     * @return the parent element name.
     */
    public String getParentName() {
        // getParentElement takes and releases its own read lock before the lock below is taken.
        Node parent = getParentElement();
        try {
            getXmlModel().acquireReadLock();
            if (parent == null)
                return null;
            else
                return parent.getNodeName();
        } finally {
            getXmlModel().releaseReadLock();
        }
    }

    /**
     * Create a new child element without any attributes, and add it to the current node.
     * @param tagName The tag name of the new ELEMENT node.
     * @return the new Element.
     */
    public Element addChild(String tagName) {
        return addChild(tagName, null, null, null, null);
    }

    /**
     * Create a new child element with a single attributes, and add it to the current node.
     * @param tagName The tag name of the new ELEMENT node.
     * @param attr1 the first atribute (null means no attributes exist).
     * @param val1 the first attribute's value (null means no attribute or attr2).
     * @return the new Element.
     */
    public Element addChild(String tagName, String attr1, String val1) {
        return addChild(tagName, attr1, val1, null, null);
    }



    /**
     * Create a new child element with attributes, and add it to the current node.
     * @param tagName The tag name of the new ELEMENT node.
     * @param attr1 the first atribute (null means no attributes exist).
     * @param val1 the first attribute's value (null means no attribute or attr2).
     * @param attr2 the second atribute.
     * @param val2 the sencond attribute's value (null means no attributes attr2).
     * @return the new Element.
     */
    public Element addChild(String tagName, String attr1, String val1, String attr2, String val2) {
        Element child = null;
        // The label gets one suffix per attribute. For example, name/f and path/p add " name = f,
        // path = p".
        String transName = ModelArb.format(0, tagName);
        if (attr1 != null)
            transName += (" " + attr1 + " = " + val1);
        if (attr2 != null)
            transName += (", " + attr2 + " = " + val2);
        // This is opened before createChild. addChild(Element) starts another transaction only
        // when none is open.
        getXmlModel().startTransaction(transName);
        child = createChild(tagName, attr1, val1, attr2, val2);
        // If createChild failed, the transaction opened above is rolled back and null is returned.
        if (child == null) {
            getXmlModel().rollbackTransaction();
            return null;
        }
        return addChild(child);
    }

    /**
     * Add a new child Element to the current node. 
     * @param child The new Element.
     */
    public Element addChild(Element child) {
        if (child != null) {
            try {
                // A new transaction is started only when the caller has none open.
                if (!getXmlModel().isInTransaction()) {
                    String transName = ModelArb.format(0, child.getTagName());  
                    getXmlModel().startTransaction(transName);
                }            
                // Callers get back the node that insertNode returns, not the argument.
                child = (Element)getXmlModel().insertNode(child, DomPositionFactory.inside(_element));
                getXmlModel().commitTransaction();
            }
            catch (XmlCommitException xce) {
                // A failed insert is rolled back and null is returned. The error is only logged.
                getXmlModel().rollbackTransaction();
                showError(xce);                
                child = null;
            }
        }
        return child;
    }

    /**
     * Create a new child element without any attributes.
     * @param tagName The tag name of the new ELEMENT node.
     * @return the new Element.
     */
    public Element createChild(String tagName) {
        return createChild(tagName, null, null, null, null);
    }

    /**
     * Create a new child element with a single atribute.
     * @param tagName The tag name of the new ELEMENT node.
     * @param attr1 the first atribute (null means no attributes exist).
     * @param val1 the first attribute's value (null means no attribute or attr2).
     * @return the new Element.
     */
    public Element createChild(String tagName, String attr1, String val1) {
        return createChild(tagName, attr1, val1, null, null);
    }

    /**
     * Create a new child element with attributes
     * @param tagName The tag name of the new ELEMENT node.
     * @param attr1 the first atribute (null means no attributes exist).
     * @param val1 the first attribute's value (null means no attribute or attr2).
     * @param attr2 the second atribute.
     * @param val2 the sencond attribute's value (null means no attributes attr2).
     * @return the new Element.
     */
    public Element createChild(String tagName, String attr1, String val1, String attr2, String val2) {
        Element element = null;
        // Creation uses message 1, insertion 0, attribute set 2 and removal 3.
        String transName = ModelArb.format(1, tagName);
        if (attr1 != null)
            transName += (" " + attr1 + " = " + val1);
        if (attr2 != null)
            transName += (", " + attr2 + " = " + val2);
        getXmlModel().startTransaction(transName);
        try {
            // The element has no namespace, matching the null-namespace lookups in findElement and
            // getAttr.
            element = getXmlModel().getDocument().createElementNS(null,tagName);
            if (attr1 != null)
                element.setAttributeNS(null,attr1,val1);
            if (attr2 != null)
                element.setAttributeNS(null, attr2, val2);
            getXmlModel().commitTransaction();
        }
        catch (XmlCommitException xce) {
            getXmlModel().rollbackTransaction();
            showError(xce);           
            element =  null;
        }
        return element;
    }

    /**
     * Find the first descendant element with the given tag name.
     * @param tagName The ELEMENT tag name to find; must not be null.
     * @return The Element found, or null if there is no matching element.
     */
    public Element findElement(String tagName) {
        if (tagName == null)
            throw new IllegalArgumentException();

        try {
            getXmlModel().acquireReadLock();
            // This searches all descendants in document order, not only direct children.
            NodeList nl = getElement().getElementsByTagNameNS(null,tagName);
            if (nl == null)
                return null;
            else  {    
                Node node = nl.item(0);
                // On an empty list item(0) is null, so no match returns null.
                if (node == null || node.getNodeType() != Node.ELEMENT_NODE)
                    return null; 
                else  
                    return (Element)node;    
            }
        } finally {
            getXmlModel().releaseReadLock();
        }
    }


    /**
     * Find an element using a specific tag name with a specific attribute/value pair.
     * Valid parameters cannot be null.
     * @param tagName The Element tag name to find.
     * @param attr the attribute name that the element must have
     * @param val the value of the attribute
     * @return The Element found, null if none was found, or an Exception if an
     *         illegal parameter.
     */

    public Element findElement(String tagName, String attr, String val) {
        // All three arguments are required. Null throws instead of returning null.
        if (tagName == null || attr == null || val == null)
            throw new IllegalArgumentException();
        try {
            getXmlModel().acquireReadLock();
            NodeList nl = getElement().getElementsByTagNameNS(null,tagName);
            if (nl == null)
                return null;
            else {
                for (int i = 0; i < nl.getLength(); i++) {
                    Node node = nl.item(i);
                    if (node != null && node.getNodeType() == Node.ELEMENT_NODE) {
                        if (node.getNodeName().equals(tagName)) {
                            String attrValue = ((Element)node).getAttributeNS(null, attr);
                            // In DOM a missing attribute reads as an empty string, so an empty val
                            // also matches elements that lack the attribute.
                            if (attrValue != null) {
                                // The match is exact and case-sensitive, and the first one in
                                // document order is returned.
                                if (attrValue.equals(val))
                                    return (Element)node;
                            }
                        }
                    }
                }
            }
        } finally {
            getXmlModel().releaseReadLock();
        }
        return null;
    }

    /**
     * Remove the child Element from this Element.
     * @return true if the Element was removed.
     */
    public boolean removeChild(Element child) {
        // A child held by another element (another file of a module) is not removed here: false
        // lets the merged lists try the next file.
        if (child == null || child.getParentNode() != getElement())
            return false;
        getXmlModel().startTransaction(ModelArb.format(3, child.getNodeName()));
        try {
            getElement().removeChild(child);
            getXmlModel().commitTransaction();
            return true;
        }
        catch (XmlCommitException xce) {
            getXmlModel().rollbackTransaction();
            showError(xce);        
            return false;
        }
    }

   /**
   * Check whether a Struts boolean that defaults to false is unset or false.
   * @attr the name of the boolean attribute
   * @return true if the attribute is missing, empty, "false" or "no"
   **/
    public boolean isStrutsFalseDefaultValue(String attr) {
        // For example, "NO" and "False" count as false-default, but "0" does not.
        String val = getAttr(attr);
         return (val==null || val.length() == 0) ||
                val.equalsIgnoreCase(Boolean.FALSE.toString()) ||                                        
                val.equalsIgnoreCase(STRUTS_NO);
    }

    /**
     * Mirror of the check above. True if missing, empty, "true" or "yes", ignoring case. "1" gives
     * false.
     */
    public boolean isStrutsTrueDefaultValue(String attr) {
        String val = getAttr(attr);
         return  (val==null || val.length() == 0) ||
                 val.equalsIgnoreCase(Boolean.TRUE.toString()) ||                                        
                 val.equalsIgnoreCase(STRUTS_YES);
    }

    /**
     * Get the value of an attribute.
     * @param attr attribute name.
     * @return The attribute value.
     */
    public String getAttr(String attr) {
        try {
            getXmlModel().acquireReadLock();
            // Reads with no namespace. A missing attribute comes back empty, which the Struts
            // boolean checks treat like unset.
            return getElement().getAttributeNS(null, attr);
        } finally {
            getXmlModel().releaseReadLock();
        }
    }

    public void setAttr(String attr, java.lang.Boolean value) {
        // Boolean.TRUE becomes "true", and null removes the attribute.
        setAttr(attr, (value != null ? value.toString() : null));        
    }

    public void removeAttr(String attr, String value) {
        // value only goes into the transaction label. The removal ignores it.
        String transName = ModelArb.format(3, attr + " = " + value);
        getXmlModel().startTransaction(transName);
        try {
            getElement().removeAttributeNS(null, attr);
            getXmlModel().commitTransaction();
        }
        catch (XmlCommitException xce) {
            getXmlModel().rollbackTransaction();
            showError(xce);
        }
    }

    /**
     * Set the value of an attribute; a null value removes the attribute.
     * @param attr attribute name
     * @param value attribute value
     */
    public void setAttr(String attr, String value) {
                
        // A null value removes the attribute instead of setting it.
        if (value == null) {
            removeAttr(attr, value);
            return;
        }
        // For example, scope/session gives the label "scope = session" under message 2.
        String transName = ModelArb.format(2, attr + " = " + value);
        getXmlModel().startTransaction(transName);
        try {
            if (value == null)
                getElement().removeAttributeNS(null,attr);
            else
                getElement().setAttributeNS(null,attr,value);
            getXmlModel().commitTransaction();
        }
        catch (XmlCommitException xce) {
            getXmlModel().rollbackTransaction();
            showError(xce);
        }
    }

    public String  getId() { 
        return getAttr("id");                       
    }

    public void    setId(String value) {
        setAttr("id",value);
    }

   /**
   * Report the error.
   * @param ex XmlCommitException
   */
   protected void showError(XmlCommitException ex) {
      // Commit failures are printed, not rethrown. Callers see null, false or an unchanged tree.
      Assert.printStackTrace(ex);
   }

    private XmlModel _xmlModel;
    private Element _element;
    /**
     * Comparisons use equalsIgnoreCase, so "YES" and "No" also match.
     */
    public static final String STRUTS_YES = "yes";
    public static final String STRUTS_NO = "no";
}
