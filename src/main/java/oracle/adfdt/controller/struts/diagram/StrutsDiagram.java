package oracle.adfdt.controller.struts.diagram;

import java.awt.geom.Point2D;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import oracle.adfdt.controller.diagram.DiagramUtils;
import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.ModelComponentClient;
import oracle.adfdt.controller.diagram.model.ModelComponentEvent;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.shape.BasePageFlowNode;
import oracle.adfdt.controller.diagram.shape.Page;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsForwardTransition;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.model.StrutsPage;
import oracle.adfdt.controller.struts.diagram.registry.RPageNode;
import oracle.adfdt.controller.struts.diagram.registry.RStrutsActionNode;
import oracle.adfdt.controller.struts.diagram.registry.RStrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.BaseStrutsNode;
import oracle.adfdt.controller.struts.diagram.shape.PageNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsActionNode;
import oracle.adfdt.controller.struts.diagram.shape.StrutsForward;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageLink;
import oracle.adfdt.controller.struts.diagram.shape.StrutsPageNode;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.navigator.StrutsModelNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.adfdt.controller.util.CommonUtils;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.DiagramElement;
import oracle.bm.diagrammer.registry.RBaseShape;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.diagrammer.shape.DiagramNode;
import oracle.bm.diagrammer.shape.DiagramShape;
import oracle.bm.diagrammer.shape.EdgeTargetElement;
import oracle.bm.diagrammer.util.BaseShapeSet;
import oracle.bm.diagrammer.util.ShapeSet;
import oracle.ide.model.Project;
import oracle.ide.model.TechnologyScopeConfiguration;
import oracle.ide.util.Assert;
import oracle.javatools.xml.bind.ElementList;
import oracle.jdeveloper.xml.j2ee.war.WebApp;
import oracle.jdeveloper.xml.j2ee.war.WelcomeFileList;

/**
 * A Struts Diagram
 */
public class StrutsDiagram extends PageFlowDiagram 
{
  private boolean mDeferUpdate = false;              // Are changes currently deferred
  private ArrayList newComponents = new ArrayList(); // New components to be deferred
  private boolean mDropPageForward = false;          // Drop Page Forward preference store
  private boolean mActionAutoPrefix = false;         // Automatic Action prefixing preference store
  /**
   * This is scratch state shared by verifyPageLinks and verifyForwards. Each of them clears it
   * before use.
   */
  private Set mVisitedDests = new HashSet();
  
  /**
     * Constructor
     * @param theApp AppContext
     * @param description String
     * @param suffix String
     */
  public StrutsDiagram(AppContext theApp,
                                 String description,
                                 String suffix) {
    super(theApp, description, suffix);
  }


  /**
   * Initialize the diagram
   * @param newDia boolean
   */
  public void init(boolean newDia) {
    super.init(newDia);
    if (!newDia)
      synchAllPages();
    // Edge visibility is reapplied after the pages are synched, for both new and existing
    // diagrams.
    updateEdgeVisibility();
  }

  /**
   * Stores diagrammer's preferences
   * @param theMap InfoMap
   */
  public void storeDiagrammerPreferences(InfoMap theMap) {
    super.storeDiagrammerPreferences(theMap);
    // useDataPage and promptOnDataPage come from the IDE setting, not from this diagram. Restoring
    // them writes the stored value back into that setting.
    theMap.put("useDataPage", 
               getUseDataPage() ? Boolean.TRUE : Boolean.FALSE);
    theMap.put("promptOnDataPage", 
               getPromptOnDataPage() ? Boolean.TRUE : Boolean.FALSE);
    theMap.put("dropPageForward", 
               getDropPageForward() ? Boolean.TRUE : Boolean.FALSE);
    theMap.put("actionAutoPrefix", 
               getActionAutoPrefix() ? Boolean.TRUE : Boolean.FALSE);
  }

  /**
   * Reinstantiates the Diagrammer's preferences
   * @param theMap InfoMap
   */
  public void restoreDiagrammerPreferences(InfoMap theMap) {
    super.restoreDiagrammerPreferences(theMap);
    Object obj = null;
    // A missing key leaves the current value unchanged. A present value must be a Boolean.
    if ((obj = theMap.get("useDataPage")) != null) {
      setUseDataPage(((Boolean)obj).booleanValue());
    }
    if ((obj = theMap.get("promptOnDataPage")) != null) {
      setPromptOnDataPage(((Boolean)obj).booleanValue());
    }
    if ((obj = theMap.get("dropPageForward")) != null) {
      setDropPageForward(((Boolean)obj).booleanValue());
    }
    if ((obj = theMap.get("actionAutoPrefix")) != null) {
      setActionAutoPrefix(((Boolean)obj).booleanValue());
    }
  }

  /**
   * Get whether to use the data page or not
   * @return boolean
   */
  public boolean getUseDataPage() {
    // A missing setting reads as false.
    Boolean prop = ((Boolean)(StrutsDiagramUtils.getStrutsIdeSetting("useDataPage")));
    return (prop != null ? prop.booleanValue() : false);
  }

