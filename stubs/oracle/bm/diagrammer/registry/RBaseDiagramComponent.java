// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.bm.diagrammer.resolve.BaseModelBridge;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.ide.controller.ContextMenu;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;

/**
 * What one diagram type is made of: its shape types, drop handlers, model bridges and popup
 * receivers. registerElements fills it; every component is kept by diagram type.
 */
public class RBaseDiagramComponent
{
  private static final Map<String, RBaseDiagramComponent> sComponents =
    new LinkedHashMap<String, RBaseDiagramComponent>();

  private final String mDiagramType;
  private final Map<String, RBaseShape> mShapes = new LinkedHashMap<String, RBaseShape>();
  private final Map<String, BaseDropHandler> mDropHandlers = new LinkedHashMap<String, BaseDropHandler>();
  private final List<BaseModelBridge> mModelBridges = new ArrayList<BaseModelBridge>();
  private final List<Object[]> mReceivers = new ArrayList<Object[]>();

  public RBaseDiagramComponent(String diagramType, boolean modeler)
  {
    mDiagramType = diagramType;
  }

  public String getDiagramType()
  {
    return mDiagramType;
  }

  /** Fills the component; subclasses add their shapes after calling this. */
  public void registerElements()
  {
    registerDropHandlers();
    registerModelBridges();
    registerReceivers();
  }

  protected void registerDropHandlers()
  {
  }

  protected void registerModelBridges()
  {
  }

  protected void registerReceivers()
  {
  }

  /** Registers a shape type by the class of its registration (an RBaseShape with a no-arg constructor). */
  public void registerShape(String type, Class registryClass)
  {
    try
    {
      RBaseShape r = (RBaseShape)registryClass.getDeclaredConstructor().newInstance();
      r.mRegisteredType = type;
      r.mComponent = this;
      mShapes.put(type, r);
    }
    catch (ReflectiveOperationException e)
    {
      throw new IllegalArgumentException("Cannot register shape " + type + ": " + registryClass, e);
    }
  }

  public void registerDropHandler(String key, BaseDropHandler handler)
  {
    mDropHandlers.put(key, handler);
  }

  public void registerModelBridge(BaseModelBridge bridge)
  {
    mModelBridges.add(bridge);
  }

  /** Pairs a popup menu action with the controller that carries it out. */
  public void registerReceiver(Object action, Object receiver)
  {
    mReceivers.add(new Object[] { action, receiver });
    if (action instanceof IdeAction && receiver instanceof Controller)
      ((IdeAction)action).addController((Controller)receiver);
  }

  public Collection<BaseDropHandler> getDropHandlers()
  {
    return new ArrayList<BaseDropHandler>(mDropHandlers.values());
  }

  public List<Object[]> getReceivers()
  {
    return new ArrayList<Object[]>(mReceivers);
  }

  /** Adds the diagram-wide items to an element's popup menu. */
  public void addPopupItems(DiagramElement element, ContextMenu contextMenu, PopupMenu popupMenu)
    throws Exception
  {
  }

  public Object getPreferencesUIForDiagram()
  {
    return null;
  }

  // ---- the components of every registered diagram type

  public static void registerComponent(RBaseDiagramComponent component)
  {
    synchronized (sComponents)
    {
      sComponents.put(component.getDiagramType(), component);
    }
  }

  public static RBaseDiagramComponent getComponent(String diagramType)
  {
    synchronized (sComponents)
    {
      return sComponents.get(diagramType);
    }
  }

  private static List<RBaseDiagramComponent> componentsFor(String diagramType)
  {
    List<RBaseDiagramComponent> l = new ArrayList<RBaseDiagramComponent>();
    synchronized (sComponents)
    {
      RBaseDiagramComponent c = diagramType == null ? null : sComponents.get(diagramType);
      if (c != null)
        l.add(c);
      for (RBaseDiagramComponent other : sComponents.values())
        if (other != c)
          l.add(other);
    }
    return l;
  }

  /** The bridges of that diagram type first, then those of every other type. */
  public static List<BaseModelBridge> getModelBridges(String diagramType)
  {
    List<BaseModelBridge> l = new ArrayList<BaseModelBridge>();
    for (RBaseDiagramComponent c : componentsFor(diagramType))
      l.addAll(c.mModelBridges);
    return l;
  }

  public static RBaseShape findRegisteredShape(String diagramType, String type)
  {
    for (RBaseDiagramComponent c : componentsFor(diagramType))
    {
      RBaseShape r = c.mShapes.get(type);
      if (r != null)
        return r;
    }
    return null;
  }

  /** The registration whose shape class is exactly that class. */
  public static RBaseShape findRegisteredShapeForClass(String diagramType, Class shapeClass)
  {
    for (RBaseDiagramComponent c : componentsFor(diagramType))
      for (RBaseShape r : c.mShapes.values())
        if (r.getShapeClass() == shapeClass)
          return r;
    return null;
  }
}
