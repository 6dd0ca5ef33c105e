// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.swing.wizard;

import java.awt.GridLayout;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Creates an element: its attributes are entered (in a modal dialog, or given), the page
 * provider checks them, and only then is the element put into the document.
 */
public class DefaultNodeWizard
{
  protected DefaultNodeWizardPageProvider createPageProvider()
  {
    return new DefaultNodeWizardPageProvider();
  }

  /** The creation wizard the metadata names for the element key, else a plain one. */
  public static DefaultNodeWizard getWizard(XmlContext context, XmlKey elementKey)
  {
    DefaultNodeWizard w = context.getModel().getXmlMetadataResolver().getCreationWizard(elementKey);
    return w != null ? w : new DefaultNodeWizard();
  }

  /**
   * Makes the element named at the position with the given attribute values. Interactive, a
   * dialog asks for the attributes the metadata names and stays up while the check fails;
   * otherwise the check's exception is thrown. Returns the inserted element, null when cancelled.
   */
  public Element createNode(XmlContext context, DomPosition position, String name,
                            Map<String, String> values, boolean interactive) throws Exception
  {
    XmlModel model = context.getModel();
    Node container = position.getContainerNode();
    String ns = container == null ? null : container.getNamespaceURI();
    Element element = model.getDocument().createElementNS(ns, name);
    Map<String, String> entered = new LinkedHashMap<>();
    XmlKey elementKey = XmlKey.createElementKey(ns, name);
    for (Object k : model.getXmlMetadataResolver().getMetadataEvaluator().getAttributeKeys(elementKey))
      entered.put(((XmlKey) k).getLocalName(), "");
    if (values != null)
      entered.putAll(values);
    DefaultNodeWizardPageProvider provider = createPageProvider();
    provider.init(context, position, element);
    while (true)
    {
      if (interactive && !_ask(name, entered))
        return null;
      for (Map.Entry<String, String> e : entered.entrySet())
      {
        if (e.getValue() == null || e.getValue().length() == 0)
          element.removeAttributeNS(null, e.getKey());
        else
          element.setAttributeNS(null, e.getKey(), e.getValue());
      }
      model.acquireReadLock();
      try
      {
        provider.validate(null);
        break;
      }
      catch (Exception e)
      {
        if (!interactive)
          throw e;
        JOptionPane.showMessageDialog(null, e.getMessage(), "Create " + name, JOptionPane.ERROR_MESSAGE);
      }
      finally
      {
        model.releaseReadLock();
      }
    }
    model.startTransaction("Create " + name);
    try
    {
      Element inserted = (Element) model.insertNode(element, position);
      model.getSelection().set(inserted);
      model.commitTransaction();
      return inserted;
    }
    catch (Exception e)
    {
      model.rollbackTransaction();
      throw e;
    }
  }

  private static boolean _ask(String name, Map<String, String> entered)
  {
    JPanel panel = new JPanel(new GridLayout(0, 2, 6, 4));
    List<JTextField> fields = new ArrayList<>();
    for (Map.Entry<String, String> e : entered.entrySet())
    {
      panel.add(new JLabel(e.getKey()));
      JTextField f = new JTextField(e.getValue(), 24);
      fields.add(f);
      panel.add(f);
    }
    int answer = JOptionPane.showConfirmDialog(null, panel, "Create " + name, JOptionPane.OK_CANCEL_OPTION,
                                               JOptionPane.PLAIN_MESSAGE);
    if (answer != JOptionPane.OK_OPTION)
      return false;
    int i = 0;
    for (Map.Entry<String, String> e : entered.entrySet())
      e.setValue(fields.get(i++).getText().trim());
    return true;
  }
}
