/*
 * Checks that a set-property's property attribute is given and unique, by filling in the hooks of
 * RequiredUniqueProp. setParent wraps the parent element in the model type that matches its tag
 * and caches that parent's set-property list. getSiblings hands back the cached list.
 * getAttributeValue and getElement read each sibling as a SetProperty, so a sibling list must be
 * cached by setParent before the siblings are compared.
 */
package oracle.adfdt.controller.struts.prop;

import java.util.List;

import oracle.adfdt.controller.prop.RequiredUniqueProp;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.PropertyHolder;
import oracle.adfdt.controller.struts.model.SetProperty;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.model.impl.ControllerImpl;
import oracle.adfdt.controller.struts.model.impl.DataSourceImpl;
import oracle.adfdt.controller.struts.model.impl.FormBeanImpl;
import oracle.adfdt.controller.struts.model.impl.MessageResourcesImpl;
import oracle.adfdt.controller.struts.model.impl.StrutsExceptionImpl;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Property value checker: make sure that each set-property's property is
 * unique.
 */
public class SetPropertyProp
  extends RequiredUniqueProp
{
  /**
   * Siblings of the element being edited.  Used by getSiblings().
   */
  private List _siblings;

  /**
   * Constructor.  Sets the appropriate error messages.
   */
  public SetPropertyProp()
  {
    setEmptyAttrException(
      ValidationArb.getString(ValidationArb.EMPTY_PROPERTY));
    setUniqueAttrException(
      ValidationArb.getString(ValidationArb.UNIQUE_PROPERTY));
  }

  /**
   * A null sibling yields null instead of failing the cast; a non-null one must be a SetProperty.
   */
  protected String getAttributeValue(Object sibling)
  {
    return sibling != null ? ((SetProperty)sibling).getProperty() : null;
  }

  /**
   * Collect the set-property elements of the parent element
   */
  protected void setParent(JDevXmlContext context, Node parent)
  {
    XmlModel m = context.getModel();
    Element e = ModelUtils.asElement(m, parent);
    if (e == null)
    {
      // A parent that is not an element leaves the previously cached siblings in place.
      return;
    }
    String tag = ModelUtils.getNodeName(m, e);
    PropertyHolder ph = null;
    // Only these six parent tags are recognised; any other tag leaves ph null, so _siblings keeps
    // its earlier value.
    if (tag.equals("action"))
    {
      ph = new ActionImpl(m, e);
    }
    else if (tag.equals("controller"))
    {
      ph = new ControllerImpl(m, e);
    }
    else if (tag.equals("data-source"))
    {
      ph = new DataSourceImpl(m, e);
    }
    else if (tag.equals("exception"))
    {
      ph = new StrutsExceptionImpl(m, e);
    }
    else if (tag.equals("form-bean"))
    {
      ph = new FormBeanImpl(m, e);
    }
    else if (tag.equals("message-resources"))
    {
      ph = new MessageResourcesImpl(m, e);
    }
    if (ph != null)
    {
      _siblings = ph.findSetProperties();
    }
  }

  /**
   * Return the siblings of the element being edited.
   */
  protected List getSiblings(JDevXmlContext context)
  {
    // Returns the list from the most recent setParent that matched a recognised parent, or null if
    // none has yet. A stale list is returned if setParent was not called for the current parent.
    return _siblings;
  }

  protected Element getElement(Object sibling)
  {
    // Assumes a non-null SetProperty sibling; a null or other object fails here, unlike in
    // getAttributeValue.
    return ((SetProperty)sibling).getElement();
  }
}
