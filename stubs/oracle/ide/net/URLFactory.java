// Stand-in for the IDE host API, not the real class.
package oracle.ide.net;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;

/** Makes file: URLs; directory URLs end in '/'. */
public final class URLFactory
{
  private URLFactory() {}

  private static URL make(String spec)
  {
    try
    {
      return new URL(spec);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(spec, e);
    }
  }

  private static boolean hasProtocol(String spec)
  {
    int colon = spec.indexOf(':');
    // a one-letter "protocol" is a Windows drive
    return colon > 1 && spec.substring(0, colon).matches("[A-Za-z][A-Za-z0-9+.-]*");
  }

  public static URL newFileURL(String path)
  {
    if (path == null)
      return null;
    if (hasProtocol(path))
      return make(path);
    boolean dir = path.endsWith("/") || path.endsWith(File.separator);
    String abs = new File(path).getAbsolutePath().replace(File.separatorChar, '/');
    if (!abs.startsWith("/"))
      abs = "/" + abs;
    if (dir && !abs.endsWith("/"))
      abs += "/";
    return make("file:" + abs);
  }

  public static URL newFileURL(File file)
  {
    if (file == null)
      return null;
    String path = file.getAbsolutePath();
    if (file.isDirectory() && !path.endsWith(File.separator))
      path += File.separator;
    return newFileURL(path);
  }

  public static URL newURL(String spec)
  {
    if (spec == null)
      return null;
    return hasProtocol(spec) ? make(spec) : newFileURL(spec);
  }

  /** Resolves spec under base (base is taken as a directory; a leading '/' in spec stays under it). */
  public static URL newURL(URL base, String spec)
  {
    if (spec == null)
      return null;
    if (base == null || hasProtocol(spec))
      return newURL(spec);
    String rel = spec.replace('\\', '/');
    while (rel.startsWith("/"))
      rel = rel.substring(1);
    try
    {
      return new URL(newDirURL(base), rel);
    }
    catch (MalformedURLException e)
    {
      throw new IllegalArgumentException(spec, e);
    }
  }

  public static URL newDirURL(URL url)
  {
    if (url == null)
      return null;
    String s = url.toString();
    return s.endsWith("/") ? url : make(s + "/");
  }

  public static URL newDirURL(String path)
  {
    if (path == null)
      return null;
    URL url = newURL(path);
    return newDirURL(url);
  }

  public static URL newDirURL(URL base, String name)
  {
    return newDirURL(newURL(base, name));
  }

  /** The first URL under dir, for the generator's names, that no file and no open node uses. */
  public static URL newUniqueURL(URL dir, NameGenerator generator)
  {
    for (int i = 0; i < 10000; i++)
    {
      URL url = newURL(dir, generator.nextName());
      if (!URLFileSystem.exists(url) && oracle.ide.model.NodeFactory.find(url) == null)
        return url;
    }
    return null;
  }
}
