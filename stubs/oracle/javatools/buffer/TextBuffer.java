// Stand-in for the IDE host API, not the real class.
package oracle.javatools.buffer;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

/** An editable run of text; every change is told to the change listeners. */
public class TextBuffer
{
  private final StringBuilder _text = new StringBuilder();
  private final List<ChangeListener> _listeners = new CopyOnWriteArrayList<ChangeListener>();

  public TextBuffer() {}

  public TextBuffer(String text)
  {
    if (text != null)
      _text.append(text);
  }

  public int getLength()
  {
    return _text.length();
  }

  public String getString(int offset, int length)
  {
    return _text.substring(offset, offset + length);
  }

  public char[] getChars(int offset, int length)
  {
    char[] chars = new char[length];
    _text.getChars(offset, offset + length, chars, 0);
    return chars;
  }

  public String getText()
  {
    return _text.toString();
  }

  public LineMap getLineMap()
  {
    return new LineMap(_text);
  }

  public void insert(int offset, char[] data)
  {
    _text.insert(offset, data);
    fire();
  }

  public void append(char[] data)
  {
    insert(_text.length(), data);
  }

  public void remove(int offset, int length)
  {
    _text.delete(offset, offset + length);
    fire();
  }

  public void removeToEnd(int offset)
  {
    remove(offset, _text.length() - offset);
  }

  /** Replaces the whole text. */
  public void setText(String text)
  {
    _text.setLength(0);
    if (text != null)
      _text.append(text);
    fire();
  }

  public void addChangeListener(ChangeListener l)
  {
    _listeners.add(l);
  }

  private void fire()
  {
    ChangeEvent e = new ChangeEvent(this);
    for (ChangeListener l : _listeners)
      l.stateChanged(e);
  }
}
