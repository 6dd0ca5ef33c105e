package oracle.adfdt.controller.struts.model;

import oracle.adfdt.controller.struts.model.attr.IdAttribute;

/**
 * Struts global exceptions
 */
public interface GlobalExceptions extends DOMElementHolder, IdAttribute, ExceptionHolder { }
