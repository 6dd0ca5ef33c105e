package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.TypeAttribute;

/**
 * Struts (global) forwards
 */
public interface GlobalForwards extends DOMElementHolder, IdAttribute, TypeAttribute, ForwardHolder { }
