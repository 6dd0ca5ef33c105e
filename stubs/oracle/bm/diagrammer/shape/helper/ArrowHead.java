// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.shape.helper;

/** End glyph of an edge; kept, not drawn. */
public class ArrowHead
{
  private final int mStyle;
  private final float mLength, mWidth, mFill;

  public ArrowHead(int style, float length, float width, float fill)
  {
    mStyle = style;
    mLength = length;
    mWidth = width;
    mFill = fill;
  }

  public int getStyle()
  {
    return mStyle;
  }

  public float getLength()
  {
    return mLength;
  }

  public float getWidth()
  {
    return mWidth;
  }
}
