// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.inspector.editors;

import java.awt.BorderLayout;
import java.awt.Component;
import java.net.URI;
import java.net.URISyntaxException;
import java.net.URL;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.ide.net.URLChooser;
import oracle.ide.net.URLFactory;

/** Edits a URI-valued attribute; its custom editor chooses the URI with a URL chooser. */
public class JDevURIEditor extends java.beans.PropertyEditorSupport implements ContextualPropertyEditor
{
  private JDevXmlContext _context;
  private String _text;

  public void setContext(PropertyEditorContext context)
  {
    _context = context == null ? null : (JDevXmlContext) context.getXmlContext();
  }

  public JDevXmlContext getContext()
  {
    return _context;
  }

  public void setAsText(String text)
  {
    if (text == null || text.length() == 0)
    {
      _text = null;
      setValue(null);
      return;
    }
    URI uri;
    try
    {
      uri = new URI(text);
    }
    catch (URISyntaxException e)
    {
      try
      {
        uri = new URI(null, null, text, null);
      }
      catch (URISyntaxException e2)
      {
        throw new IllegalArgumentException(text);
      }
    }
    setValue(uri);
    _text = text;
  }

  public void setValue(Object value)
  {
    _text = value == null ? null : value.toString();
    super.setValue(value);
  }

  public String getAsText()
  {
    return _text == null ? "" : _text;
  }

  public void setAsURL(URL url)
  {
    setAsText(url == null ? null : url.toString());
  }

  public URL getValueAsURL()
  {
    Object v = getValue();
    if (v instanceof URI && ((URI) v).isAbsolute())
      return URLFactory.newURL(v.toString());
    return null;
  }

  protected URLChooser createURLChooser(URL selectedURL)
  {
    URLChooser chooser = new URLChooser();
    if (selectedURL != null)
      chooser.setSelectedURL(selectedURL);
    return chooser;
  }

  /** Shows the URL chooser; the chosen URL becomes the value. True when one was chosen. */
  public boolean chooseURL(Component parent)
  {
    URLChooser chooser = createURLChooser(getValueAsURL());
    if (chooser.showOpenDialog(parent) == 0 && chooser.getSelectedURL() != null)
    {
      setAsURL(chooser.getSelectedURL());
      return true;
    }
    return false;
  }

  public boolean supportsCustomEditor()
  {
    return true;
  }

  public Component getCustomEditor()
  {
    final JPanel panel = new JPanel(new BorderLayout());
    final JTextField field = new JTextField(getAsText(), 30);
    JButton browse = new JButton("...");
    browse.addActionListener(e ->
      {
        setAsText(field.getText());
        if (chooseURL(panel))
          field.setText(getAsText());
      });
    field.addActionListener(e -> setAsText(field.getText()));
    panel.add(field, BorderLayout.CENTER);
    panel.add(browse, BorderLayout.EAST);
    return panel;
  }
}
