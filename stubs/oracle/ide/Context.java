// Stand-in for the IDE host API, not the real class.
package oracle.ide;

import java.util.HashMap;
import java.util.Map;

import oracle.ide.model.Element;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.view.View;

/** Where an action happens: the project, the node, the selection, the view, and named properties. */
public class Context
{
  private Project _project;
  private Node _node;
  private Element[] _selection;
  private View _view;
  private final Map<String, Object> _properties = new HashMap<String, Object>();

  public Context() {}

  public Context(Node node)
  {
    _node = node;
  }

  public Context(Project project, Node node)
  {
    _project = project;
    _node = node;
  }

  public Context(View view, Node node)
  {
    _view = view;
    _node = node;
  }

  public Context(Context other)
  {
    if (other != null)
    {
      _project = other._project;
      _node = other._node;
      _selection = other._selection == null ? null : other._selection.clone();
      _view = other._view;
      _properties.putAll(other._properties);
    }
  }

  /** The project set on the context, else one that holds the node, else the active project. */
  public Project getProject()
  {
    if (_project != null)
      return _project;
    if (_node != null)
    {
      java.util.List<Project> holders = Ide.getProjectsContaining(_node);
      if (!holders.isEmpty())
        return holders.contains(Ide.getActiveProject()) ? Ide.getActiveProject() : holders.get(0);
    }
    return Ide.getActiveProject();
  }

  public void setProject(Project project)
  {
    _project = project;
  }

  public Node getNode()
  {
    return _node;
  }

  public void setNode(Node node)
  {
    _node = node;
  }

  /** The selection; the node alone when nothing else is selected. */
  public Element[] getSelection()
  {
    if (_selection != null)
      return _selection.clone();
    return _node == null ? new Element[0] : new Element[] { _node };
  }

  public void setSelection(Element[] selection)
  {
    _selection = selection == null ? null : selection.clone();
  }

  /** The first selected element. */
  public Element getElement()
  {
    Element[] sel = getSelection();
    return sel.length > 0 ? sel[0] : null;
  }

  public View getView()
  {
    return _view;
  }

  public void setView(View view)
  {
    _view = view;
  }

  public Object getProperty(String name)
  {
    return _properties.get(name);
  }

  public void setProperty(String name, Object value)
  {
    _properties.put(name, value);
  }

  public Object removeProperty(String name)
  {
    return _properties.remove(name);
  }

  public String toString()
  {
    return "Context[" + _project + ", " + _node + "]";
  }
}
