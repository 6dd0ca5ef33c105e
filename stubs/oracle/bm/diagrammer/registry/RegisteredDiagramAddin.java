// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.registry;

import java.net.URL;
import java.util.LinkedHashMap;
import java.util.Map;

import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;

/**
 * Describes one diagram type: its diagram, view, editor and model-node classes and its diagram
 * component. register() files it under the type; an editor builds its diagram with openDiagram.
 */
public class RegisteredDiagramAddin
{
  private static final Map<String, RegisteredDiagramAddin> sAddins = new LinkedHashMap<String, RegisteredDiagramAddin>();

  private final String mDiagramType;
  private RBaseDiagramComponent mComponent;

  protected RegisteredDiagramAddin(String diagramType)
  {
    mDiagramType = diagramType;
  }

  public String getDiagramType()
  {
    return mDiagramType;
  }

  protected RBaseDiagramComponent getBaseDiagramComponent()
  {
    return new RBaseDiagramComponent(mDiagramType, true);
  }

  protected Class getDiagramViewClass()
  {
    return DiagramView.class;
  }

  protected Class getDiagramClass()
  {
    return Diagram.class;
  }

  protected Class getEditorClass()
  {
    return null;
  }

  protected Class getModelNodeClass()
  {
    return null;
  }

  public Object getPreferencesUIForDiagram()
  {
    return mComponent == null ? null : mComponent.getPreferencesUIForDiagram();
  }

  public Class getRegisteredEditorClass()
  {
    return getEditorClass();
  }

  public Class getRegisteredModelNodeClass()
  {
    return getModelNodeClass();
  }

  /** Builds the diagram component (registerElements) and files this type. Runs once. */
  public synchronized void register()
  {
    if (mComponent != null)
      return;
    mComponent = getBaseDiagramComponent();
    mComponent.registerElements();
    RBaseDiagramComponent.registerComponent(mComponent);
    synchronized (sAddins)
    {
      sAddins.put(mDiagramType, this);
    }
  }

  public RBaseDiagramComponent getDiagramComponent()
  {
    return mComponent;
  }

  public static RegisteredDiagramAddin getRegisteredDiagramAddin(String diagramType)
  {
    synchronized (sAddins)
    {
      return sAddins.get(diagramType);
    }
  }

  /** The registration whose model-node class is that class or a superclass of it. */
  public static RegisteredDiagramAddin findForModelNodeClass(Class nodeClass)
  {
    synchronized (sAddins)
    {
      for (RegisteredDiagramAddin a : sAddins.values())
      {
        Class c = a.getModelNodeClass();
        if (c != null && nodeClass != null && c.isAssignableFrom(nodeClass))
          return a;
      }
    }
    return null;
  }

  /** A new, empty diagram of this type: (AppContext, description, type) constructor. */
  public Diagram createDiagram(AppContext ctx) throws Exception
  {
    return (Diagram)getDiagramClass().getConstructor(AppContext.class, String.class, String.class)
      .newInstance(ctx, mDiagramType, mDiagramType);
  }

  /**
   * The diagram of a file: created, read when the file has content, then init(false); a new
   * diagram gets init(true).
   */
  public Diagram openDiagram(AppContext ctx, URL url) throws Exception
  {
    Diagram d = createDiagram(ctx);
    d.setURL(url);
    boolean exists = false;
    if (url != null)
    {
      try (java.io.InputStream in = url.openStream())
      {
        exists = in.read() != -1;
      }
      catch (java.io.IOException e)
      {
        exists = false;
      }
    }
    if (exists)
    {
      d.load(url);
      d.init(false);
    }
    else
      d.init(true);
    return d;
  }

  /** A view of the diagram: the (Diagram) constructor of the view class. */
  public DiagramView createDiagramView(Diagram diagram) throws Exception
  {
    Class c = getDiagramViewClass();
    for (java.lang.reflect.Constructor k : c.getConstructors())
      if (k.getParameterCount() == 1 && k.getParameterTypes()[0].isInstance(diagram))
        return (DiagramView)k.newInstance(diagram);
    return new DiagramView(diagram);
  }
}
