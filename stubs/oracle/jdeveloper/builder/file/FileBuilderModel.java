// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder.file;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.component.NewFilePanel;
import oracle.ide.model.Node;
import oracle.ide.net.URLFactory;
import oracle.ide.panels.TraversalException;
import oracle.jdeveloper.builder.AbstractBuilderModel;
import oracle.jdeveloper.builder.SourceModel;

/** The state of a builder of one (empty) file of a given extension in a folder. */
public abstract class FileBuilderModel extends AbstractBuilderModel implements NewFilePanel.URLValidator
{
  /** The file's source model: the node class made for it and the content set it belongs to. */
  public static class FileSourceModel extends SourceModel
  {
    public Class getNodeType()
    {
      return null;
    }
  }

  private final String _extension;
  private URL _url;

  protected FileBuilderModel(Context context, String extension)
  {
    super(context);
    _extension = extension != null ? extension : "";
    initializeFromContext(context);
  }

  protected SourceModel createSourceModel()
  {
    return new FileSourceModel();
  }

  protected void sourceModelCreated(SourceModel model)
  {
    model.setExtension(_extension);
  }

  public String getFileExtension()
  {
    return _extension;
  }

  public String getFileType()
  {
    return getBuilderType();
  }

  public URL getDirectory()
  {
    return getSourceModel().getDirectory();
  }

  public void setDirectory(URL directory)
  {
    getSourceModel().setDirectory(directory != null ? URLFactory.newDirURL(directory) : null);
    _url = null;
  }

  public String getFileName()
  {
    return getSourceModel().getFileName();
  }

  /** The file to make: as set, or the file name in the folder. */
  public URL getURL()
  {
    if (_url != null)
      return _url;
    String name = getFileName();
    if (name == null || getDirectory() == null)
      return null;
    if (!name.endsWith(_extension))
      name += _extension;
    return URLFactory.newURL(getDirectory(), name);
  }

  public void setURL(URL url)
  {
    _url = url;
  }

  /** A new file must have this builder's extension and a name of its own. */
  public void validateNewFileURL(URL url) throws TraversalException
  {
    String path = url != null ? url.getPath() : "";
    String name = path.substring(path.lastIndexOf('/') + 1);
    if (name.length() <= _extension.length() || !name.endsWith(_extension))
      throw new TraversalException("The file name must end in " + _extension + ".", "Invalid File Name");
  }

  /** Makes the node of the (possibly not yet written) file; its class comes from the source model. */
  protected Node createNode() throws Exception
  {
    SourceModel sm = getSourceModel();
    Class type = sm instanceof FileSourceModel ? ((FileSourceModel) sm).getNodeType() : null;
    return findOrCreateNode(type, getURL());
  }
}
