// Stand-in for the IDE host API, not the real class.
package oracle.ide.ceditor;

import java.awt.Component;
import java.awt.Font;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;

/** The source editor: a text area over a text node's text (typing changes the node). */
public class CodeEditor extends Editor
{
  private final JTextArea _area = new JTextArea();
  private final JScrollPane _gui = new JScrollPane(_area);
  private boolean _loading;

  public CodeEditor()
  {
    _area.setFont(new Font(Font.MONOSPACED, Font.PLAIN, 12));
    _area.getDocument().addDocumentListener(new DocumentListener()
    {
      public void insertUpdate(DocumentEvent e) { store(); }
      public void removeUpdate(DocumentEvent e) { store(); }
      public void changedUpdate(DocumentEvent e) { }
    });
  }

  public Component getGUI()
  {
    return _gui;
  }

  public void open()
  {
    reload();
  }

  public void activate()
  {
    reload();
  }

  /** Shows the node's current text. */
  public void reload()
  {
    Node node = getNode();
    if (!(node instanceof TextNode))
      return;
    String text = ((TextNode) node).getText();
    if (text.equals(_area.getText()))
      return;
    _loading = true;
    try
    {
      _area.setText(text);
      _area.setCaretPosition(0);
    }
    finally
    {
      _loading = false;
    }
  }

  private void store()
  {
    Node node = getNode();
    if (!_loading && node instanceof TextNode)
      ((TextNode) node).setText(_area.getText());
  }
}
