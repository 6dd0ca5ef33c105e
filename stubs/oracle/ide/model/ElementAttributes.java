// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** Capability flags of an element. */
public class ElementAttributes
{
  public static final int SAVEABLE = 1;
  public static final int CLOSEABLE = 2;
  public static final int BUILDABLE = 4;
  public static final int DELETEABLE = 8;
  public static final int PRINTABLE = 16;
  public static final int DEPLOYABLE = 32;
  public static final int RENAMEABLE = 64;

  private int _flags;

  public ElementAttributes() {}

  public ElementAttributes(int flags)
  {
    _flags = flags;
  }

  public void set(int flags)
  {
    _flags |= flags;
  }

  public void clear()
  {
    _flags = 0;
  }
}
