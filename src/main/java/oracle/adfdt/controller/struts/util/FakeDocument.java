/*
 * Works out a run target for whatever is selected in the IDE: an action element picked in the
 * Struts config XML editor, or an action or page node picked in the page-flow diagram.
 * findPathAndLabel picks the selected element, reads the path from the XML model or the diagram,
 * and then normalises it into a two-entry array of path and label. findModuleName supplies a
 * module prefix only when the context node is a Struts config file. getSelectedNode reads the XML
 * selection under the model's read lock.
 */
package oracle.adfdt.controller.struts.util;

import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.util.RunDocument;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.jdev.selection.XmlSelectionElement;
import oracle.bali.xml.model.Selection;
import oracle.bali.xml.model.XmlModel;
import oracle.bm.diagrammer.DiagramElement;
import oracle.ide.Context;
import oracle.ide.model.Element;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

import org.w3c.dom.Node;

/**
 * <p>Finds the path and label of the selected item for the following items:</p>
 * <ul>
 * <li>Page nodes in the page flow diagram</li>
 * <li>Action nodes in the Struts config file</li>
 * </ul>
 */
public final class FakeDocument extends RunDocument {
    

    public FakeDocument(Context ctxt) {
        super(ctxt);
    }
    
    /**
     * Index 0 holds the path to run and index 1 the label shown for it. Both start as empty
     * strings, so a selection that matches no case yields an empty label and a path that is either
     * empty or just the module name plus a slash.
     */
    public String[] findPathAndLabel(Context context) {
        String [] pathAndLabel = new String[]{"",""};
                
        Element[] selectedElements = context.getSelection();
        String moduleName = findModuleName(context);
                
        Element selectedElement;
        // Only the first selected element is used; with no selection, the context's node is used
        // instead.
        if (selectedElements != null && selectedElements.length > 0) {
                   selectedElement = selectedElements[0];
        } else {
             selectedElement = context.getNode();
        }
        // The page-flow editor's context holds the config node: the diagram open on it is read below.
        StrutsModelNode diagramNode = (selectedElement instanceof StrutsConfigNode) ? ((StrutsConfigNode)selectedElement).getModelNode() : null;
        // Replacing the selection with the model node sends it into the diagram branch below.
        if (diagramNode != null && diagramNode.getDiagram() != null)
             selectedElement = diagramNode;
                   
        if (selectedElement instanceof XmlSelectionElement) {
              //get selection from the XML model
             JDevXmlContext xmlCtxt = JDevXmlContext.getXmlContext(context);
             XmlModel xmlModel = xmlCtxt.getModel();
             
             Node selNode = getSelectedNode(xmlModel);
        
             // Only action elements yield a result; any other selected XML node leaves both
             // entries empty.
             if (selNode != null && ModelUtils.isAction(context, selNode)) {
                 Action action = new ActionImpl(xmlModel, (org.w3c.dom.Element)selNode);
                 pathAndLabel[1] = action.getPath();
                 pathAndLabel[0] = oracle.adfdt.controller.struts.util.Utils.deriveActionPath(context.getProject(), pathAndLabel[1]);
             }
        }
        else if ( selectedElement instanceof StrutsModelNode) {
             //get selection from page flow diagram
             StrutsModelNode modelNode = (StrutsModelNode)selectedElement;
             StrutsDiagram strutsDiagram = modelNode.getStrutsDiagram();
            
             DiagramElement diagramElement = strutsDiagram.getSelectedElement();
             if (diagramElement instanceof StrutsActionNode) {
                 StrutsActionNode actNode = (StrutsActionNode)diagramElement;
                 pathAndLabel[1] = actNode.getPath();
                 pathAndLabel[0] = oracle.adfdt.controller.struts.util.Utils.deriveActionPath(context.getProject(), pathAndLabel[1]);
             }
             else if ( diagramElement instanceof PageNode) {
                 PageNode pageNode = (PageNode)diagramElement;
                 pathAndLabel[1] = pageNode.getPagePath();
                 // Page nodes need no derivation, so path and label are both the page path.
                 pathAndLabel[0] = pathAndLabel[1];
             }
             else {
                // Any other diagram selection, including no selected element at all, gets the
                // label "unknown", which is also used as the path.
                pathAndLabel[1] = "unknown";
                pathAndLabel[0] = pathAndLabel[1];
             }
        }
                   
        //strip leading '/' in the path
        if (pathAndLabel[0] != null && 
            pathAndLabel[0].length() > 0 && 
            pathAndLabel[0].charAt(0) == '/') 
            pathAndLabel[0] = pathAndLabel[0].substring(1);
                   
        // For a page path "/index.jsp" in module "sub", the slash strip above gives "index.jsp"
        // and this line gives "sub/index.jsp", while the label keeps "/index.jsp".
        if (oracle.adfdt.controller.struts.util.Utils.isDefined(moduleName)) pathAndLabel[0] = moduleName + "/" + pathAndLabel[0];
                  
        return pathAndLabel;
        
    }
    
    /**
     * Returns null unless the context node is a Struts config node. In that case the module name
     * comes from that file's URL within the project's web app.
     */
    private String findModuleName(Context context) {
        
        String moduleName = null;
        oracle.ide.model.Node doc = context.getNode();
        if (doc instanceof StrutsConfigNode) {
            Project proj = context.getProject();
            WebApp webApp = Utils.getWebApp(proj);
            moduleName = Utils.getModuleName(proj, webApp, doc.getURL());
        }
          
        return moduleName;
        
    }
    
    private Node getSelectedNode(XmlModel xmlModel) {
        if (xmlModel == null) {
            return null;
        }
               
        // The selection is read under the read lock, and the finally block releases it on both the
        // early null return and the normal return.
        xmlModel.acquireReadLock();
        try {
            Selection selection = xmlModel.getSelection();
            if (selection == null) {
                return null;
            }

            return selection.getFirstSelectedNode();        
        } finally {
            xmlModel.releaseReadLock();
        }
    }
    
    
    
}
