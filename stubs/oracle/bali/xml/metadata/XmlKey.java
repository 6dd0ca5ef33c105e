// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.metadata;

import java.util.Objects;

import oracle.bali.xml.grammar.QualifiedName;

/** Names an element, or an attribute of an element, for metadata look-ups. */
public final class XmlKey
{
  private final QualifiedName _element;
  private final QualifiedName _attribute;

  private XmlKey(QualifiedName element, QualifiedName attribute)
  {
    _element = element;
    _attribute = attribute;
  }

  public static XmlKey createElementKey(String namespace, String localName)
  {
    return new XmlKey(QualifiedName.getQualifiedName(namespace, localName), null);
  }

  public static XmlKey createAttributeKey(XmlKey elementKey, String namespace, String localName)
  {
    return new XmlKey(elementKey == null ? null : elementKey._element,
                      QualifiedName.getQualifiedName(namespace, localName));
  }

  public QualifiedName getElementQName()
  {
    return _element;
  }

  /** The attribute's name, or null for an element key. */
  public QualifiedName getAttributeQName()
  {
    return _attribute;
  }

  public boolean isAttributeKey()
  {
    return _attribute != null;
  }

  /** The element's namespace. */
  public String getTargetNamespace()
  {
    return _element == null ? null : _element.getNamespace();
  }

  /** The attribute's local name for an attribute key, else the element's. */
  public String getLocalName()
  {
    return _attribute != null ? _attribute.getName() : (_element == null ? null : _element.getName());
  }

  public boolean equals(Object o)
  {
    return o instanceof XmlKey && ((XmlKey) o)._element == _element && ((XmlKey) o)._attribute == _attribute;
  }

  public int hashCode()
  {
    return Objects.hash(_element, _attribute);
  }

  public String toString()
  {
    return _attribute == null ? String.valueOf(_element) : _element + "@" + _attribute;
  }
}
