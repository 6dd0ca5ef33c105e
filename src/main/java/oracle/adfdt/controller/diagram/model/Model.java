/*
 * Keeps the diagram-side components of a page flow in an insertion-ordered map keyed by id,
 * matched key for key by the impl map held in its ModelImpl. Adding a component creates, binds and
 * initializes its impl as needed, stores both sides and notifies the listeners. Removing drops
 * both sides and lets the ModelImpl delete the source counterpart. When ids change, sanitizeRefs
 * rebuilds both maps and reports each rename. Reloading mutes per-component events so listeners
 * get a single MODEL_RELOADED event.
 */
package oracle.adfdt.controller.diagram.model;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.controller.IdeAction;

/**
 * The components of a page flow, by id. Adding and removing go through to the
 * {@link ModelImpl} and are told to the listeners (the diagrams).
 */
public class Model
{
  /**
   * Listens to the components of a model.
   */
  public interface Listener
  {
    public void modelChanged(ModelComponentEvent event);
  }

  private ModelImpl mModelImpl;
  private Map mComponents = new LinkedHashMap();
  private List mListeners = new ArrayList();
  /**
   * True only while ModelImpl.reloadModel runs, and fireEvent drops events meanwhile.
   */
  private boolean mReloading = false;

  public Model(ModelImpl modelImpl)
  {
    mModelImpl = modelImpl;
    // The impl is linked back before initialize, so initialize can already reach this model. A
    // null impl gives a model with no source side.
    if (modelImpl != null)
    {
      modelImpl.setModel(this);
      modelImpl.initialize();
    }
  }

  public ModelImpl getModelImpl()
  {
    return mModelImpl;
  }

  public void addModelListener(Listener listener)
  {
    if (!mListeners.contains(listener))
      mListeners.add(listener);
  }

  public void removeModelListener(Listener listener)
  {
    mListeners.remove(listener);
  }

  /**
   * The live map of the components, keyed by id.
   */
  public Map getModelComponents()
  {
    return mComponents;
  }

  /**
   * Replaces the components; the impls known to the model impl follow.
   */
  public void setModelComponents(Map components)
  {
    // The given map is copied, so later changes to it do not reach this model.
    mComponents = new LinkedHashMap(components);
    if (mModelImpl != null)
    {
      // The impl map is rebuilt under the same keys. Components without an impl are left out of
      // it, and every value must be a ModelComponent or the cast fails.
      Map impls = mModelImpl.getModelComponentImpls();
      impls.clear();
      for (Iterator it = mComponents.entrySet().iterator(); it.hasNext(); )
      {
        Map.Entry entry = (Map.Entry)it.next();
        ModelComponentImpl impl = ((ModelComponent)entry.getValue()).getModelComponentImpl();
        if (impl != null)
          impls.put(entry.getKey(), impl);
      }
    }
  }

  /**
   * The components that are instances of the class, subclasses included.
   * Never null.
   */
  public List getModelComponents(Class clazz)
  {
    List result = new ArrayList();
    for (Iterator it = mComponents.values().iterator(); it.hasNext(); )
    {
      Object comp = it.next();
      if (clazz == null || clazz.isInstance(comp))
        result.add(comp);
    }
    return result;
  }

  public ModelComponent getComponent(String id)
  {
    if (id == null)
      return null;
    // A key lookup comes first. Only on a miss is every current id compared: a component keyed "a"
    // whose id is now "b" is found by the scan for "b".
    ModelComponent comp = (ModelComponent)mComponents.get(id);
    if (comp != null)
      return comp;
    // keys can lag behind an id that changed
    for (Iterator it = mComponents.values().iterator(); it.hasNext(); )
    {
      comp = (ModelComponent)it.next();
      if (id.equals(safeId(comp)))
        return comp;
    }
    return null;
  }

  public boolean containsComponent(ModelComponent component)
  {
    return mComponents.containsValue(component);
  }

  /**
   * Adds the component. A component without an impl gets a new one, which is
   * bound to the model impl and initialized (creating what it stands for in
   * the source); so does an impl not yet bound to any model.
   */
  public void addComponent(ModelComponent component) throws Exception
  {
    if (component == null)
      return;
    ModelComponentImpl impl = component.getModelComponentImpl();
    // fresh marks an impl that is new or not yet bound to a model. Only such impls are initialized
    // and given the pending id, so re-adding a bound component never initializes it twice.
    boolean fresh = false;
    if (impl == null)
    {
      Vertex src = null;
      Vertex dst = null;
      // The ends are read while the component still has no impl, then handed to the new impl
      // through initTransition.
      if (component instanceof Transition)
      {
        src = ((Transition)component).getSourceNode();
        dst = ((Transition)component).getDestNode();
      }
      impl = component.createModelComponentImpl();
      component.setModelComponentImpl(impl);
      if (impl instanceof Transition)
        ((Transition)impl).initTransition(src, dst);
      fresh = true;
    }
    component.setModel(this);
    if (impl.getModel() == null)
    {
      impl.setModel(mModelImpl);
      fresh = true;
    }
    if (fresh)
    {
      impl.initialize();
      // The pending id is applied after initialize, so it overrides any id initialize set. Without
      // this step getId, which now reads the impl, would lose the name given before adding.
      String pending = component.getPendingId();
      if (pending != null && !pending.equals(impl.getId()))
        impl.setId(pending);
    }
    String id = safeId(component);
    if (id == null)
      throw new ModelComponentException("Component has no id: " + component.getShortLabel());

    // the same component under an older key goes first
    removeKeyOf(component);
    // Removal is by identity, so re-adding the same component moves it to its current id at the
    // end of the order. A different component with the same id replaces the one stored under that
    // key.
    mComponents.put(id, component);
    if (mModelImpl != null)
      mModelImpl.getModelComponentImpls().put(id, impl);

    fireEvent(new ModelComponentEvent(this, ModelComponentEvent.COMPONENT_ADDED, component));
  }

