/*
 * Keeps every project that the observed factory reports attached to the shared project observer,
 * so that project's later updates reach its hooks. When the factory reports a project as just
 * created and that project is already open, the observer is also sent an opened message at once.
 * This way a project that is already open when first seen still reaches the opened hook.
 */
package oracle.adfdt.controller.util;

import oracle.ide.model.Observer;
import oracle.ide.model.Project;
import oracle.ide.model.UpdateMessage;

/**
 * Attached to the node factory for the Project class: each project the factory makes is given
 * the project observer. A project that is already open when it is seen is reported as opened.
 */
public class NodeFactoryObserver implements Observer {
    private final ProjectObserver _projectObserver;

    public NodeFactoryObserver(ProjectObserver projectObserver) {
        _projectObserver = projectObserver;
    }

    public void update(Object observed, UpdateMessage change) {
        // Updates about anything but a project are ignored, and with no observer given the class
        // does nothing at all.
        if (!(observed instanceof Project) || (_projectObserver == null))
            return;
        Project project = (Project)observed;
        project.attach(_projectObserver);
        if ((change != null) &&
            (change.getMessageID() == UpdateMessage.OBJECT_CREATED) &&
            project.isOpen())
            _projectObserver.update(project,
                                    new UpdateMessage(UpdateMessage.OBJECT_OPENED, project));
    }
}
