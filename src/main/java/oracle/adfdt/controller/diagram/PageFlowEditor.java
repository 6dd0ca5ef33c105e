/*
 * Abstract editor that pairs a source XML document with its page flow diagram file. open resolves
 * whichever of the two it was opened on into the other through subclass hooks, makes sure the
 * diagram file has a model, then opens the diagram and its view through the diagram type's
 * registration. As the diagram's AppContext, it supplies the project, frame and context. Work that
 * needs the editor on screen, a model reload and change notices for shapes, is queued and done in
 * activate. close tells the diagram, then the diagram file, that the diagram is going away.
 */
package oracle.adfdt.controller.diagram;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Frame;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;

import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.XmlGui;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.registry.RegisteredDiagramAddin;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.controller.Controller;
import oracle.ide.controller.IdeAction;
import oracle.ide.editor.Editor;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;

/**
 * Editor of the page flow of a source document (or of its diagram file): it
 * opens the diagram of the diagram file in a view and is the diagram's
 * application context.
 */
public abstract class PageFlowEditor extends Editor implements AppContext
{
  /**
   * Key for looking up the diagram registration; the model node's class is the fallback.
   */
  private final String mDiagramType;
  private PageFlowModelNode mModelNode;
  private XMLSourceNode mSourceNode;
  private PageFlowDiagram mDiagram;
  private DiagramView mDiagramView;
  private JPanel mGui;
  private boolean mActive = false;
  private boolean mActivatedOnce = false;
  /**
   * Set from outside while the editor is hidden, and consumed on the next activate.
   */
  private boolean mReloadModelWhenActivated = false;
  /**
   * Shapes waiting for a change notice, kept without duplicates.
   */
  private final List mShapesToNotify = new ArrayList();

  protected PageFlowEditor(String diagramType)
  {
    mDiagramType = diagramType;
  }

  /**
   * Hook: the source document of a diagram file.
   */
  protected abstract XMLSourceNode getSourceNode(Project project, PageFlowModelNode modelNode);

  /**
   * Hook: the diagram file of a source document.
   */
  protected abstract PageFlowModelNode getModelNode(Project project, XMLSourceNode sourceNode);

  /**
   * Hook: the source's GUI for the diagram becomes the active one while the
   * diagram file is read or written.
   */
  protected void acquireActiveGui(JDevXmlContext xmlCtx)
  {
  }

  protected void releaseActiveGui(JDevXmlContext xmlCtx)
  {
  }

  /**
   * The GUI of that usage in the XML context.
   */
  protected XmlGui getGui(JDevXmlContext xmlCtx, XmlUsage usage)
  {
    return xmlCtx != null ? xmlCtx.getGui(usage) : null;
  }

  private JDevXmlContext getXmlContext()
  {
    // Without a source document there is no XML context; a lookup that throws also gives null.
    if (mSourceNode == null)
      return null;
    try
    {
      return JDevXmlContext.getXmlContext(new Context(getProject(), mSourceNode));
    }
    catch (RuntimeException e)
    {
      return null;
    }
  }

  // ---- life cycle

  /**
   * Finds the diagram file and the source document, builds the model and
   * opens the diagram.
   */
  public void open()
  {
    super.open();
    Project project = getProject();
    Node node = getNode();
    if (node instanceof PageFlowModelNode)
    {
      mModelNode = (PageFlowModelNode)node;
      mSourceNode = getSourceNode(project, mModelNode);
    }
    else if (node instanceof XMLSourceNode)
    {
      mSourceNode = (XMLSourceNode)node;
      mModelNode = getModelNode(project, mSourceNode);
    }
    // With no diagram file the editor stays empty, and getGUI then shows a placeholder label.
    if (mModelNode == null)
      return;
    // A diagram file found for a source is linked to it only if it has no source yet.
    if (mModelNode.getSourceNode() == null && mSourceNode != null)
      mModelNode.setSourceNode(mSourceNode);
    // The model is made to exist before the diagram opens, so that the diagram's getModel, which
    // goes through this editor's diagram file, can find it.
    mModelNode.createAndSetModelIfNeeded(project);

    RegisteredDiagramAddin registration = getRegistration();
    if (registration == null)
      return;
    JDevXmlContext xmlCtx = getXmlContext();
    // The GUI is released in finally even if opening fails; a failure leaves mDiagram or
    // mDiagramView null.
    acquireActiveGui(xmlCtx);
    try
    {
      mDiagram = (PageFlowDiagram)registration.openDiagram(this, mModelNode.getURL());
      mModelNode.setDiagram(mDiagram);
      mDiagramView = registration.createDiagramView(mDiagram);
    }
    catch (Exception e)
    {
      Assert.printStackTrace(e);
    }
    finally
    {
      releaseActiveGui(xmlCtx);
    }
  }

  private RegisteredDiagramAddin getRegistration()
  {
    RegisteredDiagramAddin registration =
      RegisteredDiagramAddin.getRegisteredDiagramAddin(mDiagramType);
    if (registration == null && mModelNode != null)
      registration = RegisteredDiagramAddin.findForModelNodeClass(mModelNode.getClass());
    return registration;
  }

