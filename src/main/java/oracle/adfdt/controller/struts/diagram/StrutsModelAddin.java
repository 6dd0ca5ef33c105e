/*
 * Hooks Struts config nodes into the IDE as a diagram add-in. When initialize runs, it records its
 * own runtime class, registers itself as the editor provider for config nodes, starts the
 * navigator menu listener, registers itself as a composite-file proxy and sets the preferred
 * layout for config nodes opened in the Struts editor. As that proxy it reports which files make
 * up a config node. The static factory finds the registered instance again to build model
 * implementations. Class references are loaded by name on first use and cached in static fields.
 */
package oracle.adfdt.controller.struts.diagram;

import java.net.URL;
import java.util.ArrayList;

import oracle.adfdt.controller.diagram.model.MenuActions;
import oracle.adfdt.controller.struts.addin.AddinArb;
import oracle.adfdt.controller.struts.addin.StrutsLayout;
import oracle.adfdt.controller.struts.diagram.model.StrutsModelImpl;
import oracle.adfdt.controller.struts.diagram.registry.RDiagram;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.bm.addinUtil.ModelAddin;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.ide.AddinManager;
import oracle.ide.composite.CompositeFileElementProxy;
import oracle.ide.composite.CompositeFileElementRegistry;
import oracle.ide.editor.EditorManager;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

public class StrutsModelAddin extends ModelAddin implements CompositeFileElementProxy
{
  private static final MenuActions                                   sMenuActions     = new MenuActions();
  private final StrutsNodeMenuListener	               mStrutsNodeMenuListener     = new StrutsNodeMenuListener();
  protected static Class                                     sAddinType;
  static Class                       strutsConfigNodeClass;
  static Class                       strutsEditorClass;
    
    public StrutsModelAddin()
    {
        this(new RDiagram());
    }
    
    protected StrutsModelAddin(RegisteredDiagramAddin aRegistration)
    {
        super(aRegistration);
    }
    
    @Override
    public void initialize()
    {
        // Set before anything else, so that the static createModelImpl can later find this
        // instance through the add-in manager; a subclass stores its own class here, so its
        // createModelImplInternal override is the one used.
        sAddinType = getClass();
        super.initialize();
        EditorManager editorMgr = EditorManager.getEditorManager();
        // The config node class is resolved by name only while the static field is still null; the
        // later uses here and in getCompositeElementClass reuse the cached value.
        editorMgr.register(this, new Class[]{ strutsConfigNodeClass == null ? (strutsConfigNodeClass = loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) : strutsConfigNodeClass});
        mStrutsNodeMenuListener.initialize();
        CompositeFileElementRegistry.registerCompositeProxy(this);
        // Links config nodes to the Struts editor with the label at resource index 4 and the
        // shared layout instance.
        editorMgr.registerPreferredLayoutListener(strutsConfigNodeClass == null ? (strutsConfigNodeClass = loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) : strutsConfigNodeClass, strutsEditorClass == null ? (strutsEditorClass = loadClass("oracle.adfdt.controller.struts.diagram.StrutsEditor")) : strutsEditorClass, AddinArb.getString(4), StrutsLayout.getInstance());
    }
    
    public Class getCompositeElementClass()
    {
        return strutsConfigNodeClass == null ? (strutsConfigNodeClass = loadClass("oracle.adfdt.controller.struts.navigator.StrutsConfigNode")) : strutsConfigNodeClass;
    }
    
    /**
     * The config file URL always comes first; the model node's file is added second only when a
     * model node exists and its file is on disk, so the result holds one or two URLs.
     */
    public URL[] getCompositeFileURLs(Element element)
    {
        ArrayList urlList = new ArrayList();
        // The cast is not checked; element must be of the class returned by
        // getCompositeElementClass.
        StrutsConfigNode configNode = (StrutsConfigNode) element;
        StrutsModelNode modelNode = configNode.getModelNode();
        urlList.add(configNode.getURL());
        if (modelNode != null)
        {
            URL url = modelNode.getURL();
            if (URLFileSystem.exists(url))
                urlList.add(url);
        }
        return (URL[]) urlList.toArray(new URL[0]);
    }
    
    public static StrutsModelImpl createModelImpl(Project project, StrutsConfigNode strutsConfigNode)
    {
        // sAddinType is set only in initialize, so this relies on initialize having already run.
        StrutsModelAddin modelAddin = (StrutsModelAddin) AddinManager.getAddinManager().getAddin(sAddinType);
        return modelAddin.createModelImplInternal(project, strutsConfigNode);
    }
    
    protected StrutsModelImpl createModelImplInternal(Project project, StrutsConfigNode strutsConfigNode)
    {
        return new StrutsModelImpl(project, strutsConfigNode);
    }
    
    public static MenuActions getMenuActions()
    {
        return sMenuActions;
    }
    
    static Class loadClass(String name)
    {
        try
        {
            return Class.forName(name);
        }
        catch (ClassNotFoundException e)
        {
            // Rethrowing as an Error lets callers use this without handling a checked exception.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
