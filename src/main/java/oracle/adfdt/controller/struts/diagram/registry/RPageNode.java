/*
 * Supplies the page shape for a Struts page-flow diagram: its presentation name and icon, default
 * sizes, popup menu items and a redactor, and it builds PageNode shapes backed by StrutsPage model
 * components. Most creation paths end in the four-argument createNode, which reuses or creates a
 * model component, sets its id to the page path when one is given, and wraps it in a PageNode
 * through createShape. During a paste, the ElementReference overload derives a unique page path
 * from the clipped page and records the new shape in the diagram's pasted-component map. Removing
 * an element with removeElement set also closes and deletes the page's file and removes it from
 * the project.
 */
package oracle.adfdt.controller.struts.diagram.registry;

import java.awt.Frame;
import java.awt.geom.Point2D;
import java.io.IOException;
import java.net.URL;
import java.util.Map;

import javax.swing.Icon;
import javax.swing.ImageIcon;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.registry.RPageFlowShape;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsModelAddin;
import oracle.adfdt.controller.struts.diagram.model.StrutsPage;
import oracle.adfdt.controller.struts.diagram.redact.PageRedactor;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.DiagramElementContainer;
import oracle.bm.diagrammer.DiagramView;
import oracle.bm.diagrammer.redact.Redactor;
import oracle.bm.diagrammer.registry.RBaseNode;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.ui.PopupMenu;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.bm.render.geom.MRDimension;
import oracle.ide.cmd.FileOpenHistory;
import oracle.ide.controller.ContextMenu;
import oracle.ide.model.Node;
import oracle.ide.model.NodeFactory;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.model.UpdateMessage;
import oracle.ide.net.URLFactory;
import oracle.ide.net.URLFileSystem;
import oracle.ide.util.Assert;
import oracle.jdeveloper.model.J2eeSettings;

public class RPageNode extends RBaseNode implements RPageFlowShape
{
  public RPageNode()
  {
    // Loads the PageNode class by name on first use and caches it in the static pageNodeClass; the
    // type is always "Page".
    this( pageNodeClass==null?pageNodeClass=loadClass( "oracle.adfdt.controller.struts.diagram.shape.PageNode" ):pageNodeClass, "Page" );
  }

  static Class loadClass( String className )
  {
    try
    {
      return Class.forName( className );
    }
    catch ( ClassNotFoundException e )
    {
      // Turns the checked exception into an Error so that callers such as constructors need no
      // throws clause, and keeps the original message.
      throw new NoClassDefFoundError( e.getMessage() );
    }
  }

  public RPageNode(
    Class shape,
    String type )
  {
    super( shape );
    setType( type );
  }

  /** set method for Type **/
  public void setType( String type )
  {
    mType = type;
  }

  /* get this node's type */
  public String getType()
  {
    return mType;
  }

  public String getPresentationName()
  {
    return StrutsDiagramUtils.getPresentationName(getType());
  }

  protected Icon fetchPresentationIcon( int size )
  {
    // Finds the image with the PageFlowConstants class's resource lookup; the leading slash in the
    // path makes it absolute on the classpath rather than relative to that class's package.
    Class cls = pageFlowConstantsClass == null ? pageFlowConstantsClass =
      loadClass( "oracle.adfdt.controller.PageFlowConstants" ) : pageFlowConstantsClass;
    URL url = cls.getResource( getSPImageLocation() );
    return new ImageIcon( url );
  }

  protected String getSPImageLocation()
  {
    return "/oracle/adfdt/controller/diagram/images/page.gif";
  }

  public void addPopupItems( DiagramElement element, ContextMenu _contextMenu,
                             PopupMenu _popupMenu ) throws Exception
  {
    super.addPopupItems( element, _contextMenu, _popupMenu );

    // Assumes the element is a PageNode whose model component is a StrutsPage; any other element
    // causes a ClassCastException here.
    StrutsPage model = (StrutsPage) ((PageNode)element).getModelComponent();

    // Run and Debug entries are added only for real pages, not for Tiles definitions.
    if (!model.isTilesDefinition())
      Utils.addRunAndDebugToContextMenu(_contextMenu, element.getDiagram().getApplicationContext().getContext());

    // Whether a view manager exists changes which actions getAllowedActions offers in the menu.
    boolean hasView =  ((PageNode)element).getViewManager() != null;

    //add Action menu item to the context menu
    StrutsModelAddin.getMenuActions().addPopupItems(_contextMenu, false, model.getAllowedActions(hasView));
  }

