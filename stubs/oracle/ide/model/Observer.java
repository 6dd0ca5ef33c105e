// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** Told of the updates of the objects it is attached to. */
public interface Observer
{
  void update(Object observed, UpdateMessage change);
}
