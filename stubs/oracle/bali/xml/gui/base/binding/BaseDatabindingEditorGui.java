// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.base.binding;

import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlView;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Gives the editors for attributes whose values are data-binding expressions. */
public class BaseDatabindingEditorGui extends XmlGui
{
  public BaseDatabindingEditorGui(XmlView view)
  {
    super(view);
  }

  /** A text editor for the expression, starting from the attribute's current value. */
  public PropertyEditor getDatabindingPropertyEditor(XmlContext context, XmlKey key, Node node, Element owner)
  {
    PropertyEditorSupport editor = new PropertyEditorSupport()
    {
      public void setAsText(String text)
      {
        setValue(text);
      }

      public String getAsText()
      {
        Object v = getValue();
        return v == null ? "" : v.toString();
      }
    };
    if (node != null)
      editor.setValue(node.getNodeValue());
    else if (owner != null && key != null && key.getAttributeQName() != null)
      editor.setValue(owner.getAttributeNS(key.getAttributeQName().getNamespace(), key.getAttributeQName().getName()));
    return editor;
  }
}