  /**
   * Set whether or not to use the data page
   * @param useDataPage boolean
   */
  public void setUseDataPage(boolean useDataPage) { 
    try {
      StrutsDiagramUtils.setStrutsIdeSetting("useDataPage", useDataPage);
    }
    catch (Exception e){
      Assert.printStackTrace(e);
    }
  }

  /**
   * Returns whether to prompt for a data page
   * @return boolean
   */
  public boolean getPromptOnDataPage() {
    Boolean prop = ((Boolean)(StrutsDiagramUtils.getStrutsIdeSetting("promptOnDataPage")));
    return (prop != null ? prop.booleanValue() : false);
  }
 
  /**
   * Set whether to prompt for a data page
   * @param prompt boolean
   */
  public void setPromptOnDataPage(boolean prompt) {
    try {
      StrutsDiagramUtils.setStrutsIdeSetting("promptOnDataPage", prompt);
    }
    catch (Exception e){
      Assert.printStackTrace(e);
    }
  }

  /**
   * Returns the drop page forward preference
   * @return boolean
   */
  public boolean getDropPageForward() {
    return mDropPageForward;
  }

  /**
   * Sets the drop page forward preference
   * @param dropPageForward boolean
   */
  public void setDropPageForward(boolean dropPageForward) {
    mDropPageForward = dropPageForward;
  }
 
  /**
   * Returns the automatic action prefixing preference
   * @return boolean
   */
  public boolean getActionAutoPrefix() {
    return mActionAutoPrefix;
  }
 
  /**
   * Sets the automatic action prefixing preference
   * @param actionAutoPrefix boolean
   */
  public void setActionAutoPrefix(boolean actionAutoPrefix) {
    mActionAutoPrefix = actionAutoPrefix;
  }

  // Handle visibility of edges
  public void updateEdgeVisibility() {
    Iterator it =  getContentMap().shapes(StrutsPageLink.class);
    StrutsPageLink slink;
    boolean linkIsIncluded = false;

    while (it.hasNext()) {
       slink = (StrutsPageLink)it.next();
       linkIsIncluded = slink.isIncluded();
       // A link that is not included is always shown. An included link is shown only while
       // showIncluded() is true.
       if (!linkIsIncluded) {
          slink.setVisible(true);
       } else if (showIncluded() && linkIsIncluded) {
          slink.setVisible(true);
       } else {
          slink.setVisible(false);
       }
    }
  }

  // Sync all pages
  public void synchAllPages() {
      Iterator it;
      it = getContentMap().shapes();
      // Pages are collected first, so synchPage never runs while the content map iterator is open.
      ShapeSet shapes = new BaseShapeSet();
      while (it.hasNext()) {
         Object obj = it.next();
         if (obj instanceof Page) {
           shapes.addShape((DiagramShape) obj);
	 }
      }

      int size = shapes.size(); 
      for (int i=0; i<size; i++) {
          ((Page) shapes.getElement(i)).synchPage();
      }
  }

    /* OVERRIDDEN METHODS FROM THE SUPERCLASS */

  /**
   * Set the start node
   * @param newStartNode BasePageFlowNode
   */
   public void setStartNode(BasePageFlowNode newStartNode) {
    BaseStrutsNode currStart = (BaseStrutsNode)getStartNode();
    BaseStrutsNode startNode = (BaseStrutsNode)newStartNode;
	String newPath = null;
 	String oldPath = null;
	StrutsConfigNode configNode = (StrutsConfigNode)((StrutsEditor)getApplicationContext()).getSourceNode();
	
    // Get the path name of current start node
	if (currStart != null)
		oldPath = currStart.getPath();
	if (startNode != null)
		newPath = startNode.getPath();
	
	// Write the new starting path for a page node
    if (startNode instanceof PageNode)
		Utils.setStartingPath(getApplicationContext().getContext(), 
            configNode, newPath);

	//clear start properties for all start nodes in the diagram
    clearStartProperties(startNode);
	
    // Set the start property on the shape. Keep the model node clean
    // if it was not already dirty.
    Boolean start = startNode.getStart();
    
	// True when start is null or FALSE. The flag is only written when it is not already set.
	if ( (start != null && !start.booleanValue()) || (start == null) ){
      StrutsModelNode node;
      node = StrutsDiagramUtils.getModelNode(getApplicationContext().getProject(),
                                             configNode);
      // The dirty state is read before setStart. A model node that was clean is reset to clean, so
      // moving the start flag alone leaves the model node as it was.
      boolean wasDirty = node.isDirty();
      startNode.setStart(true);
      if (!wasDirty) {
        node.markDirty(false);
      }
    }
  }

  /**
   * Finds whether a page node has been created for a page
   * @param fullPath String
   * @return PageNode
   */
  public PageNode findPageNode(String fullPath) {
    return (PageNode) findNode(fullPath, PageNode.class);
  }
 
  /**
   * Finds whether a struts page node has been created for a page
   * @param fullPath String
   * @return StrutsPageNode
   */
  public StrutsPageNode findStrutsPageNode(String fullPath) {
    return (StrutsPageNode) findNode(fullPath, StrutsPageNode.class);
  }
 
