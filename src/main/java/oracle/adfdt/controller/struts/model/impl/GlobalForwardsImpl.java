/*
 * Gives a live view of a global-forwards element in a Struts configuration XmlModel, managing its
 * forward children by name and reading or writing its type attribute. Add, create and find each
 * wrap the resulting element in a new ForwardImpl on the same model, or return null when there is
 * no element. Removing by name looks the forward up first, so an unknown name returns false.
 * findForwards returns a ListOfNodes whose entries are ForwardImpl objects built by reflection
 * from the forward children.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.model.GlobalForwards;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "global forwards"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class GlobalForwardsImpl extends BaseElement implements GlobalForwards
{

  protected GlobalForwardsImpl()
  {
    super();
  }

  public GlobalForwardsImpl(XmlModel   xmlModel,
                            Element    globalForwards)
  {
    super(xmlModel, globalForwards);
  }

  // implements GlobalForwards

  public String getType()
  {
    return (getAttr("type"));
  }

  public void setType(String type)
  {
    setAttr("type", type);
  }

  public Forward addForward(String name, String path)
  {
    // Name and path are written as attributes of the new forward element; a null result is not
    // wrapped.
    Element fwd = addChild("forward", "name", name, "path", path);
    if (fwd != null)
      return (new ForwardImpl(getXmlModel(), fwd));
    return (null);
  }

  public Forward createForward(String name, String path)
  {
    Element fwd = createChild("forward", "name", name, "path", path);
    if (fwd != null)
      return (new ForwardImpl(getXmlModel(), fwd));
    return (null);
  }

  public Forward findForward(String name)
  {
    Element globFwd = findElement("forward", "name", name);
    if (globFwd != null)
      return (new ForwardImpl(getXmlModel(), globFwd));
    return (null);
  }

  public List findForwards()
  {
    // ForwardImpl is resolved once and cached in forwardImplClass; ListOfNodes needs its public
    // (XmlModel, Element) constructor.
    ListOfNodes list = new ListOfNodes(getXmlModel(), getElement(), "forward",
                                       forwardImplClass==null?(forwardImplClass=loadClass("oracle.adfdt.controller.struts.model.impl.ForwardImpl")):forwardImplClass);
    return(list);
  }

  public boolean removeForward(String name)
  {
    return (removeForward(findForward(name)));
  }

  public boolean removeForward(Forward forward)
  {
    // A null forward, as returned for an unknown name, leaves removed false.
    boolean removed = false;
    if (forward != null)
      removed = removeChild(forward.getElement());
    return (removed);
  }

  static Class forwardImplClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      // Turns the checked lookup failure into an Error that keeps the original message.
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
