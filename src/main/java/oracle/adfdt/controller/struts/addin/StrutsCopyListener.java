/*
 * Runs an XML syntax check when a source node is copied and reports the findings to the IDE build
 * log. The constructor accepts only a node class that is a subtype of XMLSourceNode, which it
 * looks up by name and caches in a static field. handleCopy finds the node for the source URL,
 * checks it only if it is of the configured class, and returns false in every case.
 */
package oracle.adfdt.controller.struts.addin;

import java.net.URL;
import java.util.Iterator;
import java.util.List;

import oracle.bali.xml.addin.CheckSyntaxController;
import oracle.bali.xml.addin.CheckSyntaxLog;
import oracle.bali.xml.addin.CheckSyntaxMessage;
import oracle.bali.xml.addin.XMLEditorAddin;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.compiler.CopyListener;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.jdeveloper.compiler.IdeLog;
import oracle.jdeveloper.compiler.IdeStorage;
import oracle.jdeveloper.compiler.UnifiedBuildSystem;

public class StrutsCopyListener implements CopyListener
{

    private Class _nodeClass;
    static Class xmlSourceNodeClass;

    public StrutsCopyListener(Class nodeClass)
    {
        // The XMLSourceNode class is loaded on the first construction and reused afterwards; a
        // nodeClass that is not a subtype throws IllegalArgumentException.
        if (!(xmlSourceNodeClass == null ?
                (xmlSourceNodeClass = classForName("oracle.bali.xml.addin.XMLSourceNode")) :
                xmlSourceNodeClass).isAssignableFrom(nodeClass))
            throw new IllegalArgumentException("nodeClass must be an instance of XMLSourceNode");
        _nodeClass = nodeClass;
    }

    public void initialize(Project project) {
    }

    public void terminate() {
    }

    public boolean handleCopy(URL srcURL, URL outputURL[])
    {
        Node node = NodeFactory.find(srcURL);
        // NodeFactory.find can give null for a URL with no node; such URLs, and nodes of other
        // classes, skip the check.
        if (node != null && _nodeClass.isAssignableFrom(node.getClass()))
        {
            CheckSyntaxController csc = XMLEditorAddin.getCheckSyntaxController();
            Context context = new Context(node);
            CheckSyntaxLog errorLog = csc.checkXmlSyntax(context, false);
            IdeLog log;
            // Messages are logged only when the check found some and the environment option to
            // show compile progress is on.
            if (errorLog.hasMessages() && Ide.getEnvironOptions().getShowCompileProgress())
            {
                IdeStorage storage = new IdeStorage(node);
                List warnings = errorLog.getWarnings();
                List errors = errorLog.getErrors();
                CheckSyntaxMessage e = null;
                Iterator iter;
                // The loop's update clause logs each message after the body fetches it, so errors,
                // like warnings, are reported through warning().
                for(log = UnifiedBuildSystem.ideLog, iter = errors.iterator(); iter.hasNext(); log.warning(storage, e.getLineNumber(), e.getColumnNumber(), 0, e.getShortDescription()))
                    e = (CheckSyntaxMessage)iter.next();

                for(iter = warnings.iterator(); iter.hasNext(); log.warning(storage, e.getLineNumber(), e.getColumnNumber(), 0, e.getShortDescription()))
                    e = (CheckSyntaxMessage)iter.next();

            }
            return false;
        } else
        {
            return false;
        }
    }

    static Class classForName(String className)
    {
        try
        {
            return Class.forName(className);
        }
        catch(ClassNotFoundException e)
        {
            // A missing class is rethrown as an unchecked NoClassDefFoundError that keeps the
            // original message.
            throw new NoClassDefFoundError(e.getMessage());
        }
    }

}
