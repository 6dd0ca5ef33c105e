// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

/** Something that can be selected and shown in the IDE. */
public interface Element extends Displayable
{
  ElementAttributes getAttributes();

  Object getData();
}
