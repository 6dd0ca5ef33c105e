// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy;

import java.util.ArrayList;
import java.util.List;

/**
 * Marking dirty reaches every linked parent; marking clean reaches the embedded children.
 * Instances compare by their toString(), so lists of them can be sorted for display.
 */
public class DefaultLinkedDirtyable implements LinkedDirtyable, Comparable
{
  private boolean _dirty;
  private final List<LinkedDirtyable> _parents = new ArrayList<>(1);
  private final List<LinkedDirtyable> _children = new ArrayList<>();

  public boolean isDirty()
  {
    return _dirty;
  }

  public void markDirty(boolean dirty)
  {
    _dirty = dirty;
    if (dirty)
    {
      for (LinkedDirtyable p : new ArrayList<>(_parents))
        if (!p.isDirty())
          p.markDirty(true);
    }
    else
    {
      for (LinkedDirtyable c : new ArrayList<>(_children))
        if (c.isDirty())
          c.markDirty(false);
    }
  }

  public void addLinkedParent(LinkedDirtyable parent)
  {
    if (parent != null && !containsSame(_parents, parent))
      _parents.add(parent);
  }

  public void removeLinkedParent(LinkedDirtyable parent)
  {
    removeSame(_parents, parent);
  }

  protected void linkEmbeddedDirtyables(LinkedDirtyable[] embedded)
  {
    if (embedded == null)
      return;
    for (LinkedDirtyable d : embedded)
    {
      if (d == null)
        continue;
      d.addLinkedParent(this);
      if (!containsSame(_children, d))
        _children.add(d);
    }
  }

  protected void unlinkEmbeddedDirtyables(LinkedDirtyable[] embedded)
  {
    if (embedded == null)
      return;
    for (LinkedDirtyable d : embedded)
    {
      if (d == null)
        continue;
      d.removeLinkedParent(this);
      removeSame(_children, d);
    }
  }

  public int compareTo(Object o)
  {
    return String.valueOf(this).compareTo(String.valueOf(o));
  }

  private static boolean containsSame(List<LinkedDirtyable> list, LinkedDirtyable d)
  {
    for (LinkedDirtyable x : list)
      if (x == d)
        return true;
    return false;
  }

  private static void removeSame(List<LinkedDirtyable> list, LinkedDirtyable d)
  {
    for (int i = list.size() - 1; i >= 0; i--)
      if (list.get(i) == d)
        list.remove(i);
  }
}
