/*
 * A page link whose model is a StrutsPageTransition, adding an "included" flag that is read and
 * written through that model. When a non-included link is connected, it asks its source Struts
 * node to resync its JSP from the diagram, but only after the editor has been activated at least
 * once.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import oracle.adfdt.controller.diagram.PageFlowDiagramListener;
import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.diagram.shape.PageLink;
import oracle.adfdt.controller.struts.diagram.model.StrutsPageTransition;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.ide.model.Node;
import oracle.ide.util.Assert;

public class StrutsPageLink extends PageLink implements PageFlowDiagramListener, ModelComponentClient {
    public StrutsPageLink (ElementReference elemRef,
                           EdgeTargetElement source,
                           EdgeTargetElement dest) {
        super (elemRef, source, dest);
    }

    public StrutsPageLink (InfoMap rootNode) {
        super (rootNode);
    }
    
    /**
     * Reports false when no model component is available.
     */
    public boolean isIncluded() {
        boolean returnValue = false;
        StrutsPageTransition link = (StrutsPageTransition)getModelComponent();
        if (link != null) {
            returnValue = link.isIncluded(); 
        }
        return returnValue;
    }

    /**
     * Without a model component nothing happens. Otherwise the change is followed by notifyChange,
     * and failures there are printed, not thrown.
     */
    public void setIncluded (boolean included) {
        StrutsPageTransition link = (StrutsPageTransition)getModelComponent();
        if (link != null) {
            link.setIncluded(included);
            try {
                notifyChange();
            }
            catch (Exception e) {
                Assert.printStackTrace (e);
            }
        }
    }

    /**
     * Returns the superclass result, except when the source resolves to a page node while the link
     * has no diagram, in which case it returns false.
     */
    public boolean connect () {
        boolean value = super.connect();
        if (value && !isIncluded()) {
            Page page = (Page)getSrcNode();
            if (page != null) {
                Node node = null;
                try {
                    node = page.getPageNode(false);
                }
                catch (Exception ex) {
                    Assert.printStackTrace (ex);
                }
                if (node != null) {
                    Diagram diagram = getDiagram();
                    if (diagram == null) {
                        return false;
                    }
                    // The diagram's application context is cast to PageFlowEditor, and the JSP is
                    // synced only for BaseStrutsNode sources once that editor has been activated.
                    boolean editorActivatedOnce = ((PageFlowEditor)diagram.getApplicationContext()).hasBeenActivatedOnce();
                    if (page instanceof BaseStrutsNode && editorActivatedOnce) {
                        ((BaseStrutsNode)page).synchJSPFromDiagram();
                    }
                }
            }
        }
        return value;
    }                
}
