/*
 * Presents the child elements of one DOM node that have a given tag name as a java.util.List of
 * wrapper objects, and writes list edits back into the XmlModel. The wrappers are built lazily:
 * the first call to any list method scans the parent's children once under the model's read lock
 * and caches one instance of the child class per matching element. add, remove and set then change
 * the DOM inside a model transaction and update the cache at the same index. get and size read
 * only the cache, so elements that other code adds to the document after the first call do not
 * appear.
 */
package oracle.adfdt.controller.struts.model.impl;

import java.lang.reflect.Constructor;
import java.util.AbstractList;
import java.util.ArrayList;

import oracle.bali.xml.model.XmlModel;
import oracle.ide.util.Assert;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * List of struts elements under a node.
 */
public class ListOfNodes extends AbstractList
{

  /**
   * Nothing is read from the model here; the child class must offer a public constructor taking
   * (XmlModel, Element) for initialize to build entries.
   */
  public ListOfNodes(XmlModel xmlModel, Node parent, String childName, Class childClass)
  {
    _xmlModel = xmlModel;
    _parent = parent;
    _childName = childName;
    _childClass = childClass;
  }

  public void add(int index, Object element)
  {
    initialize();
    if (index < 0 || index > _nodes.size())
    {
      throw new IndexOutOfBoundsException();
    }
    if (element == null)
    {
      throw new IllegalArgumentException("cannot add null element");
    }
    if (!element.getClass().isAssignableFrom(_childClass))
    {
      throw new IllegalArgumentException(
              "cannot add " + element.getClass() + " to the " + _childClass + " list");
    }
    Element node = ((BaseElement)element).getElement();
    Node oldNode = null;
    // An index equal to the size appends: oldNode stays null, and DOM insertBefore with a null
    // reference adds the node as the last child. With three entries, add(3, x) appends, while
    // add(1, x) puts x's element just before the element of the current entry 1.
    if (index < _nodes.size())
    {
      oldNode = ((BaseElement)get(index)).getElement();
    }
    try
    {
      _xmlModel.startTransaction("adding node");

      _parent.insertBefore(node, oldNode);

      _xmlModel.commitTransaction();
    }
    catch (Exception ex)
    {
      _xmlModel.rollbackTransaction();
    }
    // The cache is shifted the same way, so indices keep matching the order of matching elements
    // in the DOM.
    _nodes.add(index, element);
  }

  public Object remove(int index)
  {
    initialize();
    if (index < 0 || index >= _nodes.size())
    {
      throw new IndexOutOfBoundsException();
    }
    // The entry leaves the cache before its DOM node is detached, and the removed wrapper is
    // returned to the caller.
    BaseElement element = (BaseElement)_nodes.remove(index);
    try
    {
      _xmlModel.startTransaction("removing node");

      _parent.removeChild(element.getElement());

      _xmlModel.commitTransaction();
    }
    catch (Exception ex)
    {
      _xmlModel.rollbackTransaction();
    }
    return element;
  }

  public Object get(int index)
  {
    initialize();
    if (index < 0 || index >= _nodes.size())
    {
      throw new IndexOutOfBoundsException();
    }
    return _nodes.get(index);
  }

  public Object set(int index, Object element)
  {
    initialize();
    if (index < 0 || index >= _nodes.size())
    {
      throw new IndexOutOfBoundsException();
    }
    if (element == null)
    {
      throw new IllegalArgumentException("cannot add null element");
    }
    if (!element.getClass().isAssignableFrom(_childClass))
    {
      throw new IllegalArgumentException(
              "cannot add " + element.getClass() + " to the " + _childClass + " list");
    }
    BaseElement old = (BaseElement)get(index);
    try
    {
      _xmlModel.startTransaction("replacing node");
      // replaceChild takes the new node first and the node being replaced second.
      _parent.replaceChild(((BaseElement)element).getElement(), old.getElement());
      _xmlModel.commitTransaction();

    }
    catch (Exception ex)
    {
        _xmlModel.rollbackTransaction();
    }
    return _nodes.set(index, element);
  }

  public int size()
  {
    initialize();
    try
    {
      _xmlModel.acquireReadLock();
      return _nodes.size();
    }
    finally
    {
      _xmlModel.releaseReadLock();
    }
  }

  private void initialize()
  {
    // The cache is built only once per list; after that it changes only through this list's own
    // methods.
    if (_nodes != null)
    {
      return;
    }
    _nodes = new ArrayList();
    try
    {
      _xmlModel.acquireReadLock();
      NodeList nl = _parent.getChildNodes();
      if (nl == null)
      {
        return;
      }
      Constructor constructor = null;
      try
      {
        Class[] classes = new Class[] {
                xmlModelClass==null?(xmlModelClass=loadClass("oracle.bali.xml.model.XmlModel")):xmlModelClass,
                elementClass==null?(elementClass=loadClass("org.w3c.dom.Element")):elementClass
        };
        // The constructor is looked up once per scan rather than once per element.
        constructor = _childClass.getConstructor(classes);
      }
      catch (Exception ex)
      {
        Assert.print("Constructor with XmlModel and Element missing.");
        Assert.printStackTrace(ex);
      }

      int size = nl.getLength();
      for (int i = 0; i < size; i++)
      {
        Node n = nl.item(i);
        // Text, comment and other non-element children are skipped, and only elements whose node
        // name equals _childName are wrapped, in document order.
        if (n == null ||
                n.getNodeType() != Node.ELEMENT_NODE)
        {
          continue;
        }
        if (n.getNodeName().equals(_childName))
        {
          Object[] initargs = new Object[] {_xmlModel, (Element)n};
          try
          {
            Object element = constructor.newInstance(initargs);
            _nodes.add(element);
          }
          catch (Exception ex)
          {
            Assert.print("Could not create an instance of " + _childClass);
            Assert.printStackTrace(ex);

          }
        }
      }
    }
    finally
    {
      // Because the release is in finally, the read lock is freed on every exit, including the
      // early return when the parent has no child list.
      _xmlModel.releaseReadLock();
    }
  }

  private XmlModel _xmlModel;
  private Node _parent;
  private String _childName;
  private Class _childClass;
  private ArrayList _nodes;

  static Class xmlModelClass;
  static Class elementClass;

  static Class loadClass(String className)
  {
    try
    {
      return Class.forName(className);
    }
    catch (ClassNotFoundException e)
    {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
