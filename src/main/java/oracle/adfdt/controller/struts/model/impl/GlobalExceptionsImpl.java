/*
 * Gives a live view of a global-exceptions element in a Struts configuration XmlModel, managing
 * its exception children, which are identified by their key attribute rather than a name. Add,
 * create and find each wrap the resulting element in a new StrutsExceptionImpl on the same model,
 * or return null when there is no element. Removal by key goes through findException and then
 * removes the element, so an unknown key returns false. findExceptions returns a ListOfNodes whose
 * entries are StrutsExceptionImpl objects built by reflection.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.GlobalExceptions;
import oracle.adfdt.controller.struts.model.StrutsException;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "global exceptions"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class GlobalExceptionsImpl extends BaseElement implements GlobalExceptions
{

  protected GlobalExceptionsImpl()
  {
    super();
  }

  public GlobalExceptionsImpl(XmlModel xmlModel,
                              Element  globalExceptions)
  {
    super(xmlModel, globalExceptions);
  }

  // implements GlobalExceptions

  public StrutsException addException(String key, String type)
  {
    // Both key and type are written as attributes of the new exception element.
    Element exc = addChild("exception", "key", key, "type", type);
    if (exc != null)
      return (new StrutsExceptionImpl(getXmlModel(), exc));
    return (null);
  }

  public StrutsException createException(String key, String type)
  {
    Element exc = createChild("exception", "key", key, "type", type);
    if (exc != null)
      return (new StrutsExceptionImpl(getXmlModel(), exc));
    return (null);
  }

  public StrutsException findException(String key)
  {
    Element globEx = findElement("exception", "key", key);
    if (globEx != null)
      return (new StrutsExceptionImpl(getXmlModel(), globEx));
    return (null);
  }

  public List findExceptions()
  {
    // StrutsExceptionImpl is loaded by name on first use and kept in strutsExceptionImplClass; it
    // must offer a public (XmlModel, Element) constructor for ListOfNodes.
    ListOfNodes list = new ListOfNodes(getXmlModel(), getElement(), "exception",
            strutsExceptionImplClass==null?(strutsExceptionImplClass=loadClass("oracle.adfdt.controller.struts.model.impl.StrutsExceptionImpl")):strutsExceptionImplClass);
    return(list);
  }

  public boolean removeException(String key)
  {
    return (removeException(findException(key)));
  }

  public boolean removeException(StrutsException exception)
  {
    // Stays false for a null exception, the case of a key that matched nothing.
    boolean removed = false;
    if (exception != null)
      removed = removeChild(exception.getElement());
    return (removed);
  }


  static Class strutsExceptionImplClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // The checked ClassNotFoundException is rethrown as NoClassDefFoundError, keeping its
      // message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
