package oracle.adfdt.controller.struts.diagram.registry;

import java.net.URL;

import javax.swing.JOptionPane;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.registry.RPageFlowDiagram;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.StrutsArb;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.diagrammer.registry.RBaseDiagramComponent;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.ide.Ide;
import oracle.ide.IdeMainWindow;
import oracle.ide.model.DeployableTextNode;
import oracle.ide.model.Project;
import oracle.jdeveloper.model.J2eeSettings;

/**
 * Defines the B&M Diagrammer component for the Struts Page Flow view.
 */
public class RDiagram extends RPageFlowDiagram 
{

  /**
   * Default diagram type for Struts.
   */
  private static final String STRUTS_DIAGRAM_TYPE = "oxd_struts";

  /**
   * Default constructor for <code>RDiagram</code>.
   */
  public RDiagram() 
  {
    this(STRUTS_DIAGRAM_TYPE);
  }

  /**
   * Constructor for non-default Diagrammer diagram type.
   *
   * @param diagramType The Diagrammer diagram type.
   */
  protected RDiagram(String diagramType) 
  {
    super( diagramType );
  }

  /**
   * Get the base diagram component.
   * @return This returns a <code>RStrutsPageFlowDiagramComponent</code>.
   */
  protected RBaseDiagramComponent getBaseDiagramComponent() 
  {
    return new RStrutsPageFlowDiagramComponent();
  }

  /**
   * Get the <code>DiagramView</code> class.
   * @return The <code>DiagramView</code> implementation.
   */
  protected Class getDiagramViewClass() 
  {
    return (strutsDiagramViewClass == null) ? (strutsDiagramViewClass = classForName("oracle.adfdt.controller.struts.diagram.StrutsDiagramView")) : strutsDiagramViewClass;
  }

  /**
   * Get the <code>PageFlowDiagram.class</code> implementation class.
   * @return The <code>PageFlowDiagram</code> implementation.
   */
  protected Class getDiagramClass() 
  {
    return (strutsDiagramClass == null) ? (strutsDiagramClass = classForName("oracle.adfdt.controller.struts.diagram.StrutsDiagram")) : strutsDiagramClass;
  }
  
  /**
   * Get the <code>PageFlowEditor.class</code> implementation class.
   * @return The <code>PageFlowEditor</code> implementation.
   */
  protected Class getEditorClass() 
  {
    return (strutsEditorClass == null) ? (strutsEditorClass = classForName("oracle.adfdt.controller.struts.diagram.StrutsEditor")) : strutsEditorClass;
  }
  
  /**
   * Get the <code>BaseModelNode</code> class.
   * @return The <code>BaseModelNode</code> implementation.
   */
  protected Class getModelNodeClass() 
  {
    return (strutsModelNodeClass == null) ? (strutsModelNodeClass = classForName("oracle.adfdt.controller.struts.navigator.StrutsModelNode")) : strutsModelNodeClass;
  }

  /**
   * For the Diagram contextual property page.
   * @return The class of the content handler for the contextual property page.
   */
  public Object getPreferencesUIForDiagram() 
  {
    // Returns the class itself, not an instance. The "$" form is the binary name Class.forName
    // needs for a nested class.
    return (panelContentHandlerClass == null) ? (panelContentHandlerClass = classForName("oracle.adfdt.controller.struts.diagram.registry.StrutsOptionsPanel$PanelContentHandler")) : panelContentHandlerClass;
  }
  
  /**
   * Determines whether the given element can be dropped on the diagram.
   *
   * @param o The element being dragged.
   * @return If the selected Object can be dropped.
   */
  protected boolean canBeDroppedOnDiagram(Object o) 
  {
    return StrutsDiagramUtils.canBeDroppedOnDiagram( o );
  }

