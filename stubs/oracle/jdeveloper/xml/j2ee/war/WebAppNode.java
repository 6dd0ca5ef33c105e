// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.xml.j2ee.war;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.ide.model.Project;
import oracle.jdeveloper.model.J2eeSettings;
import oracle.jdeveloper.xml.j2ee.Param;

import org.w3c.dom.Document;
import org.w3c.dom.DocumentType;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * The WEB-INF/web.xml under a project's HTML root: its DOM, and the WebApp read from it.
 * commit() writes the WebApp into the DOM, and, when the file already exists, the DOM to the
 * file (the stand-in keeps no other buffer for it); save() writes the file.
 */
public class WebAppNode
{
  public static final String WEB_XML = "WEB-INF/web.xml";
  private static final String PUBLIC_ID = "-//Sun Microsystems, Inc.//DTD Web Application 2.3//EN";
  private static final String SYSTEM_ID = "http://java.sun.com/dtd/web-app_2_3.dtd";
  /** The order of web-app's children (web-app 2.3), for placing new elements. */
  private static final List<String> ORDER = Arrays.asList(
    "icon", "display-name", "description", "distributable", "context-param", "filter",
    "filter-mapping", "listener", "servlet", "servlet-mapping", "session-config", "mime-mapping",
    "welcome-file-list", "error-page", "taglib", "resource-env-ref", "resource-ref",
    "security-constraint", "login-config", "security-role", "env-entry", "ejb-ref", "ejb-local-ref");

  private static final Map<String, WebAppNode> NODES = new HashMap<>();

  private final URL _url;
  private Document _document;
  private WebApp _webApp;
  private long _readStamp;
  private boolean _dirty;

  private WebAppNode(URL url)
  {
    _url = url;
  }

  public static URL getWebXmlURL(Project project)
  {
    URL root = J2eeSettings.getInstance(project).getHtmlRootDirectory();
    try
    {
      return root != null ? new URL(root, WEB_XML) : null;
    }
    catch (Exception e)
    {
      return null;
    }
  }

  /** The project's web.xml node, or null when the project has no web.xml. */
  public static WebAppNode findInElement(Project project)
  {
    if (project == null)
      return null;
    URL url = getWebXmlURL(project);
    if (url == null)
      return null;
    synchronized (NODES)
    {
      WebAppNode node = NODES.get(url.toString());
      if (node != null && (node._document != null && !node.fileExists() && !node._dirty))
      {
        NODES.remove(url.toString());
        node = null;
      }
      if (node == null && new File(toFile(url).getPath()).exists())
      {
        node = new WebAppNode(url);
        NODES.put(url.toString(), node);
      }
      return node;
    }
  }

  /** The project's web.xml node, made (with an empty web-app, not yet saved) when missing. */
  public static WebAppNode findOrCreateIn(Project project) throws IOException
  {
    WebAppNode node = findInElement(project);
    if (node != null)
      return node;
    URL url = getWebXmlURL(project);
    if (url == null)
      throw new IOException("the project has no HTML root");
    synchronized (NODES)
    {
      node = new WebAppNode(url);
      node._document = node.parse(new InputSource(new StringReader(
        "<?xml version='1.0' encoding='UTF-8'?>\n<!DOCTYPE web-app PUBLIC \"" + PUBLIC_ID + "\" \"" +
        SYSTEM_ID + "\">\n<web-app>\n  <description>Empty web.xml file for Web Application</description>\n</web-app>\n")));
      node._webApp = node.read(node._document);
      node._dirty = true;
      NODES.put(url.toString(), node);
      return node;
    }
  }

  public synchronized WebApp getWebApp() throws IOException
  {
    ensureLoaded();
    return _webApp;
  }

  private static File toFile(URL url)
  {
    try
    {
      return new File(url.toURI());
    }
    catch (Exception e)
    {
      return new File(url.getPath());
    }
  }

  private boolean fileExists()
  {
    return toFile(_url).exists();
  }

