/*
 * Registers the Struts page-forward node as a variant of the action-node registration, supplying
 * its shape, icon, StrutsPageForward model component and property redactor. It also lets a page
 * node be morphed into a Struts action. morph uses isMorphing, beginMorph and endMorph so a nested
 * call during a morph does nothing. morphToAction replaces the page node with a new action node at
 * the same offset. It copies the defined properties and reattaches incoming edges to the new
 * component. It always finishes with RStrutsForward.endAddEdge.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.geom.Rectangle2D;

import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.model.StrutsPageForward;
import oracle.adfdt.controller.struts.diagram.redact.StrutsPageRedactor;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.ide.util.Assert;

public class RStrutsPageNode
  extends 
    RStrutsActionNode
{
    /**
   * Constructor.
   */
    public RStrutsPageNode() {
      // "StrutsPage" is the type key handed to the action-node base registration.
      super(StrutsPageNode.class, "StrutsPage");
    }
    
    public Redactor getRedactor(DiagramView view, String type, String property) {
        // A new redactor is built on each call; the type and property arguments do not affect it.
        return  new StrutsPageRedactor(view.getDoc().getApplicationContext(), view);
    }
    protected  DiagramNode createShape(ElementReference elemRef) {
      return new StrutsPageNode(elemRef);
    }
    
    protected String getSPImageLocation() {
        return "/oracle/adfdt/controller/struts/addin/images/page-forward.png";
    }
    
    protected ModelComponent newModelComponent() {
        return new StrutsPageForward(); 
    }

      
  /**
   * Morphs this node into the desired morphTo type
   * @param morphTo the type to morph to
   * @throws java.lang.Exception if there was a failure during the morph
   */
  public void morph(String morphTo, BaseStrutsNode node)
    throws Exception
  {
    if (!isMorphing())
    {
      beginMorph();
      // need to change this to handle additional types
      if ("StrutsAction".equals(morphTo))
      {
        morphToAction((StrutsPageNode)node);
      }
      else
      {
        Assert.println("Cannot Morph " + node + " to " + morphTo);
      }
      endMorph();
    }

  } // morph()

  private void morphToAction(StrutsPageNode origNode)
    throws Exception
  {
    
    
    // Turn the page node into an action node
      
    try{
    StrutsDiagram diagram = (StrutsDiagram)origNode.getDiagram();
    String path = origNode.getPath();
    String actionClass = origNode.getActionClass();
    String beanName = origNode.getBeanName();
    String forward = origNode.getForward();
    String include = origNode.getInclude();
    // Properties, extent and incoming edges are captured before removal, because the original node
    // is gone afterwards.
    Rectangle2D.Float rectExtentOrig = origNode.getExtent(new Rectangle2D.Float());
    RStrutsActionNode rActionNode = 
    (RStrutsActionNode)diagram.getRegisteredShape("StrutsAction");
    
    StrutsActionNode newNode = (StrutsActionNode)rActionNode.createNode(diagram);
    // get the links to this node
    DiagramEdge[] dstEdges =
      origNode.getDstEdges();

    // The node is removed through the registry and then dropped from the shape set without
    // notification before the replacement is added.
    removeElement(origNode, true, true);

    diagram.getShapeSet().removeShapeNoNotify(origNode);
    
    // Placing the new node at the old extent's x and y keeps it where the page was.
    newNode.adjustOffset(rectExtentOrig.x, rectExtentOrig.y);
    diagram.addShape(newNode, true);
    
    // Only defined values are copied, so the new action keeps its own defaults for the rest.
    if (CommonUtils.isDefined(path))
        newNode.setPath(path);
    if (CommonUtils.isDefined(actionClass))
        newNode.setActionClass(actionClass);
    if (CommonUtils.isDefined(beanName))
        newNode.setBeanName(beanName);
    if (CommonUtils.isDefined(forward))
        newNode.setForward(forward);
    if (CommonUtils.isDefined(include))
        newNode.setInclude(include);
    
    // rebuild the edges
    Model model = diagram.getModel();
    ModelComponent newComponent = newNode.getModelComponent();
    // Incoming edges captured earlier are rebuilt against the new node's model component, which is
    // cast to Vertex.
    replaceDstEdgesOnMorph( dstEdges, model, (Vertex)newComponent );
    diagram.refreshDiagram();
    }
    finally{
    // Runs on both success and failure, so the add-edge state is ended even when the morph throws.
    RStrutsForward.endAddEdge();
    }
  } // morphToAction()

  
}
