// Stand-in for the IDE host API, not the real class.
package oracle.ide.component;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.io.File;
import java.net.URL;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.panels.TraversalException;

/** Asks for a new file: its name and folder (rows 0-3 of a GridBagLayout; subclasses add below). */
public class NewFilePanel extends JPanel
{
  /** Checks a chosen URL; set with setNewFileURLValidator. */
  public interface URLValidator
  {
    void validateNewFileURL(URL url) throws TraversalException;
  }

  private final JLabel _typeLabel = new JLabel();
  private final JTextField _nameField = new JTextField(30);
  private final JTextField _dirField = new JTextField(30);
  private String _extension = "";
  private boolean _autoFill = true;
  private boolean _canOverwriteOpenNodes;
  private Object _validator;

  public NewFilePanel()
  {
    super(new GridBagLayout());
    JButton browse = new JButton("Browse...");
    browse.addActionListener(e -> {
      JFileChooser fc = new JFileChooser(_dirField.getText());
      fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
      if (fc.showOpenDialog(this) == JFileChooser.APPROVE_OPTION)
        _dirField.setText(fc.getSelectedFile().getPath());
    });
    Insets in = new Insets(5, 0, 0, 5);
    add(_typeLabel, new GridBagConstraints(0, 0, 3, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    add(new JLabel("File Name:"), new GridBagConstraints(0, 1, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    add(_nameField, new GridBagConstraints(1, 1, 2, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
    add(new JLabel("Directory Name:"), new GridBagConstraints(0, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
    add(_dirField, new GridBagConstraints(1, 2, 1, 1, 1, 0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, in, 0, 0));
    add(browse, new GridBagConstraints(2, 2, 1, 1, 0, 0, GridBagConstraints.WEST, GridBagConstraints.NONE, in, 0, 0));
  }

  public void setSupportsAutoFill(boolean autoFill)
  {
    _autoFill = autoFill;
  }

  public void setFileExtension(String ext)
  {
    _extension = ext == null ? "" : ext;
  }

  public void setFileType(String type)
  {
    _typeLabel.setText(type);
  }

  public void setDirectoryURL(URL dir)
  {
    _dirField.setText(dir == null ? "" : URLFileSystem.getPlatformPathName(dir));
  }

  public void setFileName(String name)
  {
    _nameField.setText(name);
  }

  public String getFileName()
  {
    return _nameField.getText().trim();
  }

  public void setCanOverwriteOpenNodes(boolean canOverwrite)
  {
    _canOverwriteOpenNodes = canOverwrite;
  }

  public void setNewFileURLValidator(Object validator)
  {
    _validator = validator;
  }

  /** The URL of the file asked for (extension added when missing). */
  public URL getFileURL() throws TraversalException
  {
    String name = getFileName();
    if (name.length() == 0)
      throw new TraversalException("Enter a file name.", "Invalid File Name");
    String dir = _dirField.getText().trim();
    if (dir.length() == 0)
      throw new TraversalException("Enter a directory name.", "Invalid Directory Name");
    if (_extension.length() > 0 && !name.toLowerCase().endsWith(_extension.toLowerCase()))
      name += _extension;
    URL url = URLFactory.newURL(URLFactory.newDirURL(URLFactory.newFileURL(new File(dir))), name);
    if (URLFileSystem.exists(url) && !(_canOverwriteOpenNodes && oracle.ide.model.NodeFactory.find(url) != null))
      throw new TraversalException("The file " + URLFileSystem.getPlatformPathName(url) + " already exists.", "File Exists");
    if (_validator instanceof URLValidator)
      ((URLValidator) _validator).validateNewFileURL(url);
    return url;
  }
}
