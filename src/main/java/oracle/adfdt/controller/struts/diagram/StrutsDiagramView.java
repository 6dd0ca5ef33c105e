/*
 * Extends the page-flow diagram view so that, once a forward shape has been added, the page node
 * the forward starts from is refreshed through notifyChange when that page already has outgoing
 * edges; otherwise the superclass result is returned unchanged.
 */
package oracle.adfdt.controller.struts.diagram;

import oracle.adfdt.controller.diagram.PageFlowDiagramView;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.event.ShapeChangeEvent;
import oracle.bm.diagrammer.shape.DiagramShape;

public class StrutsDiagramView extends PageFlowDiagramView {

    public StrutsDiagramView(Diagram doc) {
        super(doc);
    }

    public boolean shapeAdded(ShapeChangeEvent evt) {
        boolean returnValue = super.shapeAdded(evt);

        if(evt.getAction() == ShapeChangeEvent.SHAPE_ADDED) {

            DiagramShape shape = evt.getShape();
            boolean isStrutsForward = shape instanceof StrutsForward;

            // The refresh runs only when the superclass accepted the add; any exception thrown
            // while refreshing turns the result into false.
            if(returnValue && isStrutsForward) {
                
                try {
                    
                    // If the added shape is a StrutsForward
                    if(isStrutsForward) {

                        // Retrieve the forward and forward source
                        StrutsForward forward = ( StrutsForward ) shape;                    
                        // A source that is not a BaseStrutsNode throws ClassCastException here,
                        // which the catch below turns into a false result.
                        BaseStrutsNode source = (BaseStrutsNode)forward.getSrcNode();
                        
                        // If the forward source is a StrutsPageNode with outgoing edges, notifyChange on the
                        // page node
                        if(source instanceof StrutsPageNode && ((StrutsPageNode)source).getSrcEdges().length > 0) {
                            ((StrutsPageNode)source).notifyChange();
                        }
                    }

                } catch(Exception e) {
                    returnValue = false;
                }
            }
        }

        return returnValue;
    }

}
