// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.jsp.libraries;

import java.io.File;
import java.io.InputStream;
import java.io.StringReader;
import java.net.URL;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import oracle.ide.AddinManager;
import oracle.ide.model.Project;
import oracle.jdeveloper.jsp.libraries.JspLibrary;
import oracle.jdeveloper.model.JProjectLibraries;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Tag libraries: those the extension manifests declare (tag-library hooks), and those found in the
 * TLDs (META-INF/**.tld) of the jars on a project's library class path. A library's name is its display-name, or, for the Struts TLDs, "Struts " and its short
 * name ("Struts HTML", "Struts Bean").
 */
public class TldUtils
{
  public static JspLibrary findLibrary(String name, String version, Project project)
  {
    for (Element hook : AddinManager.getAddinManager().getHooks("tag-library"))
    {
      if (!name.equals(hook.getAttribute("name")) ||
          (version != null && hook.hasAttribute("version") && !version.equals(hook.getAttribute("version"))))
        continue;
      JspLibrary lib = fromHook(hook, project);
      if (lib != null)
        return lib;
    }
    for (JspLibrary lib : getLibraries(project))
      if (lib.getName().equals(name) && (version == null || version.equals(lib.getVersion())))
        return lib;
    return null;
  }

  /**
   * A tag library a manifest declares (name, version, prefix, uri, and its TLD inside the jar of
   * the named library); null when the project does not use that library or the TLD is missing.
   */
  private static JspLibrary fromHook(Element hook, Project project)
  {
    String library = hook.getAttribute("library");
    if (project == null || (library.length() > 0 && !JProjectLibraries.getInstance(project).hasLibrary(library)))
      return null;
    String tld = hook.getAttribute("tld");
    for (URL entry : JProjectLibraries.getLibraryClassPath(library))
    {
      try
      {
        URL tldURL = new URL("jar:" + entry + "!/" + tld);
        try (InputStream in = tldURL.openStream())
        {
          JspLibrary read = read(in, tldURL);
          String prefix = hook.hasAttribute("prefix") ? hook.getAttribute("prefix") : read.getPrefix();
          String uri = hook.hasAttribute("uri") ? hook.getAttribute("uri") : read.getURI();
          String version = hook.hasAttribute("version") ? hook.getAttribute("version") : read.getVersion();
          return new JspLibrary(hook.getAttribute("name"), version, uri, prefix, tldURL);
        }
      }
      catch (Exception e)
      {
        // not in this entry
      }
    }
    return null;
  }

  public static List<JspLibrary> getLibraries(Project project)
  {
    List<JspLibrary> result = new ArrayList<>();
    if (project == null)
      return result;
    for (URL entry : JProjectLibraries.getInstance(project).getClassPath())
    {
      File f;
      try
      {
        f = new File(entry.toURI());
      }
      catch (Exception e)
      {
        f = new File(entry.getPath());
      }
      if (!f.isFile())
        continue;
      try (ZipFile zip = new ZipFile(f))
      {
        Enumeration<? extends ZipEntry> en = zip.entries();
        while (en.hasMoreElements())
        {
          ZipEntry ze = en.nextElement();
          if (!ze.getName().startsWith("META-INF/") || !ze.getName().endsWith(".tld"))
            continue;
          try (InputStream in = zip.getInputStream(ze))
          {
            JspLibrary lib = read(in, new URL("jar:" + f.toURI().toURL() + "!/" + ze.getName()));
            if (lib != null)
              result.add(lib);
          }
        }
      }
      catch (Exception e)
      {
        // an unreadable jar gives no libraries
      }
    }
    return result;
  }

  private static JspLibrary read(InputStream in, URL tld) throws Exception
  {
    DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
    f.setNamespaceAware(false);
    f.setValidating(false);
    DocumentBuilder b = f.newDocumentBuilder();
    b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
    Element root = b.parse(in).getDocumentElement();
    String shortName = text(root, "shortname", "short-name");
    String version = text(root, "tlibversion", "tlib-version");
    String uri = text(root, "uri", null);
    String display = text(root, "display-name", null);
    if (shortName == null)
      return null;
    String name = display;
    if (name == null)
    {
      String label = shortName.equalsIgnoreCase("html") ? "HTML"
                     : Character.toUpperCase(shortName.charAt(0)) + shortName.substring(1);
      name = (uri != null && uri.contains("struts")) ? "Struts " + label : label;
    }
    return new JspLibrary(name, version, uri, shortName, tld);
  }

  private static String text(Element root, String name, String altName)
  {
    for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      if (n instanceof Element && (((Element) n).getTagName().equals(name) || ((Element) n).getTagName().equals(altName)))
        return n.getTextContent().trim();
    return null;
  }
}
