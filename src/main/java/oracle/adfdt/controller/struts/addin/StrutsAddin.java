package oracle.adfdt.controller.struts.addin;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import oracle.adfdt.controller.Version;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsMenuListener;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.palette.StrutsPaletteListener;
import oracle.adfdt.controller.struts.util.StrutsDialogConfigurer;
import oracle.adfdt.controller.struts.util.StrutsDialogConfigurerImpl;
import oracle.adfdt.controller.util.NodeFactoryObserver;
import oracle.bali.xml.addin.CheckSyntaxController;
import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.bali.xml.gui.jdev.explorer.XmlExplorer;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.metadata.standalone.OracleStandaloneMetadataFactory;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFile;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileException;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataFileRegistry;
import oracle.bali.xml.metadata.standalone.StandaloneMetadataProvider;
import oracle.ide.Addin;
import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.DocumentInfo;
import oracle.ide.model.Element;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Recognizer;
import oracle.ide.model.TechId;
import oracle.ide.model.TechnologyRegistry;
import oracle.ide.navigator.NavigatorManager;
import oracle.ide.net.URLFactory;
import oracle.ide.palette.PaletteManager;
import oracle.ide.util.Assert;
import oracle.ide.xml.XMLRecognizer;
import oracle.javatools.dialogs.ExceptionDialog;
import oracle.jdeveloper.deploy.res.DeployArb;
import oracle.jdeveloper.model.JProjectTechnologyNotifier;
import oracle.jdeveloper.xml.dtd.DtdRegistry;
import oracle.jdevimpl.xml.DescriptorNode;

/**
 * StrutsAddin implements Addin and Controller, enabling us to add the Struts
 * menu command to the navigator.
 */
public class StrutsAddin implements Addin, Controller {
    /**
     * One listener instance is shared by the navigator menu and the editor context menu.
     */
    private final StrutsMenuListener mStrutsMenuListener =
            new StrutsMenuListener();
    // We need this so we can provide it to people who need a MetadataProvider
    // for Struts-related code
    private static StandaloneMetadataProvider sProvider;
    // configurer used for the Struts dialogs; can be replaced
    private static StrutsDialogConfigurer sDialogConfigurer;

    // Listener for palette display changes.
    private static final StrutsPaletteListener sStrutsPaletteListener =
            new StrutsPaletteListener();

    // lazily-initialized class objects for field refs to these classes:
    static Class classStrutsAddin;
    /**
     * These Class objects are filled in on first use by loadClass and reused after that.
     */
    static Class classStrutsConfigNode;
    static Class classXMLEditorAddin;
    static Class classProject;

    /**
     * Returns null until initialize has run.
     */
    public static StrutsDialogConfigurer getDialogConfigurer() {
        return sDialogConfigurer;
    }

    public void setDialogConfigurer(StrutsDialogConfigurer dialogConfigurer) {
        this.sDialogConfigurer = dialogConfigurer;
    }

    /**
     * Returns null before initialize, and also when StrutsMetadata.xml failed to load (the
     * exception is only shown in a dialog).
     */
    public static MetadataProvider getMetadataProvider() {
        return sProvider;
    }

