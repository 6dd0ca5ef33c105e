// Stand-in for the IDE host API, not the real class.
package oracle.javatools.buffer;

import java.util.ArrayList;
import java.util.List;

/** Line starts of a text; lines are numbered from 0 and end before their line break. */
public class LineMap
{
  private final CharSequence _text;
  private final List<Integer> _starts = new ArrayList<Integer>();

  public LineMap(CharSequence text)
  {
    _text = text.toString();
    _starts.add(0);
    for (int i = 0; i < _text.length(); i++)
      if (_text.charAt(i) == '\n')
        _starts.add(i + 1);
  }

  public int getLineCount()
  {
    return _starts.size();
  }

  public int getLineStartOffset(int line)
  {
    return _starts.get(line);
  }

  public int getLineEndOffset(int line)
  {
    int end = line + 1 < _starts.size() ? _starts.get(line + 1) - 1 : _text.length();
    if (end > getLineStartOffset(line) && _text.charAt(end - 1) == '\r')
      end--;
    return end;
  }

  public int getLineFromOffset(int offset)
  {
    int lo = 0, hi = _starts.size() - 1;
    while (lo < hi)
    {
      int mid = (lo + hi + 1) / 2;
      if (_starts.get(mid) <= offset)
        lo = mid;
      else
        hi = mid - 1;
    }
    return lo;
  }
}
