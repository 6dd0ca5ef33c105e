/*
 * Registers the dashed page-link edge type on the Struts diagram. It decides which page-to-node
 * connections are allowed, builds a StrutsPageTransition model component with a StrutsPageLink
 * edge for each accepted one, and removes both together. The prompting createEdge overloads all
 * lead to the five-argument createEdge. That method checks page endpoints, reuses or creates the
 * transition, and adds it to the diagram's StrutsModel when it is not already there. It then wraps
 * the transition in an edge keyed by the transition id. Explorer names are rebuilt from the baked
 * link id, and the list-drop hooks accept nothing.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

import oracle.adfdt.controller.PageFlowConstants;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.registry.RPageFlowShape;
import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.StrutsArb;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.model.IStrutsPage;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.model.StrutsPageTransition;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageLink;
import oracle.bm.commonIde.explorer.ExplorerDiagramElement;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseEdge;
import oracle.bm.diagrammer.registry.RegisteredContainer;
import oracle.bm.diagrammer.registry.RegisteredEdge;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.util.Assert;

/**
 * The RStrutsPageLink is the implementation for the "assemblage" of components
 * that can be placed on the Diagram.  This section associates that kind of
 * component with an Edge (aka "Line") and a corresponding Model component.
 */
public class RStrutsPageLink
  extends RBaseEdge
  implements RPageFlowShape, RegisteredContainer
{
  public RStrutsPageLink()
  {
    super(StrutsPageLink.class);
  }

  public String getType()
  {
    // This string is also the type of every ElementReference built in createEdge and the key for
    // the presentation name, so changing it changes both.
    return "StrutsPageLink";
  }

  public String getPresentationName()
  {
    return StrutsDiagramUtils.getPresentationName(getType());
  }

  public ExplorerDiagramElement createExplorerElement(String name,
                                                         ElementReference eltRef,
                                                         boolean vis)
  {
    return super.createExplorerElement(constructSPName(name), eltRef, vis);
  }

  /**
   * Splits the baked link id with unbakeLinkId and joins the first two parts with " - ", so parts
   * "A" and "B" display as "A - B". The id must unbake into at least two parts, or the array index
   * throws.
   */
  private String constructSPName(String name)
  {
    String[] components = StrutsDiagramUtils.unbakeLinkId(name);
    return (new StringBuffer()).append(components[0])
                                    .append(" - ")
                                    .append(components[1])
                                    .toString();
  }

  protected Icon fetchPresentationIcon(int iconSize)
  {
    // The absolute path is resolved through PageFlowConstants' class, so the image must sit on
    // that class's classpath; subclasses swap the image by overriding getSPImageLocation.
    URL icon = PageFlowConstants.class.getResource(getSPImageLocation());
    return new ImageIcon(icon);
  }

  protected String getSPImageLocation()
  {
    return "/oracle/adfdt/controller/diagram/images/dashed-arrow.gif";
  }

  // Editable interface
  /**
   * @todo Can the source of a StrutsPageLink be an Action
   */
  public boolean isValidSource(EdgeTargetElement source)
  {
    if ((source == null) || !(source instanceof BasePageFlowNode))
    {
      return false;
    }
    
    // Only page flow nodes carry a model component, which is inspected to exclude tiles
    // definitions.
    ModelComponent mc = ((BasePageFlowNode)source).getModelComponent();
    // A Page is a valid source unless its component is an IStrutsPage marked as a tiles
    // definition; a Page whose component is not an IStrutsPage at all is also accepted.
    if ((source instanceof Page) &&
        (!(mc instanceof IStrutsPage) || !((IStrutsPage)mc).isTilesDefinition())) {
      return true;
    }  
    return false;
  } // isValidSource()

  public boolean isValidConnection(EdgeTargetElement source,
                                   EdgeTargetElement destination)
  {
    
    // Computed before validation but used only after the duplicate check below.
    boolean isDstAction = destination instanceof StrutsActionNode;
    // validate the parameter passed in
    if ( !((source instanceof Page) &&
          (destination instanceof BaseStrutsNode)) ){
      return false;
    }
    else{
      // The destination path is dereferenced directly, and the check is case-insensitive:
      // "/web-inf/a.jsp" upper-cases to "/WEB-INF/A.JSP" and is rejected, and "pages/a.jsp" is
      // rejected for lacking a leading slash.
      String path = ((BaseStrutsNode)destination).getPath();
      if (!path.startsWith("/") || path.toUpperCase().startsWith(WEB_INF) ){
        return false;
      }
    }

    // a second page link to the same destination is not allowed
    DiagramEdge[] sourceEdges = source.getSrcEdges();
    DiagramEdge currEdge = null;
    EdgeTargetElement currDest = null;

    // Scans the source's outgoing edges by reference identity; only an existing StrutsPageLink to
    // the same destination blocks a new one, while other edge kinds to that node do not.
    for (int i=0; i < sourceEdges.length; i++) {
      currEdge = sourceEdges[i];
      currDest = currEdge.getDstNode();
      if (destination == currDest && currEdge instanceof StrutsPageLink) {
        return false;
      }
    }
    // Actions are accepted at this point; of the other destinations, only a PageNode that is a
    // tiles definition is refused.
    if(isDstAction)
      return true;
    if ( !isDstAction && ((destination instanceof PageNode) && 
        ((PageNode)destination).isTilesDefinition()) ) 
      return false;
    return true;
  } // isValidConnection()
  public DiagramEdge createEdge(boolean prompt, RegisteredEdge.EdgeContext edgeContext) throws Exception {
    // Unpacks the edge context and delegates through the frame-taking overload to the
    // three-argument createEdge, which in turn calls the five-argument version.
    return createEdge(edgeContext.getModalContext(), true, edgeContext.getParentContext(), edgeContext.getSourceElement(), edgeContext.getDestinationElement());
  }
  
  public DiagramEdge createEdge( Frame modalContext,
                                 boolean prompt,
                                 DiagramElementContainer parentContext,
                                 EdgeTargetElement srcShape,
                                 EdgeTargetElement dstShape) throws Exception
    {
    
    return createEdge(parentContext, srcShape, dstShape);
    }

    

  /**
   * Creates a Model Component and a Diagram Edge that represents its
   * symboic view
   * 
   * @param parentContext DiagramElementContainer to be used as the parent
   * @param srcShape The source element of the component
   * @param dstShape The destination element of the component
   * @return DiagramEdge that represents the Page Flow Page Transition
   */
  public DiagramEdge createEdge( DiagramElementContainer parentContext,
                                 EdgeTargetElement srcShape,
                                 EdgeTargetElement dstShape)
  {
    // Passing null for both existing values makes the five-argument version create a fresh
    // transition.
    return createEdge(parentContext, srcShape, dstShape, null, null);
  }

  /**
   * Creates a Model Component and a Diagram Edge that represents its
   * symboic view
   * 
   * @param parentContext DiagramElementContainer to be used as the parent
   * @param srcShape The source element of the component
   * @param dstShape The destination element of the component
   * @param existingModelComponent ModelComponent to associated with the edge (can be null)
   * @param existingModelElement for this edge (can be null)
   * @return DiagramEdge that represents the Page Flow Page Transition
   */
  public DiagramEdge createEdge( DiagramElementContainer parentContext,
                                 EdgeTargetElement srcShape,
                                 EdgeTargetElement dstShape,
                                 ModelComponent     existingModelComponent,
                                 Object             existingModelElement )
  {
    boolean srcIsPage = srcShape instanceof Page;
    boolean dstIsPage = dstShape instanceof Page;
    
    // Page endpoints must resolve before anything is added to the model. If resolution throws, the
    // node variables are reset to null. A source page with no node, or a destination page with no
    // path, shows a warning and returns null.
    if ( srcIsPage || dstIsPage )
    {
      Node srcNode = null;
      Node dstNode = null;
      String dstPath = null;
      
      try
      {
        if ( srcIsPage )
        {
          srcNode = ((Page) srcShape).getPageNode(false);
        }
          
        if ( dstIsPage )
        {
          dstPath = ((Page) dstShape).getPagePath();
          dstNode = ((Page) dstShape).getPageNode(false);
        }
      }
      catch ( Exception e )
      {
        if ( srcIsPage )
        {
          srcNode = null;
        }
        
        if ( dstIsPage )
        {
          dstNode = null;
        }
      }
      
      // Only the source node and destination path are tested, so a destination page that yields a
      // path but no node still proceeds.
      if ( (srcIsPage && (srcNode == null)) ||
           (dstIsPage && (dstPath == null)) )
      {
        JOptionPane.showMessageDialog( Ide.getMainWindow(), 
                                       StrutsArb.getString(6),
                                       StrutsArb.getString(5),
                                       JOptionPane.WARNING_MESSAGE );
        return null;
      }
                                               
    }
    
    // The existing component must be a StrutsPageTransition or null, or the cast throws.
    StrutsPageTransition link =
      (StrutsPageTransition)existingModelComponent;

    StrutsDiagram diagram = (StrutsDiagram) (parentContext.getDiagram());
    StrutsModel model =
      (StrutsModel)diagram.getModel();
    DiagramEdge edge = null;
    ElementReference elemRef = null;

    // Both shapes must implement ModelComponentClient. These casts run outside the try, so a
    // failure here propagates to the caller.
    ModelComponent srcComponent =
      ((ModelComponentClient)srcShape).getModelComponent();
    ModelComponent dstComponent =
      ((ModelComponentClient)dstShape).getModelComponent();
    try {
      // With no existing component and a non-page source, link stays null, getId below throws, and
      // the catch makes the method return null.
      if ( (null == link) && srcIsPage)  {
        link = new StrutsPageTransition();
        link.initTransition( (Vertex)srcComponent, (Vertex)dstComponent);
      }
      String id = link.getId();
      // Adding only when the id is unset or unknown to the model keeps a reused transition from
      // being registered twice.
      if (null == id || null == model.getComponent(id)) {
        model.addComponent(link);
      }

      // elemRef is always null here, so the reference is built from the transition id, read after
      // addComponent, together with getType().
      if (null == elemRef)
      {
        elemRef = ElementReference.createElementReference(link.getId(),
                                                        getType());
      }
      //set visible property of component
      link.setVisible(true);
      edge = new StrutsPageLink(elemRef, srcShape, dstShape);
      return edge;
    }
    catch (Exception ex) {
      Assert.printStackTrace();
    }
    return null;
  }

  public DiagramEdge createEdge( ElementReference elemRef,
                                         RegisteredEdge.EdgeContext edgeContext)
    throws Exception
  {
    // This reference-based creation path produces no edge.
    return null;
  }

  /**
   * Page links are never reattached to a different endpoint.
   */
  public void reparentEdge(DiagramEdge target, boolean isSrc,
                           RegisteredEdge.EdgeContext edgeContext)
          throws Exception
  {
    // noop
  }

  // Editable interface
  /**
   * Allow item to be edited from the Diagram.
   */
  public boolean isEditable(DiagramElement element)
  {
    return true;
  }

  // Removable interface
  public void removeElement(DiagramElement element, boolean removeTotal, boolean removeInternal) throws Exception {

    // The diagram must be a PageFlowDiagram and the element a StrutsPageLink for the casts to
    // succeed.
    PageFlowDiagram diagram = ((PageFlowDiagram)element.getDiagram());
    Model model = diagram.getModel();

    try
    {
      // The model component is removed first, then the base removal runs with removeTotal forced
      // to true, and then the shape leaves the diagram contents. A failure at any step is printed,
      // not rethrown, so later steps are skipped silently.
      ModelComponent mc = ((StrutsPageLink)element).getModelComponent();
      model.removeComponent(mc);
      super.removeElement(element, true, removeInternal);
      diagram.getContents().removeShape(element);
    }
    catch (Exception e) {
      Assert.printStackTrace(e);
    }
  } // removeElement()

  public boolean isDuplicatable()
  {
    return false;
  }

  public boolean isRemovableFromContext( ShapeSet      shapes,
                                         DiagramElement element,
                                         boolean        destroy )
  {
    // Links can be removed, but not destroyed
    return !destroy;
  }

  public boolean isCopyableFromContext( ShapeSet shapes,
                                        DiagramElement element )
  {
    // Copy is only enabled when the element can be cut
    return isCutableFromContext(shapes, element);
  }

  public boolean isPasteable(DiagramElement element)
  {
    return false;
  }

  public Redactor getRedactor(DiagramView view,
                              String type,
                              String property)
  {
    return null;
  }

  public int canAcceptList(DiagramElementContainer dec,
                           ElementReference[] list,
                           boolean defaultModifier)
  {
    // Reports 0 for any element-reference list.
    return 0;
  }

  public boolean dropList(Frame frame,
                          DiagramElementContainer dec,
                          DiagramElementContainer fromWindow,
                          ElementReference[] list,
                          Point2D.Float pointLP,
                          boolean defaultModifier,
                          boolean needsToSucceed,
                          boolean updateUI)
    throws Exception
  {
    return false;
  }

  public int canAcceptList(DiagramElementContainer dec,
                           InfoMap[] list,
                           boolean defaultModifier)
  {
    // Reports 0 for any InfoMap list.
    return 0;
  }

  public boolean dropList(Frame frame,
                          DiagramElementContainer dec,
                          DiagramElementContainer fromWindow,
                          InfoMap[] list,
                          Point2D.Float pointLP,
                          boolean defaultModifier,
                          boolean needsToSucceed,
                          boolean updateUI)
    throws Exception
  {
    return false;
  }

  public void editContents(Frame f, DiagramElement element)
    throws Exception
  {
    // Only StrutsPageLink elements are edited, through their own invokeAction with the given
    // frame; any other element, or null, is ignored.
    if (element != null && element instanceof StrutsPageLink)
    {
      ((StrutsPageLink)element).invokeAction(f);
    }    
  } // editContents()
  public boolean isRegisteredContainer() {
    return true;
  }
  /**
   * Compared against the upper-cased path, so this constant must stay upper case.
   */
  private static final String WEB_INF = "/WEB-INF";
}
