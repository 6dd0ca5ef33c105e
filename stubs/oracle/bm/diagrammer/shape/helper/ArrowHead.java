// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape.helper;

/** End glyph of an edge; kept, not drawn. */
public class ArrowHead
{
  private final float mFill;

  public ArrowHead(int style, float length, float width, float fill)
  {
    mFill = fill;
  }
}
