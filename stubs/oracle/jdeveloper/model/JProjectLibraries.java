// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.ide.AddinManager;
import oracle.ide.model.Project;
import oracle.ide.net.URLPath;

/**
 * The libraries a project uses (kept by the project), by name, each added once. A library's class
 * path is the one an extension manifest gives it, else the one defined here (the jar the JVM
 * loads a marker class from: "Struts Runtime" is the Struts jar on the IDE's own class path).
 */
public class JProjectLibraries
{
  private static final Map<String, List<URL>> DEFINITIONS = new LinkedHashMap<>();

  static
  {
    defineLibrary("Struts Runtime", jarOf("org/apache/struts/action/Action.class"));
    defineLibrary("Servlet Runtime", jarOf("javax/servlet/Servlet.class"));
    defineLibrary("JSP Runtime", jarOf("javax/servlet/jsp/JspPage.class"));
  }

  private final List<String> _libraries;

  private JProjectLibraries(Project project)
  {
    _libraries = project.getLibraries();
  }

  public static JProjectLibraries getInstance(Project project)
  {
    return new JProjectLibraries(project);
  }

  /** Defines (or redefines) a library by name; null entries are left out. */
  public static synchronized void defineLibrary(String name, URL... classPath)
  {
    List<URL> path = new ArrayList<>();
    if (classPath != null)
      for (URL u : classPath)
        if (u != null)
          path.add(u);
    DEFINITIONS.put(name, path);
  }

  /** The class path of the library: as an extension manifest defines it, else as defined here. */
  public static List<URL> getLibraryClassPath(String name)
  {
    URLPath declared = AddinManager.getAddinManager().getLibraryClassPath(name);
    if (declared != null && declared.size() > 0)
      return declared.asList();
    synchronized (JProjectLibraries.class)
    {
      List<URL> path = DEFINITIONS.get(name);
      return path != null ? new ArrayList<>(path) : Collections.<URL>emptyList();
    }
  }

  /** The jar or folder the JVM loads this resource from, or null. */
  private static URL jarOf(String resource)
  {
    try
    {
      ClassLoader cl = JProjectLibraries.class.getClassLoader();
      URL u = cl != null ? cl.getResource(resource) : ClassLoader.getSystemResource(resource);
      if (u == null)
        return null;
      String s = u.toString();
      if (s.startsWith("jar:"))
        return new URL(s.substring(4, s.indexOf("!/")));
      if (s.endsWith(resource))
        return new URL(s.substring(0, s.length() - resource.length()));
    }
    catch (Exception e)
    {
      // no definition for it
    }
    return null;
  }

  public boolean hasLibrary(String name)
  {
    return _libraries.contains(name);
  }

  /** Adds the library unless the project has it; true when it was added. */
  public boolean addLibrary(String name)
  {
    if (name == null || _libraries.contains(name))
      return false;
    _libraries.add(name);
    return true;
  }

  public boolean removeLibrary(String name)
  {
    return _libraries.remove(name);
  }

  /** The class path of the project's libraries, in the order they were added. */
  public List<URL> getClassPath()
  {
    List<URL> result = new ArrayList<>();
    for (String name : _libraries)
      for (URL u : getLibraryClassPath(name))
        if (!result.contains(u))
          result.add(u);
    return result;
  }
}
