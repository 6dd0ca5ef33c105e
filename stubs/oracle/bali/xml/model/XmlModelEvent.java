// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

import java.beans.PropertyChangeEvent;
import java.util.EventObject;

import oracle.bali.xml.dom.NodeChangeDetails;

/** What one committed transaction (or a reload from the text) changed in a model. */
public class XmlModelEvent extends EventObject
{
  public static final int NODES_ADDED = 1;
  public static final int NODES_REMOVED = 2;
  public static final int ATTRIBUTES_CHANGED = 4;
  public static final int TEXT_CHANGED = 8;
  public static final int DOCUMENT_REPLACED = 16;
  public static final int SELECTION_CHANGED = 32;

  private final int _flags;
  private final NodeChangeDetails _details;
  private final PropertyChangeEvent _documentChange;
  private final boolean _undoRedo;

  public XmlModelEvent(AbstractModel model, int flags, NodeChangeDetails details,
                       PropertyChangeEvent documentChange, boolean inUndoOrRedo)
  {
    super(model);
    _flags = flags;
    _details = details == null ? NodeChangeDetails.NO_DETAILS_AVAILABLE : details;
    _documentChange = documentChange;
    _undoRedo = inUndoOrRedo;
  }

  public AbstractModel getModel()
  {
    return (AbstractModel) getSource();
  }

  /** True when any of the given flags is set. */
  public boolean matchesFlags(int flags)
  {
    return (_flags & flags) != 0;
  }

  public boolean isDomTreeChanged()
  {
    return matchesFlags(NODES_ADDED | NODES_REMOVED | ATTRIBUTES_CHANGED | TEXT_CHANGED | DOCUMENT_REPLACED);
  }

  public boolean isDomAttributeChanged()
  {
    return matchesFlags(ATTRIBUTES_CHANGED);
  }

  public boolean isInUndoOrRedo()
  {
    return _undoRedo;
  }

  public NodeChangeDetails getNodeChangeDetails()
  {
    return _details;
  }

  /** Non-null when the whole document was replaced (property "document", old and new Document). */
  public PropertyChangeEvent getDomDocumentPropertyChange()
  {
    return _documentChange;
  }

  public String toString()
  {
    return "XmlModelEvent[flags=" + _flags + "]";
  }
}
