// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** What changed in an observed object. */
public class UpdateMessage
{
  public static final int OBJECT_OPENED = 1;
  public static final int OBJECT_CLOSED = 2;
  public static final int OBJECT_SAVED = 3;
  public static final int OBJECT_RENAMED = 5;
  public static final int CHILD_ADDED = 6;
  public static final int CHILD_REMOVED = 7;
  public static final int PROPERTY_CHANGED = 8;
  public static final int OBJECT_CREATED = 9;

  private final int _id;
  private final Object _data;
  private final List<Object> _added = new ArrayList<Object>();
  private final List<Object> _removed = new ArrayList<Object>();

  public UpdateMessage(int messageId, Object data)
  {
    _id = messageId;
    _data = data;
    if (messageId == CHILD_ADDED && data != null)
      _added.add(data);
    if (messageId == CHILD_REMOVED && data != null)
      _removed.add(data);
  }

  public int getMessageID()
  {
    return _id;
  }

  public List getAddObjects()
  {
    return Collections.unmodifiableList(_added);
  }

  public List getRemoveObjects()
  {
    return Collections.unmodifiableList(_removed);
  }

  public static void fireChildAdded(Node parent, Object child)
  {
    parent.notifyObservers(parent, new UpdateMessage(CHILD_ADDED, child));
  }

  public static void fireChildRemoved(Node parent, Object child)
  {
    parent.notifyObservers(parent, new UpdateMessage(CHILD_REMOVED, child));
  }

  /** Tells the project's observers that its properties changed; data is the events, source the sender. */
  public static void firePropertiesChanged(Project project, PropertyChangeEvent[] events, Object source)
  {
    project.notifyObservers(project, new UpdateMessage(PROPERTY_CHANGED, events));
  }

  public String toString()
  {
    return "UpdateMessage[" + _id + ", " + _data + "]";
  }
}
