/*
 * Diagram shape that edits one Struts action. Every accessor casts the shape's model component to
 * StrutsAction and reads or writes one attribute, logging or swallowing failures instead of
 * throwing. The path, forward, include and parameter setters call notifyChange after writing.
 * notifyChangeInternal normalizes the path with Utils.deriveActionName and, when a forward is
 * defined, offers through handleMorph to turn the action into a page-forward shape. The shape
 * registers as a page flow diagram listener in initShape and unregisters in diagramClosing, and
 * the navigation methods open the action's page, class or form bean through StrutsDiagramUtils.
 */
package oracle.adfdt.controller.struts.diagram.shape;

import java.awt.Color;
import java.awt.Frame;

import javax.swing.JOptionPane;

import oracle.adfdt.controller.diagram.PageFlowDiagram;
import oracle.adfdt.controller.diagram.PageFlowEditor;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.model.IStrutsPage;
import oracle.adfdt.controller.struts.diagram.model.StrutsAction;
import oracle.adfdt.controller.struts.diagram.model.StrutsModel;
import oracle.adfdt.controller.struts.diagram.registry.RStrutsActionNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bm.data.ElementReference;
import oracle.bm.data.InfoMap;
import oracle.bm.data.UnresolvedElementException;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.shape.DiagramEdge;
import oracle.bm.util.alert.CWException;
import oracle.ide.Context;
import oracle.ide.Ide;
import oracle.ide.model.Node;
import oracle.ide.model.Project;
import oracle.ide.util.Assert;

public class StrutsActionNode extends BaseStrutsNode {
   public StrutsActionNode(ElementReference elemRef) {
      super(elemRef);
   }

   public StrutsActionNode(InfoMap rootNode) {
      super(rootNode);
   }

   /**
    * Listener registration follows the base initialization. diagramClosing undoes it, so the two
    * must stay paired or the diagram keeps notifying this shape.
    */
   public void initShape(boolean onCreate, boolean onAddToDiagram) throws CWException {
      super.initShape(onCreate, onAddToDiagram);
      this.initListeners();
   }

   /**
    * Without a diagram nothing is registered, and nothing here retries later.
    */
   private void initListeners() {
      PageFlowDiagram diagram = (PageFlowDiagram)this.getDiagram();
      if (diagram != null) {
         diagram.addPageFlowDiagramListener(this);
      }

   }

   private void removeListeners(PageFlowDiagram diagram) {
      diagram.removePageFlowDiagramListener(this);
   }

   /**
    * The shape's name is the action path itself, so renaming goes through setPath with all its
    * checks.
    */
   public String getName() {
      return this.getPath();
   }

   public void setName(String name) {
      this.setPath(name);
   }

   /**
    * Any failure, including a model component that is missing or not a StrutsAction, yields null
    * without logging, unlike the other getters.
    */
   public String getPath() {
      String returnValue = null;

      try {
         ModelComponent mc = this.getModelComponent();
         returnValue = ((StrutsAction)mc).getPath();
      } catch (Exception e) {
         returnValue = null;
      }

      return returnValue;
   }

   /**
    * An include path takes precedence over the action path. Include "/edit.jsp" with path "/edit"
    * gives "/edit.jsp", and an undefined include gives "/edit".
    */
   public String getPagePath() {
      String include = this.getInclude();
      return Utils.isDefined(include) ? include : this.getPath();
   }

   /**
    * Normalizes the requested path with Utils.deriveActionName, then refuses it if another action
    * in the same StrutsModel already has that path. In that case it shows the duplicate-path error
    * dialog and keeps the old value. Without a diagram the call does nothing, and any exception is
    * only logged.
    */
   public void setPath(String path) {
      // Empty, root and dot-prefixed paths are ignored
      if (Utils.isDefined(path) && !"/".equals(path) && path.charAt(0) != '.' && !path.startsWith("/.")) {
         Diagram diagram = this.getDiagram();
         if (diagram == null) {
            return;
         }

         try {
            // Dropping the cached component makes getModelComponent resolve it again before it is
            // compared with the model's lookup.
            this.setCachedModelComponent((ModelComponent)null);
            ModelComponent mc = this.getModelComponent();
            Project project = diagram.getApplicationContext().getProject();
            path = Utils.deriveActionName(project, path);
            StrutsModel model = (StrutsModel)mc.getModel();
            ModelComponent comp = model.getStrutsAction(path);
            // Finding the same component is allowed, so setting an action's own path again does
            // not raise the dialog.
            if (comp != null && comp != mc) {
               // 33 and 34 are SET_PATH_TEXT and SET_PATH_TITLE.
               JOptionPane.showMessageDialog(Ide.getMainWindow(), Res.format(33, path), Res.getString(34), JOptionPane.ERROR_MESSAGE);
               return;
            }

            ((StrutsAction)mc).setPath(path);
            this.notifyChange();
         } catch (UnresolvedElementException ure) {
            Assert.printStackTrace(ure);
         } catch (Exception e) {
            Assert.printStackTrace(e);
         }

      }
   }