 /**
  * Finds whether a node has been created for a page
  * @param url String
  * @param clazz Class
  * @return BaseStrutsNode
  */ 
  private BaseStrutsNode findNode(String url, Class clazz) {
    Iterator iter = getContents().shapes(clazz);
   
    while (iter.hasNext()) {
      Page pageNode = (Page) iter.next();
      String currName = pageNode.getPagePath();      
      // This is an exact, case-sensitive comparison, and the first match is returned. Every shape
      // of clazz must be a Page that is also a BaseStrutsNode.
      if (currName.equals(url)) {
        return (BaseStrutsNode)pageNode;
      }
    }
    return null;
  }
 
  /**
   * Checks whether the label refers to the path of a page
   * @param shape DiagramShape
   * @param name String
   * @return boolean
   */
  protected boolean shapeMatchesLabel(DiagramShape shape, String name) {
    boolean match = super.shapeMatchesLabel(shape, name);

    // Find Struts Specific Nodes
    if (shape instanceof BasePageFlowNode && match) {
      // For an action node, a superclass match is kept only when the label equals the action name
      // exactly. This can narrow a match but never widen it.
      if (shape instanceof StrutsActionNode) {
          if (name.equals(((StrutsActionNode)shape).getName()))
              match = true;
        else
            match = false;
      }
    }

    return match;
  }

  /**
   * This returns the live list, not a copy. Entries added to it set how many redraws
   * CommitDeferredChange performs.
   */
  public ArrayList getDeferredComponents() {
        return newComponents;
  }

 /* METHODS TO KEEP THE PAGE FLOW AND WEBAPP REGISTRIES IN SYNC */

  /**
   * Syncs the shapes on a diagram with the registry
   */
  protected void refreshDiagramInternal() throws Exception {
    if (getModel() == null) {
      return;
    }
    // skip refresh while the XML editor is active and this diagram is not
    if (DiagramUtils.isXMLEditorActive(getApplicationContext().getContext()) &&
        !isActive()) {
      return;
    }
    try {
      Project project = getApplicationContext().getProject();
      WebApp webApp = Utils.getWebApp(project);
      String se = Utils.getServletExtension(webApp);
      // Deletes run before beginAdd. The existence checks in synchAdds then see only shapes whose
      // components still exist. The start path is synched last, so the shapes it looks up by name
      // are already present.
      synchDeletes(se);
      beginAdd();
      synchAdds(se);
      synchStartPath(webApp, se);
    }
    finally {
      // endAdd runs even when a step above throws.
      endAdd();
    }
  }

  /**
   * Syncs the shapes that need to be added
   * @param servletExt String
   * @throws Exception
   */
  private void synchAdds(String servletExt) throws Exception{
    // add shapes as needed

    StrutsModel model = (StrutsModel)getModel(); 
    if (model == null) 
      return;
    List actions = model.getModelComponents(StrutsAction.class);
    if (actions == null)
      return;

    // Actions are added before forwards because forwards look up their source and destination
    // shapes by name.
    synchAddActions(actions, servletExt);
    synchAddForwards(actions, servletExt);
   }

  /**
   * Adds new actions to the DiagramShape
   * @param actions List
   * @param servletExt String
   */
  private void synchAddActions(List actions, String servletExt) {

    // add any missing actions
    ModelComponent component = null;
    String name = null;
    RBaseShape rShape = null;
    int numActions = 0;
    if (actions != null)
      numActions = actions.size();

    Point2D.Float offset = new Point2D.Float();

    StrutsActionNode node;
    DiagramShape[] shapeArray = new DiagramShape[1];  
    for (int i=0; i<numActions; i++) {
      component = ((ModelComponent)actions.get(i));
      name = ((StrutsAction)component).getPath();
        
      // get nice name from derived name and check for that
      String niceName = Utils.deriveActionName(name, servletExt);
    
      // An action already drawn under its raw path or its derived name is skipped. This prevents a
      // second shape for the same action.
      if ((getShape(name, true).size() != 0) ||
          (getShape(niceName, true).size() != 0))
        continue;
      rShape = component.getRegisteredShape(this);
      node = null;
      try {
        // A node that fails to be created is reported and skipped, and the loop continues with the
        // next action.
        node = (StrutsActionNode)((RStrutsActionNode)rShape).createNode(this, false, component, null);
      }
      catch (Exception e) {
        Assert.printStackTrace(e);
        node = null;
      }

      if (node == null)
        continue;
     
      float[] offsets = getNewShapeOffset();
      offset.setLocation(offsets[0], offsets[1]);
      
      // Place link in the array
      shapeArray[0] = node;

      try {
        addShapes(shapeArray, offset, true);
      }
      catch (Exception e) {
        Assert.printStackTrace(e);
      }
    }
  }

