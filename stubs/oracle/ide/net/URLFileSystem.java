// Stand-in for the IDE host API, not the real class.
package oracle.ide.net;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URISyntaxException;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

/** File operations on URLs; file: URLs go to the disk, others are read through the URL. */
public final class URLFileSystem
{
  private URLFileSystem() {}

  /** The local file of a file: URL, or null. */
  public static File toFile(URL url)
  {
    if (url == null || !"file".equals(url.getProtocol()))
      return null;
    try
    {
      return new File(url.toURI());
    }
    catch (URISyntaxException | IllegalArgumentException e)
    {
      return new File(url.getPath());
    }
  }

  public static String getPlatformPathName(URL url)
  {
    File f = toFile(url);
    return f != null ? f.getPath() : (url == null ? null : url.toString());
  }

  public static boolean exists(URL url)
  {
    File f = toFile(url);
    if (f != null)
      return f.exists();
    if (url == null)
      return false;
    try (InputStream in = url.openStream())
    {
      return true;
    }
    catch (IOException e)
    {
      return false;
    }
  }

  /** The last segment of the URL's path, without a trailing '/'. */
  public static String getFileName(URL url)
  {
    if (url == null)
      return null;
    String path = url.getPath();
    if (path.endsWith("/"))
      path = path.substring(0, path.length() - 1);
    return path.substring(path.lastIndexOf('/') + 1);
  }

  /** The URL of the enclosing directory, ending in '/'. */
  public static URL getParent(URL url)
  {
    if (url == null)
      return null;
    String s = url.toString();
    if (s.endsWith("/"))
      s = s.substring(0, s.length() - 1);
    int slash = s.lastIndexOf('/');
    return slash < 0 ? null : URLFactory.newURL(s.substring(0, slash + 1));
  }

  /**
   * In this stub, mkdir, mkdirs, delete and renameTo give false for any URL that is not file:, and
   * openOutputStream and copy throw for such a target. The IDE's URLFileSystem instead hands other
   * protocols to the helper registered for them.
   */
  public static boolean mkdir(URL url)
  {
    File f = toFile(url);
    return f != null && f.mkdir();
  }

  public static boolean mkdirs(URL url)
  {
    File f = toFile(url);
    return f != null && (f.isDirectory() || f.mkdirs());
  }

  public static boolean delete(URL url)
  {
    File f = toFile(url);
    return f != null && f.delete();
  }

  public static boolean renameTo(URL from, URL to)
  {
    File a = toFile(from), b = toFile(to);
    if (a == null || b == null)
      return false;
    if (b.getParentFile() != null)
      b.getParentFile().mkdirs();
    return a.renameTo(b);
  }

  public static void copy(URL from, URL to) throws IOException
  {
    File b = toFile(to);
    if (b == null)
      throw new IOException("Cannot write " + to);
    if (b.getParentFile() != null)
      b.getParentFile().mkdirs();
    try (InputStream in = openInputStream(from))
    {
      Files.copy(in, b.toPath(), StandardCopyOption.REPLACE_EXISTING);
    }
  }

  public static InputStream openInputStream(URL url) throws IOException
  {
    if (url == null)
      throw new IOException("null URL");
    File f = toFile(url);
    return f != null ? new FileInputStream(f) : url.openStream();
  }

  public static OutputStream openOutputStream(URL url) throws IOException
  {
    File f = toFile(url);
    if (f == null)
      throw new IOException("Cannot write " + url);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    return new FileOutputStream(f);
  }

  /** True when url is base itself or lies under the directory base. */
  public static boolean isBaseURLFor(URL base, URL url)
  {
    if (base == null || url == null)
      return false;
    String b = URLFactory.newDirURL(base).toString();
    String u = url.toString();
    return u.startsWith(b) || (u + "/").equals(b);
  }

  /** The path of url relative to the directory base (may climb with ".."), or url's text when unrelated. */
  public static String toRelativeSpec(URL url, URL base)
  {
    if (url == null)
      return null;
    if (base == null || !url.getProtocol().equals(base.getProtocol()))
      return url.toString();
    String[] b = URLFactory.newDirURL(base).getPath().split("/", -1);
    String[] u = url.getPath().split("/", -1);
    int common = 0;
    while (common < b.length - 1 && common < u.length - 1 && b[common].equals(u[common]))
      common++;
    StringBuilder sb = new StringBuilder();
    for (int i = common; i < b.length - 1; i++)
      sb.append("../");
    for (int i = common; i < u.length; i++)
    {
      sb.append(u[i]);
      if (i < u.length - 1)
        sb.append('/');
    }
    return sb.toString();
  }
}
