// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui;

import javax.swing.JComponent;
import javax.swing.JPanel;

import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlView;

/** A GUI over the view of an XML context. */
public class XmlGui
{
  private final XmlView _view;
  private JComponent _component;

  public XmlGui(XmlView view)
  {
    _view = view;
  }

  public XmlView getView()
  {
    return _view;
  }

  /** The context the GUI belongs to; it also hands out the context's other GUIs. */
  public XmlContext getGuiContext()
  {
    return _view == null ? null : _view.getContext();
  }

  public JComponent getComponent()
  {
    if (_component == null)
      _component = createComponent();
    return _component;
  }

  protected JComponent createComponent()
  {
    return new JPanel();
  }
}
