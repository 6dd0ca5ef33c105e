// Stand-in for the IDE host API, not the real class.
package oracle.bm.util.ui;

public class TriStateCheckBox
{
}
