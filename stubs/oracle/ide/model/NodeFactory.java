// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.net.URL;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Keeps one node per URL and makes new ones of the class the recognizers choose. */
public final class NodeFactory
{
  private static final Map<String, Node> sCache = new LinkedHashMap<String, Node>();
  private static final List<Object[]> sObservers = new ArrayList<Object[]>();

  private NodeFactory() {}

  private static String key(URL url)
  {
    return url.toString();
  }

  public static Node find(URL url)
  {
    if (url == null)
      return null;
    synchronized (sCache)
    {
      return sCache.get(key(url));
    }
  }

  public static Node findOrCreate(URL url) throws InstantiationException, IllegalAccessException
  {
    Node node = find(url);
    if (node != null)
      return node;
    return findOrCreate(Recognizer.recognizeURL(url), url);
  }

  public static Node findOrCreate(Class type, URL url) throws InstantiationException, IllegalAccessException
  {
    if (url == null)
      return null;
    Node node = find(url);
    if (node != null)
      return node;
    if (!Node.class.isAssignableFrom(type))
      throw new InstantiationException(type.getName() + " is not a Node");
    try
    {
      java.lang.reflect.Constructor<?> ctor;
      try
      {
        ctor = type.getDeclaredConstructor();
        ctor.setAccessible(true);
        node = (Node) ctor.newInstance();
      }
      catch (NoSuchMethodException e)
      {
        ctor = type.getDeclaredConstructor(URL.class);
        ctor.setAccessible(true);
        node = (Node) ctor.newInstance(url);
      }
    }
    catch (NoSuchMethodException e)
    {
      throw new InstantiationException(type.getName() + " has no no-arg or URL constructor");
    }
    catch (java.lang.reflect.InvocationTargetException e)
    {
      Throwable cause = e.getCause();
      if (cause instanceof RuntimeException)
        throw (RuntimeException) cause;
      if (cause instanceof Error)
        throw (Error) cause;
      InstantiationException ie = new InstantiationException(type.getName());
      ie.initCause(cause);
      throw ie;
    }
    synchronized (sCache)
    {
      Node other = sCache.get(key(url));
      if (other != null)
        return other;
      node.setURL(url);
      sCache.put(key(url), node);
    }
    fireCreated(node);
    return node;
  }

  /** The nodes the factory holds that are of the type. */
  public static List<Node> getCachedNodes(Class type)
  {
    List<Node> result = new ArrayList<Node>();
    synchronized (sCache)
    {
      for (Node n : sCache.values())
        if (type == null || type.isInstance(n))
          result.add(n);
    }
    return result;
  }

  /** The child of the project with this URL, or null. */
  public static Node findInFolder(Project project, URL url)
  {
    return project == null ? null : project.findChild(url);
  }

  public static Node uncache(URL url)
  {
    if (url == null)
      return null;
    synchronized (sCache)
    {
      return sCache.remove(key(url));
    }
  }

  /** Keeps the cache in step with a node's new URL (old is null for a node just given one). */
  static void recache(URL old, Node node)
  {
    synchronized (sCache)
    {
      if (old != null && sCache.get(key(old)) == node)
        sCache.remove(key(old));
      if (node.getURL() != null && !sCache.containsKey(key(node.getURL())) && old != null)
        sCache.put(key(node.getURL()), node);
    }
  }

  /**
   * The observer hears of every node of the type (or a subtype) the factory makes, and of those
   * it already holds: update(node, OBJECT_CREATED).
   */
  public static void attach(Observer observer, Class type)
  {
    List<Node> existing = new ArrayList<Node>();
    synchronized (sObservers)
    {
      sObservers.add(new Object[] { observer, type });
    }
    synchronized (sCache)
    {
      for (Node n : sCache.values())
        if (type == null || type.isInstance(n))
          existing.add(n);
    }
    for (Node n : existing)
      observer.update(n, new UpdateMessage(UpdateMessage.OBJECT_CREATED, n));
  }

  private static void fireCreated(Node node)
  {
    List<Object[]> copy;
    synchronized (sObservers)
    {
      copy = new ArrayList<Object[]>(sObservers);
    }
    for (Object[] o : copy)
      if (o[1] == null || ((Class) o[1]).isInstance(node))
        ((Observer) o[0]).update(node, new UpdateMessage(UpdateMessage.OBJECT_CREATED, node));
  }
}
