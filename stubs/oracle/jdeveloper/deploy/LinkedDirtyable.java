// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.deploy;

/** A dirty flag that, when set, also marks the objects this one is embedded in. */
public interface LinkedDirtyable
{
  boolean isDirty();

  void markDirty(boolean dirty);

  void addLinkedParent(LinkedDirtyable parent);

  void removeLinkedParent(LinkedDirtyable parent);
}
