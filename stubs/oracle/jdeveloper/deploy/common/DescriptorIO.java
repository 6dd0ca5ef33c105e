// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy.common;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Method;
import java.net.URL;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import oracle.javatools.marshal.StringConversion;
import oracle.javatools.marshal.xml.PropertyInfo;
import oracle.jdeveloper.deploy.LinkedDirtyable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

/**
 * Reads a deployment descriptor into beans and writes them back. Each bean class describes its
 * XML by a static getPropertyInfos(); attributes and child elements are written in that order,
 * under the root element with the descriptor's DOCTYPE. The DTD is never fetched.
 */
public class DescriptorIO
{
  private final Class _rootClass;
  private final String _rootElement;
  private final String _publicID;
  private final String _systemID;

  protected DescriptorIO(Class rootClass, String rootElement, String publicID, String systemID)
  {
    _rootClass = rootClass;
    _rootElement = rootElement;
    _publicID = publicID;
    _systemID = systemID;
  }

  public String getSystemID()
  {
    return _systemID;
  }

  // ---- reading

  public Object load(URL url) throws IOException
  {
    try (InputStream in = url.openStream())
    {
      InputSource src = new InputSource(in);
      src.setSystemId(url.toExternalForm());
      return load(src);
    }
  }

  private Object load(InputSource src) throws IOException
  {
    Document doc;
    try
    {
      DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
      f.setNamespaceAware(false);
      f.setValidating(false);
      DocumentBuilder b = f.newDocumentBuilder();
      b.setEntityResolver((publicId, systemId) -> new InputSource(new StringReader("")));
      doc = b.parse(src);
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage(), e);
    }
    Element root = doc.getDocumentElement();
    if (root == null || !_rootElement.equals(root.getTagName()))
      throw new IOException("root element is not <" + _rootElement + ">");
    java.util.List<Object> created = new java.util.ArrayList<>();
    Object bean = read(_rootClass, root, created);
    for (Object o : created)
      if (o instanceof LinkedDirtyable)
        ((LinkedDirtyable) o).markDirty(false);
    return bean;
  }

  private Object read(Class cls, Element el, java.util.List<Object> created) throws IOException
  {
    if (cls == String.class)
      return el.getTextContent();
    Object bean;
    if (StringConversion.class.isAssignableFrom(cls))
    {
      String text = el.getTextContent();
      bean = newInstance(cls, text != null && text.trim().length() > 0 ? text : null);
    }
    else
      bean = newInstance(cls, null);
    created.add(bean);
    for (PropertyInfo info : propertyInfos(cls))
    {
      Class type = info.getPropertyType();
      if (type == null)
        continue;
      if (info.isAttribute())
      {
        if (el.hasAttribute(info.getXmlName()))
          info.setValue(bean, fromString(type, el.getAttribute(info.getXmlName())));
        continue;
      }
      Class itemType = type.isArray() ? type.getComponentType() : type;
      java.util.List<Object> items = new java.util.ArrayList<>();
      for (Node n = el.getFirstChild(); n != null; n = n.getNextSibling())
      {
        if (n instanceof Element && info.getXmlName().equals(((Element) n).getTagName()))
        {
          items.add(read(itemType, (Element) n, created));
          if (!type.isArray())
            break;
        }
      }
      if (items.isEmpty())
        continue;
      if (type.isArray())
      {
        Object arr = Array.newInstance(itemType, items.size());
        for (int i = 0; i < items.size(); i++)
          Array.set(arr, i, items.get(i));
        info.setValue(bean, arr);
      }
      else
        info.setValue(bean, items.get(0));
    }
    return bean;
  }

  private static Object newInstance(Class cls, String text) throws IOException
  {
    try
    {
      if (text != null)
      {
        Constructor c = cls.getDeclaredConstructor(String.class);
        c.setAccessible(true);
        return c.newInstance(text);
      }
      Constructor c = cls.getDeclaredConstructor();
      c.setAccessible(true);
      return c.newInstance();
    }
    catch (Exception e)
    {
      throw new IOException("cannot create " + cls.getName(), e);
    }
  }

  private static Object fromString(Class type, String s)
  {
    if (type == String.class || type == Object.class)
      return s;
    if (type == boolean.class || type == Boolean.class)
      return Boolean.valueOf("true".equalsIgnoreCase(s) || "yes".equalsIgnoreCase(s));
    if (type == int.class || type == Integer.class)
      return Integer.valueOf(s.trim());
    if (type == long.class || type == Long.class)
      return Long.valueOf(s.trim());
    return s;
  }

  private static PropertyInfo[] propertyInfos(Class cls)
  {
    try
    {
      Method m = cls.getMethod("getPropertyInfos");
      PropertyInfo[] infos = (PropertyInfo[]) m.invoke(null);
      return infos != null ? infos : new PropertyInfo[0];
    }
    catch (NoSuchMethodException e)
    {
      return new PropertyInfo[0];
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot read the property infos of " + cls.getName(), e);
    }
  }

  // ---- writing

  public Document toDocument(Object bean) throws IOException
  {
    try
    {
      Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
      doc.setXmlStandalone(true);
      Element root = doc.createElement(_rootElement);
      doc.appendChild(root);
      write(doc, root, bean);
      return doc;
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }

  private void write(Document doc, Element el, Object bean)
  {
    if (bean instanceof String)
    {
      el.setTextContent((String) bean);
      return;
    }
    PropertyInfo[] infos = propertyInfos(bean.getClass());
    for (PropertyInfo info : infos)
    {
      if (!info.isAttribute())
        continue;
      Object v = info.getValue(bean);
      if (v != null)
        el.setAttribute(info.getXmlName(), String.valueOf(v));
    }
    for (PropertyInfo info : infos)
    {
      if (info.isAttribute())
        continue;
      Object v = info.getValue(bean);
      if (v == null)
        continue;
      if (v.getClass().isArray())
      {
        int n = Array.getLength(v);
        for (int i = 0; i < n; i++)
        {
          Object item = Array.get(v, i);
          if (item != null)
            writeChild(doc, el, info.getXmlName(), item);
        }
      }
      else
        writeChild(doc, el, info.getXmlName(), v);
    }
    if (bean instanceof StringConversion)
    {
      String text = bean.toString();
      if (text != null && text.length() > 0)
        el.appendChild(doc.createTextNode(text));
    }
  }

  private void writeChild(Document doc, Element parent, String name, Object value)
  {
    Element child = doc.createElement(name);
    parent.appendChild(child);
    write(doc, child, value);
  }

  public String saveToString(Object bean) throws IOException
  {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    save(bean, out);
    return out.toString("UTF-8");
  }

  public void save(Object bean, OutputStream out) throws IOException
  {
    try
    {
      Transformer t = TransformerFactory.newInstance().newTransformer();
      t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
      t.setOutputProperty(OutputKeys.INDENT, "yes");
      t.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
      if (_publicID != null)
        t.setOutputProperty(OutputKeys.DOCTYPE_PUBLIC, _publicID);
      if (_systemID != null)
        t.setOutputProperty(OutputKeys.DOCTYPE_SYSTEM, _systemID);
      t.transform(new DOMSource(toDocument(bean)), new StreamResult(out));
    }
    catch (IOException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IOException(e.getMessage(), e);
    }
  }
}
