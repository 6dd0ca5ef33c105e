package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.Forward;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * This is the view class for accessing a Struts "forward"
 * object within a "struts-config.xml" model.
 *
 * This is a view object into a Struts document.  As such, implementations
 * are only retrieved, used, and discarded.
 */
public class ForwardImpl extends BaseElement implements Forward
{

  public ForwardImpl(XmlModel   xmlModel,
                     Element    forward)
  {
    super(xmlModel, forward);
  }

  // implements Forward

  public Forward cloneForward()
  {
    // The clone wraps the new element from cloneElement, while this view keeps pointing at the
    // original.
    return (new ForwardImpl(getXmlModel(), cloneElement(getElement())));
  }

  public boolean isContextRelative()
  {
    // Reported as the negation of the false-default check, the same as isRedirect.
    return (!isStrutsFalseDefaultValue("contextRelative"));
  }

  public void setContextRelative(Boolean relative)
  {
    setAttr("contextRelative", relative);
  }

  public boolean isRedirect()
  {
    return (!isStrutsFalseDefaultValue("redirect"));
  }

  public void setRedirect(Boolean redirect)
  {
    setAttr("redirect", redirect);
  }

  public String getName()
  {
    return (getAttr("name"));
  }

  public void setName(String name)
  {
    setAttr("name", name);
  }

  public String getPath()
  {
    return (getAttr("path"));
  }

  public void setPath(String path)
  {
    setAttr("path", path);
  }

  public String getClassName()
  {
    return (getAttr("className"));
  }

  public void setClassName(String className)
  {
    setAttr("className", className);
  }

  public boolean isGlobalForward()
  {
    // A forward is global only when its parent element is named global-forwards. An undefined
    // parent name gives false.
    String parentName = getParentName();
    return ((Utils.isDefined(parentName) && parentName.equals("global-forwards")));
  }

  public Action getParentAction()
  {
    // find out if our parent is an action element
    Element parent = getParentElement();
    // Returns an ActionImpl only when the direct parent is an action element. Forwards with any
    // other parent, or none, give null.
    if (parent != null)
    {
      // what's our parent name?
      String parentName = getParentName();
      if (parentName.equals("action"))
        return (new ActionImpl(getXmlModel(), parent));
    }

    return (null);
  }

}
