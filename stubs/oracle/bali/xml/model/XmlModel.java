// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.model;

import java.beans.PropertyChangeEvent;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

import oracle.bali.xml.dom.DomModel;
import oracle.bali.xml.dom.NodeChangeDetails;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.traversal.TreeTraversal;
import oracle.bali.xml.grammar.QualifiedName;
import oracle.bali.xml.metadata.MetadataProvider;
import oracle.bali.xml.metadata.MetadataRegistry;
import oracle.bali.xml.model.event.XmlModelListener;

import org.w3c.dom.Attr;
import org.w3c.dom.CharacterData;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.events.Event;
import org.w3c.dom.events.EventListener;
import org.w3c.dom.events.EventTarget;
import org.w3c.dom.events.MutationEvent;
import org.w3c.dom.traversal.NodeFilter;

/**
 * The DOM of a document's text. Changes are made in transactions, which nest: only the outermost
 * commit ends one. A commit writes the DOM back into the text and tells the listeners what
 * changed; a rollback puts the DOM back as it was. Whenever the text changed elsewhere, the DOM is
 * parsed again on the next lock.
 */
public class XmlModel extends AbstractModel
{
  private static final String[] MUTATIONS =
    { "DOMNodeInserted", "DOMNodeRemoved", "DOMAttrModified", "DOMCharacterDataModified" };

  private MetadataProvider _provider;
  private XmlContext _context;
  private XmlMetadataResolver _resolver;
  private final DomModel _dom = new DomModel();
  private boolean _lenient;
  private String _lastText;

  private final ReentrantLock _lock = new ReentrantLock();
  private int _depth;
  private String _description;

  private final List<XmlModelListener> _listeners = new CopyOnWriteArrayList<>();
  private final Selection _selection = new Selection(this);
  private List<Node> _selectionAtStart = Collections.emptyList();
  private boolean _selectionChanged;

  // changes since the last commit
  private final List<Runnable> _undo = new ArrayList<>();
  private NodeChangeDetails _details = new NodeChangeDetails();
  private boolean _attrChanged, _textChanged;
  private final Set<Node> _touchedParents = new LinkedHashSet<>();
  private int _suspend;
  private PropertyChangeEvent _pendingReplace;
  private final EventListener _recorder = this::_record;

  public XmlModel()
  {
  }

  public XmlModel(MetadataProvider provider)
  {
    _provider = provider;
  }

  /** Binds the model to its context and reads the context's document text. */
  public void attach(XmlContext context, boolean lenient)
  {
    _context = context;
    _lenient = lenient;
    _dom.setChangeHook(this::_domModelChanged);
    String text = context == null ? "" : context.readDocumentText();
    _reload(text == null ? "" : text, false);
  }

  public XmlModel getBaseModel()
  {
    return this;
  }

  public XmlContext getContext()
  {
    return _context;
  }

  public XmlMetadataResolver getXmlMetadataResolver()
  {
    if (_resolver == null)
      _resolver = createMetadataResolver(_provider != null ? _provider :
                                         MetadataRegistry.getInstance().getBaseMetadataProvider());
    return _resolver;
  }

  protected XmlMetadataResolver createMetadataResolver(MetadataProvider provider)
  {
    return new XmlMetadataResolver(new XmlMetadataEvaluator(provider, _context == null ? null :
                                                            _context.getGrammarProvider(), this), this);
  }

  public DomModel getDomModel()
  {
    return _dom;
  }

  public Document getDocument()
  {
    _lockAndSync();
    try
    {
      return _dom.getDocument();
    }
    finally
    {
      _unlock();
    }
  }

  public Selection getSelection()
  {
    return _selection;
  }

  /** Elements (and other nodes) in document order; never the Document itself. */
  public TreeTraversal getTreeTraversal()
  {
    return new TreeTraversal()
    {
      public Node getFirstChild(Node node)
      {
        return node.getFirstChild();
      }

      public Node getNextSibling(Node node)
      {
        return node.getNextSibling();
      }

      public Node getParentNode(Node node)
      {
        return node.getParentNode();
      }

      public short acceptNode(Node node)
      {
        if (node.getNodeType() == Node.DOCUMENT_NODE || DomModel.isSynthetic(node))
          return NodeFilter.FILTER_SKIP;
        return NodeFilter.FILTER_ACCEPT;
      }
    };
  }

  public boolean isReadOnly()
  {
    return _context != null && _context.isDocumentReadOnly();
  }

