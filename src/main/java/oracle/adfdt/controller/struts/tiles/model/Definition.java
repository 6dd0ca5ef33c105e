/*
 * Declares the model for one Tiles definition element, combining DOM-element access with id, name
 * and path attribute accessors.
 */
package oracle.adfdt.controller.struts.tiles.model;

import oracle.adfdt.controller.struts.model.DOMElementHolder;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;
import oracle.adfdt.controller.struts.model.attr.NameAttribute;
import oracle.adfdt.controller.struts.model.attr.PathAttribute;

public interface Definition extends DOMElementHolder, IdAttribute, NameAttribute, PathAttribute {
}
