// Stand-in for the IDE host API, not the real class.
package oracle.ide.editor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.Addin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.controller.ContextMenu;
import oracle.ide.layout.Layout;
import oracle.ide.layout.PreferredLayoutEvent;
import oracle.ide.layout.PreferredLayoutListener;
import oracle.ide.model.Node;
import oracle.ide.palette.PaletteManager;

/**
 * Editors by node class (the last registered for the nearest class is the default), the open
 * editors, the current one, the editors' context menu and the preferred layouts.
 */
public final class EditorManager
{
  private static final EditorManager sInstance = new EditorManager();

  private final Map<Class, List<Class>> _editorsByNode = new LinkedHashMap<Class, List<Class>>();
  private final List<Object[]> _layoutListeners = new ArrayList<Object[]>();
  private final Map<String, Layout> _layouts = new LinkedHashMap<String, Layout>();
  private final List<Editor> _open = new ArrayList<Editor>();
  private final ContextMenu _contextMenu = new ContextMenu();
  private Editor _current;
  private Layout _currentLayout;

  private EditorManager() {}

  public static EditorManager getEditorManager()
  {
    return sInstance;
  }

  public synchronized void registerEditor(Class nodeClass, Class editorClass)
  {
    List<Class> list = _editorsByNode.get(nodeClass);
    if (list == null)
      _editorsByNode.put(nodeClass, list = new ArrayList<Class>());
    list.remove(editorClass);
    list.add(editorClass);
  }

  /** Registers the addin's editor (its getEditorClass()) for each node class. */
  public void register(Addin addin, Class[] nodeClasses)
  {
    Class editorClass = editorClassOf(addin);
    if (editorClass == null)
      throw new IllegalArgumentException(addin.getClass().getName() + " names no editor class");
    for (Class c : nodeClasses)
      registerEditor(c, editorClass);
  }

  private static Class editorClassOf(Object addin)
  {
    try
    {
      Method m = addin.getClass().getMethod("getEditorClass");
      return (Class) m.invoke(addin);
    }
    catch (ReflectiveOperationException e)
    {
      return null;
    }
  }

  /** The editor classes registered for the class or its superclasses, nearest class first, newest first. */
  public synchronized List<Class> getEditorClasses(Class nodeClass)
  {
    List<Class> result = new ArrayList<Class>();
    for (Class c = nodeClass; c != null; c = c.getSuperclass())
    {
      List<Class> list = _editorsByNode.get(c);
      if (list != null)
        for (int i = list.size() - 1; i >= 0; i--)
          if (!result.contains(list.get(i)))
            result.add(list.get(i));
    }
    return result;
  }

  public Class getDefaultEditorClass(Class nodeClass)
  {
    List<Class> list = getEditorClasses(nodeClass);
    return list.isEmpty() ? null : list.get(0);
  }

  public ContextMenu getContextMenu()
  {
    return _contextMenu;
  }

  public synchronized Editor getCurrentEditor()
  {
    return _current;
  }

  public synchronized List<Editor> getEditors()
  {
    return new ArrayList<Editor>(_open);
  }

  public synchronized Editor findEditor(Node node, Class editorClass)
  {
    for (Editor e : _open)
      if (e.getNode() == node && (editorClass == null || editorClass.isInstance(e)))
        return e;
    return null;
  }

  /**
   * Opens the context's node in the editor class asked for (else its default editor), or brings an
   * editor already open on it forward, and shows it in the main window.
   */
  public Editor openEditor(OpenEditorOptions options)
  {
    Context context = options.getContext();
    Node node = context == null ? null : context.getNode();
    if (node == null)
      return null;
    Class editorClass = options.getEditorClass() != null ? options.getEditorClass() : getDefaultEditorClass(node.getClass());
    if (editorClass == null)
      return null;
    Editor editor = findEditor(node, editorClass);
    if (editor == null)
    {
      try
      {
        java.lang.reflect.Constructor<?> c = editorClass.getDeclaredConstructor();
        c.setAccessible(true);
        editor = (Editor) c.newInstance();
      }
      catch (ReflectiveOperationException e)
      {
        throw new IllegalStateException("Cannot create editor " + editorClass.getName(), e);
      }
      Context editorContext = new Context(context);
      editorContext.setView(editor);
      editorContext.setProject(context.getProject());
      editor.setContext(editorContext);
      if (!node.isOpen())
        node.open();
      editor.open();
      synchronized (this)
      {
        _open.add(editor);
      }
      oracle.ide.cmd.FileOpenHistory.getInstance().addHistory(node);
    }
    activate(editor);
    return editor;
  }

  /** Makes the editor current: layout, main window tab, palette. */
  public void activate(Editor editor)
  {
    Editor old;
    synchronized (this)
    {
      old = _current;
      _current = editor;
    }
    if (old != null && old != editor)
      old.deactivate();
    applyPreferredLayout(editor);
    IdeMainWindow w = Ide.getMainWindow();
    if (w != null)
      w.showEditor(editor, editor.getTabLabel());
    editor.activate();
    PaletteManager.getPaletteManager().paletteDisplayed(editor.getContext(), editor);
  }

  public void closeEditor(Editor editor)
  {
    synchronized (this)
    {
      if (!_open.remove(editor))
        return;
      if (_current == editor)
        _current = _open.isEmpty() ? null : _open.get(_open.size() - 1);
    }
    IdeMainWindow w = Ide.getMainWindow();
    if (w != null)
      w.removeEditor(editor);
    editor.close();
  }

  public synchronized void registerPreferredLayoutListener(Class nodeClass, Class editorClass, String layoutName,
                                                           PreferredLayoutListener listener)
  {
    _layoutListeners.add(new Object[] { nodeClass, editorClass, layoutName, listener });
  }

  private void applyPreferredLayout(Editor editor)
  {
    Node node = editor.getNode();
    Object[] match = null;
    synchronized (this)
    {
      for (Object[] o : _layoutListeners)
        if (((Class) o[0]).isInstance(node) && ((Class) o[1]).isInstance(editor))
          match = o;
    }
    if (match == null)
      return;
    String name = (String) match[2];
    PreferredLayoutListener listener = (PreferredLayoutListener) match[3];
    Layout layout;
    boolean created = false;
    synchronized (this)
    {
      layout = _layouts.get(name);
      if (layout == null)
      {
        _layouts.put(name, layout = new Layout(name));
        created = true;
      }
      _currentLayout = layout;
    }
    PreferredLayoutEvent event = new PreferredLayoutEvent(editor, layout);
    if (created)
      listener.onInitializeLayout(event);
    listener.onPreferredLayoutActivate(event);
  }

  public synchronized Layout getCurrentLayout()
  {
    return _currentLayout;
  }
}
