/*
 * Wraps a tiles-definitions DOM element and exposes its definition children as DefinitionImpl
 * objects. When the constructor is given a null element, it first creates a tiles-definitions root
 * and appends it to the model's document. Lookups only read existing children. addDefinition and
 * the root creation each run inside one model transaction: they commit when the child was created,
 * and roll back and report the error when the commit throws.
 */
package oracle.adfdt.controller.struts.tiles.model.impl;

import java.util.List;

import oracle.adfdt.controller.struts.model.impl.BaseElement;
import oracle.adfdt.controller.struts.model.impl.ListOfNodes;
import oracle.adfdt.controller.struts.model.impl.ModelArb;
import oracle.adfdt.controller.struts.tiles.model.Definition;
import oracle.adfdt.controller.struts.tiles.model.TilesDefinitions;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public class TilesDefinitionsImpl extends BaseElement implements TilesDefinitions {

    /**
     * DefinitionImpl class, loaded on the first findDefinitions call and reused afterwards as the
     * element type for ListOfNodes.
     */
    static Class definitionImplClass;

    public TilesDefinitionsImpl(XmlModel xmlModel, Element element) {
        super(xmlModel, element);
        // A null element means the document has no root yet. The element from addTilesDefinitions
        // is stored with setElement so later calls work on it, and that element is null if
        // createChild produced nothing.
        if (element == null) {
            // then we must be creating a new tiles-definitions element
            element = addTilesDefinitions(xmlModel);
            setElement(element);
        }
    }

    public List findDefinitions() {
        return new ListOfNodes(getXmlModel(), getElement(),
                "definition", definitionImplClass == null ? definitionImplClass = classForName("oracle.adfdt.controller.struts.tiles.model.impl.DefinitionImpl") : definitionImplClass); //$NON-NLS-1$
    }

    public Definition findDefinition(String name) {
        // find the definition element having the specified "name" attribute
        Element def = findElement("definition", "name", name);

        // create a new TilesDefinition backed by that element
        if (def != null)
            return new DefinitionImpl(getXmlModel(), def);
        else
            return null;
    }

    public Definition addDefinition(String name) {
        Element def = null;

        getXmlModel().startTransaction(ModelArb.format(0, "definition"));
        try {
            def = createChild("definition", "name", name);

            if (def != null) {
                // add to model
                getElement().appendChild(def);
                getXmlModel().commitTransaction();
            }
        }
        catch (XmlCommitException e) {
            getXmlModel().rollbackTransaction();
            showError(e);
        }

        // Returns a wrapper in every case, so def is null here when createChild returned null.
        return new DefinitionImpl(getXmlModel(), def);
    }

    private Element addTilesDefinitions(XmlModel xmlModel) {
        Element tilesDefs = null;

        getXmlModel().startTransaction(ModelArb.format(0, "tiles-definitions"));
        try {
            tilesDefs = createChild("tiles-definitions");

            if (tilesDefs != null) {
                // add to xml model
                xmlModel.getDocument().appendChild(tilesDefs);
                getXmlModel().commitTransaction();
            }
        }
        catch (XmlCommitException e) {
            getXmlModel().rollbackTransaction();
            showError(e);
        }

        return tilesDefs;
    }

    /**
     * Turns a missing class into NoClassDefFoundError, so the lazy lookup in findDefinitions fails
     * with an unchecked error.
     */
    static Class classForName(String className) {
        try {
            return Class.forName(className);
        }
        catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