  public MRDimension getDefaultSize( Object state )
  {
    // getShapeStates offers only "symbolic", so 185 by 60 is the usual size; any other state falls
    // through to 150 by 150, and a null state throws.
    if ( state.equals( "iconic" ) )
      return new MRDimension( 60.0F, 60.0F );
    if ( state.equals( "symbolic" ) )
      return new MRDimension( 185.0F, 60.0F );
    return new MRDimension( 150.0F, 150.0F );
  }

  public Object[] getShapeStates( Object diagramShortCode )
  {
    return new Object[]{ "symbolic" };
  }


  public int canAcceptList(
    DiagramElementContainer newParent,
    ElementReference aLst[] )
  {
    // Returns 0 for every list, and dropList below reports false for every drop.
    return 0;
  }


  public boolean dropList(
    Frame frame,
    DiagramElementContainer source,
    DiagramElementContainer target,
    ElementReference aLst[],
    Point2D.Float location,
    boolean flag,
    boolean flag1 ) throws Exception
  {
    return false;
  }

  public void editContents( Frame frame, DiagramElement element ) throws Exception
  {
    if ( element != null && element instanceof BaseStrutsNode )
      ((BaseStrutsNode)element).invokeAction( frame );
  }

  public DiagramNode createNode(
    ElementReference elementRef,
    DiagramElementContainer parent ) throws Exception
  {

    // Stays null, and is returned as null, unless the diagram is in the middle of a paste.
    DiagramNode myNodeShape = null;

    PageFlowDiagram diagram = (PageFlowDiagram)parent;
    //if doing a paste of pagenode, handle
    Project project = diagram.getApplicationContext().getProject();
    if ( (diagram.isPasting()))
    {

      Map clippedNodes = diagram.getClippedComponents();

      // The clipped map is keyed by element reference and gives back the StrutsPage that was
      // copied.
      StrutsPage previousComp = (StrutsPage)clippedNodes.get(elementRef);

      String strPreviousPagePath = previousComp.getPath();
      String strPagePath = Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope(), strPreviousPagePath);
      //check if this pagePath has been pasted before
      while ( previouslyPasted( strPagePath, diagram) )
      {
        // Strips every slash and adds a prefix, so "/page.jsp" becomes "/copy_of_page.jsp", then
        // "/copy_of_copy_of_page.jsp"; "/dir/a.jsp" becomes "/copy_of_dira.jsp". The loop stops at
        // the first name that no shape or earlier paste uses.
        strPagePath = "/copy_of_"+strPagePath.replaceAll("/","");
      }

      // Passes no model component, so the four-argument overload creates and adds a fresh
      // StrutsPage whose id is the derived path.
      myNodeShape = createNode( diagram, false, null,
                                Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(project).getTechnologyScope(), strPagePath) );
      //set PastedComponentMap
      diagram.getPastedComponentMap().put( elementRef, myNodeShape);
      // This shape-to-path entry is what previouslyPasted searches, so later pages in the same
      // paste avoid this path.
      diagram.getPastedComponentMap().put( myNodeShape, strPagePath);
    }



    return myNodeShape;
  }

  //helper method to check if the pagePath has been pasted before
  private boolean previouslyPasted(String strPagePath, PageFlowDiagram diagram ) {
      // A shape that already exists on the diagram under this path counts as taken.
      if ( diagram.getShape(strPagePath).size() > 0 )
        return true;
      return diagram.getPastedComponentMap().values().contains(strPagePath);
  }
  public void removeElement(
    DiagramElement el,
    boolean removeElement,
    boolean delete ) throws Exception
  {
    // The superclass removal always runs first; the file is touched only when removeElement is
    // true.
    super.removeElement( el, removeElement, delete );
    if ( removeElement && el != null )
    {
      PageNode pageNode = (PageNode) el;
      Project p = pageNode.getDiagram().getApplicationContext().getProject();
      URL baseURL = J2eeSettings.getInstance(p).getHtmlRootDirectory();
      // The page path is resolved under the project's HTML root with the diagram's module name
      // added.
      String path = StrutsDiagramUtils.getPathWithModuleName((StrutsDiagram) pageNode.getDiagram(), pageNode.getPagePath());
      URL pageURL = URLFactory.newURL(baseURL, path);
      Node node = NodeFactory.find(pageURL);
      if (node != null)
      {
        URL fileURL = node.getURL();
        if (URLFileSystem.exists(fileURL))
        {
          try
          {
            // Observers are told the node is closed before it is closed, dropped from the open
            // history, deleted from disk, removed from the project and uncached. An IOException is
            // printed and not rethrown, and the steps after the failing one are skipped.
            node.notifyObservers(node, new UpdateMessage(UpdateMessage.OBJECT_CLOSED, null));
            node.close();
            FileOpenHistory.getInstance().removeHistory (node);
            URLFileSystem.delete(fileURL);
            p.remove(node, true);
            NodeFactory.uncache(fileURL);
          }
          catch (IOException e)
          {
            Assert.printStackTrace(e);
          }
        }
      }
    }
  }

  /**
   * Create an shape given the model component.
   * @throws Exception If visual creation failed.
   */
  public DiagramNode createNode( DiagramElementContainer parent )
    throws Exception
  {
    return createNode( null, // no frame is required for this one!
                       false, // No prompting
                       parent );
  }

  /**
   * Create a component without prompting.
   * @throws Exception If visual creation failed.
   */
  public DiagramNode createNode(
    Frame frame,
    boolean showPrompt,
    DiagramElementContainer parent )
    throws Exception
  {
    // Ignores the frame and the prompt flag and passes nulls, so a new StrutsPage is always
    // created and keeps whatever id it starts with.
    return createNode(parent,
                      false,
                      null, null);
  }

