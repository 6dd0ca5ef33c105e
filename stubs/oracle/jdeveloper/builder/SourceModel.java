// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder;

import java.io.File;
import java.net.URL;

/** The file a builder makes: its folder, name and extension, with a free default name. */
public abstract class SourceModel
{
  private URL _directory;
  private String _fileName;
  private String _extension = "";

  public URL getDirectory()
  {
    return _directory;
  }

  public void setDirectory(URL directory)
  {
    _directory = directory;
  }

  public String getFileName()
  {
    return _fileName;
  }

  public void setFileName(String fileName)
  {
    _fileName = fileName;
  }

  public void setExtension(String extension)
  {
    _extension = extension != null ? extension : "";
  }

  /** The first number tried after the base name; negative: the bare base name first. */
  public int getDefaultNameStartIndex()
  {
    return 1;
  }

  /** Sets the file name to the base name (numbered when needed) that no file in the folder has. */
  public void generateDefaultFileName(String baseName)
  {
    int start = getDefaultNameStartIndex();
    if (start < 0 && isFree(baseName + _extension))
    {
      _fileName = baseName + _extension;
      return;
    }
    for (int i = Math.max(start, 1); ; i++)
    {
      String name = baseName + i + _extension;
      if (isFree(name))
      {
        _fileName = name;
        return;
      }
    }
  }

  private boolean isFree(String name)
  {
    if (_directory == null)
      return true;
    File dir;
    try
    {
      dir = new File(_directory.toURI());
    }
    catch (Exception e)
    {
      dir = new File(_directory.getPath());
    }
    return !new File(dir, name).exists();
  }
}
