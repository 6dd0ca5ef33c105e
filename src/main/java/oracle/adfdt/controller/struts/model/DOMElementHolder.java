package oracle.adfdt.controller.struts.model;

import org.w3c.dom.Element;

/**
 * This interface defines the contract between all model elements of the
 * struts-config model.
 */
public interface DOMElementHolder {  
  /**
   * Return the DOM element
   * @return the DOM element
   */
  public Element getElement();
}
