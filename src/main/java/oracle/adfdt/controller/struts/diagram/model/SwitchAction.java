/*
 * Diagram component for a switch action, paired with SwitchActionImpl through getImplClass; it
 * supplies the tooltip text and the single menu action the diagram offers for it.
 */
package oracle.adfdt.controller.struts.diagram.model;

import java.util.ArrayList;

import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.ide.controller.IdeAction;

public class SwitchAction extends StrutsAction {
    protected Class getImplClass() {
        // The implementation class is looked up by name on first call and cached in the static
        // field, so later calls skip the lookup.
        return switchActionImplClass == null ? (switchActionImplClass =
                                                                            classForName("oracle.adfdt.controller.struts.diagram.model.SwitchActionImpl"))
                                             : switchActionImplClass;
    }

    // Returns a fixed, non-localized label for this action type.
    public String getShortLabel() {
        return "StrutsSwitchAction";
    }

    protected ArrayList getToolTipLines() {
        ArrayList strings = new ArrayList();
        strings.add(Res.getString(17) + " " + getPath());

        String theType = getType();

        // When no type is defined, the second tooltip line falls back to resource string 18 rather
        // than showing an empty value.
        strings.add(Res.getString(19) + " " +
                    (Utils.isDefined(theType) ? theType
                                              : Res.getString(18)));

        return strings;
    }

    public IdeAction[] getAllowedActions(boolean hasView) {
        // The hasView argument is ignored, so the go-to-code action is offered whether or not a
        // view exists.
        return new IdeAction[] {StrutsModelAddin.getMenuActions()
                                                .ACT_GOTO_CODE
        };
    }

    static Class switchActionImplClass;

    static Class classForName(String className) {
        try {
            // A missing class is rethrown as NoClassDefFoundError, an unchecked error, so callers
            // need no throws clause.
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
