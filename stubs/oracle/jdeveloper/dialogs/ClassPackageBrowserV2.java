// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.dialogs;

public class ClassPackageBrowserV2
{
}
