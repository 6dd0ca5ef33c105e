// Stand-in for the IDE host API, not the real class.
package oracle.jdeveloper.builder;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.wizard.common.BaliWizardState;

/**
 * The state of a builder that makes one file in a project. Committing makes the file and its
 * node, adds the node to the project (telling the project's observers) and then hands it to
 * postProcess.
 */
public abstract class AbstractBuilderModel implements BaliWizardState
{
  private final Context _context;
  private Project _project;
  private SourceModel _sourceModel;
  private Node _node;

  protected AbstractBuilderModel(Context context)
  {
    _context = context;
    _project = context != null ? context.getProject() : null;
  }

  public Context getContext()
  {
    return _context;
  }

  public Project getProject()
  {
    return _project;
  }

  public void setProject(Project project)
  {
    _project = project;
  }

  protected void initializeFromContext(Context context)
  {
  }

  protected abstract SourceModel createSourceModel();

  public SourceModel getSourceModel()
  {
    if (_sourceModel == null)
    {
      _sourceModel = createSourceModel();
      sourceModelCreated(_sourceModel);
    }
    return _sourceModel;
  }

  /** Lets subclasses set up the source model they made. */
  protected void sourceModelCreated(SourceModel model)
  {
  }

  public abstract String getBuilderType();

  protected abstract String getBaseName();

  /** The URL of the file to make. */
  public abstract URL getURL();

  /** Writes the file (when needed) and returns its node. */
  protected abstract Node createNode() throws Exception;

  /** The node made by the last commit. */
  public Node getNode()
  {
    return _node;
  }

  /** Hook for the work after the node was made and added to the project. */
  protected void postProcess(Node node)
  {
  }

  public void commitWizardState()
  {
    try
    {
      _node = createNode();
    }
    catch (RuntimeException e)
    {
      throw e;
    }
    catch (Exception e)
    {
      throw new IllegalStateException("cannot create " + getURL() + ": " + e.getMessage(), e);
    }
    if (_node != null && _project != null && !_project.containsChild(_node))
      _project.add(_node, true);
    postProcess(_node);
  }

  protected static Node findOrCreateNode(Class nodeType, URL url) throws Exception
  {
    Object node = nodeType != null ? NodeFactory.findOrCreate(nodeType, url) : NodeFactory.findOrCreate(url);
    return (Node) node;
  }
}
