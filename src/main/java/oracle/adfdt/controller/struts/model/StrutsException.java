package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.PathAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * This class represents the state of a 'exception' element in a Struts application
 * module deployment descriptor.
 *
 */
public interface StrutsException extends DOMElementHolder,
                                         IdAttribute,
                                         ClassNameAttribute,
                                         PathAttribute,
                                         TypeAttribute,
                                         PropertyHolder
{
  /**
   * Get the bundle for this 'exception' Element.
   *
   * @return the bundle for this 'exception' Element.
   */
  String getBundle();

  /**
   * Set the bundle for this 'exception' Element.
   *
   * @param bundle the bundle for this 'exception' Element.
   */
  void setBundle(String bundle);

  /**
   * Get the handler for this 'exception' Element.
   *
   * @return the handler for this 'exception' Element.
   */
  String getHandler();

  /**
   * Set the handler for this 'exception' Element.
   *
   * @param handler the handler value to be set.
   */
  void setHandler(String handler);

  /**
   * Get the key for the structs Exception object.
   *
   * @return the structs Exception object's 'key'.
   */
  String getKey();

  /**
   * Set the 'key' value for the structs exception.
   *
   * @param key the 'key' value for the structs exception.
   */
  void setKey(String key);

  /**
   * Get the 'scope' of the structs exception.
   *
   * @return the 'scope' of the structs exception.
   */
  String getScope();

  /**
   * Set the 'scope' of the structs exception.
   *
   * @param scope of the structs exception.
   */
  void setScope(String scope);

  /**
   * Determine if the exception element is a global exception.
   *
   * @return <code>true</code> if the exception is a global exception object, or 
   *         <code>false</code> if not.
   */
  boolean isGlobalException();

  /**
   * Determine the parent Action object of the associated exception.
   *
   * @return the parent Action object of the associated exception, or
   *         <code>null</code> if not exists.
   */
  Action getParentAction();
}
