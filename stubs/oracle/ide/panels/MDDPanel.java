// Stand-in for the IDE host API, not the real class.
package oracle.ide.panels;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

/**
 * A tree of pages beside the page shown. Leaving a page calls its onExit(TraversableContext)
 * (a TraversalException keeps the user on it); entering one calls its onEntry.
 */
public class MDDPanel extends JPanel
{
  private final Navigable[] _navigables;
  private final JTree _tree;
  private final JPanel _cards = new JPanel(new CardLayout());
  private TraversableContext _tc;
  private int _current = -1;
  private boolean _reverting;

  public MDDPanel(Navigable[] navigables)
  {
    super(new BorderLayout());
    _navigables = navigables.clone();
    DefaultMutableTreeNode root = new DefaultMutableTreeNode();
    for (Navigable n : _navigables)
      root.add(new DefaultMutableTreeNode(n));
    _tree = new JTree(root);
    _tree.setRootVisible(false);
    _tree.setShowsRootHandles(false);
    _tree.addTreeSelectionListener(new TreeSelectionListener()
    {
      public void valueChanged(TreeSelectionEvent e)
      {
        if (!_reverting && _tc != null)
          show(_tree.getMinSelectionRow());
      }
    });
    JSplitPane split = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(_tree), _cards);
    split.setDividerLocation(180);
    add(split, BorderLayout.CENTER);
    setPreferredSize(new Dimension(820, 520));
    if (_navigables.length > 0)
      _tree.setSelectionRow(0);
  }

  public void setTree1SelectionRow(int row)
  {
    _tree.setSelectionRow(row);
  }

  public void expandTree1ToDepth(int depth)
  {
    for (int i = 0; i < _tree.getRowCount(); i++)
      if (_tree.getPathForRow(i).getPathCount() <= depth)
        _tree.expandRow(i);
  }

  /** Starts showing pages with the data of the context (the selected row's page is entered). */
  public void enter(TraversableContext tc)
  {
    _tc = tc;
    show(Math.max(0, _tree.getMinSelectionRow()));
  }

  /** Leaves the current page; false when it refused (its message was shown). */
  public boolean commit()
  {
    return leave();
  }

  public Component getCurrentPage()
  {
    return _current < 0 ? null : _navigables[_current].getPage();
  }

  private void show(int row)
  {
    if (row < 0 || row >= _navigables.length || row == _current)
      return;
    if (!leave())
    {
      _reverting = true;
      _tree.setSelectionRow(_current);
      _reverting = false;
      return;
    }
    Component page = _navigables[row].getPage();
    String key = String.valueOf(row);
    if (page.getParent() != _cards)
      _cards.add(page, key);
    call(page, "onEntry");
    ((CardLayout) _cards.getLayout()).show(_cards, key);
    _current = row;
    _cards.revalidate();
  }

  private boolean leave()
  {
    if (_current < 0)
      return true;
    try
    {
      callExit(_navigables[_current].getPage());
      return true;
    }
    catch (TraversalException e)
    {
      e.showMessageDialog(this);
      return false;
    }
  }

  private void callExit(Component page) throws TraversalException
  {
    Method m = find(page, "onExit");
    if (m == null)
      return;
    try
    {
      m.invoke(page, _tc);
    }
    catch (InvocationTargetException e)
    {
      if (e.getCause() instanceof TraversalException)
        throw (TraversalException) e.getCause();
      throw new IllegalStateException(e.getCause());
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private void call(Component page, String name)
  {
    Method m = find(page, name);
    if (m == null)
      return;
    try
    {
      m.invoke(page, _tc);
    }
    catch (InvocationTargetException e)
    {
      throw new IllegalStateException(e.getCause());
    }
    catch (IllegalAccessException e)
    {
      throw new IllegalStateException(e);
    }
  }

  private static Method find(Object page, String name)
  {
    try
    {
      return page.getClass().getMethod(name, TraversableContext.class);
    }
    catch (NoSuchMethodException e)
    {
      return null;
    }
  }
}
