/*
 * Drop handler for methods dragged onto a diagram: it declines every source element and, if asked
 * anyway, returns an empty list, so a drop through it never adds anything.
 */
package oracle.adfdt.controller.struts.diagram.resolve;

import java.util.ArrayList;
import java.util.List;

import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.dropHandler.BaseDropHandler;
import oracle.ide.Context;

public class MethodDropHandler extends BaseDropHandler {
    public MethodDropHandler() {
    }

    public boolean requiresSameProject() {
        return false;
    }

    public boolean interested(DiagramView view,
                              Object srcElement) {
        // Returns false for every view and element, whatever is passed.
        return false;

    }

    /**
     * Builds a fresh list and passes it to processList, which leaves it empty, so the result is
     * always an empty list.
     */
    public List processObjects(DiagramView view, Context srcContext,
                               Object[] objects) throws Exception {
        List thingsToAdd = new ArrayList();

        processList(thingsToAdd, objects, view);
        return thingsToAdd;
    }

    private void processList(List thingsToAdd, Object[] objects,
                             DiagramView view) {
        // methods add nothing to the diagram
    }
}
