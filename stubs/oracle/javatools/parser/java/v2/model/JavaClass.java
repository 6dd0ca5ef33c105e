// Stand-in for the IDE host API, not the real class.
package oracle.javatools.parser.java.v2.model;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Deque;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.function.Function;

/**
 * A class known by name, with its superclass and interface names and its methods. Supertypes are
 * found through the resolver of the class path the class came from.
 */
public class JavaClass
{
  private String _qualifiedName;
  private String _superclassName;
  private final List<String> _interfaceNames = new ArrayList<>();
  private final List<JavaMethod> _methods = new ArrayList<>();
  private boolean _interface;
  private Function<String, JavaClass> _resolver;

  public JavaClass(String qualifiedName, String superclassName, Collection<String> interfaceNames,
                   boolean isInterface, Function<String, JavaClass> resolver)
  {
    _qualifiedName = qualifiedName;
    _superclassName = superclassName;
    if (interfaceNames != null)
      _interfaceNames.addAll(interfaceNames);
    _interface = isInterface;
    _resolver = resolver;
  }

  public String getQualifiedName()
  {
    return _qualifiedName;
  }

  public String getName()
  {
    int dot = _qualifiedName.lastIndexOf('.');
    return dot >= 0 ? _qualifiedName.substring(dot + 1) : _qualifiedName;
  }

  public String getPackageName()
  {
    int dot = _qualifiedName.lastIndexOf('.');
    return dot >= 0 ? _qualifiedName.substring(0, dot) : "";
  }

  public boolean isInterface()
  {
    return _interface;
  }

  public String getSuperclassName()
  {
    return _superclassName;
  }

  public void setSuperclassName(String name)
  {
    _superclassName = name;
  }

  public List<String> getInterfaceNames()
  {
    return Collections.unmodifiableList(_interfaceNames);
  }

  public Collection getMethods()
  {
    return Collections.unmodifiableList(_methods);
  }

  public void addMethod(JavaMethod method)
  {
    _methods.add(method);
  }

  protected List<JavaMethod> methodList()
  {
    return _methods;
  }

  /** True when other is this class or extends or implements it, directly or not. */
  public boolean isAssignableFrom(JavaClass other)
  {
    if (other == null)
      return false;
    if ("java.lang.Object".equals(_qualifiedName))
      return true;
    Set<String> seen = new HashSet<>();
    Deque<JavaClass> todo = new ArrayDeque<>();
    todo.add(other);
    while (!todo.isEmpty())
    {
      JavaClass c = todo.poll();
      if (!seen.add(c.getQualifiedName()))
        continue;
      if (_qualifiedName.equals(c.getQualifiedName()))
        return true;
      List<String> supers = new ArrayList<>(c._interfaceNames);
      if (c._superclassName != null)
        supers.add(c._superclassName);
      for (String s : supers)
      {
        if (_qualifiedName.equals(s))
          return true;
        JavaClass sc = c._resolver != null ? c._resolver.apply(s) : null;
        if (sc != null)
          todo.add(sc);
      }
    }
    return false;
  }

  public boolean equals(Object o)
  {
    return o instanceof JavaClass && ((JavaClass) o)._qualifiedName.equals(_qualifiedName);
  }

  public int hashCode()
  {
    return _qualifiedName.hashCode();
  }

  public String toString()
  {
    return _qualifiedName;
  }
}
