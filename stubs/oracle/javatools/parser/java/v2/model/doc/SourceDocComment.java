// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model.doc;

import java.util.ArrayList;
import java.util.List;

/** A javadoc comment: its text and its tags ("@param x" with its text). */
public class SourceDocComment
{
  private String _text;
  private final List<String[]> _tags = new ArrayList<>();

  public SourceDocComment(String text)
  {
    _text = text;
  }

  public void addTag(String tag, String text)
  {
    _tags.add(new String[] { tag, text });
  }

  public void write(StringBuilder out, String indent)
  {
    out.append(indent).append("/**\n");
    if (_text != null)
      for (String line : _text.split("\n"))
        out.append(indent).append(" * ").append(line).append('\n');
    if (!_tags.isEmpty() && _text != null)
      out.append(indent).append(" *\n");
    for (String[] t : _tags)
      out.append(indent).append(" * ").append(t[0]).append(t[1] != null ? " " + t[1] : "").append('\n');
    out.append(indent).append(" */\n");
  }
}
