/*
 * Base for elements that carry set-property children, adding, creating, finding, listing and
 * removing them through BaseElement's child and attribute helpers. Each found or created child is
 * returned in a new SetPropertyImpl, so two lookups of one element give two distinct wrapper
 * objects.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.SetProperty;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public abstract class PropertyHolder extends BaseElement
{
  /**
   * Loaded by reflection on the first findSetProperties call, then reused by every instance.
   */
  static Class setPropertyImplClass;
  
  public PropertyHolder(XmlModel xmlModel, Element propertyHolder)
  {
    super(xmlModel, propertyHolder);
  }
  
  public SetProperty addSetProperty(String property, String value)
  {
    Element setProperty = addChild("set-property", 
                                   "property", 
                                   property, 
                                   "value",
                                   value);
    
    // Null when the child helper produced no element.
    if (setProperty != null)
      return new SetPropertyImpl(getXmlModel(), setProperty);
    
    return null;
  }
  
  public SetProperty createSetProperty(String property, String value)
  {
    Element setProperty = createChild("set-property", 
                                      "property", 
                                      property, 
                                      "value",
                                      value);
    
    if (setProperty != null)
      return new SetPropertyImpl(getXmlModel(), setProperty);
    
    return null;
  }
  
  public SetProperty findSetProperty(String property)
  {
    // Matches the set-property child whose property attribute equals the given name; null when
    // none does.
    Element el = findElement("set-property", "property", property);
                                                     
    if (el != null)
      return new SetPropertyImpl(getXmlModel(), el);
                                                     
    return null;
  }

  public List findSetProperties()
  {
    // Builds a ListOfNodes from this element, the set-property tag name and the SetPropertyImpl
    // class.
    return new ListOfNodes(getXmlModel(), 
                           getElement(), 
                           "set-property", 
                           setPropertyImplClass == null 
                           ? (setPropertyImplClass = 
                              classForName("oracle.adfdt.controller.struts."
                                           + "model.impl.SetPropertyImpl")) 
                           : setPropertyImplClass);
  }
  
  public boolean removeSetProperty(String property)
  {
    // When no child matches, the lookup gives null and the overload below returns false without
    // touching the XML.
    return removeSetProperty(findSetProperty(property));
  }
  
  public boolean removeSetProperty(SetProperty setProperty)
  {
    if (setProperty != null)
      return removeChild(setProperty.getElement());
    
    return false;
  }

  static Class classForName(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Rethrows a missing class as NoClassDefFoundError, an unchecked Error, so findSetProperties
      // needs no throws clause.
      throw new NoClassDefFoundError(e.getMessage());
    }  
  }
}
