// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import javax.swing.Icon;

public interface Displayable
{
  String getShortLabel();

  String getLongLabel();

  Icon getIcon();

  String getToolTipText();
}
