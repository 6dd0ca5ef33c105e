/*
 * Contract for a Struts action element on a diagram, exposing its configuration attributes as
 * string properties with paired getters and setters, its path through PathHolder, and the list of
 * its forwards.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.List;

import oracle.adfdt.controller.diagram.model.IModelComponent;

public interface IStrutsAction extends IModelComponent, PathHolder
{
    public String getType();
    public void setType(String type);

    public String getForward();
    public void setForward(String forward);

    public String getInclude();
    public void setInclude(String include);

    public String getParameter();
    public void setParameter(String parameter);

    public String getClassName();
    public void setClassName(String className);

    public String getFormBean();
    public void setFormBean(String formBean);

    public List getForwards();
}