   /**
    * Turns the action path into the URL form used by forwards, using the project's servlet
    * extension. A null path stays null.
    */
   protected String getPathForForward() {
      String path = this.getPath();
      if (path != null) {
         path = StrutsDiagramUtils.deriveActionPath(path, Utils.getServletExtension(this.getDiagram().getApplicationContext().getProject()));
      }

      return path;
   }

   protected String getLinkPath() {
      return this.getPathForForward();
   }

   public String getActionClass() {
      String actionClass = null;

      try {
         ModelComponent mc = this.getModelComponent();
         actionClass = ((StrutsAction)mc).getType();
      } catch (Exception e) {
         Assert.printStackTrace();
         actionClass = null;
      }

      return actionClass;
   }

   public void setActionClass(String actionClass) {
      try {
         ModelComponent mc = this.getModelComponent();
         ((StrutsAction)mc).setType(actionClass);
      } catch (Exception e) {
         Assert.printStackTrace();
      }

   }

   public String getForward() {
      String returnValue = null;

      try {
         ModelComponent mc = this.getModelComponent();
         returnValue = ((StrutsAction)mc).getForward();
      } catch (Exception e) {
         Assert.printStackTrace();
         returnValue = null;
      }

      return returnValue;
   }

   public void setForward(String forward) {
      try {
         ModelComponent mc = this.getModelComponent();
         ((StrutsAction)mc).setForward(forward);
         this.notifyChange();
      } catch (UnresolvedElementException ure) {
         Assert.printStackTrace();
      } catch (Exception e) {
         Assert.printStackTrace();
      }

   }

   public String getInclude() {
      String returnValue = null;

      try {
         ModelComponent mc = this.getModelComponent();
         returnValue = ((StrutsAction)mc).getInclude();
      } catch (Exception e) {
         returnValue = null;
         Assert.printStackTrace();
      }

      return returnValue;
   }

   public void setInclude(String include) {
      try {
         ModelComponent mc = this.getModelComponent();
         ((StrutsAction)mc).setInclude(include);
         this.notifyChange();
      } catch (UnresolvedElementException ure) {
         Assert.printStackTrace();
      } catch (Exception e) {
         Assert.printStackTrace();
      }

   }

   public String getParameter() {
      try {
         ModelComponent mc = this.getModelComponent();
         return ((StrutsAction)mc).getParameter();
      } catch (Exception e) {
         Assert.printStackTrace();
         return null;
      }
   }

   public void setParameter(String parameter) {
      try {
         ModelComponent mc = this.getModelComponent();
         ((StrutsAction)mc).setParameter(parameter);
         this.notifyChange();
      } catch (Exception e) {
         Assert.printStackTrace();
      }

   }

   public String getActionMappingClass() {
      try {
         ModelComponent mc = this.getModelComponent();
         return ((StrutsAction)mc).getClassName();
      } catch (Exception e) {
         Assert.printStackTrace();
         return null;
      }
   }

   /**
    * Actions with an include open that page, and all others open their action class. The frame
    * argument is not used.
    */
   public void invokeAction(Frame modalContext) {
      String include = this.getInclude();
      if (Utils.isDefined(include)) {
         this.gotoPage((Frame)null);
      } else {
         this.gotoCode();
      }

   }

   /**
    * The path returned by StrutsDiagramUtils.gotoPage is discarded, and any failure is silently
    * ignored.
    */
   public void gotoPage(Frame modalContext) {
      String pagePath = null;

      try {
         AppContext appContext = this.getDiagram().getApplicationContext();
         pagePath = StrutsDiagramUtils.gotoPage(appContext.getContext(), (StrutsAction)this.getModelComponent());
      } catch (Exception e) {
         ;
      }

   }

   /**
    * Returns false unless the model component implements IStrutsPage and reports a tiles
    * definition. A null component also gives false.
    */
   public boolean isTilesDefinition() {
      ModelComponent mc = this.getModelComponent();
      return mc != null && mc instanceof IStrutsPage ? ((IStrutsPage)mc).isTilesDefinition() : false;
   }

   /**
    * Runs in two steps: first it rewrites the path if deriveActionName changes it, then it checks
    * for a morph. Without a diagram the path is compared with itself, so only a present diagram
    * can trigger the rewrite.
    */
   protected void notifyChangeInternal() throws Exception {
      String path = this.getPath();
      Project project = null;
      PageFlowDiagram diagram = (PageFlowDiagram)this.getDiagram();
      String nicePath = path;
      if (diagram != null) {
         project = diagram.getApplicationContext().getProject();
         nicePath = Utils.deriveActionName(project, path);
      }

      // Only a differing, non-null name is written back, so an already normalized path does not
      // call setPath again.
      if (path != null && nicePath != null && !path.equals(nicePath)) {
         this.setPath(nicePath);
      }

      // A hidden diagram defers the morph check until its editor is activated. The cast relies on
      // the application context being a PageFlowEditor.
      if (diagram != null) {
         if (diagram.isVisible()) {
            this.handleMorph();
         } else {
            ((PageFlowEditor)diagram.getApplicationContext()).notifyWhenActivated(this);
         }
      }

   }

