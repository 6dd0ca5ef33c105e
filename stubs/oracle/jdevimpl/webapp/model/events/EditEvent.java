// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.webapp.model.events;

import java.util.EventObject;

public class EditEvent extends EventObject
{
  public static final int BEGIN_EDIT = 0;
  public static final int END_EDIT = 1;
  public static final int CANCEL_EDIT = 2;

  private final int _kind;

  public EditEvent(Object source, int kind)
  {
    super(source);
    _kind = kind;
  }

  public boolean isBeginEdit()
  {
    return _kind == BEGIN_EDIT;
  }

  public boolean isEndEdit()
  {
    return _kind == END_EDIT;
  }

  public boolean isCancelEdit()
  {
    return _kind == CANCEL_EDIT;
  }
}
