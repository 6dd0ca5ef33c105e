// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/** The model of one Java source file; getText() gives its source. */
public class SourceFile
{
  private final String _packageName;
  private final Set<String> _imports = new LinkedHashSet<>();
  private final List<SourceClass> _classes = new ArrayList<>();

  public SourceFile(String packageName)
  {
    _packageName = packageName != null ? packageName : "";
  }

  public String getPackageName()
  {
    return _packageName;
  }

  public Set<String> getImports()
  {
    return _imports;
  }

  public void addImport(String name)
  {
    _imports.add(name);
  }

  public SourceClass addClass(String name, int modifiers)
  {
    SourceClass c = new SourceClass(this, name, modifiers);
    _classes.add(c);
    return c;
  }

  public String getText()
  {
    StringBuilder out = new StringBuilder();
    if (_packageName.length() > 0)
      out.append("package ").append(_packageName).append(";\n\n");
    for (String i : _imports)
      out.append("import ").append(i).append(";\n");
    if (!_imports.isEmpty())
      out.append('\n');
    for (int i = 0; i < _classes.size(); i++)
    {
      if (i > 0)
        out.append('\n');
      _classes.get(i).write(out);
    }
    return out.toString();
  }

  public String toString()
  {
    return getText();
  }
}
