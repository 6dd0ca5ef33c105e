// Stand-in for the IDE host API, not the real class.
package oracle.ide.xml;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import javax.xml.stream.XMLInputFactory;
import javax.xml.stream.XMLStreamConstants;
import javax.xml.stream.XMLStreamReader;

import oracle.ide.net.URLFileSystem;

/** Recognizes XML files by the local name of their root element. */
public final class XMLRecognizer
{
  private static final Map<String, Class> sRoots = new HashMap<String, Class>();
  private static final Set<String> sXmlExtensions = new HashSet<String>();
  static
  {
    sXmlExtensions.add(".xml");
  }

  private XMLRecognizer() {}

  public static synchronized void mapRootElementToClass(String rootElement, Class nodeClass)
  {
    sRoots.put(rootElement, nodeClass);
  }

  public static synchronized Class getClassForRootElement(String rootElement)
  {
    return sRoots.get(rootElement);
  }

  public static synchronized boolean isXmlExtension(String ext)
  {
    return ext != null && sXmlExtensions.contains(ext.toLowerCase());
  }

  /** The root element's local name, or null when the file is missing or not XML. DTDs are not read. */
  public static String getRootElement(URL url)
  {
    if (url == null || !URLFileSystem.exists(url))
      return null;
    XMLInputFactory f = XMLInputFactory.newFactory();
    f.setProperty(XMLInputFactory.SUPPORT_DTD, Boolean.FALSE);
    f.setProperty(XMLInputFactory.IS_SUPPORTING_EXTERNAL_ENTITIES, Boolean.FALSE);
    try (InputStream in = URLFileSystem.openInputStream(url))
    {
      XMLStreamReader r = f.createXMLStreamReader(in);
      try
      {
        while (r.hasNext())
          if (r.next() == XMLStreamConstants.START_ELEMENT)
            return r.getLocalName();
      }
      finally
      {
        r.close();
      }
    }
    catch (Exception e)
    {
      return null;
    }
    return null;
  }

  public static Class recognizeRoot(URL url)
  {
    String root = getRootElement(url);
    return root == null ? null : getClassForRootElement(root);
  }
}
