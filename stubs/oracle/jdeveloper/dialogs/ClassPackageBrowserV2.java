// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.dialogs;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;

import javax.swing.DefaultListModel;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import oracle.bali.ewt.dialog.JEWTDialog;
import oracle.ide.model.Project;
import oracle.javatools.parser.java.v2.model.JavaClass;
import oracle.jdeveloper.java.JavaManager;

/** A modal dialog listing the project's classes (or packages) that pass a filter. */
public class ClassPackageBrowserV2
{
  public static final int BROWSE_PACKAGES = 1;
  public static final int BROWSE_CLASSES = 2;
  /** The names the browser would offer. */
  public static List<String> getChoices(Project project, int mode, ClassPackageBrowserFilterV2 filter)
  {
    List<String> result = new ArrayList<>();
    JavaManager jm = JavaManager.getJavaManager(project);
    if (jm == null)
      return result;
    List<String> packages = new ArrayList<>();
    for (String name : jm.getAllClassNames())
    {
      int dot = name.lastIndexOf('.');
      String pkg = dot >= 0 ? name.substring(0, dot) : "";
      if (filter != null && !filter.acceptPackage(pkg))
        continue;
      if ((mode & BROWSE_PACKAGES) != 0 && !packages.contains(pkg))
        packages.add(pkg);
      if ((mode & BROWSE_CLASSES) != 0)
      {
        JavaClass cls = jm.getClass(name);
        if (cls != null && (filter == null || filter.acceptClass(cls)))
          result.add(name);
      }
    }
    result.addAll(0, packages);
    return result;
  }

  /** The chosen class or package name; null when cancelled. */
  public static String browseClassOrPackage(Component parent, Project project, int mode,
                                            ClassPackageBrowserFilterV2 filter)
  {
    final List<String> choices = getChoices(project, mode, filter);
    final DefaultListModel model = new DefaultListModel();
    for (String c : choices)
      model.addElement(c);
    final JList list = new JList(model);
    list.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    final JTextField match = new JTextField();
    match.getDocument().addDocumentListener(new DocumentListener()
    {
      private void refilter()
      {
        String m = match.getText().trim().toLowerCase();
        model.clear();
        for (String c : choices)
          if (c.toLowerCase().contains(m))
            model.addElement(c);
      }

      public void insertUpdate(DocumentEvent e)
      {
        refilter();
      }

      public void removeUpdate(DocumentEvent e)
      {
        refilter();
      }

      public void changedUpdate(DocumentEvent e)
      {
        refilter();
      }
    });
    JPanel panel = new JPanel(new BorderLayout(0, 5));
    JPanel top = new JPanel(new BorderLayout(5, 0));
    top.add(new JLabel("Match:"), BorderLayout.WEST);
    top.add(match, BorderLayout.CENTER);
    panel.add(top, BorderLayout.NORTH);
    JScrollPane scroll = new JScrollPane(list);
    scroll.setPreferredSize(new Dimension(400, 300));
    panel.add(scroll, BorderLayout.CENTER);
    final JEWTDialog dialog = new JEWTDialog(parent, (mode & BROWSE_CLASSES) != 0 ? "Class Browser" : "Package Browser");
    dialog.setContent(panel);
    dialog.setOKButtonEnabled(false);
    list.addListSelectionListener(e -> dialog.setOKButtonEnabled(list.getSelectedValue() != null));
    list.addMouseListener(new MouseAdapter()
    {
      public void mouseClicked(MouseEvent e)
      {
        if (e.getClickCount() == 2 && list.getSelectedValue() != null)
          dialog.pressOK();
      }
    });
    if (!dialog.runDialog())
      return null;
    Object sel = list.getSelectedValue();
    return sel != null ? sel.toString() : null;
  }
}
