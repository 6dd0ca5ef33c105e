/*
 * An action node that also acts as a page: its page path is the action's forward, and its model is
 * a StrutsPageForward. getPageNode resolves the backing text node through StrutsDiagramUtils,
 * remembers it, and resyncs the diagram from the page whenever the resolved node changes. Every
 * change notification also pushes diagram state back into the JSP. handleMorph turns a page whose
 * forward is not defined into an action shape of the matching kind.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.Frame;

import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsPageForward;
import oracle.adfdt.controller.struts.diagram.registry.RStrutsPageNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.ide.model.Node;
import oracle.ide.model.TextNode;
import oracle.ide.util.Assert;
import oracle.jdevimpl.webapp.model.events.DocumentListener;
import oracle.jdevimpl.webapp.model.events.EditEvent;
import oracle.jdevimpl.webapp.model.events.LoadEvent;
import oracle.jdevimpl.webapp.model.events.OAttributeEvent;
import oracle.jdevimpl.webapp.model.events.ONodeEvent;
import oracle.jdevimpl.webapp.model.events.OTextEvent;

public class StrutsPageNode extends StrutsActionNode implements Page,  DocumentListener, ModelComponentClient{    
    
    public StrutsPageNode(ElementReference elemRef){
        super(elemRef);
    }
    
    public StrutsPageNode (InfoMap rootNode) {
        super (rootNode);
    }
    
    public String getPagePath() {
        return getForward();
    }
    
    public void setPagePath(String aPagePath) {
        setForward(aPagePath);
    }
    
    /**
     * When the forward targets an action, activating the node does nothing.
     */
    public void invokeAction(Frame modalContext) {
        if (!forwardsToAction()) {
            gotoPage (modalContext);
        }
    }

    /**
     * False when the model component is missing.
     */
    public boolean forwardsToAction () {
        StrutsPageForward mc = (StrutsPageForward)getModelComponent();
        if ((mc != null) && mc.forwardsToAction()) {
            return true;
        }
        return false;
    }
 
    /**
     * getPageNode can itself sync the diagram when the resolved node changed, so one call here may
     * sync twice.
     */
    public void synchPage () {
        try {
            this.synchDiagramFromPage(getPageNode(false));
        }
        catch (Exception e) {
            Assert.printStackTrace (e);
        }
    }

    protected void notifyChangeInternal() throws Exception {
        super.notifyChangeInternal();
        this.synchJSPFromDiagram();
    }

    protected void handleMorph() throws Exception {
        //Do not morph pages that have a non-empty forward
        String forward = getForward();
        // A forward equal to "unknown" also blocks morphing. The static flag, shared by all page
        // nodes, stops a morph from being started while another is running, and the finally block
        // clears it even if morph throws.
        if (!sPageMorphing && !Utils.isDefined(forward)&& !"unknown".equals(forward)) {
            try {
                sPageMorphing = true;
                ModelComponent mc = getModelComponent();
                RStrutsPageNode rPage = (RStrutsPageNode)getRegisteredShape(); 
                if (rPage != null) {
                    // The short label selects the target: "StrutsDataForwardAction" keeps that
                    // kind, and anything else becomes "StrutsAction".
                    String shortLabel = mc.getShortLabel();
                    if ("StrutsDataForwardAction".equals(shortLabel)) {
                        rPage.morph("StrutsDataForwardAction", this);
                    }
                    else {
                        rPage.morph("StrutsAction", this);
                    }
                }
            }
            finally {
                sPageMorphing = false;
            }
        }
    }
    
    /**
     * Returns null when there is no diagram. Example: with no cached node and a lookup returning
     * N, nodeChanged is true and the diagram syncs from N; a second call returning N again skips
     * the sync. A change to null updates the cache but does not sync.
     */
    public Node getPageNode(boolean create) throws Exception {
        TextNode node = null;
        Diagram diagram = getDiagram();
        if (diagram == null) {
            return null;
        }
        node = StrutsDiagramUtils.getPageNode((StrutsDiagram)diagram, (StrutsAction)this.getModelComponent(), create);
        boolean nodeChanged = (node == null && node != mPageNode) || ((node != null) && !(node.equals(mPageNode)));
        mPageNode = node;
        if (nodeChanged && node != null) {
            this.synchDiagramFromPage(node);
        }
        return node;
    }

    public void loadPerformed(LoadEvent loadEvent) {
    }

    public void contentChanged(ONodeEvent evt) {
    }

    public void attributeChanged(OAttributeEvent evt) {
    }

    public void textChanged(OTextEvent evt) {
    }

    public void editPerformed(EditEvent editEvent) {
        if (editEvent.isBeginEdit () || editEvent.isCancelEdit()|| editEvent.isEndEdit()) {
        }
    }

    /**
     * Static, so it spans every page node.
     */
    private static boolean sPageMorphing  = false;
    /**
     * The node last returned by getPageNode, kept only to detect a change.
     */
    private Node mPageNode;
}
