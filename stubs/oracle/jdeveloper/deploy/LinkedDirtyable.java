// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy;

public class LinkedDirtyable
{
}
