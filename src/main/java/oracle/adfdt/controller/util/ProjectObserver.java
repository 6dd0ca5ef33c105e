/*
 * Routes each project update message to one protected hook, chosen by its message ID: child added,
 * child removed, object renamed and object opened. An object-renamed message goes to the
 * renamed-child hook. Every other ID, and a null message, is dropped. Each hook gets the observed
 * object and the whole message unchanged. Every default hook body is empty, so a subclass
 * overrides only the cases it handles.
 */
package oracle.adfdt.controller.util;

import oracle.ide.model.Observer;
import oracle.ide.model.UpdateMessage;

/**
 * Observes a project and hands its updates to hooks: children added, removed or renamed, and
 * the project opened. Subclasses override the hooks they need; the others do nothing.
 */
public abstract class ProjectObserver implements Observer {

    protected ProjectObserver() {
    }

    public void update(Object observed, UpdateMessage change) {
        if (change == null)
            return;
        switch (change.getMessageID()) {
        case UpdateMessage.CHILD_ADDED:
            handleChildAdded(observed, change);
            break;
        case UpdateMessage.CHILD_REMOVED:
            handleChildRemoved(observed, change);
            break;
        case UpdateMessage.OBJECT_RENAMED:
            handleChildRenamed(observed, change);
            break;
        case UpdateMessage.OBJECT_OPENED:
            handleObjectOpened(observed, change);
            break;
        default:
            break;
        }
    }

    protected void handleChildAdded(Object observed, UpdateMessage update) {
    }

    protected void handleChildRemoved(Object observed, UpdateMessage update) {
    }

    protected void handleChildRenamed(Object observed, UpdateMessage update) {
    }

    protected void handleObjectOpened(Object observed, UpdateMessage update) {
    }
}