  // ------------------------------------------------------------------ locks

  public void acquireReadLock()
  {
    _lockAndSync();
  }

  public void releaseReadLock()
  {
    _unlock();
  }

  // ------------------------------------------------------------------ transactions

  public boolean isInTransaction()
  {
    return _depth > 0;
  }

  public void startTransaction(String description)
  {
    _lockAndSync();
    if (_depth == 0)
    {
      _description = description;
      _selectionAtStart = _selection.snapshot();
      _selectionChanged = false;
    }
    _depth++;
  }

  public void commitTransaction() throws XmlCommitException
  {
    commitTransaction(true);
  }

  /** Ends one level; the outermost writes the text and notifies. The flag is accepted as given. */
  public void commitTransaction(boolean undoable) throws XmlCommitException
  {
    if (_depth == 0)
      return;
    if (_depth > 1)
    {
      _depth--;
      _lock.unlock();
      return;
    }
    XmlModelEvent event;
    try
    {
      if (!_undo.isEmpty() && isReadOnly())
        throw new XmlCommitException("The document is read-only: " + _description);
      event = _finish();
    }
    catch (XmlCommitException e)
    {
      rollbackTransaction();
      throw e;
    }
    catch (RuntimeException e)
    {
      rollbackTransaction();
      throw new XmlCommitException(String.valueOf(e.getMessage()), e);
    }
    _depth = 0;
    _unlock();
    if (event != null)
      _fire(event);
  }

  /** Ends the transaction at every level and puts the DOM back as it was before it. */
  public void rollbackTransaction()
  {
    if (_depth == 0)
      return;
    _undoAll();
    _selection.restore(_selectionAtStart);
    _selectionChanged = false;
    int depth = _depth;
    _depth = 0;
    for (int i = 0; i < depth; i++)
      _unlock();
  }

  /** Puts a node at a position (importing it when it comes from another document) and returns it. */
  public Node insertNode(Node node, DomPosition position)
  {
    _lockAndSync();
    try
    {
      return _dom.insertNode(node, position);
    }
    finally
    {
      _unlock();
    }
  }

  // ------------------------------------------------------------------ listeners

  public void addModelListener(XmlModelListener listener)
  {
    if (listener != null && !_listeners.contains(listener))
      _listeners.add(listener);
  }

  public void removeModelListener(XmlModelListener listener)
  {
    _listeners.remove(listener);
  }

  void selectionChanged()
  {
    if (_depth > 0)
      _selectionChanged = true;
    else
      _fire(new XmlModelEvent(this, XmlModelEvent.SELECTION_CHANGED, null, null, false));
  }

  private void _fire(XmlModelEvent event)
  {
    for (XmlModelListener l : _listeners)
    {
      try
      {
        l.modelChanged(event);
      }
      catch (RuntimeException e)
      {
        e.printStackTrace();
      }
    }
  }

  // ------------------------------------------------------------------ internals

  private void _lockAndSync()
  {
    _lock.lock();
    if (_lock.getHoldCount() == 1 && _depth == 0 && _context != null)
    {
      String text = _context.readDocumentText();
      if (text != null && !text.equals(_lastText))
        _reload(text, true);
    }
  }

  private void _unlock()
  {
    PropertyChangeEvent replaced = null;
    if (_lock.getHoldCount() == 1)
    {
      replaced = _pendingReplace;
      _pendingReplace = null;
    }
    _lock.unlock();
    if (replaced != null)
      _fire(new XmlModelEvent(this, XmlModelEvent.DOCUMENT_REPLACED, null, replaced, false));
  }

  private void _reload(String text, boolean notify)
  {
    Document old = _dom.getDocument();
    _listen(old, false);
    _dom.load(text, _lenient);
    _lastText = text;
    Document doc = _dom.getDocument();
    _listen(doc, true);
    _clearPending();
    _selection.restore(Collections.emptyList());
    if (notify)
      _pendingReplace = new PropertyChangeEvent(this, "document", old, doc);
  }

  private void _listen(Document doc, boolean on)
  {
    if (!(doc instanceof EventTarget))
      return;
    for (String type : MUTATIONS)
    {
      if (on)
        ((EventTarget) doc).addEventListener(type, _recorder, true);
      else
        ((EventTarget) doc).removeEventListener(type, _recorder, true);
    }
  }

