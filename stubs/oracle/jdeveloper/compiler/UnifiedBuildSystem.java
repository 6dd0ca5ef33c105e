// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.compiler;

public class UnifiedBuildSystem
{
  public static final IdeLog ideLog = new IdeLog();
}
