// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.ui;

import javax.swing.JPopupMenu;

/** The diagram's right-click menu. */
public class PopupMenu extends JPopupMenu
{
  public PopupMenu()
  {
  }
}
