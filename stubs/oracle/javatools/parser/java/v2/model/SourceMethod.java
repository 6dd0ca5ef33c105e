// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** A method being written: signature, throws clause, doc comment and body. */
public class SourceMethod extends JavaMethod
{
  private final List<String> _parameterNames = new ArrayList<>();
  private final List<String> _throws = new ArrayList<>();
  private final SourceBlock _block = new SourceBlock();
  private SourceDocComment _docComment;

  public SourceMethod(String name, String returnType, int modifiers)
  {
    super(name, returnType, modifiers);
  }

  public void addParameter(String type, String name)
  {
    _parameterTypes.add(type);
    _parameterNames.add(name);
  }

  public void addThrows(String type)
  {
    if (!_throws.contains(type))
      _throws.add(type);
  }

  public SourceBlock getBlock()
  {
    return _block;
  }

  public SourceDocComment getDocComment()
  {
    return _docComment;
  }

  public void setDocComment(SourceDocComment comment)
  {
    _docComment = comment;
  }

  void write(StringBuilder out, String indent)
  {
    if (_docComment != null)
      _docComment.write(out, indent);
    out.append(indent);
    String mods = Modifier.toString(getModifiers());
    if (mods.length() > 0)
      out.append(mods).append(' ');
    out.append(getReturnType()).append(' ').append(getName()).append('(');
    for (int i = 0; i < _parameterTypes.size(); i++)
    {
      if (i > 0)
        out.append(", ");
      out.append(_parameterTypes.get(i)).append(' ').append(_parameterNames.get(i));
    }
    out.append(')');
    if (!_throws.isEmpty())
      out.append(" throws ").append(String.join(", ", _throws));
    out.append('\n').append(indent);
    _block.write(out, indent);
  }
}
