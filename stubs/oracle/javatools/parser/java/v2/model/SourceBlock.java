// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;

/** A method body: its statements, each written on its own line. */
public class SourceBlock
{
  private final List<String> _statements = new ArrayList<>();

  public void addStatement(String statement)
  {
    _statements.add(statement);
  }

  void write(StringBuilder out, String indent)
  {
    out.append("{\n");
    for (String s : _statements)
      out.append(indent).append("  ").append(s).append('\n');
    out.append(indent).append("}\n");
  }
}
