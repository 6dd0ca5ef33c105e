// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

import java.beans.PropertyEditor;
import java.beans.VetoableChangeListener;
import java.net.URL;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.metadata.MetadataEvaluator;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.util.DatabindingHandler;
import oracle.bali.xml.validator.BaseValidatorCallback;
import oracle.bali.xml.validator.ValidatorCallback;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.ErrorHandler;

/**
 * Answers, for the nodes of one model, what the metadata says: icons, names, children that may be
 * created, and the validator callbacks, vetoers, property editors and creation wizards it names.
 */
public class XmlMetadataResolver
{
  private final MetadataEvaluator _evaluator;
  private final AbstractModel _model;
  private final Map<String, Icon> _icons = new HashMap<>();

  public XmlMetadataResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    _evaluator = evaluator;
    _model = model;
  }

  public AbstractModel getModel()
  {
    return _model;
  }

  public MetadataEvaluator getMetadataEvaluator()
  {
    return _evaluator;
  }

  protected XmlMetadataResolver createResolver(MetadataEvaluator evaluator, AbstractModel model)
  {
    return new XmlMetadataResolver(evaluator, model);
  }

  /** The key of an element, or of an attribute within its owner element; null for other nodes. */
  public XmlKey getNodeXmlKey(Node node)
  {
    if (node == null)
      return null;
    if (node.getNodeType() == Node.ATTRIBUTE_NODE)
    {
      Attr a = (Attr) node;
      XmlKey owner = getNodeXmlKey(a.getOwnerElement());
      return XmlKey.createAttributeKey(owner, a.getNamespaceURI(), _local(a));
    }
    if (node.getNodeType() != Node.ELEMENT_NODE)
      return null;
    return XmlKey.createElementKey(node.getNamespaceURI(), _local(node));
  }

  private static String _local(Node n)
  {
    return n.getLocalName() != null ? n.getLocalName() : n.getNodeName();
  }

  public String getMetadata(XmlKey key, String name)
  {
    return _evaluator == null ? null : _evaluator.getMetadata(key, name);
  }

  // -------------------------------------------------------------- presentation

  public Icon getSmallIcon(Node node)
  {
    String path = getMetadata(getNodeXmlKey(node), "icon");
    if (path == null)
      return null;
    synchronized (_icons)
    {
      if (!_icons.containsKey(path))
      {
        URL url = XmlMetadataResolver.class.getResource(path.startsWith("/") ? path : "/" + path);
        _icons.put(path, url == null ? null : new ImageIcon(url));
      }
      return _icons.get(path);
    }
  }

  public String getMediumDisplayName(Node node)
  {
    return getMediumDisplayNameImpl(node, getNodeXmlKey(node));
  }

  protected String getMediumDisplayNameImpl(Node node, XmlKey key)
  {
    String name = getMetadata(key, "display-name");
    return name != null ? name : (node == null ? null : node.getNodeName());
  }

  protected boolean getSupportsDatabindingImpl(Node node, XmlKey key)
  {
    return "true".equals(getMetadata(key, "databinding"));
  }

  protected DatabindingHandler getDatabindingHandlerImpl(Node node, XmlKey key)
  {
    return null;
  }

  protected Collection getCreateableChildrenXmlKeysImpl(DomPosition position, XmlKey parentKey)
  {
    List<XmlKey> keys = new ArrayList<>();
    String children = getMetadata(parentKey, "children");
    if (children != null)
      for (String c : children.trim().split("\\s+"))
        if (c.length() > 0)
          keys.add(XmlKey.createElementKey(parentKey.getTargetNamespace(), c));
    return keys;
  }

  // -------------------------------------------------------------- what the metadata names

  /** A new instance of the class the metadata names under this key and name, or null. */
  public Object createInstance(XmlKey key, String name)
  {
    String className = getMetadata(key, name);
    if (className == null || className.trim().length() == 0)
      return null;
    try
    {
      ClassLoader cl = Thread.currentThread().getContextClassLoader();
      Class<?> c = Class.forName(className.trim(), true, cl != null ? cl : XmlMetadataResolver.class.getClassLoader());
      java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
      ctor.setAccessible(true);
      return ctor.newInstance();
    }
    catch (Exception | LinkageError e)
    {
      throw new IllegalStateException("Cannot create " + className + " named by the metadata of " + key, e);
    }
  }

  public ValidatorCallback getValidatorCallback(XmlKey key)
  {
    return (ValidatorCallback) createInstance(key, "validator");
  }

  public VetoableChangeListener getVetoableChangeListener(XmlKey key)
  {
    return (VetoableChangeListener) createInstance(key, "vetoer");
  }

  public PropertyEditor getPropertyEditor(XmlKey key)
  {
    return (PropertyEditor) createInstance(key, "editor");
  }

  public DefaultNodeWizard getCreationWizard(XmlKey key)
  {
    return (DefaultNodeWizard) createInstance(key, "wizard");
  }

  /**
   * A validator for one validation pass: it hands each element and attribute to the callback the
   * metadata names for it, all callbacks of the pass sharing one cache.
   */
  public ValidatorCallback getDefaultValidatorCallback()
  {
    return new PassValidator();
  }

  private final class PassValidator implements ValidatorCallback
  {
    private final Map _cache = new HashMap();
    private final Map<String, ValidatorCallback> _callbacks = new HashMap<>();

    private ValidatorCallback _callback(XmlKey key)
    {
      String className = getMetadata(key, "validator");
      if (className == null)
        return null;
      ValidatorCallback cb = _callbacks.get(className);
      if (cb == null)
      {
        cb = getValidatorCallback(key);
        if (cb instanceof BaseValidatorCallback)
          ((BaseValidatorCallback) cb).setValidationContext(_model == null ? null : _model.getContext(), _cache);
        _callbacks.put(className, cb);
      }
      return cb;
    }

    public void validateDocument(Document document, ErrorHandler handler)
    {
      ValidatorCallback cb = _callback(null);
      if (cb != null)
        cb.validateDocument(document, handler);
    }

    public void validateElement(Element element, ErrorHandler handler)
    {
      ValidatorCallback cb = _callback(getNodeXmlKey(element));
      if (cb != null)
        cb.validateElement(element, handler);
    }

    public void validateAttribute(Attr attribute, ErrorHandler handler)
    {
      ValidatorCallback cb = _callback(getNodeXmlKey(attribute));
      if (cb != null)
        cb.validateAttribute(attribute, handler);
    }
  }
}
