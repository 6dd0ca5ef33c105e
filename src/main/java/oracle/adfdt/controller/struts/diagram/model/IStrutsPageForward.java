/*
 * Lets a page forward report whether its target is an action.
 */
package oracle.adfdt.controller.struts.diagram.model;

public interface IStrutsPageForward
{
    public boolean forwardsToAction();
}
