// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** A class being written into a SourceFile. */
public class SourceClass extends JavaClass
{
  private final SourceFile _file;
  private int _modifiers;
  private SourceDocComment _docComment;

  public SourceClass(SourceFile file, String name, int modifiers)
  {
    super(qualify(file, name), null, null, false, null);
    _file = file;
    _modifiers = modifiers;
  }

  private static String qualify(SourceFile file, String name)
  {
    String pkg = file != null ? file.getPackageName() : null;
    return pkg != null && pkg.length() > 0 ? pkg + "." + name : name;
  }

  public void addMethod(JavaMethod method)
  {
    super.addMethod(method);
  }

  /** The name to write for a type: the simple name when it is imported or needs no import. */
  private String typeName(String qualified)
  {
    if (qualified == null)
      return null;
    int dot = qualified.lastIndexOf('.');
    if (dot < 0)
      return qualified;
    String pkg = qualified.substring(0, dot);
    if (pkg.equals("java.lang") || pkg.equals(getPackageName()) ||
        (_file != null && _file.getImports().contains(qualified)))
      return qualified.substring(dot + 1);
    return qualified;
  }

  void write(StringBuilder out)
  {
    if (_docComment != null)
      _docComment.write(out, "");
    String mods = Modifier.toString(_modifiers);
    if (mods.length() > 0)
      out.append(mods).append(' ');
    out.append(isInterface() ? "interface " : "class ").append(getName());
    if (getSuperclassName() != null && !"java.lang.Object".equals(getSuperclassName()))
      out.append(" extends ").append(typeName(getSuperclassName()));
    List<String> ifs = new ArrayList<>();
    for (String i : getInterfaceNames())
      ifs.add(typeName(i));
    if (!ifs.isEmpty())
      out.append(" implements ").append(String.join(", ", ifs));
    out.append("\n{\n");
    boolean first = true;
    for (JavaMethod m : methodList())
    {
      if (!first)
        out.append('\n');
      first = false;
      if (m instanceof SourceMethod)
        ((SourceMethod) m).write(out, "  ");
    }
    out.append("}\n");
  }
}
