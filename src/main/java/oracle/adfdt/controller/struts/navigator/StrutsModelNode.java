/*
 * Diagram node of a Struts page flow: it finds its struts-config node from its own file location
 * when none was set, links both nodes to each other, and builds the diagram model over that config
 * file. createModel records the project that getStrutsConfigNode later uses for the lookup.
 */
package oracle.adfdt.controller.struts.navigator;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.ide.Ide;
import oracle.ide.model.Project;

/**
 * The node of a Struts page flow diagram file (<code>.oxd_struts</code>). Its model
 * shows the actions, forwards and pages of the struts-config file it belongs to.
 */
public class StrutsModelNode extends PageFlowModelNode
{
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
        XMLSourceNode source = getSourceNode();
        if (source == null && getURL() != null)
        {
            // The project recorded by createModel is preferred; the active project is only a
            // fallback when none was recorded.
            Project project = (mProject != null) ? mProject : Ide.getActiveProject();
            // Only a diagram file under the project's diagram folder names a config file.
            if (project != null &&
                Utils.extractRelativeUri(DiagramUtils.getBaseDiagramPath(project), getURL()) != null)
            {
                // A found config node is kept as the source, so the lookup runs once; a null
                // result leaves it to be retried on the next call.
                source = StrutsDiagramUtils.getStrutsConfigNode(project, getURL());
                if (source != null)
                    setSourceNode(source);
            }
        }
        // A source of another XMLSourceNode type gives null here.
        return (source instanceof StrutsConfigNode) ? (StrutsConfigNode)source : null;
    }

    /**
     * The config node is linked back to this diagram node, so that saving either
     * saves both.
     */
    public void setSourceNode(XMLSourceNode sourceNode)
    {
        super.setSourceNode(sourceNode);
        // Links the config node back to this diagram, so its getModelNode returns this node
        // without a lookup.
        if (sourceNode instanceof StrutsConfigNode)
            ((StrutsConfigNode)sourceNode).setModelNode(this);
    }

    public StrutsDiagram getStrutsDiagram()
    {
        return (StrutsDiagram)getDiagram();
    }

    /**
     * Builds the page flow model over the struts-config file of this diagram.
     */
    protected Model createModel(Project project)
    {
        if (project != null)
            mProject = project;
        StrutsConfigNode configNode = getStrutsConfigNode();
        // With no config file there is nothing to show, and no model is built.
        if (configNode == null)
            return null;
        return new StrutsModel(StrutsModelAddin.createModelImpl(project, configNode));
    }
}
