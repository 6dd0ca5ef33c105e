// Stand-in for the IDE host API, not the real class.
package oracle.ide.palette;

import oracle.ide.Context;
import oracle.ide.editor.Editor;

/** Told when the palette is shown for an editor. */
public interface PaletteDisplayableListener
{
  void paletteDisplayed(Context context, Editor editor);
}
