// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayList;
import java.util.List;

public class JavaMethod
{
  private final String _name;
  private String _returnType;
  private int _modifiers;
  protected final List<String> _parameterTypes = new ArrayList<>();

  public JavaMethod(String name, String returnType, int modifiers)
  {
    _name = name;
    _returnType = returnType;
    _modifiers = modifiers;
  }

  public String getName()
  {
    return _name;
  }

  public String getReturnType()
  {
    return _returnType;
  }

  public int getModifiers()
  {
    return _modifiers;
  }

  public String toString()
  {
    return _name + _parameterTypes.toString().replace('[', '(').replace(']', ')');
  }
}
