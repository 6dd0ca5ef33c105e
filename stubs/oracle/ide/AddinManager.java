// Stand-in for the IDE host API, not the real class.
package oracle.ide;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLPath;

/**
 * Loads the extensions: every META-INF/extension.xml on the class path. A manifest looks like
 * <pre>
 * &lt;extension id="..." name="..." version="..."&gt;
 *   &lt;addins&gt;&lt;addin&gt;class name&lt;/addin&gt;...&lt;/addins&gt;
 *   &lt;hooks&gt; any elements, read by the parts of the host they concern (getHooks) &lt;/hooks&gt;
 * &lt;/extension&gt;
 * </pre>
 * All manifests are read and their hooks registered first; then each addin is made (no-arg
 * constructor) and initialized, in manifest order. An extension's home is the class-path root
 * its manifest was found in.
 */
public class AddinManager
{
  public static final String MANIFEST = "META-INF/extension.xml";

  /** Host addins made before the extensions, when their classes are present. */
  private static final String[] HOST_ADDINS = { "oracle.bali.xml.addin.XMLEditorAddin" };

  private static final AddinManager sInstance = new AddinManager();

  private final List<Addin> _addins = new ArrayList<Addin>();
  private final Map<String, Extension> _extensions = new LinkedHashMap<String, Extension>();
  private final List<Element> _hooks = new ArrayList<Element>();

  /** One loaded manifest. */
  public static final class Extension
  {
    private final URL _home;
    private final List<String> _addinClasses = new ArrayList<String>();

    Extension(String id, String name, String version, URL manifest, URL home)
    {
      _home = home;
    }

    public URL getHomeURL() { return _home; }
    public List<String> getAddinClassNames() { return Collections.unmodifiableList(_addinClasses); }
  }

  public static AddinManager getAddinManager()
  {
    return sInstance;
  }

  synchronized void initializeHostAddins()
  {
    for (String name : HOST_ADDINS)
    {
      Class c = Ide.classOrNull(name);
      if (c != null && Addin.class.isAssignableFrom(c) && getAddin(c) == null)
        createAndInitialize(c.getName(), c.getClassLoader());
    }
  }

  /** Reads every manifest the loader finds, registers the hooks, then makes and initializes the addins. */
  public void loadExtensions(ClassLoader loader)
  {
    List<Extension> loaded = new ArrayList<Extension>();
    try
    {
      Enumeration<URL> manifests = loader.getResources(MANIFEST);
      while (manifests.hasMoreElements())
      {
        Extension ext = readManifest(manifests.nextElement());
        if (ext != null)
          loaded.add(ext);
      }
    }
    catch (java.io.IOException e)
    {
      oracle.ide.util.Assert.printStackTrace(e);
    }
    for (Extension ext : loaded)
      for (String addin : ext.getAddinClassNames())
        createAndInitialize(addin, loader);
  }

