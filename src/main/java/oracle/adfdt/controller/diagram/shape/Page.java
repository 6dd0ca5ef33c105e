/*
 * Declares what a page shape offers: its page path, the node of its file (made on request when
 * create is true), and a resync of its links.
 */
package oracle.adfdt.controller.diagram.shape;

import oracle.ide.model.Node;

/**
 * A shape that stands for a web page.
 */
public interface Page
{
  public String getPagePath();

  public void setPagePath(String pagePath);

  /**
   * The node of the page's file; created when asked and missing.
   */
  public Node getPageNode(boolean create) throws Exception;

  /**
   * Reads the page's links back into the diagram.
   */
  public void synchPage();
}
