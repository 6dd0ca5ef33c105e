// Stand-in for the IDE host API, not the real class.
package oracle.bali.share.nls;

import java.awt.event.KeyEvent;

/** Mnemonics are marked with '&amp;' before the character; "&amp;&amp;" is a literal ampersand. */
public class StringUtils
{
  public static String stripMnemonic(String s)
  {
    if (s == null)
      return null;
    StringBuilder b = new StringBuilder(s.length());
    for (int i = 0; i < s.length(); i++)
    {
      char c = s.charAt(i);
      if (c == '&' && i + 1 < s.length())
        c = s.charAt(++i);
      else if (c == '&')
        continue;
      b.append(c);
    }
    return b.toString();
  }

  public static int getMnemonicKeyCode(String s)
  {
    if (s == null)
      return 0;
    for (int i = 0; i + 1 < s.length(); i++)
    {
      if (s.charAt(i) != '&')
        continue;
      char c = s.charAt(i + 1);
      if (c == '&')
      {
        i++;
        continue;
      }
      return KeyEvent.getExtendedKeyCodeForChar(Character.toUpperCase(c));
    }
    return 0;
  }
}
