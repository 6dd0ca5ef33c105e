// Stand-in for the IDE host API, not the real class.
package oracle.ide.editor;

import oracle.ide.Context;

/** What to open: the context's node, in the given editor class (null: the node's default editor). */
public class OpenEditorOptions
{
  private final Context _context;
  private final Class _editorClass;

  public OpenEditorOptions(Context context)
  {
    this(context, null);
  }

  public OpenEditorOptions(Context context, Class editorClass)
  {
    _context = context;
    _editorClass = editorClass;
  }

  public Context getContext()
  {
    return _context;
  }

  public Class getEditorClass()
  {
    return _editorClass;
  }
}
