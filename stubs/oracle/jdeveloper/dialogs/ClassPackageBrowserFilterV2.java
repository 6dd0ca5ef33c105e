// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.dialogs;

public interface ClassPackageBrowserFilterV2
{
}
