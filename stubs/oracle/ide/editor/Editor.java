// Stand-in for the IDE host API, not the real class.
package oracle.ide.editor;

public class Editor
{
}
