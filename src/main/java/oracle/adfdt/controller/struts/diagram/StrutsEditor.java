package oracle.adfdt.controller.struts.diagram;

import java.net.URL;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.struts.diagram.model.StrutsConfigElement;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageLink;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.diagram.shape.SwitchActionNode;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlUsage;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.shape.impl.GenericDottedEdge;
import oracle.bm.diagrammer.shape.impl.UMLNoteShape;
import oracle.ide.help.HelpInfo;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;

/**
 * Represents a Struts controller diagram editor.
 */

public class StrutsEditor extends PageFlowEditor
{
    /**
     * Create a new editable object of type StrutsEditor.
     *
     */
    public StrutsEditor()
    {
        // The editor-type string passed up is used as it stands; the superclass receives it
        // unchanged.
        super("oxd_struts");
    }

    /**
     * Gets information about how to invoke online help for the current selection.
     *
     * @return A HelpInfo object that encapsulates metadata about how the context-sensitive help request should be handled.
     */
    public HelpInfo getHelpInfo()
    {
        // The cast assumes the model node's diagram is always a PageFlowDiagram.
        PageFlowDiagram diagram = (PageFlowDiagram) getModelNode().getDiagram();
        // No selection or a multiple selection both fall back to the generic diagram-area help.
        if ( !diagram.isSingleSelection() )
        {
            return mHelpInfo;  // use generic help
        }
        // one item selected
        DiagramElement element = diagram.getSelectedElement();
        // A single selection with no specific topic also falls back to the generic help, so this
        // method never returns null.
        String helpTopic = getHelpTopic(element);
        HelpInfo helpInfo = null;
        if ( helpTopic != null )
        {
            helpInfo = new HelpInfo(helpTopic);
        }
        else
        {
            helpInfo = mHelpInfo;
        }
        return helpInfo;
    }

   /**
    * Gets help topic for given diagram element.
    *
    * @param element diagram element
    *
    * @return help topic or null if none requested
    */
    protected String getHelpTopic(DiagramElement element)
    {
        String helpTopic = null;

        // The first match wins. Keep narrower types above broader ones, such as SwitchActionNode
        // before StrutsActionNode and StrutsPageNode before PageNode. Otherwise an instance of
        // both gets the broader topic.
        if (element instanceof StrutsPageNode)
        {
            helpTopic = PAGE_FORWARD_HELP_TOPIC;
        }
        else if(element instanceof SwitchActionNode)
        {
            helpTopic = SWITCH_HELP_TOPIC;
        }
        else if (element instanceof StrutsActionNode)
        {
            helpTopic = ACTION_HELP_TOPIC;
        }
        else if (element instanceof GenericDottedEdge)
        {
            helpTopic = ATTACHMENT_HELP_TOPIC;
        }
        else if (element instanceof StrutsPageLink)
        {
            helpTopic = PAGE_LINK_HELP_TOPIC;
        }
        else if (element instanceof StrutsForward)
        {
            helpTopic = FORWARD_HELP_TOPIC;
        }
        else if (element instanceof PageNode)
        {
            helpTopic = PAGE_HELP_TOPIC;
        }
        else if (element instanceof UMLNoteShape)
        {
            helpTopic = NOTE_HELP_TOPIC;
        }
        // Null for any element type not listed above; the caller treats that as "use generic
        // help".
        return helpTopic;
    }

     /**
      * Gets a source node.
      *
      * @param project The project
      * @param modelNode the model node
      *
      * @return source node
      */
    protected XMLSourceNode getSourceNode(Project project,
                                          PageFlowModelNode modelNode)
    {
        // Throws ClassCastException if this editor is handed a model node other than a
        // StrutsModelNode.
        return getStrutsConfigNode(project, (StrutsModelNode) modelNode);
    }

    /**
     * Gets a model node.
     *
     * @param project The project
     * @param sourceNode the source node
     *
     * @return model node
     */
    protected PageFlowModelNode getModelNode(Project project,
                                             XMLSourceNode sourceNode)
    {
        // Same cast rule: the source node must be a StrutsConfigNode.
        return StrutsDiagramUtils.getModelNode(project, (StrutsConfigNode)sourceNode);
    }

    /**
     * Determines if an element is part of the Struts config document.
     *
     * @param mc ModelCompomnet representing the modeler element in question
     * @return true if the element is part of the Struts config document.
     * Returns false otherwise, e.g. for notes.
     */
    protected boolean isInSourceDocument(ModelComponent mc)
    {
    	// Only Struts config elements live in the config file. Notes and other diagram-only
    	// components return false.
    	return (mc instanceof StrutsConfigElement) ? true : false;
    }


