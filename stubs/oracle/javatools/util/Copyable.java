// Stand-in for the IDE host API, not the real class.
package oracle.javatools.util;

/** An object that copies its state into a target, or into a new object when the target is null. */
public interface Copyable
{
  Object copyTo(Object target);
}
