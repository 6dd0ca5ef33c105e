// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.dom;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import oracle.bali.xml.grammar.QualifiedName;

import org.w3c.dom.Node;

/**
 * The nodes one transaction added, removed and changed. Prior attribute values are keyed by
 * QualifiedName; an attribute that did not exist before maps to UNSET_VALUE.
 */
public class NodeChangeDetails
{
  public static final NodeChangeDetails NO_DETAILS_AVAILABLE = new NodeChangeDetails();
  public static final String UNSET_VALUE = new String("<unset>");

  private final Set<Node> _added = new LinkedHashSet<>();
  private final Set<Node> _removed = new LinkedHashSet<>();
  private final Set<Node> _changed = new LinkedHashSet<>();
  private final Map<Node, Map<QualifiedName, String>> _prior = new LinkedHashMap<>();

  public Set getAddedNodes()
  {
    return Collections.unmodifiableSet(_added);
  }

  public Set getRemovedNodes()
  {
    return Collections.unmodifiableSet(_removed);
  }

  public Set getChangedNodes()
  {
    return Collections.unmodifiableSet(_changed);
  }

  /** The values the node's attributes had before the transaction, for those that changed. */
  public Map getPriorAttributeValues(Node node)
  {
    Map<QualifiedName, String> m = _prior.get(node);
    return m == null ? Collections.emptyMap() : Collections.unmodifiableMap(m);
  }

  /** A node added with its subtree: the nodes inside it are added too, in document order. */
  public void nodeAdded(Node node)
  {
    _added.add(node);
    for (Node c = node.getFirstChild(); c != null; c = c.getNextSibling())
      nodeAdded(c);
  }

  public void nodeRemoved(Node node)
  {
    if (!_added.remove(node))
      _removed.add(node);
    _changed.remove(node);
    _prior.remove(node);
  }

  public void attributeChanged(Node element, QualifiedName name, String priorValue)
  {
    _changed.add(element);
    Map<QualifiedName, String> m = _prior.computeIfAbsent(element, k -> new LinkedHashMap<>());
    if (!m.containsKey(name))
      m.put(name, priorValue == null ? UNSET_VALUE : priorValue);
  }

  public void textChanged(Node node)
  {
    _changed.add(node);
  }
}
