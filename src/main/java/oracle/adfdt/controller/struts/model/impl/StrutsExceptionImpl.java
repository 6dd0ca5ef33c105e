/*
 * Exposes one <exception> element of a Struts config DOM as a model object. Each getter and setter
 * reads or writes the attribute of the same name through the inherited getAttr and setAttr. Two
 * queries inspect the parent element to tell whether the exception is declared globally or inside
 * an action, and the class keeps no fields of its own.
 */
package oracle.adfdt.controller.struts.model.impl;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.StrutsException;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

/**
 * Struts exception model object.  Represents an &lt;exception&gt; element
 */
public class StrutsExceptionImpl extends PropertyHolder
    implements StrutsException
{
    public StrutsExceptionImpl(XmlModel model, Element element)
    {
        super(model, element);
    }

    public String getBundle()
    {
        return getAttr("bundle");
    }

    public void setBundle(String bundle)
    {
        setAttr("bundle", bundle);
    }

    public String getHandler()
    {
        return getAttr("handler");
    }

    public void setHandler(String handler)
    {
        setAttr("handler", handler);
    }

    public String getKey()
    {
        return getAttr("key");
    }

    public void setKey(String key)
    {
        setAttr("key", key);
    }

    public String getScope()
    {
        return getAttr("scope");
    }

    public void setScope(String scope)
    {
        setAttr("scope", scope);
    }

    public String getType()
    {
        return getAttr("type");
    }

    public void setType(String type)
    {
        setAttr("type", type);
    }

    public String getPath()
    {
        return getAttr("path");
    }

    public void setPath(String path)
    {
        setAttr("path", path);
    }

    public String getClassName()
    {
        return getAttr("className");
    }

    public void setClassName(String className)
    {
        setAttr("className", className);
    }

    /**
     * True only when the parent element is named global-exceptions; an exception nested under an
     * <action> gives false.
     */
    public boolean isGlobalException()
    {
        String parentName = getParentName();
        if(Utils.isDefined(parentName) &&
           parentName.equals("global-exceptions"))
        {
            return true;
        }

        return false;
    }

    /**
     * Wraps the parent in a new ActionImpl only when the parent is named action. A parent under
     * any other name, such as global-exceptions, or no parent at all gives null, and each call
     * builds a fresh wrapper.
     */
    public Action getParentAction()
    {
        Element ele = getParentElement();
        if(ele != null)
        {
            String name = getParentName();
            if(name.equals("action"))
            {
                return new ActionImpl(getXmlModel(), ele);
            }
        }

        return null;
    }
}
