/*
 * Plugs Tiles definitions file support into the IDE when it starts. initialize first registers a
 * local Tiles DTD for validation, then loads TilesMetadata.xml into a metadata provider and maps
 * the tiles-definitions root element to the Tiles definitions node class. Editor, document-type
 * and layout registrations follow only when the editor manager and the XML editor addin are both
 * present, and a copy listener is added only when a compiler exists. Class objects are looked up
 * by name on first use and cached in static fields.
 */
package oracle.adfdt.controller.struts.tiles.addin;

import java.io.File;
import java.net.URL;

import oracle.adfdt.controller.struts.addin.AddinArb;
import oracle.adfdt.controller.struts.addin.StrutsCheckSyntaxPlugin;
import oracle.adfdt.controller.struts.addin.StrutsCopyListener;
import oracle.adfdt.controller.struts.addin.StrutsLayout;
import oracle.bali.xml.addin.CheckSyntaxController;
import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Ide;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Recognizer;
import oracle.ide.net.URLFactory;
import oracle.ide.util.Assert;
import oracle.ide.xml.XMLRecognizer;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdeveloper.xml.dtd.DtdRegistry;

/**
 * Entry point the IDE calls through initialize; it holds no instance state, so all registrations
 * are global and last for the session.
 */
public class TilesAddin implements Addin {
    /**
     * Key under which the Tiles metadata provider is registered with the shared MetadataRegistry;
     * another provider registered under the same key would collide with this one.
     */
    public static final String TILES_METADATA_PROVIDER_ID = "TILES__METADATA";


    /**
     * Set only when TilesMetadata.xml loads; if loading throws, it is never assigned.
     */
    private static StandaloneMetadataProvider sProvider;

    /**
     * Each of these fields stays null until first needed, is then filled through loadClass, and is
     * reused by every later check of the form field == null ? load : field.
     */
    static Class tilesAddinClass;
    static Class tilesDefinitionsNodeClass;
    static Class xmlEditorAddinClass;    

    public TilesAddin() {
        super();
    }

