// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.io.IOException;
import java.net.URL;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import oracle.ide.cmd.RenameMessage;
import oracle.ide.net.URLFileSystem;

/** A document of the IDE, identified by its URL. */
public class Node implements Element
{
  private URL _url;
  private boolean _dirty;
  private boolean _open;
  private final ElementAttributes _attributes = new ElementAttributes(ElementAttributes.SAVEABLE | ElementAttributes.CLOSEABLE);
  private final List<Observer> _observers = new CopyOnWriteArrayList<Observer>();

  public Node() {}

  public Node(URL url)
  {
    _url = url;
  }

  public URL getURL()
  {
    return _url;
  }

  /**
   * Points the node at a new URL. When it had one before, the node factory's cache follows,
   * and every open project holding the node tells its observers (a pre- and a post-rename message).
   */
  public void setURL(URL url)
  {
    URL old = _url;
    if (old == null || url == null || old.toString().equals(url.toString()))
    {
      _url = url;
      return;
    }
    List<Project> holders = oracle.ide.Ide.getProjectsContaining(this);
    for (Project p : holders)
      p.notifyObservers(p, new RenameMessage(this, old, true));
    _url = url;
    NodeFactory.recache(old, this);
    for (Project p : holders)
      p.notifyObservers(p, new RenameMessage(this, old, false));
  }

  /** True while the node's file does not exist yet. */
  public boolean isNew()
  {
    return _url == null || !URLFileSystem.exists(_url);
  }

  public boolean isDirty()
  {
    return _dirty;
  }

  public void markDirty(boolean dirty)
  {
    _dirty = dirty;
  }

  public boolean isOpen()
  {
    return _open;
  }

  public void open()
  {
    if (!_open)
    {
      _open = true;
      notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_OPENED, this));
    }
  }

  /** Opens the node unless it is open already. */
  public void ensureOpen()
  {
    open();
  }

  public void close() throws IOException
  {
    if (_open)
    {
      _open = false;
      notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_CLOSED, this));
    }
  }

  /** Writes the node to its URL and clears the dirty flag. */
  public void save() throws IOException
  {
    saveImpl();
    markDirty(false);
    notifyObservers(this, new UpdateMessage(UpdateMessage.OBJECT_SAVED, this));
  }

  /** What a kind of node writes; a plain node has no content of its own. */
  protected void saveImpl() throws IOException
  {
  }

  public void attach(Observer observer)
  {
    if (observer != null && !_observers.contains(observer))
      _observers.add(observer);
  }

  public void notifyObservers(Object subject, UpdateMessage change)
  {
    for (Observer o : _observers)
      o.update(subject, change);
  }

  public ElementAttributes getAttributes()
  {
    return _attributes;
  }

  public Object getData()
  {
    return this;
  }

  public String getShortLabel()
  {
    return _url == null ? "" : URLFileSystem.getFileName(_url);
  }

  public String getLongLabel()
  {
    return _url == null ? getShortLabel() : URLFileSystem.getPlatformPathName(_url);
  }

  public String toString()
  {
    return getShortLabel();
  }
}
