/*
 * Lets a Struts page report whether it is a Tiles definition.
 */
package oracle.adfdt.controller.struts.diagram.model;

public interface IStrutsPage 
{
    public boolean isTilesDefinition();
}
