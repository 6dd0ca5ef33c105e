package oracle.adfdt.controller.struts.validator;

import java.util.List;

import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.PropertyHolder;
import oracle.adfdt.controller.struts.model.SetProperty;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.model.impl.ControllerImpl;
import oracle.adfdt.controller.struts.model.impl.DataSourceImpl;
import oracle.adfdt.controller.struts.model.impl.FormBeanImpl;
import oracle.adfdt.controller.struts.model.impl.MessageResourcesImpl;
import oracle.adfdt.controller.struts.model.impl.SetPropertyImpl;
import oracle.adfdt.controller.struts.prop.ValidationArb;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;

/**
 * <p>Validates "set-property" elements for unique attribute values.</p>
 */
public class SetPropertyValidatorCallback extends UniqueAttrValidatorCallback {
  /**
   * Set by validateElement from the element's parent holder and read by getSiblings during
   * super.validateElement.
   */
  private List _siblings;

  /**
   * Gets the <code>property</code> attribute value of the provided XML "set-property" element.
   *  
   * @param xmlModel The Xml Model.
   * @param e The XML "set-property" element from which to extract the value.
   * @return The property value of the set-property.
   */
  protected String getAttributeValue(XmlModel xmlModel, Element e) {
    SetProperty sp = new SetPropertyImpl(xmlModel, e);
    return sp.getProperty();
  }

  /**
   * Gets a list of all other SetProperties in the same holder
   * (action, controller, data-source, form-bean or message-resources)
   * 
   * @param model The StrutsConfigModel this validation is being performed on.
   * @return The sibling set-properties
   */
  protected List getSiblings(StrutsConfig model) {
    return _siblings;
  }

  /**
   * Gets the error message to be added when two or more set-properties have the same property value.
   * 
   * @return The error message placed in the document for offending elements.
   */
  protected String getUniqueAttrException(XmlModel xmlModel, Element e) {
    return ValidationArb.getString(12);
  }
  
  public void validateElement(Element e, ErrorHandler eh) {
    XmlModel model = getXmlModel();
    Node parentNode = ModelUtils.getParentNode(model, e);
    // An element without a parent element gets no uniqueness check.
    if (parentNode == null) return;
    
    Element pe = ModelUtils.asElement(model, parentNode);
    if (pe == null) return;
    
    String pTagName = ModelUtils.getNodeName(model, pe);
    
    // A parent that is none of the five tags leaves ph null, and its set-properties get no
    // uniqueness check.
    PropertyHolder ph = null;
    if (pTagName.equals("action")) {
      ph = new ActionImpl(model, pe);
    }
    else if (pTagName.equals("controller")) {
      ph = new ControllerImpl(model, pe);
    }
    else if (pTagName.equals("data-source")) {
      ph = new DataSourceImpl(model, pe);
    }
    else if (pTagName.equals("form-bean")) {
      ph = new FormBeanImpl(model, pe);
    }
    else if (pTagName.equals("message-resources")) {
      ph = new MessageResourcesImpl(model, pe);
    }
    
    _siblings = (ph != null) ? ph.findSetProperties() : null;

    super.validateElement(e, eh);
  }

}
