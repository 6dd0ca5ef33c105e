// Stand-in for the IDE host API, not the real class.
package oracle.ide.net;

import java.awt.BorderLayout;
import java.awt.Component;
import java.io.File;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/** Chooses files as URLs; extra URLs (e.g. not backed by files) are offered in a list beside it. */
public class URLChooser
{
  public static final int SINGLE_SELECTION = 0;
  public static final int MULTI_SELECTION = 1;

  private int _scope = SINGLE_SELECTION;
  private URL _selected;
  private URL[] _selectedURLs = new URL[0];
  private URL[] _extra = new URL[0];

  public URLChooser() {}

  public void setSelectionScope(int scope)
  {
    _scope = scope;
  }

  public void setSelectedURL(URL url)
  {
    _selected = url;
  }

  public URL getSelectedURL()
  {
    return _selectedURLs.length > 0 ? _selectedURLs[0] : null;
  }

  public URL[] getSelectedURLs()
  {
    return _selectedURLs.clone();
  }

  public void setExtraURLs(URL[] urls)
  {
    _extra = urls == null ? new URL[0] : urls.clone();
  }

  public URL[] getExtraURLs()
  {
    return _extra.clone();
  }

  /** Shows a modal open dialog; 0 when a choice was made. */
  public int showOpenDialog(Component parent)
  {
    JFileChooser fc = new JFileChooser();
    fc.setFileSelectionMode(JFileChooser.FILES_AND_DIRECTORIES);
    fc.setMultiSelectionEnabled(_scope == MULTI_SELECTION);
    File start = URLFileSystem.toFile(_selected);
    if (start != null)
    {
      if (start.isDirectory())
        fc.setCurrentDirectory(start);
      else
        fc.setSelectedFile(start);
    }
    final JList<URL> extras = new JList<URL>(_extra);
    if (_extra.length > 0)
    {
      JPanel p = new JPanel(new BorderLayout());
      p.add(new JLabel("Other"), BorderLayout.NORTH);
      p.add(new JScrollPane(extras), BorderLayout.CENTER);
      fc.setAccessory(p);
    }
    if (fc.showOpenDialog(parent) != JFileChooser.APPROVE_OPTION)
      return 1;
    List<URL> chosen = new ArrayList<URL>(extras.getSelectedValuesList());
    if (chosen.isEmpty())
    {
      File[] files = fc.isMultiSelectionEnabled() ? fc.getSelectedFiles() : new File[] { fc.getSelectedFile() };
      for (File f : files)
        if (f != null)
          chosen.add(URLFactory.newFileURL(f));
    }
    _selectedURLs = chosen.toArray(new URL[0]);
    return _selectedURLs.length > 0 ? 0 : 1;
  }
}