  public Component getGUI()
  {
    // Built once, so if open produced no view, the panel keeps the placeholder.
    if (mGui == null)
    {
      mGui = new JPanel(new BorderLayout());
      if (mDiagramView != null)
        mGui.add(mDiagramView, BorderLayout.CENTER);
      else
        mGui.add(new JLabel("No page flow diagram"), BorderLayout.CENTER);
    }
    return mGui;
  }

  public DiagramView getDiagramView()
  {
    return mDiagramView;
  }

  /**
   * On the first activation the pages' links are read; a reload asked for
   * while the editor was hidden is done, and the shapes waiting for the
   * editor are told of their changes.
   */
  public void activate()
  {
    super.activate();
    mActive = true;
    // Runs on every activation before the diagram check, so receivers are reordered even for an
    // editor without a diagram.
    putReceiversFirst();
    // first is worked out before mActivatedOnce is set, so pages are synched only on the first
    // activation.
    boolean first = !mActivatedOnce;
    mActivatedOnce = true;
    if (mDiagram == null)
      return;
    // A reload failure is logged, and the diagram is refreshed anyway.
    if (mReloadModelWhenActivated)
    {
      mReloadModelWhenActivated = false;
      Model model = mModelNode != null ? mModelNode.getModel() : null;
      try
      {
        if (model != null)
          model.reloadModel();
      }
      catch (Exception e)
      {
        Assert.printStackTrace(e);
      }
      mDiagram.refreshDiagram();
    }
    if (first)
    {
      mDiagram.synchAllPages();
      mDiagram.updateEdgeVisibility();
    }
    // The queue is copied and cleared before notifying, so shapes queued during a notice wait for
    // the next activation.
    Object[] shapes = mShapesToNotify.toArray();
    mShapesToNotify.clear();
    for (int i = 0; i < shapes.length; i++)
    {
      DiagramShape shape = (DiagramShape)shapes[i];
      // Shapes that have since moved to another diagram or been removed from this one are skipped.
      if (shape.getDiagram() != mDiagram || !mDiagram.getContents().contains(shape))
        continue;
      try
      {
        shape.notifyChange();
      }
      catch (Exception e)
      {
        Assert.printStackTrace(e);
      }
    }
    mDiagram.redraw();
  }

  /**
   * The receivers registered for the diagram's menu actions are asked first
   * while this editor is active.
   */
  private void putReceiversFirst()
  {
    RegisteredDiagramAddin registration = getRegistration();
    RBaseDiagramComponent component =
      registration != null ? registration.getDiagramComponent() : null;
    if (component == null)
      return;
    for (Iterator it = component.getReceivers().iterator(); it.hasNext(); )
    {
      // Each receiver entry is an array holding an action and its controller; entries of any other
      // form are ignored.
      Object[] pair = (Object[])it.next();
      if (pair[0] instanceof IdeAction && pair[1] instanceof Controller)
      {
        ((IdeAction)pair[0]).removeController((Controller)pair[1]);
        ((IdeAction)pair[0]).addController((Controller)pair[1]);
      }
    }
  }

  public void deactivate()
  {
    mActive = false;
    super.deactivate();
  }

  /**
   * The diagram closes; the diagram file lets go of it and of its model.
   */
  public void close()
  {
    mActive = false;
    // The diagram is told first, then the diagram file; pending notices are dropped either way.
    if (mDiagram != null)
    {
      mDiagram.diagramClosing();
      if (mModelNode != null)
        mModelNode.diagramClosed(mDiagram);
    }
    mShapesToNotify.clear();
    super.close();
  }

  public boolean isActive()
  {
    return mActive;
  }

  /**
   * Shown on screen, or the active editor.
   */
  public boolean isVisible()
  {
    // An active editor counts as visible even before its panel is built.
    return mActive || (mGui != null && mGui.isShowing());
  }

  public boolean hasBeenActivatedOnce()
  {
    return mActivatedOnce;
  }

  /**
   * The model is reloaded when the editor is next activated.
   */
  public void setReloadModelWhenActivated(boolean reload)
  {
    mReloadModelWhenActivated = reload;
  }

  /**
   * The shape is told of its change when the editor is next activated.
   */
  public void notifyWhenActivated(DiagramShape shape)
  {
    // Null shapes and shapes already queued are ignored.
    if (shape != null && !mShapesToNotify.contains(shape))
      mShapesToNotify.add(shape);
  }

  // ---- nodes

  public PageFlowModelNode getModelNode()
  {
    return mModelNode;
  }

  public XMLSourceNode getSourceNode()
  {
    return mSourceNode;
  }

  // ---- AppContext

  public Context getContext()
  {
    return super.getContext();
  }

  public Project getProject()
  {
    Context context = getContext();
    Project project = context != null ? context.getProject() : null;
    // Falls back to the IDE's active project when the editor's context has none.
    return project != null ? project : Ide.getActiveProject();
  }

  public Frame getParentFrame()
  {
    return Ide.getMainWindow();
  }

  public Diagram getCurrentDiagram()
  {
    return mDiagram;
  }
}
