// Stand-in for the IDE host API, not the real class.
package oracle.bm.util.ui;

import javax.swing.JCheckBox;

/** A check box (its third, "mixed" state is not kept). */
public class TriStateCheckBox extends JCheckBox
{
  public TriStateCheckBox()
  {
  }
}
