// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import oracle.ide.net.URLFileSystem;
import oracle.ide.xml.XMLRecognizer;

/** Chooses the node class for a URL: XML files by root element, others by file extension. */
public class Recognizer
{
  private static final Map<String, Class> sExtensions = new HashMap<String, Class>();
  private static final Map<Class, DocumentInfo> sDocInfos = new HashMap<Class, DocumentInfo>();

  /** ext with its dot, e.g. ".jsp"; compared ignoring case. */
  public static synchronized void mapExtensionToClass(String ext, Class nodeClass)
  {
    sExtensions.put(ext.toLowerCase(), nodeClass);
  }

  public static synchronized Class getClassForExtension(String ext)
  {
    return ext == null ? null : sExtensions.get(ext.toLowerCase());
  }

  public static synchronized void registerDocumentInfo(Class nodeClass, DocumentInfo info)
  {
    sDocInfos.put(nodeClass, info);
  }

  public static String getExtension(URL url)
  {
    String name = URLFileSystem.getFileName(url);
    int dot = name == null ? -1 : name.lastIndexOf('.');
    return dot < 0 ? "" : name.substring(dot);
  }

  /** The class for a URL; TextNode when nothing is registered. */
  public static Class recognizeURL(URL url)
  {
    String ext = getExtension(url);
    if (XMLRecognizer.isXmlExtension(ext))
    {
      Class byRoot = XMLRecognizer.recognizeRoot(url);
      if (byRoot != null)
        return byRoot;
    }
    Class c = getClassForExtension(ext);
    return c != null ? c : TextNode.class;
  }
}
