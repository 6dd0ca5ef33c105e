/*
 * Implementation side of a switch action: on initialization it fills in the fixed switch action
 * class as the action type, and it names the paired diagram component class and the default path
 * prefix.
 */
package oracle.adfdt.controller.struts.diagram.model;

import oracle.adfdt.controller.struts.diagram.shape.Res;
import oracle.adfdt.controller.struts.model.Action;

public class SwitchActionImpl extends StrutsActionImpl {
    public SwitchActionImpl() {
    }

    public SwitchActionImpl(Action action) {
        super(action);
    }

    /**
     * @see oracle.adfdt.controller.diagram.model.ModelComponentImpl#initialize
     */
    public void initialize() {
        super.initialize();

        // Set after super.initialize, so this value wins over any type the base initialization may
        // set.
        setType("org.apache.struts.actions.SwitchAction");
    }

    /**
     * A switch action is always ready.
     */
    public boolean isReady() {
        return true;
    }

    protected String getImageName() {
        return Res.getString(12);
    }

    protected Class getComponentClass() {
        // Looked up by name on first call and kept in the static field; a missing class becomes
        // NoClassDefFoundError.
        return switchActionClass == null ? (switchActionClass =
                                                                           classForName("oracle.adfdt.controller.struts.diagram.model.SwitchAction"))
                                         : switchActionClass;
    }

    protected String getDefaultPrefix() {
        return "/switchAction";
    }

    static Class switchActionClass;

    static Class classForName(String className) {
        try {
            return Class.forName(className);
        } catch (ClassNotFoundException e) {
            throw new NoClassDefFoundError(e.getMessage());
        }
    }
}
