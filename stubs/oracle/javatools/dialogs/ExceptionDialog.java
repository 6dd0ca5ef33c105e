// Stand-in for the IDE host API, not the real class.
package oracle.javatools.dialogs;

public class ExceptionDialog
{
}