   /**
    * Offers to convert the action into a page forward when a forward is defined, no morph is
    * already running and the shape is not already a StrutsPageNode. With no outgoing edges the
    * result defaults to YES and the morph runs without asking. With, say, three outgoing edges the
    * user must confirm first, because the warning says outbound edges are removed.
    */
   protected void handleMorph() throws Exception {
      String forward = this.getForward();
      int result;
      if (!RStrutsActionNode.isMorphing() && Utils.isDefined(forward) && !(this instanceof StrutsPageNode)) {
         DiagramEdge[] srcEdges = this.getSrcEdges();
         result = JOptionPane.YES_OPTION;
         if (srcEdges != null && srcEdges.length > 0) {
            // 36 and 35 are MORPH_CONFIRM_TEXT and MORPH_CONFIRM_TITLE.
            result = JOptionPane.showConfirmDialog(Ide.getMainWindow(), Res.format(36, this.getPath()), Res.getString(35), JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
         }

         if (result == JOptionPane.YES_OPTION) {
            ((RStrutsActionNode)this.getRegisteredShape()).morph("StrutsPage", this);
         }

         // NO_OPTION keeps the action and removes its forward attribute instead. Closing the
         // dialog (-1) changes nothing.
         if (result == JOptionPane.NO_OPTION) {
            this.setForward(null);
         }
      }

   }

   /**
    * Remembers the action class, opens its code, then reads the class again and calls notifyChange
    * only if it changed. A missing project returns before opening anything. A null class
    * afterwards makes the comparison throw inside the try, where it is only logged.
    */
   public void gotoCode() {
      String origClassname = this.getActionClass();

      try {
         AppContext appContext = this.getDiagram().getApplicationContext();
         Project project = appContext.getProject();
         if (project == null) {
            return;
         }

         StrutsDiagramUtils.gotoCode(appContext.getContext(), (StrutsAction)this.getModelComponent());
      } catch (Exception e) {
         Assert.printStackTrace();
         return;
      }

      try {
         String classname = this.getActionClass();
         if (!classname.equals(origClassname)) {
            this.notifyChange();
         }
      } catch (Exception ex) {
         Assert.printStackTrace();
      }

   }

   public void gotoBean() {
      Context context = this.getDiagram().getApplicationContext().getContext();
      StrutsDiagramUtils.gotoBean(context, (StrutsAction)this.getModelComponent());
   }

   /**
    * Gives null when there is no diagram or project, and otherwise the action's form bean
    * attribute.
    */
   public String getBeanName() {
      Diagram diagram = this.getDiagram();
      Project project = null;
      if (diagram != null) {
         project = diagram.getApplicationContext().getProject();
      }

      if (project == null) {
         return null;
      } else {
         try {
            StrutsAction strutsAction = (StrutsAction)this.getModelComponent();
            return strutsAction.getFormBean();
         } catch (Exception e) {
            Assert.printStackTrace();
            return null;
         }
      }
   }

   /**
    * Writes the form bean only when a project is available. Unlike the path, forward, include and
    * parameter setters, it does not call notifyChange.
    */
   public void setBeanName(String beanName) {
      Diagram diagram = this.getDiagram();
      Project project = null;
      if (diagram != null) {
         project = diagram.getApplicationContext().getProject();
      }

      if (project != null) {
         try {
            StrutsAction action = (StrutsAction)this.getModelComponent();
            action.setFormBean(beanName);
         } catch (Exception e) {
            Assert.printStackTrace();
         }

      }
   }

   public String findRelatedFormBeanType() {
      return "";
   }

   public ModelComponent findRelatedFormBean() {
      return null;
   }

   /**
    * Looks up the Java source node for a class name in the diagram's project.
    */
   protected Node getClassNode(String clazz) throws Exception {
      return Utils.getJavaSourceNode(this.getDiagram().getApplicationContext().getProject(), clazz);
   }

   /**
    * Unregisters the listener added in initListeners after the base class handles the close.
    */
   public void diagramClosing(PageFlowDiagram diagram) {
      super.diagramClosing(diagram);
      this.removeListeners(diagram);
   }

   protected Color getThumbnailFillColor() {
      return sThumbnailFillColor;
   }

   /**
    * Green fill used for this shape's thumbnail.
    */
   private static final Color sThumbnailFillColor = new Color(0, 134, 0);
   private static boolean sActionMorphing = false;
}