  /**
   * Removes the component and what stands for it in the source. A component
   * not in the model is left alone.
   */
  public void removeComponent(ModelComponent component)
  {
    if (component == null || !removeKeyOf(component))
      return;
    ModelComponentImpl impl = component.getModelComponentImpl();
    if (impl != null && mModelImpl != null)
    {
      // The impl is removed by value because its key may lag behind its id.
      mModelImpl.getModelComponentImpls().values().remove(impl);
      mModelImpl.removeComponent(impl);
    }
    fireEvent(new ModelComponentEvent(this, ModelComponentEvent.COMPONENT_REMOVED, component));
  }

  private boolean removeKeyOf(ModelComponent component)
  {
    for (Iterator it = mComponents.values().iterator(); it.hasNext(); )
    {
      if (it.next() == component)
      {
        it.remove();
        return true;
      }
    }
    return false;
  }

  /**
   * An id changed from oldId to newId: the keys of the components (and of
   * transitions whose id follows their ends) are brought up to date.
   */
  public void sanitizeRef(String oldId, String newId)
  {
    sanitizeRefs();
  }

  /**
   * Re-keys every component by its current id; the listeners hear of each id
   * that changed (property "id", new id, old id).
   */
  public void sanitizeRefs()
  {
    Map old = new LinkedHashMap(mComponents);
    mComponents.clear();
    Map impls = mModelImpl != null ? mModelImpl.getModelComponentImpls() : null;
    if (impls != null)
      impls.clear();
    List changed = new ArrayList();
    for (Iterator it = old.entrySet().iterator(); it.hasNext(); )
    {
      Map.Entry entry = (Map.Entry)it.next();
      ModelComponent comp = (ModelComponent)entry.getValue();
      String id = safeId(comp);
      Object key = id != null ? id : entry.getKey();
      // Example: a page keyed "p1" that now reports "p2" is stored under "p2" and recorded as
      // (page, "p2", "p1").
      if (!key.equals(entry.getKey()))
        changed.add(new Object[] { comp, key, entry.getKey() });
      mComponents.put(key, comp);
      if (impls != null && comp.getModelComponentImpl() != null)
        impls.put(key, comp.getModelComponentImpl());
    }
    // Renames are announced only after both maps are rebuilt, so listeners see consistent maps.
    for (int i = 0; i < changed.size(); i++)
    {
      Object[] change = (Object[])changed.get(i);
      firePropertyChange((ModelComponent)change[0], "id", change[1], change[2]);
    }
  }

  /**
   * Rebuilds the model from its source. The listeners hear of the reload
   * once, not of every component added by it.
   */
  public void reloadModel() throws Exception
  {
    // The flag is cleared in finally so a failed reload does not leave events muted. An exception
    // still skips the MODEL_RELOADED event.
    mReloading = true;
    try
    {
      if (mModelImpl != null)
        mModelImpl.reloadModel();
    }
    finally
    {
      mReloading = false;
    }
    fireEvent(new ModelComponentEvent(this, ModelComponentEvent.MODEL_RELOADED, null));
  }

  /**
   * Gets a copied component ready to join this model (see ModelImpl.paste).
   */
  public void paste(ModelComponent component) throws Exception
  {
    ModelComponentImpl impl = component.getModelComponentImpl();
    if (impl == null)
    {
      impl = component.createModelComponentImpl();
      component.setModelComponentImpl(impl);
    }
    component.setModel(this);
    if (mModelImpl != null)
      mModelImpl.paste(impl);
  }

  /**
   * The diagram-wide actions offered in a context menu.
   */
  public IdeAction[] getAllowedActions(boolean showIncluded)
  {
    return new IdeAction[0];
  }

  public void selectComponent(ModelComponent component)
  {
    if (mModelImpl != null)
      mModelImpl.selectComponent(component);
  }

  void firePropertyChange(ModelComponent component, String name, Object newValue,
                          Object oldValue)
  {
    fireEvent(new ModelComponentEvent(this, ModelComponentEvent.PROPERTY_CHANGED,
                                      component, name, newValue, oldValue));
  }

  private void fireEvent(ModelComponentEvent event)
  {
    if (mReloading && event.getType() != ModelComponentEvent.MODEL_RELOADED)
      return;
    // Listeners are copied first, so one that adds or removes listeners while handling an event
    // does not disturb this loop.
    Object[] listeners = mListeners.toArray();
    for (int i = 0; i < listeners.length; i++)
      ((Listener)listeners[i]).modelChanged(event);
  }

  private static String safeId(ModelComponent comp)
  {
    try
    {
      return comp.getId();
    }
    catch (RuntimeException e)
    {
      // a transition whose ends are not set yet has no id
      return null;
    }
  }
}