  private synchronized Extension readManifest(URL manifest)
  {
    Document doc;
    try (InputStream in = manifest.openStream())
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      doc = f.newDocumentBuilder().parse(in, manifest.toString());
    }
    catch (Exception e)
    {
      System.err.println("Cannot read extension manifest " + manifest + ": " + e);
      return null;
    }
    Element root = doc.getDocumentElement();
    String id = root.getAttribute("id");
    if (_extensions.containsKey(id))
      return null;
    String spec = manifest.toString();
    URL home = URLFactory.newURL(spec.substring(0, spec.length() - MANIFEST.length()));
    Extension ext = new Extension(id, root.getAttribute("name"), root.getAttribute("version"), manifest, home);
    for (Element section : children(root))
    {
      if ("addins".equals(section.getLocalName()))
      {
        for (Element addin : children(section))
          if ("addin".equals(addin.getLocalName()))
            ext._addinClasses.add(addin.getTextContent().trim());
      }
      else if ("hooks".equals(section.getLocalName()))
        _hooks.addAll(children(section));
    }
    _extensions.put(id, ext);
    return ext;
  }

  private static List<Element> children(Element parent)
  {
    List<Element> result = new ArrayList<Element>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element)
        result.add((Element) n);
    return result;
  }

  private void createAndInitialize(String className, ClassLoader loader)
  {
    Addin addin;
    try
    {
      Class<?> c = Class.forName(className, true, loader);
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      addin = (Addin) ctor.newInstance();
    }
    catch (Exception | LinkageError e)
    {
      System.err.println("Cannot create addin " + className + ": " + e);
      oracle.ide.util.Assert.printStackTrace(e);
      return;
    }
    synchronized (this)
    {
      _addins.add(addin);
    }
    addin.initialize();
  }

  /** The addin of that class (or a subclass), or null. */
  public synchronized Addin getAddin(Class type)
  {
    if (type == null)
      return null;
    for (Addin a : _addins)
      if (a.getClass() == type)
        return a;
    for (Addin a : _addins)
      if (type.isInstance(a))
        return a;
    return null;
  }

  /** The hook elements with this local name from all manifests, in load order. */
  public synchronized List<Element> getHooks(String localName)
  {
    List<Element> result = new ArrayList<Element>();
    for (Element e : _hooks)
      if (localName.equals(e.getLocalName()))
        result.add(e);
    return result;
  }

  /** The id of the extension whose manifest holds the hook. */
  public String getExtensionId(Element hook)
  {
    return hook.getOwnerDocument().getDocumentElement().getAttribute("id");
  }

  /** Loads the class named by a hook attribute, or null when the attribute is empty or the class is missing. */
  public Class getHookClass(Element hook, String attribute)
  {
    String name = hook.getAttribute(attribute).trim();
    if (name.length() == 0)
      return null;
    Class c = Ide.classOrNull(name);
    if (c == null)
      System.err.println("Extension " + getExtensionId(hook) + ": no class " + name);
    return c;
  }

  /**
   * An instance of the class a hook attribute names: from the static method named by the hook's
   * factory-method attribute when there is one, else from the no-arg constructor. Null on failure.
   */
  public Object newHookInstance(Element hook, String attribute)
  {
    Class c = getHookClass(hook, attribute);
    if (c == null)
      return null;
    try
    {
      String factory = hook.getAttribute("factory-method").trim();
      if (factory.length() > 0)
      {
        java.lang.reflect.Method m = c.getDeclaredMethod(factory);
        m.setAccessible(true);
        return m.invoke(null);
      }
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      return ctor.newInstance();
    }
    catch (Exception | LinkageError e)
    {
      System.err.println("Extension " + getExtensionId(hook) + ": cannot create " + c.getName() + ": " + e);
      return null;
    }
  }

  /** The extension's home folder URL (ending in '/'), where its own files are; null for an unknown id. */
  public synchronized URL getExtensionUserHomeURL(String id)
  {
    Extension ext = _extensions.get(id);
    return ext == null ? null : ext.getHomeURL();
  }

  /** The jar or folder the class's file is found in (the class is not loaded), or null. */
  static URL classPathEntryOf(String className)
  {
    String resource = className.replace('.', '/') + ".class";
    ClassLoader loader = AddinManager.class.getClassLoader();
    URL url = loader == null ? ClassLoader.getSystemResource(resource) : loader.getResource(resource);
    if (url == null)
      return null;
    String s = url.toString();
    if (s.startsWith("jar:") && s.indexOf("!/") > 0)
      return URLFactory.newURL(s.substring(4, s.indexOf("!/")));
    return s.endsWith(resource) ? URLFactory.newURL(s.substring(0, s.length() - resource.length())) : null;
  }

  /**
   * The class path of a library named by a manifest's &lt;library name="..."&gt; hook: each
   * &lt;classpath class="C"/&gt; child stands for the class-path entry C is loaded from,
   * each &lt;classpath path="p"/&gt; for p under the IDE home. Null when no manifest names the library.
   */
  public URLPath getLibraryClassPath(String name)
  {
    for (Element lib : getHooks("library"))
    {
      if (!name.equals(lib.getAttribute("name")))
        continue;
      URLPath path = new URLPath();
      for (Element cp : children(lib))
      {
        if (!"classpath".equals(cp.getLocalName()))
          continue;
        if (cp.hasAttribute("class"))
          path.add(classPathEntryOf(cp.getAttribute("class")));
        else if (cp.hasAttribute("path"))
          path.add(URLFactory.newURL(URLFactory.newDirURL(URLFactory.newFileURL(Ide.getHomeDirectory())), cp.getAttribute("path")));
      }
      return path;
    }
    return null;
  }
}
