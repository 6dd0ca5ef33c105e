// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

public interface Displayable
{
  String getShortLabel();

  String getLongLabel();
}
