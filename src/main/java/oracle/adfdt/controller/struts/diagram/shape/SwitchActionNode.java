/*
 * An action node that always reports itself ready, built from an element reference or from stored
 * InfoMap data.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;

public class SwitchActionNode extends StrutsActionNode {
    public SwitchActionNode(ElementReference elemRef){
        super(elemRef);
    }
    public SwitchActionNode(InfoMap rootNode) {
        super (rootNode);
    }

    public boolean isReady() {
        return true;
    }
}
