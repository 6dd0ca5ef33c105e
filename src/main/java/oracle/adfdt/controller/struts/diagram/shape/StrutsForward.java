/*
 * A diagram edge backed by a StrutsForwardTransition model component, drawn with an arrowhead and
 * a text label that shows the forward's name. The model component is resolved from the primary
 * element reference and cached, and name, path and source-action path are read through it, with
 * failures turned into "" or null. After the shape is initialized it registers as a listener on
 * its PageFlowDiagram, and it deregisters when that diagram closes. notifyChange keeps the
 * reference ID in step with the model ID, rewrites the stored path to match the destination while
 * keeping any query string, and then refreshes the label.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.util.ArrayList;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowDiagramListener;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.registry.RPageFlowShape;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransition;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.InfoTuple;
import oracle.bm.diagrammer.shape.BaseDiagramEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.shape.TextShape;
import oracle.bm.diagrammer.shape.helper.ArrowHead;
import oracle.bm.diagrammer.shape.layout.BaseEdgeLayoutManager;
import oracle.bm.util.alert.CWException;
import oracle.ide.util.Assert;

public class StrutsForward extends BaseDiagramEdge implements PageFlowDiagramListener, ModelComponentClient {
    
    /**
     * Both constructors attach the arrowhead glyph, so the edge ends in an arrow whether it is
     * built from endpoints or from stored InfoMap data.
     */
    public StrutsForward (ElementReference elemRef,
                          EdgeTargetElement source, EdgeTargetElement dest) {
        super (elemRef, source, dest);
        this.addArrowhead();
    }
    
    public StrutsForward (InfoMap rootNode) {
        super (rootNode);
        this.addArrowhead();
    }

    /**
     * Activating the edge runs the same customization as customize(), and the frame is not used.
     */
    public void invokeAction(Frame modalContext) {
        this.customize();
    }
    
    /**
     * Does nothing while the edge is not on a diagram, because the application context is reached
     * through the diagram.
     */
    public void customize () {
        if (getDiagram() != null) {
            Utils.customize (getDiagram().getApplicationContext().getContext());
        }
    }

    /**
     * Listeners are registered after the superclass init, and initListeners casts getDiagram() to
     * PageFlowDiagram, so the edge must sit on a page-flow diagram by then.
     */
    public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException{
        super.initShape(onCreate, onAddToDiagram);
        initListeners();
    }
    
    /**
     * The lookup runs through the diagram's application context only while the cache is empty. Any
     * failure, including having no diagram, prints a stack trace and returns null without caching
     * anything, so the next call tries again.
     */
    public ModelComponent getModelComponent() {
        if (getCachedModelComponent() == null) {
           try {
               ElementReference ref =  getPrimaryElement();
               setCachedModelComponent((ModelComponent) ref.getElementReferenced(getDiagram().getApplicationContext()));  
            }
            catch (Exception e) {
                Assert.printStackTrace();
                return null;   
            }       
        }
        return getCachedModelComponent(); 
    }
    
    protected ModelComponent getCachedModelComponent() {
        return mModelComponent;
    }

    /**
     * Writes the cache directly, so later getModelComponent calls return this value without a
     * lookup.
     */
    public void setModelComponent(ModelComponent modelComponent) {
       this.setCachedModelComponent(modelComponent);
    }
    
    protected void setCachedModelComponent(ModelComponent modelComponent) {
        this.mModelComponent = modelComponent;
    }
    
    private void initListeners () {
        ((PageFlowDiagram)getDiagram()).addPageFlowDiagramListener(this);
    }

    private void removeListeners (PageFlowDiagram diagram) {
        diagram.removePageFlowDiagramListener(this);
    }
    
    /**
     * Any failure, such as a null component or one that is not a StrutsForwardTransition, yields
     * "" instead of an exception.
     */
    public String getName() {
        String returnValue = null;        
        try {
            ModelComponent mc = getModelComponent();
            returnValue = ((StrutsForwardTransition)mc).getName();
        }
        catch (Exception e) { 
            returnValue = "";
        }
        return returnValue;
    }
    
    /**
     * An undefined name, or one already used by any forward leaving the same source (this edge's
     * own current name included), is ignored, so renaming to the same name does nothing.
     */
    public void setName (String name) {
        ArrayList siblingNames = this.getSiblingNames();
        if (!Utils.isDefined (name) || siblingNames.contains(name)) {
            return; //don't set same or empty string names
        }
        ModelComponent mc = getModelComponent();
        if (mc != null) {
            ((StrutsForwardTransition)mc).setName (name);
        }
    }    
    
    /**
     * Unlike getName, a failed lookup here returns null.
     */
    public String getPath() {
        String returnValue = null;        
        try {
            ModelComponent mc = getModelComponent();
            returnValue = ((StrutsForwardTransition)mc).getPath();
        }
        catch (Exception e) { 
            returnValue = null;
        }
        return returnValue;
    }

    /**
     * Gives the path of the action the transition starts from, or null when the source is missing
     * or is not a StrutsAction.
     */
    public String getAction() {
        String returnValue = null;        
        try {
            ModelComponent mc = getModelComponent();
            returnValue = ((StrutsAction)((StrutsForwardTransition)mc).getSourceNode()).getPath();
        }
        catch (Exception e) { 
            returnValue = null;
        }
        return returnValue;
    }

    public Object getToolTipText(Point2D.Float pointLP, boolean getSecondaryShapeToolTip) {
        ModelComponent mc = getModelComponent(); 
        if (mc != null) {
            return mc.getToolTip();
        }
        return "";
    }      
    
    /*
     * store the name in the display data
     */
    public void storeGraphicalData(){
        super.storeGraphicalData();
        InfoMap pData = getDisplayData();
        pData.setProperty ("nameOfElement", getName());
    }
    
    protected void addArrowhead() {
        // Set as the path's last glyph, so the arrow sits at the destination end.
        getPathRef().setLastGlyph(new ArrowHead(805306369, 10.0F, 8.0F, 100.0F));
    }
    
    /**
     * Runs the full update only when a model component exists and the diagram reports it is
     * created; otherwise only the superclass notification runs.
     */
    public void notifyChange() throws Exception  {
        StrutsForwardTransition mc = (StrutsForwardTransition) getModelComponent();
        if ((mc != null) && ((PageFlowDiagram)getDiagram()).isCreated()) {
            String mcId = mc.getId();
            
            ElementReference elRef = getPrimaryElement();
            String elRefId = elRef.getReferenceID().toString();
            // When the model ID no longer matches the reference ID, a new reference of the
            // registered shape type replaces the primary element, so the edge keeps pointing at
            // its model.
            if (!elRefId.equals(mcId)){
                ElementReference newElemRef = ElementReference.createElementReference (mcId, ((RPageFlowShape)getRegisteredShape()).getType());
                internalSetPrimaryElement (newElemRef);
            }

            PageFlowDiagram diagram = (PageFlowDiagram)getDiagram();
            //While the diagram is pasting, the forward path is left untouched.
            if (!mIsNotifying && diagram != null && !diagram.isPasting()) {
                // The flag makes nested calls skip the path rewrite if setPath or the superclass
                // notification calls back into notifyChange.
                mIsNotifying = true;
                EdgeTargetElement dest = getDstNode();
                if (dest != null) {
                    String forward = null;
                    // For an action destination, the base comes from this edge's own path with the
                    // query string dropped (the first path component), reshaped by
                    // deriveActionPath with the project's servlet extension. Any other destination
                    // is cast to PageNode, and its page path is used.
                    if (dest instanceof StrutsActionNode) {
                        // The query string is added back below, from the stored path.
                        forward = CommonUtils.getPathComponents(this.getPath())[0];
                        if (forward != null) {
                            forward = StrutsDiagramUtils.deriveActionPath(forward, Utils.getServletExtension(dest.getDiagram().getApplicationContext().getProject()));
                        }
                    }
                    else {
                        forward = ((PageNode)dest).getPagePath(); 
                    }

                    String origPath = this.getPath();
                    if (origPath != null) {
                        // Example: for origPath "/a.jsp?x=1" and a destination page path "/b.jsp",
                        // queryString is "?x=1" and the new path "/b.jsp?x=1" is stored because it
                        // differs. When there is no '?', questIndex becomes the length and
                        // queryString is "".
                        int questIndex = origPath.indexOf('?');
                        if (questIndex == -1) {
                            questIndex = origPath.length();
                        }
                        String queryString = origPath.substring(questIndex, origPath.length() );

                        forward = forward + queryString;

                        if (!origPath.equals(forward)) {
                            mc.setPath(forward);
                        }
                    }
                }
                loadName();
                super.notifyChange();
                mIsNotifying = false;
            }
            // While pasting, the path is left as it is, but the label is still refreshed and the
            // superclass is still notified.
            if ((diagram != null) && diagram.isPasting()) {
                loadName();
                super.notifyChange();
            }
        }
        else {
            super.notifyChange();
        }
    }

    /**
     * Finds both endpoints by their DrUIDs and copies their primary elements as the edge's
     * references. A missing endpoint is skipped, and any exception is silently ignored.
     */
    protected void fetchReferencesFromMetaData () {
        try {
            EdgeTargetElement dest = (EdgeTargetElement) getDiagram().getElementByDrUID (getDstDrUID());
            if (dest != null) {
                setDstReference (dest.getPrimaryElement());
            }
            EdgeTargetElement source = (EdgeTargetElement) getDiagram().getElementByDrUID (getSrcDrUID());
            if (source != null) {
                setSrcReference (source.getPrimaryElement());
            }
        }
        catch (Exception e) {
        }
    } 
    
    /**
     * Fills the "srcWithershins" text shape with the name and the primary element, and hides it
     * when the edge leaves a StrutsPageNode. The shape must be a TextShape for the final cast.
     */
    protected void loadName () throws Exception  {
        DiagramShape nameShape = getShape("srcWithershins");

        if (nameShape != null) {
            String nameLabel = this.getName();
            if (nameLabel == null) {
                nameLabel = "";
            }
            nameShape.setDisplayProperty ("textShape", new InfoTuple(getPrimaryElement(), nameLabel.length() == 0 ? "" : nameLabel));
            //only show name when the edge does not come off a page
            DiagramShape source = (DiagramShape) getSrcNode();
            if ((source != null) && (source instanceof StrutsPageNode)) {
                nameShape.setVisible(false);
            }
            else {
                nameShape.setVisible(true);
            }
            ((TextShape)nameShape).setFontCentred(false);
        }
    }
    
    /**
     * Creates the single "srcWithershins" TEXT shape that loadName fills, positioned by a
     * BaseEdgeLayoutManager for this edge.
     */
    protected void createInternalShapes(int mask, boolean onCreate) {
        createShapes(new String[] {"srcWithershins"}, 
                     new String[] {"TEXT"}, new BaseEdgeLayoutManager(this));
    }

    protected void createInternalShapes() {
    }
    
    /**
     * Collects the name of every StrutsForward leaving the source node. The cast requires the
     * source to be a StrutsActionNode, and names from failed lookups appear as "".
     */
    private ArrayList getSiblingNames() {
        StrutsActionNode src = (StrutsActionNode) getSrcNode();
        DiagramEdge[] edges = src.getSrcEdges();
        int length = edges.length;
        ArrayList siblings = new ArrayList (length);
        for (int i = 0; i < length; i++) {
            if (edges[i] instanceof StrutsForward) {
                siblings.add(((StrutsForward)edges[i]).getName());
            }
        }
        return siblings;
    }

    public void diagramLoaded(PageFlowDiagram diagram) {
    }

    /**
     * Pairs with initListeners, so a closed diagram no longer calls this edge.
     */
    public void diagramClosing(PageFlowDiagram diagram) {
        removeListeners (diagram);
    }

    public boolean hasLabelPositionLinks() {
        return false;
    }
    
    /**
     * True only while notifyChange is rewriting the path.
     */
    private boolean mIsNotifying = false;
    /**
     * Null means not yet resolved. It is filled by getModelComponent or setModelComponent.
     */
    private ModelComponent mModelComponent;
}
