// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model.metadata;

import java.beans.PropertyEditor;

/** A property editor that is told which attribute of which document it edits. */
public interface ContextualPropertyEditor extends PropertyEditor
{
  void setContext(PropertyEditorContext context);
}
