package oracle.adfdt.controller.struts.navigator;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.ide.Ide;
import oracle.ide.model.Project;

/**
 * The node of a Struts page flow diagram file (<code>.oxd_struts</code>). Its model
 * shows the actions, forwards and pages of the struts-config file it belongs to.
 */
public class StrutsModelNode extends PageFlowModelNode
{
    private StrutsConfigNode mSourceNode;
    // The project the model was built for; used to find the config node.
    private Project mProject;

    public StrutsModelNode()
    {
        super();
    }

    /**
     * Returns the struts-config node of this diagram, found from the diagram's file
     * name when it was not set.
     */
    public StrutsConfigNode getStrutsConfigNode()
    {
        if (mSourceNode == null && getURL() != null)
        {
            Project project = (mProject != null) ? mProject : Ide.getActiveProject();
            if (project != null)
            {
                StrutsConfigNode configNode = StrutsDiagramUtils.getStrutsConfigNode(project, getURL());
                if (configNode != null)
                {
                    setSourceNode(configNode);
                    configNode.setModelNode(this);
                }
            }
        }
        return mSourceNode;
    }

    public void setSourceNode(StrutsConfigNode sourceNode)
    {
        mSourceNode = sourceNode;
    }

    public StrutsDiagram getStrutsDiagram()
    {
        return (StrutsDiagram)getDiagram();
    }

    public PageFlowDiagram getPageFlowDiagram()
    {
        return (PageFlowDiagram)getDiagram();
    }

    /**
     * Builds the page flow model over the struts-config file of this diagram.
     */
    protected Model createModel(Project project)
    {
        mProject = project;
        StrutsConfigNode configNode = getStrutsConfigNode();
        if (configNode == null)
            return null;
        return new StrutsModel(StrutsModelAddin.createModelImpl(project, configNode));
    }
}
