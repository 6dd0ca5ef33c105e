// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.gui.jdev.explorer;

import oracle.ide.controller.ContextMenu;

/** The structure view of XML documents, with its context menu: one menu, whichever view shows it. */
public class XmlExplorer
{
  private static final ContextMenu _menu = new ContextMenu();

  public ContextMenu getContextMenu()
  {
    return _menu;
  }
}