/**
 * Create a component, reusing the given model component and page path when supplied.
 * @throws Exception If visual creation failed.
 */
  public DiagramNode createNode(
    DiagramElementContainer parent,
    boolean relative,
    ModelComponent pageRef, String pageName )
    throws Exception
  {
    PageFlowDiagram diagram = (PageFlowDiagram)parent.getDiagram();

    ModelComponent newModelComp = pageRef;
    String pagePath = pageName;

    Model model = diagram.getModel();

    // A supplied component is not added to the model here; only a newly created one is.
    if (newModelComp == null)
    {
      newModelComp = newModelComponent();
      model.addComponent( newModelComp );
    }

    // The id is set before the element reference is built, so the reference carries the page path.
    if (pagePath != null)
      newModelComp.setId(pagePath);

    ElementReference elementRef = ElementReference.createElementReference(
        newModelComp.getId(), getType() );

    DiagramNode returnShape = createShape(elementRef);

    // The PageNode built by createShape only gets its model component here, so a shape returned
    // without this step would have no model component.
    if (returnShape != null)
      ((PageNode)returnShape).setModelComponent(newModelComp);

    return returnShape;
  }

  protected ModelComponent newModelComponent()
  {
    return new StrutsPage();
  }

  public Redactor getRedactor(DiagramView diagramView, String label, String hint)
  {
    // The label and hint are not used; the redactor works from the view and its document's
    // application context.
    return new PageRedactor( diagramView.getDoc().getApplicationContext(), diagramView);
  }

  public boolean isDuplicatable()
  {
    return true;
  }

  /**
   *  @return true if the parent provided is OK.
   */
  public boolean isThisAValidContext( DiagramElementContainer parent )
  {
    return parent instanceof Diagram;
  }

  /** @return true; every page element is editable.
    */
  public boolean isEditable( DiagramElement element )
  {
    return true;
  }

  /** @return true if the element can be removed
   */
  public boolean isRemovableFromContext( ShapeSet shapeset,
                                         DiagramElement element,
                                         boolean delete )
  {
    // Deleting requires the model component to report ready; removing only from the view is always
    // allowed.
    if ( delete )
      return ((PageNode)element).getModelComponent().isReady();
    else
      return true;
  }

  protected DiagramNode createShape(ElementReference elementRef)
  {
    return new PageNode(elementRef);
  }

  private String mType;

  /**
   * Both caches start null and are filled on first use by loadClass.
   */
  static Class pageNodeClass;
  static Class pageFlowConstantsClass;
}
