package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * This class represents the state of an 'set-property' element in a Struts
 * application module deployment descriptor.
 *
 */
public interface SetProperty extends DOMElementHolder,
                                     IdAttribute
{
  /**
   * Get the 'property' attribute value of the associated
   * 'set-property' element.
   *
   * @return the 'property' attribute value of the associated
   * 'set-property' element.
   */
  String getProperty();

  /**
   * Set the 'property' attribute value of the associated
   * 'set-property' element.
   *
   * @param p the 'property' attribute value for the associated
   * 'set-property' element.
   */
  void setProperty(String p);

  /**
   * Get the 'value' attribute value of the associated
   * 'set-property' element.
   *
   * @return the 'value' attribute value of the associated
   * 'set-property' element.
   */
  String getValue();

  /**
   * Set the 'value' attribute value of the associated
   * 'set-property' element.
   *
   * @param v the 'value' attribute value for the associated
   * 'set-property' element.
   */
  void setValue(String v);
}
