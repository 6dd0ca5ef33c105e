/*
 * Builds a run or debug target node from a context. The subclass's findPathAndLabel supplies a
 * path and a label. The path is resolved against the project's HTML root directory to give the
 * node's URL, and the label replaces the short label when it has text. With no project, no usable
 * path or no HTML root, the URL is left unset.
 */
package oracle.adfdt.controller.util;

import java.net.URL;

import oracle.ide.Context;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.net.URLFactory;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * A node that stands for what is selected in a context when it is run or debugged: its URL is
 * the run path of the selection under the project's HTML root, e.g. "admin/login.do", and its
 * label the selection's own path.
 */
public abstract class RunDocument extends Node {
    private final String _label;

    public RunDocument(Context context) {
        super();
        String[] pathAndLabel = findPathAndLabel(context);
        // A null array from the subclass leaves both the path and the label null, and the URL is
        // then never set.
        String path = (pathAndLabel != null) ? pathAndLabel[0] : null;
        _label = (pathAndLabel != null) ? pathAndLabel[1] : null;
        Project project = (context != null) ? context.getProject() : null;
        // The project comes from the context, so a null context also leaves the node without a
        // URL.
        if ((project != null) && CommonUtils.isDefined(path)) {
            URL htmlRoot = J2eeSettings.getInstance(project).getHtmlRootDirectory();
            if (htmlRoot != null)
                setURL(URLFactory.newURL(htmlRoot, path));
        }
    }

    /**
     * @return {run path relative to the HTML root, label} of the context's selection, both
     *         empty when nothing runnable is selected
     */
    public abstract String[] findPathAndLabel(Context context);

    public String getShortLabel() {
        return CommonUtils.isDefined(_label) ? _label : super.getShortLabel();
    }
}
