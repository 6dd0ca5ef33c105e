// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape;

import oracle.bm.data.InfoTuple;

/** A label; its text is the display property "textShape". */
public class TextShape extends DiagramShape
{
  private boolean mFontCentred;

  public TextShape()
  {
  }

  public String getText()
  {
    Object o = getDisplayProperty("textShape");
    if (o instanceof InfoTuple)
      o = ((InfoTuple)o).getValue();
    return o == null ? "" : o.toString();
  }

  public String getName()
  {
    return getText();
  }

  public void setFontCentred(boolean centred)
  {
    mFontCentred = centred;
  }
}
