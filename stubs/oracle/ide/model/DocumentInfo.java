// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.util.ResourceBundle;

/** How a kind of document is presented: its type name and icon (index into a bundle). */
public class DocumentInfo
{
  private final String _typeName;
  private final ResourceBundle _bundle;
  private final int _iconIndex;

  public DocumentInfo(String typeName, ResourceBundle bundle, int iconIndex)
  {
    _typeName = typeName;
    _bundle = bundle;
    _iconIndex = iconIndex;
  }

  public String getTypeName()
  {
    return _typeName;
  }

  public javax.swing.Icon getIcon()
  {
    if (_bundle instanceof oracle.ide.util.ArrayResourceBundle)
      return ((oracle.ide.util.ArrayResourceBundle) _bundle).getIconImpl(_iconIndex);
    return null;
  }
}