  /**
   * Creates a shape on the diagram. This method is invoked by <code>DiagramView</code>
   * when a drag and drop occurs.
   *
   * @param project Project in which the Diagram resides
   * @param diagram Diagram on which the Shape is to be added.
   * @param droppedElement Element being dropped on Diagram
   *
   * @return a possibly null DiagramShape.
   */
  protected DiagramShape createShapeFromDroppedElement(Project project,
                                                       PageFlowDiagram diagram,
                                                       Object droppedElement) 
    throws Exception
  {
    // Anything other than a DeployableTextNode throws ClassCastException here.
    DeployableTextNode droppedPageNode = (DeployableTextNode)droppedElement;

    URL webRoot = J2eeSettings.getInstance( project ).getHtmlRootDirectory();
    URL droppedNode = droppedPageNode.getURL();

    // Without a config node nothing is created, and no message is shown.
    StrutsConfigNode scn = ((StrutsEditor)diagram.getApplicationContext()).getStrutsConfigNode();
    if (scn == null) {
      return null;
    }
    URL scnURL = scn.getURL();
    // May be null; the module checks below are skipped in that case.
    String modulePath = Utils.getModuleName( project, Utils.getWebApp(project), scnURL );

    String relativePath = Utils.extractRelativeUri( webRoot, droppedNode );

    IdeMainWindow ide = Ide.getMainWindow();

    // the page is not under the project's HTML root directory
    if ( ! droppedNode.getFile().startsWith( webRoot.getFile() ) ) {
      JOptionPane.showMessageDialog( ide, StrutsArb.getString( 8 ),
                                     StrutsArb.getString( 7 ), JOptionPane.WARNING_MESSAGE );
      return null;
    }

    // the page is not under the directory of the config file's module
    if ( modulePath != null ) {
      // With module "admin" the page path must start with "/admin".
      if ( ! ( relativePath.startsWith( "/" ) ? relativePath : "/" + relativePath ).startsWith( new StringBuffer().append( "/" ).append( modulePath ).toString() ) ) {
        JOptionPane.showMessageDialog( ide, StrutsArb.format( 9, relativePath ), 
                                       StrutsArb.getString( 7 ), JOptionPane.WARNING_MESSAGE );
        return null;
      }
    }

    // endName is the index of the last slash: for "/pages/edit.jsp" it is 6.
    int endName = relativePath.lastIndexOf( "/" );
    // Adding a slash shifts the path by one, so endName is moved too: "pages/edit.jsp" with 5
    // becomes "/pages/edit.jsp" with 6, and "edit.jsp" with -1 becomes "/edit.jsp" with 0.
    if ( ! relativePath.startsWith( "/" ) ) { // file did not have prefix slash
      relativePath = ( new StringBuffer().append( "/" ).append( relativePath ).toString() );
      endName++;
    }

    // Struts pages will not have context relative paths included
    // but the PageNode needs the path, so we keep it separate
    //
    String pagePath = relativePath;

    // Ok to keep the name of the file as the name of the page
    boolean genActionName = ((StrutsDiagram)diagram).getDropPageForward();
    if ( genActionName ) {
      // Generate a name for the new page from the file name

      int extension = relativePath.lastIndexOf( "." );
      if ( extension == -1 ) {
        extension = relativePath.length();
      }

      // The substring starts at the slash, which is then stripped: "/pages/edit.jsp" gives "edit".
      relativePath = relativePath.substring( endName, extension ).replaceAll( "/", "" );
      String actionName = relativePath;
      // derive an action name from the file name
      actionName = Utils.deriveActionName( project, actionName );

      int j = 0;
      String derivedName = actionName;
      // Appends _1, _2, and so on until no shape has that name: if "edit" and "edit_1" exist, the
      // result is "edit_2".
      while ( diagram.getShape( derivedName ).size() > 0 ) {
        ++j;
        derivedName = ( new StringBuffer().append( actionName ).append( "_" ).append( j ).toString() );
      }

      actionName = derivedName;
      if ( actionName.charAt( 0 ) != '/' ) {
        actionName = ( new StringBuffer().append( "/" ).append( actionName ).toString() );
      }

      relativePath = actionName;
    }

    // If the Page already exists in the diagram it is not added again
    if ( diagram.getShape( relativePath ).size() != 0 ) {
      JOptionPane.showMessageDialog(ide, StrutsArb.format( 10, pagePath ), 
                                    StrutsArb.getString( 7 ), JOptionPane.WARNING_MESSAGE );
      return null;
    }

    BaseStrutsNode result = null;
    // Forward mode creates a registered "StrutsPage" shape; otherwise a "Page" shape is created.
    if ( genActionName ) {
      RStrutsPageNode RPN = (RStrutsPageNode)diagram.getRegisteredShape( "StrutsPage" );

      result = (StrutsPageNode)RPN.createNode( diagram );
    }
    else {
      RPageNode PN = (RPageNode)diagram.getRegisteredShape( "Page" );
      result = (PageNode)
      PN.createNode( diagram );
    }

    // Attaches the node to the diagram when createNode did not.
    if ( result.getDiagram() == null ) {
      result.setDocument( diagram );
    }

    // The name is the derived action name, such as "/edit", or the page path.
    result.setName( relativePath );

    // Remove the module name from the path
    if ( Utils.isDefined( modulePath ) ) {
      // The module name is used as a regular expression and every occurrence is removed: with
      // "admin", "/admin/edit.jsp" becomes "/edit.jsp".
      pagePath = pagePath.replaceAll( (new StringBuffer().append(modulePath).append("/").toString()) , ""); 
      if (pagePath.indexOf('/') != 0) {
        pagePath = ( new StringBuffer().append( "/" ).append( pagePath ).toString() );
      }
    }
    ((Page)result).setPagePath( pagePath );

    return result;

  }

  /**
   * @see RDiagram#classForName(java.lang.String)
   */
  static Class strutsDiagramViewClass;

  static Class strutsDiagramClass;

  static Class strutsEditorClass;

  static Class strutsModelNodeClass;

  static Class panelContentHandlerClass;

  static Class classForName(String class_name) 
  {
    try {
      // A class that cannot be loaded becomes a NoClassDefFoundError.
      return Class.forName(class_name);
    } catch (ClassNotFoundException e) {
      throw new NoClassDefFoundError(e.getMessage());
    }
  }

}
