// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.net.URLPath;

/**
 * A project: a folder (its URL ends in '/') with in-memory settings and a list of child nodes.
 * Opening it the first time adds the files found in the folder as children.
 */
public class Project extends Node
{
  public static final String SOURCE_DIR = "src/";
  public static final String HTML_ROOT_DIR = "public_html/";
  public static final String OUTPUT_DIR = "classes/";

  private final List<Node> _children = new ArrayList<Node>();
  private final Map<String, Object> _properties = new HashMap<String, Object>();
  private final List<String> _libraries = new ArrayList<String>();
  private URLPath _sourcePath;
  private URL _htmlRoot;
  private String _contextRoot;
  private String _defaultPackage;
  private URL _runnableTarget;
  private boolean _scanned;

  public Project() {}

  public Project(URL folder)
  {
    super(URLFactory.newDirURL(folder));
  }

  public void setURL(URL url)
  {
    super.setURL(URLFactory.newDirURL(url));
  }

  /** The project folder's path. */
  public String getBaseDirectory()
  {
    return URLFileSystem.getPlatformPathName(getURL());
  }

  // ---- settings ----

  public Object getProperty(String key)
  {
    return _properties.get(key);
  }

  public void setProperty(String key, Object value)
  {
    _properties.put(key, value);
  }

  public URLPath getSourcePath()
  {
    if (_sourcePath == null)
      _sourcePath = new URLPath(URLFactory.newDirURL(getURL(), SOURCE_DIR));
    return _sourcePath;
  }

  public URL getOutputDirectory()
  {
    return URLFactory.newDirURL(getURL(), OUTPUT_DIR);
  }

  public URL getHtmlRootDirectory()
  {
    return _htmlRoot != null ? _htmlRoot : URLFactory.newDirURL(getURL(), HTML_ROOT_DIR);
  }

  /** The web context root, by default the folder's name. */
  public String getWebContextRoot()
  {
    return _contextRoot != null ? _contextRoot : getShortLabel();
  }

  /** The default package for new classes, by default "view". */
  public String getDefaultPackage()
  {
    return _defaultPackage != null ? _defaultPackage : "view";
  }

  /** Names of the libraries the project uses, in order; the list is live. */
  public List<String> getLibraries()
  {
    return _libraries;
  }

  public URL getRunnableTarget()
  {
    return _runnableTarget;
  }

  public void setRunnableTarget(URL target)
  {
    _runnableTarget = target;
  }

  // ---- children ----

  public synchronized Iterator getChildren()
  {
    return new ArrayList<Node>(_children).iterator();
  }

  public synchronized Iterator findChildren(Class type)
  {
    List<Node> found = new ArrayList<Node>();
    for (Node n : _children)
      if (type.isInstance(n))
        found.add(n);
    return found.iterator();
  }

  public synchronized boolean containsChild(Element child)
  {
    return child != null && _children.contains(child);
  }

  public synchronized Node findChild(URL url)
  {
    if (url == null)
      return null;
    for (Node n : _children)
      if (n.getURL() != null && n.getURL().toString().equals(url.toString()))
        return n;
    return null;
  }

  public boolean canAdd(Element child)
  {
    return child instanceof Node && child != this && !containsChild(child);
  }

  /** Adds a child; with notify the observers get a CHILD_ADDED message. */
  public void add(Element child, boolean notify)
  {
    synchronized (this)
    {
      if (!(child instanceof Node) || _children.contains(child))
        return;
      _children.add((Node) child);
    }
    markDirty(true);
    if (notify)
      UpdateMessage.fireChildAdded(this, child);
  }

  public void remove(Element child, boolean notify)
  {
    synchronized (this)
    {
      if (!_children.remove(child))
        return;
    }
    markDirty(true);
    if (notify)
      UpdateMessage.fireChildRemoved(this, child);
  }

  /** The first time: the folder's files become children (quietly); then observers hear OBJECT_OPENED. */
  public void open()
  {
    if (!_scanned)
    {
      _scanned = true;
      File dir = URLFileSystem.toFile(getURL());
      if (dir != null)
        scan(dir);
      markDirty(false);
    }
    super.open();
  }

  private void scan(File dir)
  {
    File[] files = dir.listFiles();
    if (files == null)
      return;
    java.util.Arrays.sort(files);
    for (File f : files)
    {
      String name = f.getName();
      if (name.startsWith("."))
        continue;
      if (f.isDirectory())
      {
        if (!name.equals("classes") && !name.equals("target"))
          scan(f);
        continue;
      }
      try
      {
        Node node = NodeFactory.findOrCreate(URLFactory.newFileURL(f));
        if (node != null)
          add(node, false);
      }
      catch (Exception e)
      {
        oracle.ide.util.Assert.printStackTrace(e);
      }
    }
  }
}
