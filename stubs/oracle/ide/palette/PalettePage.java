// Stand-in for the IDE host API, not the real class.
package oracle.ide.palette;

import oracle.ide.Context;

/** A named page of the component palette, shown when its context allows. */
public class PalettePage
{
  private final String _name;
  private final PaletteContext _context;

  public PalettePage(String name, PaletteContext context)
  {
    _name = name;
    _context = context != null ? context : new PaletteContext();
  }

  public boolean canShow(Context context)
  {
    return _context.canShowPage(context);
  }

  public String toString()
  {
    return _name;
  }
}
