/*
 * Marks a diagram link that can be flagged as included or not.
 */
package oracle.adfdt.controller.struts.diagram.model;

public interface IPageLink
{

    public boolean isIncluded();
    public void setIncluded(boolean included);
 
}
