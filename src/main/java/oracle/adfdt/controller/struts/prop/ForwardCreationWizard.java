/*
 * Plugs its own page provider into the node wizard; the provider's common-page check runs the
 * default validation first and then a fresh ForwardNameProp, so any veto it throws propagates out
 * of validateCommonPage.
 */
package oracle.adfdt.controller.struts.prop;

import oracle.bali.inspector.PropertyInspector;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizardPageProvider;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

//Creation wizard for forwards; validates the new forward name against
//the forwards of its parent.
public class ForwardCreationWizard 
  extends DefaultNodeWizard 
{
  protected DefaultNodeWizardPageProvider createPageProvider () 
  {
    return new ForwardProvider (this);
  }
  
  static class ForwardProvider 
    extends DefaultNodeWizardPageProvider 
  {
    ForwardProvider (ForwardCreationWizard wizard) 
    {
        this.wizard = wizard;
    }

    protected void validateCommonPage (PropertyInspector pi)
      throws Exception
    {
      super.validateCommonPage(pi);
      
      DomPosition dp = getDomPosition ();
      Node node =  getNode ();
    
      // Inside a node, that node is the parent; otherwise the container of the insertion point is,
      // so siblings come from where the forward will land.
      Node parent = (dp.isInside () ? dp.getTargetNode () : dp.getContainerNode ());
      String name;

      name = ((Element)node).getAttributeNS(null, "name");
      ForwardNameProp validator = new ForwardNameProp ();
      // The old value is null because the forward is new; a missing name attribute reads as an
      // empty string.
      validator.validate ((JDevXmlContext)getContext (), node, parent, "name", null, name);
    }

    
    private final ForwardCreationWizard wizard;
  }
}
