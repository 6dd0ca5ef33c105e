/*
 * Registers the switch-action node with the shared action-node registration under type
 * "StrutsSwitchAction", supplying the SwitchActionNode shape, its icon and a new SwitchAction
 * model component for each node created.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.struts.diagram.model.SwitchAction;
import oracle.adfdt.controller.struts.diagram.shape.SwitchActionNode;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.shape.DiagramNode;

public class RSwitchActionNode
  extends 
    RStrutsActionNode
{
  public RSwitchActionNode() {
    super(SwitchActionNode.class,  "StrutsSwitchAction");
  }
  protected  DiagramNode createShape(ElementReference elemRef) {
      return new SwitchActionNode(elemRef);
    }
    
    protected String getSPImageLocation() {
        return "/oracle/adfdt/controller/struts/addin/images/switch-action.png";
    }
    
    protected ModelComponent newModelComponent() {
        return new SwitchAction(); 
    }
}
