/*
 * Vetoes attribute values by throwing PropertyVetoException. vetoableChange finds the edited
 * element and its parent and passes them to validate, which also serves callers checking an
 * element not yet in the tree. validate rejects an empty value first, then calls setParent and
 * getSiblings, and compares the value with each sibling's attribute. The two veto messages are
 * whatever the setters last gave, and they are null until set.
 */
package oracle.adfdt.controller.prop;

import java.beans.PropertyVetoException;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.util.JDevXmlContextVetoableChangeAdapter;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Vetoes an attribute value that is empty, or equal to the same attribute of one of the
 * element's siblings. Subclasses say what the siblings are and how their value is read.
 */
public abstract class RequiredUniqueProp
  extends JDevXmlContextVetoableChangeAdapter
{
  public void setEmptyAttrException(String message)
  {
    _emptyMessage = message;
  }

  public void setUniqueAttrException(String message)
  {
    _uniqueMessage = message;
  }

  /**
   * The value of the checked attribute on a sibling, as returned by getSiblings.
   */
  protected abstract String getAttributeValue(Object sibling);

  /**
   * The objects the new value must differ from. May be null when there are none.
   */
  protected abstract List getSiblings(JDevXmlContext context);

  /**
   * The element a sibling stands for; a sibling whose element is the edited one is skipped.
   */
  protected abstract Element getElement(Object sibling);

  /**
   * Called with the parent of the edited element before the siblings are asked for. Subclasses
   * whose siblings depend on the parent collect them here.
   */
  protected void setParent(JDevXmlContext context, Node parent)
  {
  }

  protected void vetoableChange
    (JDevXmlContext   context,
     Node             node,
     String           attribute,
     Object           oldValue,
     Object           newValue)
    throws PropertyVetoException
  {
    // An attribute node stands for its owner element, whose parent becomes the parent checked.
    Element self = _asElement(node);
    validate(context, node, (self != null) ? self.getParentNode() : null,
             attribute, oldValue, newValue);
  }

  /**
   * Checks a value for an element that may not be in the tree yet, as in the creation wizards,
   * so its parent is given.
   */
  public void validate
    (JDevXmlContext   context,
     Node             node,
     Node             parent,
     String           attribute,
     Object           oldValue,
     Object           newValue)
    throws PropertyVetoException
  {
    String value = (newValue != null) ? newValue.toString() : null;
    // A whitespace-only value counts as empty. The comparison below uses the untrimmed value, so "
    // a" and "a" are distinct.
    if ((value == null) || (value.trim().length() == 0))
      throw new PropertyVetoException(_emptyMessage, null);

    setParent(context, parent);
    List siblings = getSiblings(context);
    // Without a sibling list, any non-empty value is accepted.
    if (siblings == null)
      return;

    Element self = _asElement(node);
    for (Iterator iter = siblings.iterator(); iter.hasNext(); )
    {
      Object sibling = iter.next();
      // Null entries are skipped, and the edited element itself is matched by identity. When there
      // is no element (self is null), nothing is skipped.
      if ((sibling == null) || ((self != null) && (getElement(sibling) == self)))
        continue;
      // The match is exact and case-sensitive; a sibling whose value is null never matches.
      if (value.equals(getAttributeValue(sibling)))
        throw new PropertyVetoException(_uniqueMessage, null);
    }
  }

  private static Element _asElement(Node node)
  {
    if (node instanceof Element)
      return (Element)node;
    if (node instanceof Attr)
      return ((Attr)node).getOwnerElement();
    // Any other kind of node, and null, gives null.
    return null;
  }

  private String _emptyMessage;
  private String _uniqueMessage;
}
