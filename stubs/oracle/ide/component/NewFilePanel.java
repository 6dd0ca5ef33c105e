// Stand-in for the IDE host API, not the real class.
package oracle.ide.component;

public class NewFilePanel
{
}
