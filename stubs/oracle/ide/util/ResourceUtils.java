// Stand-in for the IDE host API, not the real class.
package oracle.ide.util;

import java.awt.Component;
import javax.swing.AbstractButton;
import javax.swing.JLabel;

/** Sets texts with '&' mnemonic markers on labels and buttons. */
public final class ResourceUtils
{
  private ResourceUtils() {}

  static String strip(String s)
  {
    if (s == null)
      return null;
    int amp = s.indexOf('&');
    return amp < 0 ? s : s.substring(0, amp) + s.substring(amp + 1);
  }

  static int mnemonic(String s)
  {
    int amp = s == null ? -1 : s.indexOf('&');
    if (amp < 0 || amp + 1 >= s.length())
      return 0;
    return java.awt.event.KeyEvent.getExtendedKeyCodeForChar(s.charAt(amp + 1));
  }

  public static void resLabel(JLabel label, Component labelFor, String text)
  {
    label.setText(strip(text));
    label.setDisplayedMnemonic(mnemonic(text));
    label.setLabelFor(labelFor);
  }

  public static void resButton(AbstractButton button, String text)
  {
    button.setText(strip(text));
    button.setMnemonic(mnemonic(text));
  }
}
