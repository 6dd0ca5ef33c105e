/*
 * Drop handler that turns dropped IDE nodes into diagram element references. interested accepts
 * whatever StrutsDiagramUtils.canBeDroppedOnDiagram allows, and processObjects wraps each dropped
 * node in an ElementReference. The list returned has either one reference per dropped object or
 * none.
 */
package oracle.adfdt.controller.struts.diagram.resolve;

import java.util.ArrayList;
import java.util.List;

import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.ide.Context;
import oracle.ide.model.DeployableTextNode;

public class NodeDropHandler extends BaseDropHandler {
    public NodeDropHandler() {
    }

    public boolean requiresSameProject() {
        return false;
    }

    public boolean interested(DiagramView view,
                              Object srcElement) {
        // The decision rests entirely on StrutsDiagramUtils.canBeDroppedOnDiagram, and this
        // handler adds no check of its own.
        if (StrutsDiagramUtils.canBeDroppedOnDiagram(srcElement))
          return true;

      return false;

    }

    public List processObjects(DiagramView view, Context srcContext,
                               Object[] objects) throws Exception {
        List thingsToAdd = new ArrayList();

        processList(thingsToAdd, objects, view);
        return thingsToAdd;
    }

    private void processList(List thingsToAdd, Object[] objects,
                             DiagramView view) {
        try {
            for (int i = 0; i < objects.length; i++) {
                // Every object must be a DeployableTextNode. Any other kind throws
                // ClassCastException here, and a null array throws at objects.length.
                DeployableTextNode node = (DeployableTextNode)objects[i];
                // The reference is created with the type string "nodeBogusER" for every node.
                ElementReference er =
                    ElementReference.createElementReference(node,
                                                            "nodeBogusER");
                thingsToAdd.add(er);
            }
        } catch (Exception e) {
            // Any failure empties the list, so a drop of three nodes where the third fails adds
            // none, not two.
            thingsToAdd.clear();
        }
    }
}
