/*
 * Tracks which redactor is editing a page flow node. setOwner hands the node's active-redactor
 * slot from the old owner to the new one, and the slot is released by a successful process, by
 * cancel and by abortRedact. Each release first checks that the slot still names this redactor, so
 * one redactor never clears another's claim.
 */
package oracle.adfdt.controller.diagram.redact;

import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.util.alert.CWException;

/**
 * In-place editor of a page flow shape's name. While it edits a node it is
 * that node's active redactor, so the editing can be aborted when the node's
 * component goes away.
 */
public abstract class BaseRedactor extends Redactor
{
  protected BaseRedactor(AppContext ac, DiagramView diagramView)
  {
    super(ac, diagramView);
  }

  public void setOwner(DiagramShape owner)
  {
    DiagramShape old = getOwner();
    if (old instanceof BasePageFlowNode && ((BasePageFlowNode)old).getActiveRedactor() == this)
      ((BasePageFlowNode)old).setActiveRedactor(null);
    super.setOwner(owner);
    if (owner instanceof BasePageFlowNode)
      ((BasePageFlowNode)owner).setActiveRedactor(this);
  }

  /**
   * Applies the edited text to the owner; false when it was refused.
   */
  protected abstract boolean performProcess() throws Exception;

  public boolean process() throws Exception
  {
    // A false result leaves the slot set.
    boolean ok = super.process();
    if (ok)
      release();
    return ok;
  }

  public void cancel()
  {
    // Released before super.cancel, so it sees the owner as it stood during the editing.
    release();
    super.cancel();
  }

  /**
   * Ends the editing without applying the text.
   */
  public void abortRedact() throws CWException
  {
    cancel();
  }

  private void release()
  {
    DiagramShape owner = getOwner();
    if (owner instanceof BasePageFlowNode && ((BasePageFlowNode)owner).getActiveRedactor() == this)
      ((BasePageFlowNode)owner).setActiveRedactor(null);
  }
}
