/*
 * Ties a page flow file node to the model built from its source document and to the diagram shown
 * for it. createAndSetModelIfNeeded builds the model once through the createModel hook, and
 * setDiagram attaches an editor's diagram. diagramClosed drops both, so the next editor rebuilds
 * them. The dirty state combines the node's own flag with the diagram's modified flag, and
 * clearing it clears both. saveImpl writes whichever diagram is open, or creates a file that is
 * missing.
 */
package oracle.adfdt.controller.diagram.navigator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URL;

import oracle.adfdt.controller.diagram.model.Model;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFileSystem;

/**
 * The node of a page flow diagram file. It holds the model of the page flow
 * of its source document and, while an editor shows it, the diagram; saving
 * writes the diagram to the file.
 */
public abstract class PageFlowModelNode extends Node
{
  private Model mModel;
  private Diagram mDiagram;
  private XMLSourceNode mSourceNode;

  public PageFlowModelNode()
  {
  }

  public Model getModel()
  {
    return mModel;
  }

  /**
   * Builds the model of the source document when there is none yet.
   */
  public void createAndSetModelIfNeeded(Project project)
  {
    // Builds the model at most once while the node holds one; after diagramClosed clears it, the
    // next call builds it again.
    if (mModel == null)
      mModel = createModel(project);
  }

  /**
   * Hook: the model of the page flow of the source document.
   */
  protected abstract Model createModel(Project project);

  public XMLSourceNode getSourceNode()
  {
    return mSourceNode;
  }

  public void setSourceNode(XMLSourceNode sourceNode)
  {
    mSourceNode = sourceNode;
  }

  /**
   * The diagram open on this node, or null.
   */
  public Diagram getDiagram()
  {
    return mDiagram;
  }

  public void setDiagram(Diagram diagram)
  {
    mDiagram = diagram;
  }

  /**
   * The editor of the diagram closed: the diagram and the model built for it
   * are let go.
   */
  public void diagramClosed(Diagram diagram)
  {
    // A close of some other diagram is ignored; a null argument releases whatever diagram is held.
    if (diagram != null && diagram != mDiagram)
      return;
    mDiagram = null;
    mModel = null;
    // Calls the base method directly, since the diagram is already gone and the override would
    // have nothing more to clear.
    super.markDirty(false);
  }

  public boolean isDirty()
  {
    return super.isDirty() || (mDiagram != null && mDiagram.isModified());
  }

  public void markDirty(boolean dirty)
  {
    super.markDirty(dirty);
    // Only a clear is passed on to the diagram; marking dirty leaves the diagram's flag as it is.
    if (!dirty && mDiagram != null)
      mDiagram.setModified(false);
  }

  /**
   * Writes the open diagram; without one, a file that does not exist yet gets
   * an empty diagram.
   */
  protected void saveImpl() throws IOException
  {
    URL url = getURL();
    if (url == null)
      return;
    if (mDiagram != null)
    {
      mDiagram.save(url);
      return;
    }
    // An existing file with no open diagram is left untouched, so its contents are never replaced
    // by an empty diagram.
    if (URLFileSystem.exists(url))
      return;
    RegisteredDiagramAddin registration = RegisteredDiagramAddin.findForModelNodeClass(getClass());
    // The fallback file names the registered diagram type, or "diagram" when this node class has
    // no registration.
    String type = registration != null ? registration.getDiagramType() : "diagram";
    try
    {
      if (registration != null)
      {
        registration.createDiagram(null).save(url);
        return;
      }
    }
    catch (Exception e)
    {
      // an empty file of the plainest form is written below
    }
    // Reached when there is no registration, or when creating or saving its empty diagram threw.
    // Parent folders are made first so the stream can open.
    File file = new File(URLFileSystem.getPlatformPathName(url));
    if (file.getParentFile() != null)
      file.getParentFile().mkdirs();
    OutputStream out = new FileOutputStream(file);
    try
    {
      out.write(("<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<diagram type=\"" + type +
                 "\"/>\n").getBytes("UTF-8"));
    }
    finally
    {
      out.close();
    }
  }
}
