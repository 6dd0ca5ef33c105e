// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.cls;

import oracle.jdeveloper.builder.SourceModel;

/** The .java file of a new class; its name without the extension is the class name. */
public class ClassSourceModel extends SourceModel
{
  public ClassSourceModel()
  {
    setExtension(".java");
  }
}
