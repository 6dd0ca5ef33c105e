/*
 * Callback interface that a page flow diagram notifies after init and when it closes.
 */
package oracle.adfdt.controller.diagram;

/**
 * Hears when a page flow diagram has been loaded and when it closes.
 */
public interface PageFlowDiagramListener
{
  public void diagramLoaded(PageFlowDiagram diagram);

  public void diagramClosing(PageFlowDiagram diagram);
}