  /**
   * Adds new forwards to the DiagramShape
   * @param actions List
   * @param servletExt String
   */
  private void synchAddForwards(List actions, String servletExt) {
    StrutsModel model = (StrutsModel)getModel(); 

    Point2D.Float offset = new Point2D.Float();

    DiagramShape[] shapeArray = new DiagramShape[1]; 
    int numActions = 0;
    if (actions != null)
      numActions = actions.size();
    RBaseShape rForwardShape = null;
    RPageNode rPageNode = null;
    for (int i=0; i<numActions; i++) {
      ModelComponent currActionComponent = (ModelComponent)actions.get(i);
      String srcName = Utils.deriveActionName(((StrutsAction)currActionComponent).getPath(), servletExt);

      // add any missing forwards
      Collection forwards = ((StrutsAction)currActionComponent).getForwards();
      if (forwards == null || forwards.isEmpty())
        continue;
      Iterator forwardIter = forwards.iterator();

      while (forwardIter.hasNext()) {
        StrutsForwardTransition currForwardComponent = (StrutsForwardTransition)forwardIter.next();
        String currForwardName = currForwardComponent.getName();
        String currForwardPath = currForwardComponent.getPath();
        String destSearchName = null;
        String pageSearchName = CommonUtils.getPathComponents(currForwardPath)[0];
        destSearchName = pageSearchName;
        // When the model has no page of that name, the destination is searched for as an action
        // through its derived name.
        StrutsPage destPageTest = model.getPage(pageSearchName);
        if (destPageTest == null)
            destSearchName = Utils.deriveActionName(currForwardPath, servletExt);

        String srcSearchName = CommonUtils.getPathComponents(srcName)[0];
        ShapeSet tmpSearchResult = getShape(destSearchName, true);
        DiagramElement dest = tmpSearchResult.size() > 0? tmpSearchResult.getElement(0) : null;
        tmpSearchResult = getShape(srcSearchName, true);
        DiagramElement src = tmpSearchResult.size() > 0 ? tmpSearchResult.getElement(0) : null;
        // The target is not found, has no servlet extension and contains a dot, so it is treated
        // as a file. The lookup is retried with a leading slash. If that also fails, a page node
        // is created under the name as written.
        if (dest == null && !pageSearchName.endsWith(servletExt) && pageSearchName.indexOf('.') >= 0) {
          String originalPageSearchName = pageSearchName;
          if (destPageTest == null && !pageSearchName.startsWith("/"))
              pageSearchName = "/" + pageSearchName;

          tmpSearchResult = getShape(pageSearchName, true);
          dest = tmpSearchResult.size() > 0 ? tmpSearchResult.getElement(0) : null;
          if (dest == null) {// create a page node for it
            // The page node is created under the name without the added slash.
            pageSearchName = originalPageSearchName;
            if (rPageNode == null)
              rPageNode = (RPageNode)getRegisteredShape("Page");
            try {
              PageNode page = (PageNode)rPageNode.createNode(this, false, null, pageSearchName);
              float[] pageOffset = getNewShapeOffset();
              offset.setLocation(pageOffset[0], pageOffset[1]);
        
              // Place link in the array
              shapeArray[0] = page;
              addShapes(shapeArray, offset, true);
              tmpSearchResult = getShape(pageSearchName, true);
              dest = tmpSearchResult.size() > 0 ? tmpSearchResult.getElement(0) : null;
            }
            catch (Exception ePage) {
              Assert.printStackTrace(ePage);
              // This forward is skipped when its destination page could not be created.
              continue;
            }
          }
        }

        // Forwards already drawn are skipped, as are forwards whose source or destination shape is
        // missing.
        if (forwardShapeExists(currForwardName, srcName, (BaseStrutsNode)dest, servletExt) ||
            src == null || dest == null)
          continue;
        // The registered forward shape is fetched once and reused for every forward in this call.
        if (rForwardShape == null)
          rForwardShape = currForwardComponent.getRegisteredShape(this);

        StrutsForward forwardNode = (StrutsForward)((RStrutsForward)rForwardShape).createEdge(this,
            (EdgeTargetElement)src,
            (EdgeTargetElement)dest,
            currForwardComponent, null);
        if (forwardNode == null) 
          continue;
        
        // Place edge in the array
        shapeArray[0] = forwardNode; 
        if (forwardNode.getDocument() == null)
              forwardNode.setDocument(this);
        try {
          // Edges are added with a null offset. Their position follows their end nodes.
          addShapes(shapeArray, null, true);
        }
        catch (Exception eForward) {
          Assert.printStackTrace(eForward);
        }
      }
    }
  }

  /**
   * Syncs the shapes that need to be deleted
   * @param servletExtension String
   */
  private void synchDeletes(String servletExtension) {

    // check Actions for removal
    Iterator actionsIter = getShapeSet().copy().shapes(StrutsActionNode.class);
    StrutsActionNode actionShape = null;
    ArrayList verifyTheseActionsForwards = new ArrayList();
    while (actionsIter.hasNext()) {
      actionShape = (StrutsActionNode)actionsIter.next();
      //uniquely verify the action nodes
      if (verifyAction(actionShape, servletExtension)){
        // Only actions that survived verification get their forwards checked. Removed actions are
        // never revisited.
        verifyTheseActionsForwards.add(actionShape);
      }
    }

    Iterator pagesIter = getShapeSet().copy().shapes(Page.class);
    EdgeTargetElement currPage = null;
    while (pagesIter.hasNext()) {
        currPage = (EdgeTargetElement)pagesIter.next();
        verifyPageLinks(currPage);
    }

    // Forwards are checked last, after stale actions and duplicate page links are gone.
    for (int i=0; i<verifyTheseActionsForwards.size(); i++){
      actionShape = (StrutsActionNode)verifyTheseActionsForwards.get(i);
      verifyForwards(actionShape, (StrutsAction)actionShape.getModelComponent(), servletExtension);
    }
         
  }

