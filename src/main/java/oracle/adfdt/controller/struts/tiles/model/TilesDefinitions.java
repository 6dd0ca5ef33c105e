/*
 * Declares the model for a tiles-definitions element: list its definition children, look one up by
 * name, or add one.
 */
package oracle.adfdt.controller.struts.tiles.model;

import java.util.List;

import oracle.adfdt.controller.struts.model.DOMElementHolder;
import oracle.adfdt.controller.struts.model.attr.IdAttribute;

public interface TilesDefinitions extends DOMElementHolder, IdAttribute {

    List findDefinitions();

    Definition findDefinition(String name);

    Definition addDefinition(String name);
}