  /** Reads the file when not read yet, or again when it changed on disk and nothing is pending. */
  private synchronized void ensureLoaded() throws IOException
  {
    File f = toFile(_url);
    if (_document != null && (_dirty || !f.exists() || f.lastModified() == _readStamp))
      return;
    if (!f.exists())
      throw new IOException(f + " does not exist");
    try (InputStream in = Files.newInputStream(f.toPath()))
    {
      _document = parse(new InputSource(in));
    }
    _readStamp = f.lastModified();
    _webApp = read(_document);
  }

  private Document parse(InputSource src) throws IOException
  {
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(false);
      f.setValidating(false);
      DocumentBuilder b = f.newDocumentBuilder();
      b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      return b.parse(src);
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("cannot read " + _url + ": " + e.getMessage(), e);
    }
  }

  // ---- DOM to objects

  private WebApp read(Document doc)
  {
    WebApp app = new WebApp();
    Element root = doc.getDocumentElement();
    for (Element s : children(root, "servlet"))
    {
      Servlet servlet = new Servlet(text(s, "servlet-name"), text(s, "servlet-class"));
      servlet.setLoadOnStartup(text(s, "load-on-startup"));
      for (Element p : children(s, "init-param"))
        servlet.getInitParams().add(new Param(text(p, "param-name"), text(p, "param-value")));
      servlet._element = s;
      app.getServlets().add(servlet);
    }
    for (Element m : children(root, "servlet-mapping"))
      app.getServletMappings().add(new ServletMapping(text(m, "servlet-name"), text(m, "url-pattern")));
    List<Element> wfl = children(root, "welcome-file-list");
    if (!wfl.isEmpty())
    {
      WelcomeFileList list = new WelcomeFileList();
      for (Element w : children(wfl.get(0), "welcome-file"))
        list.getWelcomeFiles().add(w.getTextContent().trim());
      app.setWelcomeFileList(list);
    }
    return app;
  }

  private static List<Element> children(Element parent, String name)
  {
    List<Element> result = new ArrayList<>();
    for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && name.equals(localName((Element) n)))
        result.add((Element) n);
    return result;
  }

  private static String localName(Element e)
  {
    String n = e.getTagName();
    int colon = n.indexOf(':');
    return colon >= 0 ? n.substring(colon + 1) : n;
  }

  private static String text(Element parent, String name)
  {
    List<Element> l = children(parent, name);
    return l.isEmpty() ? null : l.get(0).getTextContent().trim();
  }

  // ---- objects to DOM

  /** Writes the WebApp into the DOM; when the file exists already, into the file as well. */
  public synchronized void commit() throws IOException
  {
    ensureLoaded();
    Element root = _document.getDocumentElement();

    List<Element> keep = new ArrayList<>();
    for (Object o : _webApp.getServlets())
    {
      Servlet s = (Servlet) o;
      if (s == null)
        continue;
      Element el = s._element;
      if (el == null || el.getParentNode() != root)
      {
        el = _document.createElement("servlet");
        insertInOrder(root, el);
        s._element = el;
      }
      writeServlet(el, s);
      keep.add(el);
    }
    for (Element el : children(root, "servlet"))
      if (!keep.contains(el))
        root.removeChild(el);

    List<Element> mappings = children(root, "servlet-mapping");
    for (Object o : _webApp.getServletMappings())
    {
      ServletMapping m = (ServletMapping) o;
      if (m == null)
        continue;
      Element found = null;
      for (Element el : mappings)
        if (eq(text(el, "servlet-name"), m.getServletName()) && eq(text(el, "url-pattern"), m.getUrlPattern()))
          found = el;
      if (found != null)
      {
        mappings.remove(found);
        continue;
      }
      Element el = _document.createElement("servlet-mapping");
      setChild(el, "servlet-name", m.getServletName(), null);
      setChild(el, "url-pattern", m.getUrlPattern(), null);
      insertInOrder(root, el);
    }
    for (Element el : mappings)
      root.removeChild(el);

    List<Element> wfl = children(root, "welcome-file-list");
    WelcomeFileList list = _webApp.getWelcomeFileList();
    if (list == null)
    {
      for (Element el : wfl)
        root.removeChild(el);
    }
    else
    {
      Element el;
      if (wfl.isEmpty())
      {
        el = _document.createElement("welcome-file-list");
        insertInOrder(root, el);
      }
      else
        el = wfl.get(0);
      for (Element w : children(el, "welcome-file"))
        el.removeChild(w);
      for (Object f : list.getWelcomeFiles())
      {
        Element w = _document.createElement("welcome-file");
        w.setTextContent(String.valueOf(f));
        el.appendChild(w);
      }
    }
    _dirty = true;
    if (fileExists())
      save();
  }

  private void writeServlet(Element el, Servlet s)
  {
    setChild(el, "servlet-name", s.getServletName(), Arrays.asList("icon"));
    setChild(el, "servlet-class", s.getServletClass(), Arrays.asList("icon", "servlet-name", "display-name", "description"));
    for (Element p : children(el, "init-param"))
      el.removeChild(p);
    Node before = null;
    for (Node n = el.getFirstChild(); n != null && before == null; n = n.getNextSibling())
      if (n instanceof Element && Arrays.asList("load-on-startup", "run-as", "security-role-ref").contains(localName((Element) n)))
        before = n;
    for (Object o : s.getInitParams())
    {
      Param p = (Param) o;
      if (p == null)
        continue;
      Element pe = _document.createElement("init-param");
      setChild(pe, "param-name", p.getParamName(), null);
      setChild(pe, "param-value", p.getParamValue(), null);
      el.insertBefore(pe, before);
    }
    if (s.getLoadOnStartup() != null)
      setChild(el, "load-on-startup", s.getLoadOnStartup(), null);
  }

  /** Sets the text of the named child, making it (after the children named in after) if needed. */
  private void setChild(Element parent, String name, String value, List<String> after)
  {
    List<Element> l = children(parent, name);
    if (value == null)
    {
      for (Element e : l)
        parent.removeChild(e);
      return;
    }
    Element child;
    if (l.isEmpty())
    {
      child = _document.createElement(name);
      Node ref = null;
      if (after != null)
      {
        for (Node n = parent.getFirstChild(); n != null && ref == null; n = n.getNextSibling())
          if (n instanceof Element && !after.contains(localName((Element) n)))
            ref = n;
      }
      parent.insertBefore(child, ref);
    }
    else
      child = l.get(0);
    child.setTextContent(value);
  }

  private static void insertInOrder(Element root, Element el)
  {
    int rank = ORDER.indexOf(el.getTagName());
    Node ref = null;
    for (Node n = root.getFirstChild(); n != null && ref == null; n = n.getNextSibling())
      if (n instanceof Element && ORDER.indexOf(localName((Element) n)) > rank)
        ref = n;
    root.insertBefore(el, ref);
  }

  private static boolean eq(String a, String b)
  {
    return a == null ? b == null : a.equals(b);
  }

  /** Writes the DOM to the file. */
  public synchronized void save() throws IOException
  {
    if (_document == null)
      return;
    File f = toFile(_url);
    if (f.getParentFile() != null)
      f.getParentFile().mkdirs();
    stripBlankText(_document.getDocumentElement());
    _document.setXmlStandalone(true);
    try (OutputStream out = Files.newOutputStream(f.toPath()))
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      DocumentType dt = _document.getDoctype();
      if (dt != null && dt.getPublicId() != null)
        t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, dt.getPublicId());
      if (dt != null && dt.getSystemId() != null)
        t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, dt.getSystemId());
      t.transform(new DOMSource(_document), new StreamResult(out));
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException("cannot write " + f + ": " + e.getMessage(), e);
    }
    _readStamp = f.lastModified();
    _dirty = false;
  }

  private static void stripBlankText(Node n)
  {
    Node c = n.getFirstChild();
    while (c != null)
    {
      Node next = c.getNextSibling();
      if (c.getNodeType() == Node.TEXT_NODE && c.getNodeValue().trim().isEmpty())
        n.removeChild(c);
      else if (c.getNodeType() == Node.ELEMENT_NODE)
        stripBlankText(c);
      c = next;
    }
  }

  public String toString()
  {
    return _url.toString();
  }
}