  //verify non webapp element struts action
  private boolean verifyAction(StrutsActionNode actionShape,
                               String servletExtension){
    boolean returnValue = true;
    StrutsModel model = (StrutsModel)getModel(); 
    String regularName = actionShape.getPath();
    String name = Utils.deriveActionName(regularName, servletExtension);
    RBaseShape rShape = null;

    // ok cases: struts-config action reflects state of the world

    StrutsAction actionComponent = (StrutsAction)model.getComponent(name);
    // The shape is removed only when neither the derived name nor the raw path names a model
    // component.
    if (actionComponent == null &&
        model.getComponent(regularName) == null) {
      rShape = (RBaseShape)actionShape.getRegisteredShape();
      try {
        // returnValue is cleared before the removal. An action whose removal throws is still left
        // out of the forward checks.
        returnValue = false;
        rShape.removeElement(actionShape, true, false);
      }
      catch (Exception e) {
        Assert.printStackTrace(e);
      }
    }
    return returnValue;
  }

  private void verifyPageLinks(EdgeTargetElement srcPage) {
    //check for orphaned page links
    mVisitedDests.clear();                              
    DiagramEdge[] sourceEdges = srcPage.getSrcEdges();
    DiagramEdge currEdge = null;
    EdgeTargetElement currDest = null;
    try {
        for (int i=0; i<sourceEdges.length; i++) {
            currEdge = sourceEdges[i];
            currDest = currEdge.getDstNode();
            if (currEdge instanceof StrutsPageLink && mVisitedDests.contains(currDest)) 
                removeShape(currEdge);                               
            else
                mVisitedDests.add(currDest);
        }
    }
    catch (Exception e) {
        Assert.printStackTrace(e);    
    }	
  }

