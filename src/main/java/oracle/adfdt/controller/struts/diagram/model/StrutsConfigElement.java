package oracle.adfdt.controller.struts.diagram.model;

/**
 * 
 * <b>Purpose:</b> The interface to any generic, necessary functionality for
 * classes which can be contained within the struts-config.xml file.
 * <p>
 * 
 */
public interface StrutsConfigElement
{
}
