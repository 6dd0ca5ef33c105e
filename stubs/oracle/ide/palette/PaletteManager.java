// Stand-in for the IDE host API, not the real class.
package oracle.ide.palette;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.AddinManager;
import oracle.ide.Context;
import oracle.ide.editor.Editor;

/**
 * The component palette: its pages (from the manifests' palette-page hooks, name and context
 * class), the page shown, and the listeners told when it is displayed for an editor.
 */
public final class PaletteManager
{
  private static final PaletteManager sInstance = new PaletteManager();

  private final Map<String, PalettePage> _pages = new LinkedHashMap<String, PalettePage>();
  private final List<PaletteDisplayableListener> _listeners = new CopyOnWriteArrayList<PaletteDisplayableListener>();
  private boolean _hooksRead;
  private String _shown;
  private Context _context;

  private PaletteManager() {}

  public static PaletteManager getPaletteManager()
  {
    return sInstance;
  }

  private synchronized void readHooks()
  {
    if (_hooksRead)
      return;
    _hooksRead = true;
    AddinManager am = AddinManager.getAddinManager();
    for (org.w3c.dom.Element hook : am.getHooks("palette-page"))
    {
      PaletteContext ctx = null;
      Class c = am.getHookClass(hook, "context");
      try
      {
        if (c != null)
          ctx = (PaletteContext) c.getDeclaredConstructor().newInstance();
      }
      catch (Exception e)
      {
        oracle.ide.util.Assert.printStackTrace(e);
      }
      String name = hook.getAttribute("name");
      if (!_pages.containsKey(name))
        _pages.put(name, new PalettePage(name, ctx));
    }
  }

  public synchronized PalettePage getPage(String name)
  {
    readHooks();
    return _pages.get(name);
  }

  public void addPaletteDisplayableListener(PaletteDisplayableListener l)
  {
    _listeners.add(l);
  }

  /** Shows the named page when it exists and its context allows it for the current context. */
  public synchronized boolean showPalettePage(String name)
  {
    PalettePage page = getPage(name);
    if (page == null || (_context != null && !page.canShow(_context)))
      return false;
    _shown = name;
    return true;
  }

  public synchronized String getShownPageName()
  {
    return _shown;
  }

  /** The palette is shown for the editor: the listeners are told (they pick the page). */
  public void paletteDisplayed(Context context, Editor editor)
  {
    synchronized (this)
    {
      _context = context;
    }
    for (PaletteDisplayableListener l : _listeners)
      l.paletteDisplayed(context, editor);
  }
}