  //verify struts forward
  private void verifyForwards(StrutsActionNode actionShape,
                      StrutsAction actionComponent,
                      String servletExt) {
    Project proj = getApplicationContext().getProject();
    StrutsModel model = (StrutsModel)getModel();
    DiagramElement[] edges = actionShape.getSrcEdges();
    ArrayList currEdgeComponents = null;
    StrutsForward currEdge = null;
    RStrutsForward rForward = null;
    mVisitedDests.clear();

    // Validate forward edges (if the destination page has not been deleted)
    List currForwards = actionComponent.getForwards();
    // The edges array is fetched once before any removal, so removing edges below does not shift
    // this loop.
    for (int i=0; i<edges.length; i++) {
        if (edges[i] instanceof StrutsForward) {
            currEdge = (StrutsForward)edges[i];
            String forwardName = currEdge.getName();
            StrutsForwardTransition currEdgeComponent = null;
            if (currForwards != null && !currForwards.isEmpty())
                currEdgeComponents = findForwards(currForwards, forwardName);
            if (currEdgeComponents != null && !currEdgeComponents.isEmpty()) {
     	        String currEdgePath = null;
                for (int j=0; j<currEdgeComponents.size(); j++) {
                    boolean edgeRemoved = false;
	                currEdgeComponent = (StrutsForwardTransition)currEdgeComponents.get(j);
		            currEdgePath = null;
                    if (currEdgeComponent != null) {
                        currEdgePath = currEdgeComponent.getPath();
                        // Only the first path component of the forward's path is compared with the
                        // destination.
                        currEdgePath = CommonUtils.getPathComponents(currEdgePath)[0];
		            }
                    DiagramShape dstNode = (DiagramShape)currEdge.getDstNode();
                    String dstName = null;
                    // For a page whose path is not itself a model component, both sides are
                    // normalized through derivePagePath with the project's technology scope.
                    // Action destinations are turned back into a path with the servlet extension.
                    if (dstNode instanceof PageNode) { // destination not an action
                        dstName =  ((Page)dstNode).getPagePath();
                        if (model.getComponent(dstName) == null) {
                            dstName = Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(proj).getTechnologyScope(), dstName);
                            currEdgePath = Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(proj).getTechnologyScope(), currEdgePath);
			            }
                    }
                    else {
                        dstName = dstNode.getName();
                        dstName = StrutsDiagramUtils.deriveActionPath(dstName, servletExt);
                    }
                    	
                    // The edge is dropped when its component is missing, or when its path differs
                    // from the destination, ignoring case. It is removed from the contents without
                    // notification, detached from both ends, and then the source is reconnected.
                    if ((currEdge != null && currEdgeComponent == null) ||
                         (currEdgePath != null && !currEdgePath.equalsIgnoreCase(dstName))) {
	                    // remove edge
                        getContents().removeShapeNoNotify(currEdge);
                        edgeRemoved = true;
	                    DiagramNode srcNode = (DiagramNode)currEdge.getSrcNode();
	                    ((EdgeTargetElement)srcNode).removeEdge(currEdge.getDrUID(), true);
	                    ((EdgeTargetElement)dstNode).removeEdge(currEdge.getDrUID(), false);
	                    srcNode.connect();
                    } else if (currEdgeComponent == null) {
                        if (rForward == null)
                            rForward = (RStrutsForward)currEdge.getRegisteredShape();
                        try {
                            rForward.removeElement(currEdge, false, false);
    	                    edgeRemoved = true;
                        }
      		            catch (Exception removeElementException) {
                        	Assert.printStackTrace(removeElementException);
                            continue;
                        }
                        if (getShape(currEdge.getName(), true).size() > 0) {
                            getContents().removeShapeNoNotify(currEdge);
                            edgeRemoved = true;
                        }
                    }
                }
            }
            else // remove this edge
                getContents().removeShapeNoNotify(currEdge);
        }
    }
  }

  /**
   * Finds the forwards with the given name
   * @param siblings List
   * @param name String
   * @return ArrayList
   */
  private ArrayList findForwards(List siblings, String name) {

    // This never returns null. It returns every forward with an exactly equal name, in list order,
    // and the list is empty when none match.
    ArrayList forwards = new ArrayList(siblings.size());
    StrutsForwardTransition forward = null;

    for (int i=0; i<siblings.size(); i++) {
      forward = (StrutsForwardTransition)siblings.get(i);
      if (forward.getName().equals(name))
        forwards.add(forward);
    }
    return forwards;
  }

  /**
   * Syncs the starting path
   * @param webApp WebApp
   * @param servletExt String
   * @throws Exception
   */
  private void synchStartPath(WebApp webApp, String servletExt) 
    throws Exception {

    if (webApp == null) 
      return;
    String currentStartPath = null;

    BaseStrutsNode startNode = (BaseStrutsNode)getStartNode();
    // A start node that is an action is never replaced here.
    if (startNode != null) {
      if (startNode instanceof StrutsActionNode)
        return;				// don't mess with actions
      else 
        currentStartPath = startNode.getPath();
    }

    
    StrutsAction defaultAction = ((StrutsModel)getModel()).getDefaultAction();
    String defaultActionPath = null;

    if (defaultAction != null)
      defaultActionPath = defaultAction.getPath();

    WelcomeFileList welcomeFileList = webApp.getWelcomeFileList();

    // With no welcome files, the start becomes the default action. This is skipped when the
    // current start already equals its path, directly or after deriveActionPath, ignoring case.
    if (welcomeFileList == null || welcomeFileList.getWelcomeFiles().size() <= 0) {
      //		there is no welcome-file-list, so need to look for first action in struts-config
      //			if there is no action, we'll leave the startNode null
      //		if the start isn't what it should be, update it
      if (defaultActionPath != null) {  
        if (currentStartPath != null &&
            (currentStartPath.equalsIgnoreCase(defaultActionPath) ||
             StrutsDiagramUtils.deriveActionPath(currentStartPath, servletExt).equalsIgnoreCase(defaultActionPath)))
          return;       					// the start is what it should be

        defaultActionPath = Utils.deriveActionName(defaultActionPath, servletExt);
        StrutsActionNode startAction = (StrutsActionNode)getShape(defaultActionPath, true).getElement(0);

        setStartNode(startAction);
      }	
      return;
    }
    ElementList welcomeFiles = webApp.getWelcomeFileList().getWelcomeFiles();

    String currFile = null;

    // iterate over welcome file list
    for (int i=0; i<welcomeFiles.size(); i++) {
      currFile = (String)welcomeFiles.get(i);
      if (currentStartPath != null &&
          (currentStartPath.equalsIgnoreCase(currFile) ||
           StrutsDiagramUtils.deriveActionPath(currentStartPath, servletExt).equalsIgnoreCase(currFile))) {

        // the current start path already matches an entry in the welcome file list
        return;
      }
      // Each file is resolved as written, then with the technology-scope page prefix, then as an
      // action name.
      String startPath = currFile;
      BaseStrutsNode shape = (BaseStrutsNode)getShape(startPath, true).getElement(0);
      if (shape == null) {  // try it with the tech prefix
        startPath = Utils.derivePagePath(TechnologyScopeConfiguration.getInstance(getApplicationContext().getProject()).getTechnologyScope(), currFile);
        shape = (BaseStrutsNode)getShape(startPath, true).getElement(0);
      }
      if (shape == null) { // try it as an action
        startPath = Utils.deriveActionName(currFile, servletExt);
        shape = (BaseStrutsNode)getShape(startPath, true).getElement(0);
      }
      if (shape == null)
        continue;
      setStartNode(shape);
      return;					// shape found, no need for anything more here
    }

    // No welcome file resolved to a shape, so the start falls back to the default action under the
    // same rules as above.
    if (defaultActionPath != null) {
      if (currentStartPath != null &&
          (currentStartPath.equalsIgnoreCase(defaultActionPath) ||
           StrutsDiagramUtils.deriveActionPath(currentStartPath, servletExt).equalsIgnoreCase(defaultActionPath)))
        return;       					// the start is what it should be
      defaultActionPath = Utils.deriveActionName(defaultActionPath, servletExt);
      StrutsActionNode startAction = (StrutsActionNode)getShape(defaultActionPath, true).getElement(0);

      setStartNode(startAction);
    }	
  }

  /**
   * Checks whether the forward exists
   * @param forwardName String
   * @param actionPath String
   * @return boolean
   */
  private boolean forwardShapeExists(String forwardName, String actionPath, BaseStrutsNode dest, String servletExt) {
    Iterator forwards = getShape(forwardName).shapes(StrutsForward.class);
    StrutsForward forward = null;
    StrutsActionNode srcNode = null;

    while (forwards.hasNext()) {
      forward = (StrutsForward)forwards.next();
      srcNode = (StrutsActionNode)forward.getSrcNode();
      if (srcNode == null)
        continue;
      String srcPath = srcNode.getPath();
      String destPath = null;
      if (dest != null) {
        destPath = dest.getPath();
        if (dest instanceof StrutsActionNode && servletExt != null)
          destPath = StrutsDiagramUtils.deriveActionPath(destPath, servletExt);
      }
      // The source action path must match exactly, including case.
      if (srcPath != null && srcPath.equals(actionPath)) {
        String fwdPath = CommonUtils.getPathComponents(forward.getPath())[0];
        // The node must be the very same object. When dest is null, only forwards without a
        // destination node match, and the path is not compared.
        if (forward.getDstNode() == dest &&
            (destPath == null || fwdPath.equals(destPath)))
          return true;
      }
        
    }
    return false;
  }

  /* HANDLE MODEL COMPONENT TYPES */

  /**
   * Processes events that affect an existing start node, such as
   * setting a new start node
   * @param mce ModelComponentEvent
   */
  protected void handleStartChanged(ModelComponentEvent mce) {
    // Reset the start node
    Iterator iter = getContents().shapes(PageNode.class);
    PageNode currPage = null;
    while (iter.hasNext()) {
      currPage = (PageNode)iter.next();
      // Only page nodes are cleared. Null is used rather than FALSE, and setStartNode treats the
      // two alike.
      currPage.setStart((Boolean)null);
    }
  }

  /**
   * Set the new destination for the forwards pointing to a node
   * @param destination EdgeTargetElement
   * @param destEdges DiagramEdge[]
   */
  protected void handleDestinationChanged(EdgeTargetElement destination, DiagramEdge[] destEdges) {
    if (destEdges.length == 0)
      return;
    String dstPath = ((BaseStrutsNode)destination).getPath();
    // An action destination stores its path with the servlet extension.
    if (destination instanceof StrutsActionNode) {
      String ext = Utils.getServletExtension(getApplicationContext().getProject());
      dstPath = StrutsDiagramUtils.deriveActionPath(dstPath, ext);
    }

    for (int i=0; i<destEdges.length; i++) {
      if (destEdges[i] instanceof StrutsForward) {
        StrutsForward forward = (StrutsForward)destEdges[i];
        StrutsForwardTransition mc = (StrutsForwardTransition)forward.getModelComponent();
        mc.setPath(dstPath);
        // Both the forward's path and its model destination vertex are rewritten, so the two stay
        // consistent.
        Vertex newDest = (Vertex)((ModelComponentClient)destination).getModelComponent();
        mc.setDestNode(newDest);
      }
    }
  }

  /**
   * Processes added components
   * @param event ModelComponentEvent
   * @throws Exception
   */
  protected void handleComponentAddededInternal(ModelComponentEvent event) throws Exception {
    // Events from other models are ignored.
    if (event.getModel() != getModel()) {
      return;
    }
    // When adding or pasting, the diagram code will handle
    // updating the shapes.
    if (isAdding() || isPasting()) {
      return;
    }
    try {
      beginAdd();

      ModelComponent comp = event.getModelComponent();

      String shortLabel = comp.getShortLabel();
      RBaseShape rShape = (RBaseShape)getRegisteredShape(shortLabel);
      String name = null;

      if (comp instanceof StrutsAction) {
        StrutsAction action = (StrutsAction)comp;
        RStrutsActionNode node = (RStrutsActionNode)rShape;
        // While the action registry is adding, it handles the shape itself.
        if (RStrutsActionNode.isAdding()) {
          endAdd();
          return;			// no need to process now
        }
        else {
          // If the path is not defined then that will prevent the action to be added to the diagram
          name = action.getPath();
          // An action without a path gets a placeholder path, written into the model component, so
          // that it can still be drawn.
          if (!Utils.isDefined(name)) {
            name = "temp_name";
            action.setPath(name);
          }
          // get nice name from derived name and check for that
          String niceName = Utils.deriveActionName(name, Utils.getServletExtension(getApplicationContext().getProject()));
          if ((getShape(name, true).size() == 0) &&
              (getShape(niceName, true).size() == 0)) {
            DiagramShape shape = (DiagramShape)((RStrutsActionNode)rShape).createNode(this,
                                                                                      true,
                                                                                      null,
                                                                                      action);
            if (shape != null) {
              float[] offsets = getNewShapeOffset();
              shape.adjustOffset(offsets[0], offsets[1]);
              addShape(shape, true);
            }
          }
          endAdd();
          return;
        }
      }
      else {
        // if autoconnected stay with it
        if (RStrutsForward.isAddingEdge()) {
          endAdd();
          return;
        }
        StrutsForwardTransition forward = (StrutsForwardTransition)comp;
        // Any component that is not an action is cast as a forward. Other component types fail
        // here.
        StrutsAction parentAction = (StrutsAction)forward.getSourceNode();
        name = forward.getName();
        
        if (forwardShapeExists(name,
                               parentAction.getPath(),
                               null, null))
          return;
        
        BaseStrutsNode destination = null;
  
        String dest = forward.getPath();
        if (Utils.isDefined(dest)) {
          String servletExt = Utils.getServletExtension(getApplicationContext().getProject());
          // A destination ending in the servlet extension is looked up as an action through its
          // derived name.
          if (dest.endsWith(servletExt))
            dest = Utils.deriveActionName(dest, servletExt);
          destination = (BaseStrutsNode)getShape(dest, true).getElement(0);
        }
        BaseStrutsNode source = (BaseStrutsNode)getShape(parentAction.getPath(), true).getElement(0);

        // Without a destination shape, no edge is drawn.
        if (destination != null) {
          DiagramEdge edge = ((RStrutsForward)rShape).createEdge(this, source, destination, forward, null);
          if (edge != null) 
            addShape(edge, true);
          else { // no shape could be created, delete the component to indicate error
              // The forward is removed from the model because no edge could be created for it.
              getModel().removeComponent(forward);
          }
          return;
        }
      }
    }
    catch (Exception e){
      throw e;
    }
    finally {
      endAdd();
    }

  }
  
  /**
   * Processes removed components
   * @param event ModelComponentEvent
   * @throws Exception
   */
  protected void handleComponentRemovedInternal(ModelComponentEvent event) throws Exception {
    ModelComponent eventComp = event.getModelComponent();

    String shortLabel = eventComp.getShortLabel();
    String name = null;
    RBaseShape rShape = null;

    if (eventComp instanceof StrutsAction) {
      name = ((StrutsAction)eventComp).getPath();
      rShape = (RBaseShape)getRegisteredShape(shortLabel);
    }
    else if (eventComp instanceof StrutsForwardTransition) {
      name = ((StrutsForwardTransition)eventComp).getName();
      rShape = (RBaseShape)getRegisteredShape(shortLabel);
    }
    else 
      return;

    ShapeSet shapes = getShape(name);
    if (shapes == null || shapes.isEmpty())
      return;
    int size = shapes.size();
    String compareName = null;

    for (int i=0; i<size; i++) {
      DiagramShape shape = (DiagramShape)shapes.getElement(i);
      ElementReference ref = shape.getPrimaryElement();
      ModelComponent refComp = (ModelComponent)ref.getElementReferenced(getDiagram().getApplicationContext());

      if (refComp == null) {
        // fall through to collapse the shape
      }
      else if (!eventComp.getShortLabel().equals(refComp.getShortLabel()))
        continue;
      StrutsAction srcAction = null;
      StrutsAction refSrcAction = null;

      if (refComp != null) {
        if (eventComp instanceof StrutsAction)
          compareName = ((StrutsAction)eventComp).getPath();
        else if (refComp != null && eventComp instanceof StrutsForwardTransition) {
          compareName = ((StrutsForwardTransition)eventComp).getName();
          srcAction =  (StrutsAction)((StrutsForwardTransition)eventComp).getSourceNode();
          refSrcAction =  (StrutsAction)((StrutsForwardTransition)refComp).getSourceNode();
        }
      }
      // A shape with no component, or one referencing exactly the removed component, is collapsed
      // at once. Only the first such shape in the set is handled.
      if (refComp == null || eventComp == refComp) {
        // a shape without a component or referencing the removed component is collapsed directly
        rShape.removeElement(shape, false, false);
        return;
      }
      else if (compareName == null || name.equals(compareName))
        ;			// there could also be a local add, if so, let it collapse
      else 
        continue;
      // Equivalent to srcAction != null && srcAction != refSrcAction. A forward with the same name
      // under a different source action is skipped, because forward names are only unique within
      // one action.
      if (srcAction != null && (srcAction == null || srcAction != refSrcAction)) // the action names could be different in different model objects
        continue;
      // we now have either a local remove, or a ref based remove with the same name, collapse
      rShape.removeElement(shape, false, false);
      // At most one shape is removed per event. The loop ends at the first match.
      return; // there can only be one matching graphical model element
    }
  }

  /**
   * Is the representation of the model component the same in the source node as
   * in the model?
   */
  protected boolean representedInSourceNode(ModelComponent mc) {
      // Only actions and forwards are represented the same way in the source node as in the model.
      return ( (mc instanceof StrutsAction) ||
      (mc instanceof StrutsForwardTransition) );
    }

  // Defer Change
  public void beginDeferredChange() {
    // Starting a deferral does not clear components that are already pending.
    mDeferUpdate = true;
  }
  
  // Checks if changes need to be deferred
  public boolean isChangeDeferred() {
    return mDeferUpdate;
  }

  //Execute Deferred change
  public void CommitDeferredChange() {

    // The flag is cleared before redrawing. The pending list is emptied even when a redraw throws.
    // With no pending components, nothing is redrawn.
    mDeferUpdate = false;
    try {
      // redraw once for each pending deferred component
      for(int i=0; i<newComponents.size(); i++) {
        redraw();
      }
    }
    catch(Exception e) {
      Assert.printStackTrace(e);
    }
    newComponents.clear();
  }
}
