package oracle.adfdt.controller.struts.validator;

import java.util.List;

import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.ForwardHolder;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.model.impl.ForwardImpl;
import oracle.adfdt.controller.struts.model.impl.GlobalForwardsImpl;
import oracle.adfdt.controller.struts.prop.ValidationArb;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;

/**
 * <p>Validates "forward" elements for unique attribute values.</p>
 */
public class ForwardValidatorCallback extends UniqueAttrValidatorCallback {
  /**
   * Set by validateElement from the element's parent and read by getSiblings, so it must be
   * assigned before super.validateElement runs.
   */
  private List _siblings;

  /**
   * Gets the <code>name</code> attribute value of the provided XML "forward" element.
   *  
   * @param xmlModel The Xml Model
   * @param e The XML "forward" element from which to extract the value.
   * @return The name value of the forward.
   */
  protected String getAttributeValue(XmlModel xmlModel, Element e) {
    Forward forward = new ForwardImpl(xmlModel, e);
    return forward.getName();
  }

  /**
   * Gets a list of all other Forwards in the same holder (Action or GlobalForwards)
   * 
   * @param model The StrutsConfigModel this validation is being performed on.
   * @return The sibling forwards
   */
  protected List getSiblings(StrutsConfig model) {
    return _siblings;
  }

  /**
   * Gets the error message to be added when two or more forwards have the same name value.
   * 
   * @return The error message placed in the document for offending elements.
   */
  protected String getUniqueAttrException(XmlModel xmlModel, Element e) {
    return ValidationArb.getString(10);
  }
  
  public void validateElement(Element e, ErrorHandler eh) {
    XmlModel model = getXmlModel();
    Node parentNode = ModelUtils.getParentNode(model, e);
    // An element without a parent element gets no uniqueness check at all.
    if (parentNode == null) return;
    
    Element pe = ModelUtils.asElement(model, parentNode);
    if (pe == null) return;
    
    String pTagName = ModelUtils.getNodeName(model, pe);
    
    ForwardHolder ph = null;
    // Any parent other than "action" is treated as a global-forwards section.
    if (pTagName.equals("action")) {
      ph = new ActionImpl(getXmlModel(), pe);
    }
    else {
      ph = new GlobalForwardsImpl(getXmlModel(), pe);
    }
    
    if (ph != null) {
      _siblings = ph.findForwards();
    }

    super.validateElement(e, eh);
  }

}
