// Stand-in for the IDE host API, not the real class.
package oracle.ide.model;

import java.util.ResourceBundle;

/** How a kind of document is presented: its type name and icon (index into a bundle). */
public class DocumentInfo
{
  public DocumentInfo(String typeName, ResourceBundle bundle, int iconIndex)
  {
  }
}
