/*
 * Resolves element references from Struts diagram files into components of the editor's page-flow
 * model. resolve acts only on the listed Struts and page type names. It first looks the reference
 * ID up in the model, creating the model if needed. On a miss it builds a StrutsPage or a
 * StrutsPageTransition from the reference and adds it to the model. A link resolves only after
 * both of its endpoint vertices are already in the model.
 */
package oracle.adfdt.controller.struts.diagram.resolve;

import oracle.adfdt.controller.diagram.model.Model;
import oracle.adfdt.controller.diagram.model.ModelComponent;
import oracle.adfdt.controller.diagram.model.Transition;
import oracle.adfdt.controller.diagram.model.Vertex;
import oracle.adfdt.controller.diagram.navigator.PageFlowModelNode;
import oracle.adfdt.controller.struts.diagram.StrutsDiagram;
import oracle.adfdt.controller.struts.diagram.StrutsDiagramUtils;
import oracle.adfdt.controller.struts.diagram.StrutsEditor;
import oracle.adfdt.controller.struts.diagram.model.StrutsPage;
import oracle.adfdt.controller.struts.diagram.model.StrutsPageTransition;
import oracle.bm.data.ElementReference;
import oracle.bm.diagrammer.AppContext;
import oracle.bm.diagrammer.Diagram;
import oracle.bm.diagrammer.resolve.BaseModelBridge;

public class StrutsModelBridge extends BaseModelBridge {
  public StrutsModelBridge() {
  }

  /**
   * Returns the existing or newly built model component, or null when the type is not handled, the
   * link ID is malformed, an endpoint is missing, or the current diagram already holds the
   * reference and reports isCreated.
   */
  public Object resolve(AppContext ctx, ElementReference elRef) throws
    Exception {
    Object returnValue = null;
    String type = elRef.getType();
      if (type.equals("StrutsAction") || type.equals(
          "StrutsDataAction") || type.equals("StrutsDataForwardAction") ||
          type.equals("StrutsPage") || type.equals("StrutsForward") ||
          type.equals("Page") || type.equals("StrutsPageLink") ||
          type.equals("StrutsSwitchAction")) {
      // look into the diagram model of the editor, creating it if needed
      PageFlowModelNode modelNode = ((StrutsEditor)ctx).getModelNode();
      Model model = modelNode.getModel();

      if (model == null) {
        modelNode.createAndSetModelIfNeeded(ctx.getProject());
        model = modelNode.getModel();
      }

      String idToLookup = elRef.getReferenceID().toString();

      returnValue = model.getComponent(idToLookup);

      if (returnValue == null) {
        StrutsDiagram diagram = getDiagram(ctx, elRef);

        // Once the current diagram holds this reference and reports isCreated, a missing component
        // is returned as null instead of being rebuilt.
        if ((diagram != null) && diagram.isCreated())
          return null;

        // populate the model as references are looked up
        ModelComponent modelComponent = null;

        // Of the accepted types, only "Page" and "StrutsPageLink" build a component. A miss on any
        // other type returns null.
        if (type.equals("Page")) {
          modelComponent = new StrutsPage();
          model.addComponent(modelComponent);
          modelComponent.setId(idToLookup);
        } else if (type.equals("StrutsPageLink")) {
          modelComponent = new StrutsPageTransition();

          // parse source, destination and included flag back from the id
          String[] ids = StrutsDiagramUtils.unbakeLinkId(idToLookup);

          // Needs at least source, middle and destination parts before ids[2] is read. Index 1 is
          // never used here.
          if (ids.length < 3) {
            return null;
          }

          // endpoints are missing if they have not been resolved yet
          Vertex src = (Vertex)model.getComponent(ids[0]);
          Vertex dst = (Vertex)model.getComponent(ids[2]);

          // Vertices are only found if they were added earlier, so a link resolved before its
          // pages gives null.
          if ((src == null) || (dst == null))
            return null;

          // hook up the inner pointers
          ((Transition)modelComponent).initTransition(src, dst);

          model.addComponent(modelComponent);

          boolean included = true;

          // The optional fourth part sets the flag. For example, " false " trims to "false" and
          // gives false. Any value other than "true", ignoring case, also gives false, and when
          // the part is absent the flag stays true.
          if (ids.length > 3)
            included = Boolean.valueOf(ids[3].trim()).booleanValue();

          ((StrutsPageTransition)modelComponent).setIncluded(included);

        }

        if (modelComponent != null)
          returnValue = modelComponent;
      }
    }

    return returnValue;
  }

  /**
   * Only the current diagram is checked. It is returned only when it is a StrutsDiagram that
   * already contains the reference, and null otherwise.
   */
  private StrutsDiagram getDiagram(AppContext ctx, ElementReference elRef) {
    StrutsDiagram diagram = null;
    Diagram candidate = ctx.getCurrentDiagram();

    // the current diagram, if it already holds this reference
      if ((candidate instanceof StrutsDiagram) &&
          candidate.contains(elRef))
        diagram = (StrutsDiagram)candidate;

    return diagram;
  }
}
