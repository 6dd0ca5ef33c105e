// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

import java.util.ArrayList;
import java.util.List;

import org.w3c.dom.Node;

/** The nodes selected in a model; a change is reported to the model's listeners. */
public class Selection
{
  private final XmlModel _model;
  private final List<Node> _nodes = new ArrayList<>();

  Selection(XmlModel model)
  {
    _model = model;
  }

  public int size()
  {
    return _nodes.size();
  }

  public Node getFirstSelectedNode()
  {
    return _nodes.isEmpty() ? null : _nodes.get(0);
  }

  public void set(Node node)
  {
    if (_nodes.size() == 1 && _nodes.get(0) == node)
      return;
    _nodes.clear();
    if (node != null)
      _nodes.add(node);
    _model.selectionChanged();
  }

  public void clear()
  {
    if (!_nodes.isEmpty())
    {
      _nodes.clear();
      _model.selectionChanged();
    }
  }

  void restore(List<Node> nodes)
  {
    _nodes.clear();
    _nodes.addAll(nodes);
  }

  List<Node> snapshot()
  {
    return new ArrayList<>(_nodes);
  }
}