  private void _clearPending()
  {
    _undo.clear();
    _details = new NodeChangeDetails();
    _attrChanged = _textChanged = false;
    _touchedParents.clear();
  }

  private void _record(Event e)
  {
    if (_suspend > 0 || !(e instanceof MutationEvent))
      return;
    MutationEvent m = (MutationEvent) e;
    final Node target = (Node) e.getTarget();
    switch (e.getType())
    {
      case "DOMNodeInserted":
      {
        final Node parent = m.getRelatedNode();
        _undo.add(() ->
          {
            if (target.getParentNode() == parent)
              parent.removeChild(target);
          });
        _details.nodeAdded(target);
        break;
      }
      case "DOMNodeRemoved":
      {
        final Node parent = m.getRelatedNode();
        final Node next = target.getNextSibling();
        _undo.add(() -> parent.insertBefore(target, next != null && next.getParentNode() == parent ? next : null));
        _details.nodeRemoved(target);
        _touchedParents.add(parent);
        break;
      }
      case "DOMAttrModified":
      {
        if (!(target instanceof Element) || !(m.getRelatedNode() instanceof Attr))
          return;
        final Element el = (Element) target;
        final Attr a = (Attr) m.getRelatedNode();
        final String ns = a.getNamespaceURI();
        final String local = a.getLocalName();
        final String qname = a.getName();
        final short change = m.getAttrChange();
        final String prev = m.getPrevValue();
        _undo.add(() ->
          {
            if (change == MutationEvent.ADDITION)
            {
              if (local != null)
                el.removeAttributeNS(ns, local);
              else
                el.removeAttribute(qname);
            }
            else if (local != null)
              el.setAttributeNS(ns, qname, prev);
            else
              el.setAttribute(qname, prev);
          });
        _details.attributeChanged(el, QualifiedName.getQualifiedName(ns, local != null ? local : qname),
                                  change == MutationEvent.ADDITION ? null : prev);
        _attrChanged = true;
        break;
      }
      case "DOMCharacterDataModified":
      {
        if (!(target instanceof CharacterData))
          return;
        final CharacterData cd = (CharacterData) target;
        final String prev = m.getPrevValue();
        _undo.add(() -> cd.setData(prev));
        _details.textChanged(target);
        _textChanged = true;
        break;
      }
      default:
        break;
    }
  }

  private void _undoAll()
  {
    _suspend++;
    try
    {
      for (int i = _undo.size() - 1; i >= 0; i--)
      {
        try
        {
          _undo.get(i).run();
        }
        catch (RuntimeException e)
        {
          e.printStackTrace();
        }
      }
    }
    finally
    {
      _suspend--;
    }
    _clearPending();
  }

  /** Writes the text when the DOM changed and makes the event; called with the lock held. */
  private XmlModelEvent _finish() throws XmlCommitException
  {
    boolean changed = !_undo.isEmpty();
    if (changed || _dom.isPrologChanged())
    {
      _suspend++;
      try
      {
        for (Node p : _touchedParents)
          _dom.tidyWhitespace(p);
      }
      finally
      {
        _suspend--;
      }
      _writeText(_dom.write());
    }
    int flags = 0;
    NodeChangeDetails details = _details;
    if (!details.getAddedNodes().isEmpty())
      flags |= XmlModelEvent.NODES_ADDED;
    if (!details.getRemovedNodes().isEmpty())
      flags |= XmlModelEvent.NODES_REMOVED;
    if (_attrChanged)
      flags |= XmlModelEvent.ATTRIBUTES_CHANGED;
    if (_textChanged)
      flags |= XmlModelEvent.TEXT_CHANGED;
    if (_selectionChanged)
      flags |= XmlModelEvent.SELECTION_CHANGED;
    _selectionChanged = false;
    _clearPending();
    return flags == 0 ? null : new XmlModelEvent(this, flags, details, null, false);
  }

  private void _writeText(String text)
  {
    _lastText = text;
    if (_context != null)
      _context.writeDocumentText(text);
  }

  /** The declaration or DOCTYPE was set: written at once when no transaction is open. */
  private void _domModelChanged()
  {
    if (_depth > 0 || _lock.isHeldByCurrentThread())
      return;
    _lock.lock();
    try
    {
      if (_dom.getDocument().getDocumentElement() != null && _dom.isPrologChanged())
        _writeText(_dom.write());
    }
    finally
    {
      _lock.unlock();
    }
  }
}