    public void initialize() {
        // register the Struts DTD so that we always can validate our files
        registerStrutsDtd();

        // The resource is looked up relative to this class's package.
        URL url =
                (classStrutsAddin == null ? (classStrutsAddin =
                        loadClass("oracle.adfdt.controller.struts.addin.StrutsAddin")) :
                 classStrutsAddin).getResource("StrutsMetadata.xml");
        try {
            StandaloneMetadataFile file =
                    OracleStandaloneMetadataFactory.createStandaloneMetadataFile(url);
            StandaloneMetadataFileRegistry registry =
                    new StandaloneMetadataFileRegistry();
            registry.addStandaloneMetadataFile(file);
            sProvider =
                    new StandaloneMetadataProvider(MetadataRegistry.getInstance().getBaseMetadataProvider(),
                                                   registry);
        } catch (StandaloneMetadataFileException smfe) {
            ExceptionDialog.showExceptionDialog(Ide.getMainWindow(), smfe);
        }
        // We need the XML recognizer to recognize that struts-config.xml files
        // are Struts Config Nodes.
        XMLRecognizer.mapRootElementToClass("struts-config",
                                            classStrutsConfigNode ==
                                            null ? (classStrutsConfigNode =
                                                    loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                            classStrutsConfigNode);
        // Register the Struts technology and its project observer.
        registerTechnologyScope();

        // The controller is attached to the action with command id 11. handleEvent reacts only to
        // that same id, and nothing is attached if the action is not found.
        IdeAction saveAction = IdeAction.find(Ide.SAVE_CMD_ID);
        if (saveAction != null) {
            saveAction.addController(this);
        }

        XMLEditorAddin xea =
                (XMLEditorAddin)AddinManager.getAddinManager().getAddin(classXMLEditorAddin ==
                                                                        null ? (classXMLEditorAddin =
                                loadClass("oracle.bali.xml.addin.XMLEditorAddin")) :
                                                                        classXMLEditorAddin);
        EditorManager em = EditorManager.getEditorManager();
        // The editor, document-info and preferred-layout registrations happen only when both the
        // editor manager and the XML editor addin are present.
        if ((em != null) && (xea != null)) {
            XMLEditorAddin.register((classStrutsConfigNode == null ?
                                     (classStrutsConfigNode =
                                      loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                     classStrutsConfigNode),
                                    ".xml", null, false);

            Recognizer.registerDocumentInfo((classStrutsConfigNode ==
                                             null ? (classStrutsConfigNode =
                    loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                             classStrutsConfigNode),
                                            new DocumentInfo(AddinArb.getString(8),
                                                             AddinArb.getInstance(),
                                                             10));
            // register the struts layout as a preferred layout for the editor
            em.registerPreferredLayoutListener((classStrutsConfigNode == null ?
                                                (classStrutsConfigNode =
                                                 loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                                classStrutsConfigNode),
                                               xea.getEditorClass(),
                                               AddinArb.getString(5),
                                               StrutsLayout.getInstance());
        }

        // Register the Struts component in the version info

        Ide.getVersionInfo().addComponent(AddinArb.getString(3),
                                          Version.VER_FULL);
        DescriptorNode.registerDescriptorNode(classStrutsConfigNode ==
                                              null ? (classStrutsConfigNode =
                                                      loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                              classStrutsConfigNode,
                                              DeployArb.getString(46),
                                              null, null);

        // Add the Struts context menu listener to the navigator.
        NavigatorManager navMgr =
                NavigatorManager.getWorkspaceNavigatorManager();
        // A null node class adds the listener for every node, not only Struts config nodes.
        navMgr.addContextMenuListener(mStrutsMenuListener, // no Node class!
                                      null);
        // Add the Struts context menu listener to the editor context menu
        // for Struts Config Nodes.
        if (em != null) {
            ContextMenu editorMenu = em.getContextMenu();
            if (editorMenu != null) {
                editorMenu.addContextMenuListener(mStrutsMenuListener,
                                                  (classStrutsConfigNode ==
                                                   null ?
                                                   (classStrutsConfigNode =
                                                    loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                                   classStrutsConfigNode));
            }
        }

        // Add context menu to Struts Explorer:
        StrutsExplorer se = getStrutsExplorer();
        // The explorer comes from the overridable getStrutsExplorer, so subclasses can supply
        // their own.
        se.getContextMenu().
                addContextMenuListener(new StrutsContextMenuListener());

        // The struts palette listens for palette display changes.
        PaletteManager.getPaletteManager().
                addPaletteDisplayableListener(sStrutsPaletteListener);

        // Initialize the Struts project migrator.
        StrutsProjectMigrator.initProjectMigrator();

        //Add struts specific copy listener to the compiler.
        if (oracle.ide.compiler.Compiler.getCompiler() != null)
            oracle.ide.compiler.Compiler.getCompiler().addCopyListener(new StrutsCopyListener(((classStrutsConfigNode ==
                    null) ?
                                                                                               (classStrutsConfigNode =
                                                                                                loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                                                                               classStrutsConfigNode)));

        // use our StrutsDialogConfigurer class:
        setDialogConfigurer(StrutsDialogConfigurerImpl.getInstance());
    }

    /**
     * Nothing registered in initialize is removed on shutdown.
     */
    public void shutdown() {
    }

    public boolean canShutdown() {
        return true; // no need to ever interfere with this
    }

    /**
     * Handles the save action: saving a Struts config node also saves its
     * model node, and saving a model node also saves its config node.
     *
     * @param ideAction the action to handle
     * @param context   the context for the action
     * @return always false
     */
    public boolean handleEvent(IdeAction ideAction, Context context) {
        // A null context is ignored.
        if (context == null) {
            return false;
        }

        final int command = ideAction.getCommandId();
        switch (command) {
        case Ide.SAVE_CMD_ID: {
            final Object o = context.getElement();
            // Saving a config node also saves its model node and redraws the diagram, and saving a
            // model node also saves its config node. IOExceptions are only logged.
            if (o instanceof StrutsConfigNode) {
                final StrutsConfigNode strutsConfigNode =
                        (StrutsConfigNode)o;
                final StrutsModelNode modelNode =
                        strutsConfigNode.getModelNode();
                if (modelNode != null) {
                    try {
                        modelNode.save();
                        if (modelNode.getDiagram() != null) {
                            ((StrutsDiagram)modelNode.getDiagram()).redraw();
                        }
                    } catch (IOException ioex) {
                        Assert.printStackTrace(ioex);
                    }
                }
            } else if (o instanceof StrutsModelNode) {
                StrutsConfigNode configNode =
                    ((StrutsModelNode)o).getStrutsConfigNode();
                if (configNode != null) {
                    try{
                        configNode.save();
                    } catch(IOException ioex) {
                        Assert.printStackTrace(ioex);
                    }
                }
            }
            break;
        }
        }

        // Returning false leaves the event unhandled by this controller for every command,
        // including id 11.
        return false;
    }

    /**
     * Always false; this controller never reports an action as updated.
     */
    public boolean update(IdeAction ideAction, Context context) {
        return false;
    }

    /**
     * Registers a Struts DTD with the XML stuff so the user can utilize that
     * for validation.
     */
    private void registerStrutsDtd() {
        // Assume that $OH/../jakarta-struts/lib/struts-config_1_1.dtd
        // is correct.
        final File ohDir = new File(Ide.getHomeDirectory());
        // getParent returns null for a root home directory; File(String, String) then resolves the
        // child path by itself.
        final String ohParent = ohDir.getParent();
        final File dtd =
                new File(ohParent, "jakarta-struts/lib/struts-config_1_1.dtd");
        // Nothing is registered when the DTD file is absent, so neither DTD nor custom validation
        // is set up.
        if (dtd.exists()) {
            final URL dtdUrl = URLFactory.newFileURL(dtd);
            CheckSyntaxController.registerForDTDValidation((classStrutsConfigNode ==
                    null ? (classStrutsConfigNode =
                    loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                                            classStrutsConfigNode),
                                                           dtdUrl);

            CheckSyntaxController.registerForCustomValidation((classStrutsConfigNode ==
                    null ? (classStrutsConfigNode =
                    loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                                               classStrutsConfigNode),
                                                              new StrutsCheckSyntaxPlugin((classStrutsConfigNode ==
                    null ? (classStrutsConfigNode =
                    loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) :
                                                                                          classStrutsConfigNode)));
            // If the system id is already registered, the exception is logged and the public id
            // mapping is skipped, because it comes after it in the same try.
            try {
                DtdRegistry.
                        registerSystemId("http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd",
                                         dtdUrl, true, true);
                DtdRegistry.registerPublicId("-//Apache Software Foundation//DTD Struts Configuration 1.1//EN",
                                             "http://jakarta.apache.org/struts/dtds/struts-config_1_1.dtd");
            } catch (DtdRegistry.DuplicateSystemIdException e) {
                Assert.printStackTrace(e);
            }
        }
    }

    /**
     * Registers the Struts Technology with the technology registry, sets up
     * the technology scope listener, and sets up the ProjectObserver.
     */
    private void registerTechnologyScope() {
        TechnologyRegistry registry = TechnologyRegistry.getInstance();
        // Struts is registered as depending on the Java and JSP technologies.
        TechId[] depend =
                new TechId[]{registry.getTechId("Java"),
                             registry.getTechId("JSP")};

        // register the technology
        registry.registerTechnology("Struts",
                                    AddinArb.getString(0),
                                    AddinArb.getString(1),
                                    depend);
        // register the technology listeners
        NodeFactory.attach(new NodeFactoryObserver(new ProjectObserver()),
                           classProject == null ? (classProject =
                                   loadClass("oracle.ide.model.Project")) : classProject);

        // The technology listener is keyed by the same "Struts" id used in registerTechnology.
        JProjectTechnologyNotifier.registerTechnologyListener("Struts",
                                                              StrutsTechnologyListener.getInstance());
    }

    /**
     * A new explorer is created on every call; initialize calls it once.
     */
    protected StrutsExplorer getStrutsExplorer() {
        return new StrutsExplorer();
    }

    /**
     * Protected inner class to subclass so that working with a StrutsExplorer
     * object is easier.
     */
    protected static class StrutsExplorer extends XmlExplorer {
    }

    /**
     * Find the class with the given name.
     *
     * @param name the name of the class to find
     * @return the loaded Class for the given name
     */
    static Class loadClass(final String name) {
        try {
            return Class.forName(name);
        } catch (ClassNotFoundException exc) {
            throw new NoClassDefFoundError(exc.getMessage());
        }
    }
}
