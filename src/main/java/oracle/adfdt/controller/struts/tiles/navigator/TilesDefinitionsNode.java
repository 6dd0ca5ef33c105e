package oracle.adfdt.controller.struts.tiles.navigator;

import java.io.IOException;

import javax.swing.Icon;

import oracle.adfdt.controller.struts.tiles.addin.TilesArb;
import oracle.adfdt.controller.struts.tiles.model.TilesDefinitions;
import oracle.adfdt.controller.struts.tiles.model.impl.TilesDefinitionsImpl;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.grammar.Grammar;
import oracle.bali.xml.grammar.GrammarProvider;
import oracle.bali.xml.grammar.instance.XmlInstanceGrammarProvider;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.model.ElementAttributes;
import oracle.ide.util.Assert;
import oracle.jdeveloper.xml.dtd.DtdRegistry;

import org.w3c.dom.Element;

/**
 * Instances of the <code>TilesDefinitionsNode</code> class are used to represent Tiles definition
 * files in a project. A Tiles definition file is identified by a <code>tiles-definitions</code>
 * element, for example, <code>"<?xml version="1.0"?>
 *  <!DOCTYPE tiles-definitions PUBLIC
       "-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN"
       "http://jakarta.apache.org/struts/dtds/tiles-config_1_1.dtd">
       <tiles-definitions>
            . . .
       </tiles-definitions>"</code>
 */
public class TilesDefinitionsNode extends XMLSourceNode {
    /**
     * An icon representing Tiles definitions.
     */
    public Icon TILES_ICON;

    /**
     * Creates a new instance of <code>TilesDefinitionsNode</code>.
     */
    public TilesDefinitionsNode() {
        super();
        // Sets the node's attribute flags at construction.
        updateAttributes();
    }

    /**
     * Returns a <code>tiles-definitions</code> element containing
     * all Tiles definitions specified in the Tiles definition file associated
     * with this <code>TilesDefinitionsNode</code>; otherwise, this method
     * returns <code>null</code>.
     * <b>Note:</b> Unlike 
     * method {@link #getTilesDefinitions }, this method does not create
     * a <code>tiles-definitions</code> element if one does not exist.
     * 
     * @param context the JDevXmlContext associated with this TilesDefinitionsNode
     * @return a tiles-definitions element, or null if none is found in the Tiles definition file.
     */ 
    public TilesDefinitions findTilesDefinitions(JDevXmlContext context) {
        XmlModel m = context.getModel();
        Element e = findTilesDefinitionsElement(m);
        if (e != null)
            return new TilesDefinitionsImpl(m, e);
        else
            return null;
    }

    /**
     * Returns a <code>tiles-definitions</code> element containing
     * all Tiles definitions specified in the Tiles definition file associated
     * with this <code>TilesDefinitionsNode</code>. If the Tiles definition file does 
     * not contain an existing <code>tiles-definitions</code> element, then a new element 
     * is created and returned by this method.
     * 
     * <b>Note:</b> Unlike the {@link #findTilesDefinitions } method, this method will
     * create a <code>tiles-definitions</code> element if one does not exist.
     * 
     * @param context the JDevXmlContext associated with this TilesDefinitionsNode
     * @return a tiles-definitions element.
     */ 
    public TilesDefinitions getTilesDefinitions(JDevXmlContext context) {
        // A null element makes TilesDefinitionsImpl create and commit a new root, so this call can
        // change the document.
        return new TilesDefinitionsImpl(context.getModel(), findTilesDefinitionsElement(context.getModel()));
    }

    public GrammarProvider createGrammarProvider(JDevXmlContext xmlContext) {
        // The superclass provider is cast to XmlInstanceGrammarProvider so the Tiles 1.1 DTD,
        // looked up by its system id, can be set on it.
        XmlInstanceGrammarProvider gp = (XmlInstanceGrammarProvider) super.createGrammarProvider(xmlContext);
        try {
            Grammar grammar = DtdRegistry.getGrammarDefinition(null, "tiles-definitions",
                                                               "http://jakarta.apache.org/struts/dtds/tiles-config_1_1.dtd");

            // If the lookup returns null or throws, the provider is returned without that DTD, and
            // the error is only logged.
            if (grammar != null)
                gp.setDTD(grammar);
        }
        catch (IOException ie) {            
              Assert.printStackTrace(ie);
        }
        catch (Exception e) {            
            Assert.printStackTrace(e);
        }
        return gp;
    }

    /**
     * Returns the icon used to represent this node in the UI.
     * @return an icon used to represent this node in the UI
     */
    public Icon getIcon() {
        // The icon is loaded on first request and then kept for this instance.
        if (TILES_ICON == null)
            TILES_ICON = TilesArb.getIcon(0);
        return TILES_ICON;
    }

    /**
     * Creates the XML model for this node; the supplied metadata provider is ignored.
     */
    protected XmlModel createXmlModel(JDevXmlContext xmlContext, MetadataProvider p) {
        return new TilesDefinitionsModel(this, p);
    }

    private static class TilesDefinitionsModel extends XmlModel {
        private final TilesDefinitionsNode node;

        public TilesDefinitionsModel(TilesDefinitionsNode node, MetadataProvider p) {
            // The model's metadata always comes from the provider registered as TILES__METADATA.
            super(MetadataRegistry.getInstance().getMetadataProvider("TILES__METADATA")); //$NON-NLS-1$
            this.node = node;
        }
    }

    private void updateAttributes() {
        // Clearing first means the node ends up with exactly these flags, whatever the superclass
        // had set.
        getAttributes().clear();

        getAttributes().set(ElementAttributes.SAVEABLE | ElementAttributes.CLOSEABLE | ElementAttributes.BUILDABLE |
                            ElementAttributes.DELETEABLE | ElementAttributes.PRINTABLE | ElementAttributes.DEPLOYABLE |
                            ElementAttributes.RENAMEABLE);
    }

    private Element findTilesDefinitionsElement(XmlModel m) {
        // A null model yields null rather than an exception.
        if (m == null) {
            return null;
        }

        Element e = null;

        try {
            // The lock covers only reading the root. The finally block also releases it on the
            // early return, and the element is returned after the lock is gone.
            m.acquireReadLock();

            e = m.getDocument().getDocumentElement();
            // Only a document whose root is named tiles-definitions counts as a Tiles file. A
            // missing root or any other root yields null.
            if (e == null || !e.getNodeName().equals("tiles-definitions"))
                return null;
        }
        finally {
            m.releaseReadLock();
        }

        return e;
    }
}
