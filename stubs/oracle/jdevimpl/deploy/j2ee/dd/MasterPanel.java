// Stand-in for the IDE host API, not the real class.
package oracle.jdevimpl.deploy.j2ee.dd;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.Arrays;

import javax.swing.BorderFactory;
import javax.swing.DefaultListCellRenderer;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.panels.TraversableContext;
import oracle.ide.panels.TraversalException;

/**
 * A page listing the entries of one kind, with Add and Remove, and the detail form of the selected
 * entry below. Leaving an entry (selecting another, or leaving the page) writes the form back into
 * it. The list keeps the entry objects themselves.
 */
public abstract class MasterPanel extends JPanel
{
  private final DefaultListModel _model = new DefaultListModel();
  private final JList _list = new JList(_model);
  private final JButton _addButton = new JButton("Add...");
  private final JButton _removeButton = new JButton("Remove");
  private DetailPanel _detail;
  private Object _shown;
  private boolean _adjusting;

  protected MasterPanel(String title, String helpID)
  {
    super(new BorderLayout());
    _list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    _list.setCellRenderer(new DefaultListCellRenderer()
    {
      public Component getListCellRendererComponent(JList l, Object value, int index, boolean sel, boolean focus)
      {
        String text = value != null ? String.valueOf(value) : "";
        return super.getListCellRendererComponent(l, text, index, sel, focus);
      }
    });
    _list.addListSelectionListener(e -> {
      if (!e.getValueIsAdjusting() && !_adjusting)
        showSelected();
    });
    _addButton.addActionListener(e -> addEntry());
    _removeButton.addActionListener(e -> removeEntry());

    JPanel top = new JPanel(new BorderLayout());
    top.setBorder(BorderFactory.createTitledBorder(title));
    top.add(new JScrollPane(_list), BorderLayout.CENTER);
    JPanel buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
    buttons.add(_addButton);
    buttons.add(_removeButton);
    top.add(buttons, BorderLayout.SOUTH);
    JSplitPane split = new JSplitPane(JSplitPane.VERTICAL_SPLIT, top, new JPanel());
    split.setResizeWeight(0.4);
    add(split, BorderLayout.CENTER);
    _detail = newDetailPanel(false);
    if (_detail != null)
      split.setBottomComponent(new JScrollPane(_detail));
    showSelected();
  }

  protected abstract DetailPanel newDetailPanel(boolean isForDialog);

  protected abstract Comparable[] newDataList(int size);

  protected abstract boolean shouldSortData();

  protected abstract void onExitImpl(TraversableContext tc) throws TraversalException;

  public void onEntry(TraversableContext tc)
  {
  }

  /** Writes the shown entry back, then lets the page store its list. */
  public void onExit(TraversableContext tc) throws TraversalException
  {
    commitShown();
    onExitImpl(tc);
  }

  public DetailPanel getDetailPanelDirectly()
  {
    return _detail;
  }

  /** Shows these entries (a null array: none), none selected; the page selects with updateList. */
  public void setDataList(Object[] data)
  {
    _adjusting = true;
    try
    {
      _shown = null;
      _model.clear();
      if (data != null)
      {
        Object[] items = data.clone();
        if (shouldSortData())
          Arrays.sort(items, MasterPanel::compare);
        for (Object o : items)
          if (o != null)
            _model.addElement(o);
      }
      _list.clearSelection();
    }
    finally
    {
      _adjusting = false;
    }
    showSelected();
  }

  /** The entries as they stand, the shown one written back first. */
  public Comparable[] getDataList()
  {
    try
    {
      commitShown();
    }
    catch (TraversalException e)
    {
      // the form keeps what cannot be written; the entry stays as it was
    }
    int n = _model.size();
    Comparable[] result = newDataList(n);
    for (int i = 0; i < n; i++)
      result[i] = (Comparable) _model.get(i);
    return result;
  }

  /** Selects the entry (null: none), sorting the list first when asked. */
  public void updateList(Object selected, boolean sort)
  {
    _adjusting = true;
    try
    {
      commitShown();
    }
    catch (TraversalException e)
    {
      // keep going: the new selection wins
    }
    try
    {
      if (sort && _model.size() > 1)
      {
        Object[] items = _model.toArray();
        Arrays.sort(items, MasterPanel::compare);
        _model.clear();
        for (Object o : items)
          _model.addElement(o);
      }
      int index = indexOf(selected);
      if (index >= 0)
      {
        _list.setSelectedIndex(index);
        _list.ensureIndexIsVisible(index);
      }
      else
        _list.clearSelection();
      _shown = null;
    }
    finally
    {
      _adjusting = false;
    }
    showSelected();
  }

  private int indexOf(Object o)
  {
    for (int i = 0; i < _model.size(); i++)
      if (_model.get(i) == o)
        return i;
    return -1;
  }

  private static int compare(Object a, Object b)
  {
    if (a instanceof Comparable)
      return ((Comparable) a).compareTo(b);
    return String.valueOf(a).compareTo(String.valueOf(b));
  }

  private void commitShown() throws TraversalException
  {
    if (_detail != null && _shown != null && indexOf(_shown) >= 0)
      _detail.commit(_shown);
  }

  private void showSelected()
  {
    Object sel = _list.getSelectedValue();
    if (sel != null && sel == _shown)
      return;
    if (_shown != null && indexOf(_shown) >= 0)
    {
      try
      {
        commitShown();
      }
      catch (TraversalException e)
      {
        // the entry keeps its last good values
      }
    }
    _shown = sel;
    _removeButton.setEnabled(sel != null);
    if (_detail == null)
      return;
    if (sel != null)
    {
      _detail.enableComponents(true);
      _detail.load(sel);
    }
    else
      _detail.enableComponents(false);
  }

  /** Asks for a new entry in the dialog form of the detail panel and adds it. */
  protected void addEntry()
  {
    DetailPanel form = newDetailPanel(true);
    if (form == null)
      return;
    JEWTDialog dialog = form.getDialog(this);
    if (!dialog.runDialog())
      return;
    try
    {
      Object entry = form.commit(null);
      if (entry != null)
      {
        _model.addElement(entry);
        updateList(entry, shouldSortData());
      }
    }
    catch (TraversalException e)
    {
      e.printStackTrace();
    }
  }

  protected void removeEntry()
  {
    int index = _list.getSelectedIndex();
    if (index < 0)
      return;
    _adjusting = true;
    try
    {
      _shown = null;
      _model.remove(index);
      if (!_model.isEmpty())
        _list.setSelectedIndex(Math.min(index, _model.size() - 1));
      else
        _list.clearSelection();
    }
    finally
    {
      _adjusting = false;
    }
    showSelected();
  }
}
