// Stand-in for the IDE host API, not the real class.
package oracle.bm.util.ui;

import javax.swing.JCheckBox;

/** A check box; the third ("mixed") state is shown as unselected. */
public class TriStateCheckBox extends JCheckBox
{
  private boolean mMixed;

  public TriStateCheckBox()
  {
  }

  public TriStateCheckBox(String text)
  {
    super(text);
  }

  public boolean isMixed()
  {
    return mMixed;
  }

  public void setMixed(boolean mixed)
  {
    mMixed = mixed;
    if (mixed)
      setSelected(false);
  }

  public void setSelected(boolean b)
  {
    mMixed = false;
    super.setSelected(b);
  }
}
