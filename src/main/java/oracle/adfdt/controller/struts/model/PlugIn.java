package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.ClassNameAttribute;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * This class represents the state of a 'plug-in' element in a Struts application
 * module deployment descriptor.
 *
 */
public interface PlugIn extends DOMElementHolder,
                                IdAttribute,
                                ClassNameAttribute,
                                PropertyHolder
{
}
