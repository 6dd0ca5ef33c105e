/*
 * Declares the id, label, tool tip and readiness queries that a diagram component and its
 * implementation both answer, so callers can treat either side alike.
 */
package oracle.adfdt.controller.diagram.model;

/**
 * What both sides of a page flow component (the diagram side and its
 * implementation) answer.
 */
public interface IModelComponent
{
  public String getId();

  public void setId(String id);

  public String getLabel();

  public void setLabel(String label);

  public String getToolTip();

  public boolean isReady();
}