    /**
     * The DTD is registered before the node class is mapped, and editor hookups are skipped rather
     * than failing when their services are absent.
     */
    public void initialize() {
        // register the Tiles DTD shipped with the Struts libraries, if present
        registerTilesDtd();
        
        // getResource looks up TilesMetadata.xml relative to this class's package through its
        // class loader.
        URL url =
            (tilesAddinClass == null ? 
             (tilesAddinClass = loadClass("oracle.adfdt.controller.struts.tiles.addin.TilesAddin")) : tilesAddinClass).getResource("TilesMetadata.xml");        
        // A malformed metadata file shows an error dialog and initialization continues, so the
        // node, editor and copy-listener registrations still happen without a Tiles metadata
        // provider.
        try {
            StandaloneMetadataFile file =
                OracleStandaloneMetadataFactory.createStandaloneMetadataFile(url);
            StandaloneMetadataFileRegistry registry =
                new StandaloneMetadataFileRegistry();
            registry.addStandaloneMetadataFile(file);
            // The new provider wraps the registry's base provider together with a registry holding
            // the one Tiles metadata file.
            sProvider =
                    new StandaloneMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider(),
                                                   registry);
            MetadataRegistry.getInstance().registerMetadataProvider(TILES_METADATA_PROVIDER_ID,
                                                                    sProvider);

        } catch (StandaloneMetadataFileException smfe) {
            ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), smfe);
        }

        // register the TilesDefinitionsNode node
        XMLRecognizer.mapRootElementToClass("tiles-definitions",                                    
                                    tilesDefinitionsNodeClass == null ? 
                                    (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass);
                                           
        // get the XML editor addin so we can check for its existence
        XMLEditorAddin xmlAddin =
            (XMLEditorAddin)AddinManager.getAddinManager().getAddin(xmlEditorAddinClass == null ? 
                                                                    (xmlEditorAddinClass = loadClass("oracle.bali.xml.addin.XMLEditorAddin")) : xmlEditorAddinClass);
        // check for editor manager's existence and the XML editor addin
        EditorManager editorManager = EditorManager.getEditorManager();
        // Both checks are needed: without the XML editor addin there is no editor class for the
        // layout listener, and without the editor manager there is nothing to register it with.
        if (editorManager != null && xmlAddin != null) {
            // the XML Text Editor handles our tiles-defs files
            XMLEditorAddin.register(tilesDefinitionsNodeClass == null ? 
                                    (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass,
                                    ".xml", null, false);

            // register the document info for Tiles definitions files
            Recognizer.registerDocumentInfo(tilesDefinitionsNodeClass == null ? 
                                            (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass,
                                            new DocumentInfo(TilesArb.getString(TilesArb.TILES_FILE_TYPE),
                                                             TilesArb.getInstance(),
                                                             0));

            // Ties Tiles definitions nodes to the XML editor class with the StrutsLayout instance,
            // under a label taken from AddinArb.
            editorManager.registerPreferredLayoutListener(tilesDefinitionsNodeClass == null ? 
                                                          (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass,
                                                          xmlAddin.getEditorClass(),
                                                          AddinArb.getString(5),
                                                          StrutsLayout.getInstance());
        }

        // getCompiler is called again to add the listener only after it has been checked for null.
        if (oracle.ide.compiler.Compiler.getCompiler() != null)
            oracle.ide.compiler.Compiler.getCompiler().addCopyListener(new StrutsCopyListener(tilesDefinitionsNodeClass == null ? 
                                                                                        (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass));        
    }

    /**
     * Always agrees to shutdown, and shutdown releases nothing; the registrations made in
     * initialize are left in place.
     */
    public boolean canShutdown() {
        return true;
    }

    public void shutdown() {
    }
    
    /**
     * Looks for the DTD beside the IDE home rather than inside it: with home /opt/ide/jdev the
     * file checked is /opt/ide/jakarta-struts/lib/tiles-config_1_1.dtd. When that file is absent,
     * neither DTD nor custom validation is registered for Tiles files.
     */
    private void registerTilesDtd() {
        File home = new File(Ide.getHomeDirectory());
        String parent = home.getParent();
        File dtd = new File(parent, "jakarta-struts/lib/tiles-config_1_1.dtd");
        
        if (dtd.exists()) {
            URL dtdUrl = URLFactory.newFileURL(dtd);
            
            CheckSyntaxController.registerForDTDValidation(tilesDefinitionsNodeClass == null ? 
                                                          (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass,
                                                          dtdUrl);
            CheckSyntaxController.registerForCustomValidation(tilesDefinitionsNodeClass == null ? 
                                                              (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass,
                                                              new StrutsCheckSyntaxPlugin(tilesDefinitionsNodeClass == null ? 
                                                                                          (tilesDefinitionsNodeClass = loadClass("oracle.adfdt.controller.struts.tiles.navigator.TilesDefinitionsNode")) : tilesDefinitionsNodeClass));
            
            // The public id is registered only after the system id succeeds, since both calls
            // share one try block.
            try {
                DtdRegistry.registerSystemId("http://jakarta.apache.org/struts/dtds/tiles-config_1_1.dtd",
                                             dtdUrl, true, true);
                DtdRegistry.registerPublicId("-//Apache Software Foundation//DTD Tiles Configuration 1.1//EN",
                                             "http://jakarta.apache.org/struts/dtds/tiles-config_1_1.dtd");

            } catch (DtdRegistry.DuplicateSystemIdException e) {
                // A system id that is already registered is logged and skipped, leaving the
                // public-id mapping unregistered, and initialization goes on.
                Assert.printStackTrace(e);
            }
        }
    }

    /**
     * Turns the checked ClassNotFoundException into NoClassDefFoundError, so a missing class
     * aborts the caller instead of requiring a throws clause at each lazy lookup.
     */
    static Class loadClass(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
