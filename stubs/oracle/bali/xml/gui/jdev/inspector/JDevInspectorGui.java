// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.inspector;

import java.awt.BorderLayout;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyEditor;
import java.beans.PropertyEditorSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import javax.swing.table.AbstractTableModel;

import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlCommitException;
import oracle.bali.xml.model.XmlMetadataResolver;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.XmlView;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;

import org.w3c.dom.Attr;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;

/**
 * The property inspector: the attributes of the selected element, each with the property editor
 * and vetoer the metadata names for it. An edit the vetoer refuses is not made.
 */
public class JDevInspectorGui extends XmlGui
{
  public JDevInspectorGui(XmlView view)
  {
    super(view);
  }

  protected XmlMetadataResolver getResolver()
  {
    return getView().getBaseModel().getXmlMetadataResolver();
  }

  /** The editor for an attribute (node, or null when it is not set) of the given key. */
  public PropertyEditor getPropertyEditor(Node node, XmlKey key, Object value)
  {
    PropertyEditor pe = getResolver().getPropertyEditor(key);
    if (pe == null)
    {
      pe = new PropertyEditorSupport()
      {
        public void setAsText(String text)
        {
          setValue(text);
        }

        public String getAsText()
        {
          return getValue() == null ? "" : getValue().toString();
        }
      };
    }
    return pe;
  }

  /** The editor for an attribute of an element, told its context and given the current value. */
  public PropertyEditor getPropertyEditor(Element owner, XmlKey key)
  {
    XmlModel model = getView().getBaseModel();
    model.acquireReadLock();
    try
    {
      Attr attr = _attr(owner, key);
      String value = attr == null ? null : attr.getValue();
      PropertyEditor pe = getPropertyEditor(attr, key, value);
      if (pe == null)
        return null;
      if (pe instanceof ContextualPropertyEditor)
        ((ContextualPropertyEditor) pe).setContext(new PropertyEditorContext(getGuiContext(), key, attr, owner));
      if (value != null)
      {
        try
        {
          pe.setAsText(value);
        }
        catch (IllegalArgumentException e)
        {
          pe.setValue(value);
        }
      }
      return pe;
    }
    finally
    {
      model.releaseReadLock();
    }
  }

  /** The attributes shown for an element: those it has, then those its metadata names. */
  public List getPropertyKeys(Element owner)
  {
    XmlMetadataResolver r = getResolver();
    XmlKey elementKey = r.getNodeXmlKey(owner);
    Set<XmlKey> keys = new LinkedHashSet<>();
    NamedNodeMap nm = owner.getAttributes();
    for (int i = 0; i < nm.getLength(); i++)
      if (!nm.item(i).getNodeName().startsWith("xmlns"))
        keys.add(r.getNodeXmlKey(nm.item(i)));
    for (Object k : r.getMetadataEvaluator().getAttributeKeys(elementKey))
      keys.add((XmlKey) k);
    return new ArrayList<>(keys);
  }

  /**
   * Sets an attribute (an empty or null value removes it) in a transaction, after the vetoer the
   * metadata names for it agrees.
   */
  public void setPropertyValue(Element owner, XmlKey key, String value) throws PropertyVetoException
  {
    XmlModel model = getView().getBaseModel();
    Attr attr = _attr(owner, key);
    String old = attr == null ? null : attr.getValue();
    VetoableChangeListener vetoer = getResolver().getVetoableChangeListener(key);
    if (vetoer != null)
    {
      PropertyEditorContext pec = new PropertyEditorContext(getGuiContext(), key, attr, owner);
      vetoer.vetoableChange(new PropertyChangeEvent(pec, key.getLocalName(), old, value));
    }
    String ns = key.getAttributeQName().getNamespace();
    String name = key.getAttributeQName().getName();
    model.startTransaction("Set " + name);
    try
    {
      if (value == null || value.length() == 0)
        owner.removeAttributeNS(ns, name);
      else
        owner.setAttributeNS(ns, attr != null ? attr.getName() : name, value);
      model.commitTransaction();
    }
    catch (XmlCommitException e)
    {
      model.rollbackTransaction();
      throw new IllegalStateException(e);
    }
    catch (RuntimeException e)
    {
      model.rollbackTransaction();
      throw e;
    }
  }

  private static Attr _attr(Element owner, XmlKey key)
  {
    String ns = key.getAttributeQName().getNamespace();
    String name = key.getAttributeQName().getName();
    Attr a = owner.getAttributeNodeNS(ns, name);
    return a != null ? a : (ns == null ? owner.getAttributeNode(name) : null);
  }

  protected JComponent createComponent()
  {
    final XmlModel model = getView().getBaseModel();
    final AttributeTable table = new AttributeTable();
    model.addModelListener(e -> SwingUtilities.invokeLater(table::refresh));
    table.refresh();
    JPanel panel = new JPanel(new BorderLayout());
    panel.add(new JScrollPane(new JTable(table)), BorderLayout.CENTER);
    return panel;
  }

  private final class AttributeTable extends AbstractTableModel
  {
    private Element _element;
    private List _keys = new ArrayList();

    void refresh()
    {
      Node n = getView().getBaseModel().getSelection().getFirstSelectedNode();
      if (n instanceof Attr)
        n = ((Attr) n).getOwnerElement();
      _element = n instanceof Element ? (Element) n : null;
      _keys = _element == null ? new ArrayList() : getPropertyKeys(_element);
      fireTableDataChanged();
    }

    public int getRowCount()
    {
      return _keys.size();
    }

    public int getColumnCount()
    {
      return 2;
    }

    public String getColumnName(int c)
    {
      return c == 0 ? "Property" : "Value";
    }

    public Object getValueAt(int r, int c)
    {
      XmlKey key = (XmlKey) _keys.get(r);
      if (c == 0)
        return key.getLocalName();
      Attr a = _attr(_element, key);
      return a == null ? "" : a.getValue();
    }

    public boolean isCellEditable(int r, int c)
    {
      return c == 1;
    }

    public void setValueAt(Object v, int r, int c)
    {
      try
      {
        setPropertyValue(_element, (XmlKey) _keys.get(r), v == null ? null : v.toString());
      }
      catch (PropertyVetoException e)
      {
        JOptionPane.showMessageDialog(getComponent(), e.getMessage(), "Property", JOptionPane.ERROR_MESSAGE);
      }
    }
  }
}
