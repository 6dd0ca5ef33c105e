// Stand-in for the IDE host API, not the real class.
package oracle.bm.render.geom;

public class MRDimension
{
  public float width;
  public float height;

  public MRDimension(float width, float height)
  {
    this.width = width;
    this.height = height;
  }
}
