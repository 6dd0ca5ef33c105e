// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.java.util;

import oracle.javatools.parser.java.v2.model.SourceBlock;
import oracle.javatools.parser.java.v2.model.SourceClass;
import oracle.javatools.parser.java.v2.model.SourceFile;
import oracle.javatools.parser.java.v2.model.SourceMethod;
import oracle.javatools.parser.java.v2.model.doc.SourceDocComment;

/** Edits of the Java source model. */
public class SourceUtils
{
  public static void addImport(SourceFile file, String name)
  {
    file.addImport(name);
  }

  public static SourceMethod addMethod(SourceClass cls, String returnType, String name, int modifiers)
  {
    SourceMethod m = new SourceMethod(name, returnType, modifiers);
    cls.addMethod(m);
    return m;
  }

  public static void addMethodParameter(SourceMethod method, String type, String name)
  {
    method.addParameter(type, name);
  }

  public static void addThrows(SourceMethod method, String type)
  {
    method.addThrows(type);
  }

  public static void addReturn(SourceBlock block, String expression)
  {
    block.addStatement(expression != null ? "return " + expression + ";" : "return;");
  }

  public static void addExpressionStatement(SourceBlock block, String expression)
  {
    block.addStatement(expression + ";");
  }

  public static SourceDocComment addDocComment(SourceMethod method, String text)
  {
    SourceDocComment c = new SourceDocComment(text);
    method.setDocComment(c);
    return c;
  }

  public static void addDocTag(SourceDocComment comment, String tag, String text)
  {
    comment.addTag(tag, text);
  }
}
