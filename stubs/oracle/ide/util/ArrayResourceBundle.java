// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

import java.awt.Image;
import java.net.URL;
import java.text.MessageFormat;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/** A resource bundle whose entries are addressed by index into getContents(), read on demand. */
public abstract class ArrayResourceBundle extends java.util.ResourceBundle
{
  protected abstract Object[] getContents();

  private Object entry(int index)
  {
    Object[] contents = getContents();
    if (contents == null || index < 0 || index >= contents.length)
      throw new java.util.MissingResourceException("No entry " + index, getClass().getName(), String.valueOf(index));
    return contents[index];
  }

  public String getStringImpl(int index)
  {
    Object o = entry(index);
    return o == null ? null : o.toString();
  }

  public char getCharImpl(int index)
  {
    Object o = entry(index);
    if (o instanceof Character)
      return ((Character) o).charValue();
    String s = o == null ? "" : o.toString();
    return s.length() == 0 ? '\0' : s.charAt(0);
  }

  public Integer getIntegerImpl(int index)
  {
    Object o = entry(index);
    if (o instanceof Integer)
      return (Integer) o;
    return o == null ? null : Integer.valueOf(o.toString().trim());
  }

  /** The character marked by '&' in the entry, '\0' when none. */
  public char getMnemonicImpl(int index)
  {
    String s = getStringImpl(index);
    int amp = s == null ? -1 : s.indexOf('&');
    return amp < 0 || amp + 1 >= s.length() ? '\0' : s.charAt(amp + 1);
  }

  public String formatImpl(int index, Object[] params)
  {
    return MessageFormat.format(getStringImpl(index), params);
  }

  public String formatImpl(int index, Object p1)
  {
    return formatImpl(index, new Object[] { p1 });
  }

  public String formatImpl(int index, Object p1, Object p2)
  {
    return formatImpl(index, new Object[] { p1, p2 });
  }

  public String formatImpl(int index, Object p1, Object p2, Object p3)
  {
    return formatImpl(index, new Object[] { p1, p2, p3 });
  }

  private URL imageURL(int index)
  {
    String path = getStringImpl(index);
    return path == null ? null : getClass().getResource(path);
  }

  public Icon getIconImpl(int index)
  {
    Object o = entry(index);
    if (o instanceof Icon)
      return (Icon) o;
    URL url = imageURL(index);
    return url == null ? null : new ImageIcon(url);
  }

  public Image getImageImpl(int index)
  {
    Object o = entry(index);
    if (o instanceof Image)
      return (Image) o;
    URL url = imageURL(index);
    return url == null ? null : new ImageIcon(url).getImage();
  }

  protected Object handleGetObject(String key)
  {
    try
    {
      return getContents()[Integer.parseInt(key)];
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  public Enumeration<String> getKeys()
  {
    Object[] contents = getContents();
    Vector<String> keys = new Vector<String>();
    for (int i = 0; contents != null && i < contents.length; i++)
      keys.add(String.valueOf(i));
    return keys.elements();
  }
}