    /**
     * Queries the context for the <code>Gui</code> that is the view used by
     * the {@link oracle.bm.addinUtil.diagram.model.DiagramComponent}
     * diagram layout <code>XmlProperty</code>.
     * It is active while the node is being read or written.
     */
    protected void acquireActiveGui(JDevXmlContext xmlCtx)
    {
      // A null context makes this a no-op.
      if( xmlCtx != null )
        xmlCtx.acquireActiveGui(getGui(xmlCtx, XmlUsage.LAYOUT_EDITOR));
    }

    /**
     * Queries the context for the <code>Gui</code> that is the view used by
     * the {@link oracle.bm.addinUtil.diagram.model.DiagramComponent}
     * diagram layout <code>XmlProperty</code>.
     * It should be released after the node is finished being read or written.
     */
    protected void releaseActiveGui(JDevXmlContext xmlCtx)
    {
      // Must use the same XmlUsage as acquireActiveGui, so each release matches the Gui that was
      // acquired.
      if( xmlCtx != null )
        xmlCtx.releaseActiveGui(getGui(xmlCtx, XmlUsage.LAYOUT_EDITOR));
    }
    
    /**
     * Gets Struts config file node.
     *
     * @return Struts config file node
     */
    public StrutsConfigNode getStrutsConfigNode()
    {
        return (StrutsConfigNode) this.getSourceNode();
    }

    /**
     * Gets <code>StrutsModelNode</code> for this editor.
     *
     * @return <code>StrutsModelNode</code>, the model node
     */
    public StrutsModelNode getStrutsModelNode()
    {
        return (StrutsModelNode) this.getModelNode();
    }

    /**
     * Gets a struts config node
     *
     * @param project Project
     * @param modelNode model node being dealt with
     * @return struts config node
     */
    private StrutsConfigNode getStrutsConfigNode(Project project, StrutsModelNode modelNode)
    {
        URL diagramNodeURL = null;
        // The model node URL is made relative to the project's base diagram path, then resolved
        // back against that same path. The result therefore always lies under the base path.
        URL diagramPath = DiagramUtils.getBaseDiagramPath(project);

        String modelerUri =
            Utils.extractRelativeUri(diagramPath, modelNode.getURL());
        // With replace false, nothing is uncached or deleted; the URL is only built. A null
        // relative URI or base path yields null, which is passed on as is.
        diagramNodeURL = buildAndTestNodeUrl(modelerUri, diagramPath, false);

        return StrutsDiagramUtils.getStrutsConfigNode(project, diagramNodeURL);
    }

    /**
     * Builds a URL from the given path and relative input and returns it.
     * @param input relative URI
     * @param path base URL
     * @param replace whether an existing node and file at the URL are
     * uncached and deleted first; null is returned if the file still exists.
     * @return the built URL, or null if it could not be built
     */
    private URL buildAndTestNodeUrl(String input, URL path, boolean replace)
    {
        // Either input missing means no URL can be built.
        if (input == null || path == null)
            return null;

        try
        {
            URL nodeUrl = URLFactory.newURL(path, input);
            if (!replace)
                return nodeUrl;
            // Uncache before deleting so the IDE keeps no cached node for a file that no longer
            // exists.
            if (NodeFactory.find(nodeUrl) != null)
                NodeFactory.uncache(nodeUrl);
            if (URLFileSystem.exists(nodeUrl))
                URLFileSystem.delete(nodeUrl);
            // A second existence check catches a delete that failed silently. The caller gets null
            // rather than a URL whose old file is still there.
            if (URLFileSystem.exists(nodeUrl))
                nodeUrl = null;
            return nodeUrl;
        }
        catch (Exception e)
        {
            return null;
        }
    }
    /**
     * The help info
     */
    private HelpInfo mHelpInfo = new HelpInfo("f1_pfmdiagramarea_html");

    private static final String ATTACHMENT_HELP_TOPIC         = "f1_pfm_cpattachment_html";
    private static final String ACTION_HELP_TOPIC             = "f1_pfm_cpactions_html";
    private static final String PAGE_LINK_HELP_TOPIC          = "f1_pfm_cppagelink_html";
    private static final String FORWARD_HELP_TOPIC            = "f1_pfm_cpforward_html";
    private static final String DIAGRAM_HELP_TOPIC            = "f1_pfmdiagramarea_html";
    private static final String PAGE_HELP_TOPIC               = "f1_pfm_cppage_html";
    private static final String PAGE_FORWARD_HELP_TOPIC       = "f1_pfm_cppageforward_html";
    private static final String NOTE_HELP_TOPIC               = "f1_pfm_cpnote_html";
    private static final String SWITCH_HELP_TOPIC             = "f1_pfm_cpswitchaction_html";

}
