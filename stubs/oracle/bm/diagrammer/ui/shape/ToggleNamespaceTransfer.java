// Stand-in for the IDE host API, not the real class.
package oracle.bm.diagrammer.ui.shape;

import java.util.Map;

import javax.swing.AbstractButton;

import oracle.ide.util.Namespace;

/** Moves one boolean preference between a check box and a set of named values. */
public class ToggleNamespaceTransfer
{
  private final Class mNamespaceClass;
  private final String mKey;
  private final AbstractButton mToggle;

  public ToggleNamespaceTransfer(Class namespaceClass, String key, AbstractButton toggle)
  {
    mNamespaceClass = namespaceClass;
    mKey = key;
    mToggle = toggle;
  }

  public AbstractButton getComponent()
  {
    return mToggle;
  }

  /** Shows the stored value; a missing value shows unselected. */
  public void transferToComponent(Object values)
  {
    Object v = get(values);
    mToggle.setSelected(v instanceof Boolean ? ((Boolean)v).booleanValue() : Boolean.parseBoolean(String.valueOf(v)));
  }

  public void transferFromComponent(Object values)
  {
    Boolean v = Boolean.valueOf(mToggle.isSelected());
    if (values instanceof Namespace)
      ((Namespace)values).put(mKey, v);
    else if (values instanceof Map)
      ((Map)values).put(mKey, v);
  }

  private Object get(Object values)
  {
    if (values instanceof Namespace)
      return ((Namespace)values).get(mKey);
    if (values instanceof Map)
      return ((Map)values).get(mKey);
    return null;
  }
}
