// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata.standalone;

import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

import javax.xml.parsers.DocumentBuilderFactory;

import oracle.bali.xml.metadata.XmlKey;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * One metadata file. Its form:
 * <pre>
 * &lt;metadata namespace="(target namespace, optional)" bundle="(resource bundle, optional)"
 *           gui-factory="(class, optional)" ...&gt;
 *   &lt;element name="action" validator="(ValidatorCallback class)" wizard="(DefaultNodeWizard class)"
 *            icon="(resource path)" description="(text or bundle key)" children="forward exception"&gt;
 *     &lt;attribute name="path" vetoer="(VetoableChangeListener class)" editor="(PropertyEditor class)"
 *              validator="..." description="..."/&gt;
 *   &lt;/element&gt;
 * &lt;/metadata&gt;
 * </pre>
 * Every attribute of metadata, element and attribute entries other than "name" is a value of that
 * entry; "description" and "display-name" values are looked up in the bundle when it has them.
 */
public class StandaloneMetadataFile
{
  private String _namespace;
  private ResourceBundle _bundle;
  private final Map<String, String> _document = new HashMap<>();
  private final Map<String, Map<String, String>> _elements = new HashMap<>();
  private final Map<String, Map<String, Map<String, String>>> _attributes = new HashMap<>();

  public StandaloneMetadataFile(URL url) throws StandaloneMetadataFileException
  {
    if (url == null)
      throw new StandaloneMetadataFileException("No metadata file", null);
    try (InputStream in = url.openStream())
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(true);
      Document doc = f.newDocumentBuilder().parse(in, url.toString());
      Element root = doc.getDocumentElement();
      _values(root, _document);
      _namespace = _document.remove("namespace");
      if ("".equals(_namespace))
        _namespace = null;
      String bundle = _document.remove("bundle");
      if (bundle != null)
        _bundle = ResourceBundle.getBundle(bundle);
      for (Node n = root.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (!(n instanceof Element) || !"element".equals(n.getLocalName()))
          continue;
        Element e = (Element) n;
        String name = e.getAttribute("name");
        Map<String, String> values = _elements.computeIfAbsent(name, k -> new HashMap<>());
        _values(e, values);
        Map<String, Map<String, String>> attrs = _attributes.computeIfAbsent(name, k -> new LinkedHashMap<>());
        for (Node c = e.getFirstChild(); c != null; c = c.getNextSibling())
        {
          if (c instanceof Element && "attribute".equals(c.getLocalName()))
          {
            Map<String, String> av = attrs.computeIfAbsent(((Element) c).getAttribute("name"), k -> new HashMap<>());
            _values((Element) c, av);
          }
        }
      }
    }
    catch (Exception e)
    {
      throw new StandaloneMetadataFileException("Cannot read metadata " + url + ": " + e, e);
    }
  }

  private static void _values(Element e, Map<String, String> into)
  {
    NamedNodeMap nm = e.getAttributes();
    for (int i = 0; i < nm.getLength(); i++)
    {
      Attr a = (Attr) nm.item(i);
      if (!"name".equals(a.getName()) && !a.getName().startsWith("xmlns"))
        into.put(a.getName(), a.getValue());
    }
  }

  public String getMetadata(XmlKey key, String name)
  {
    Map<String, String> values;
    if (key == null)
      values = _document;
    else
    {
      String ns = key.getTargetNamespace();
      if (_namespace == null ? (ns != null && ns.length() > 0) : !_namespace.equals(ns))
        return null;
      String element = key.getElementQName() == null ? null : key.getElementQName().getName();
      if (key.isAttributeKey())
      {
        Map<String, Map<String, String>> attrs = _attributes.get(element);
        values = attrs == null ? null : attrs.get(key.getAttributeQName().getName());
        if (values == null)
        {
          attrs = _attributes.get("*");
          values = attrs == null ? null : attrs.get(key.getAttributeQName().getName());
        }
      }
      else
        values = _elements.get(element);
    }
    String v = values == null ? null : values.get(name);
    if (v != null && _bundle != null && (name.equals("description") || name.equals("display-name")))
    {
      try
      {
        return _bundle.getString(v);
      }
      catch (MissingResourceException e)
      {
        return v;
      }
    }
    return v;
  }

  public Collection getAttributeKeys(XmlKey elementKey)
  {
    if (elementKey == null || elementKey.getElementQName() == null)
      return Collections.emptyList();
    Map<String, Map<String, String>> attrs = _attributes.get(elementKey.getElementQName().getName());
    if (attrs == null)
      return Collections.emptyList();
    List<XmlKey> keys = new ArrayList<>();
    for (String a : attrs.keySet())
      keys.add(XmlKey.createAttributeKey(elementKey, null, a));
    return keys;
  }
}
