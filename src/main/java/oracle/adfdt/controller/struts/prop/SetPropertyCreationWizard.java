/*
 * Runs the creation wizard for set-property elements. Its page provider first runs the default
 * common-page check, then, under the model's read lock, reads the new element's property attribute
 * and passes it to SetPropertyProp along with the parent the element is being placed into.
 */
package oracle.adfdt.controller.struts.prop;

import oracle.bali.inspector.PropertyInspector;
import oracle.bali.xml.dom.position.DomPosition;
import oracle.bali.xml.dom.util.DomUtils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizard;
import oracle.bali.xml.gui.swing.wizard.DefaultNodeWizardPageProvider;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Creation wizard for set-property elements; validates the property
 * attribute on the common page.
 */
public class SetPropertyCreationWizard
  extends DefaultNodeWizard
{
  protected DefaultNodeWizardPageProvider createPageProvider()
  {
    return new SetPropertyProvider(this);
  }


  static class SetPropertyProvider
    extends DefaultNodeWizardPageProvider
  {
    /**
     * the parent wizard
     */
    private final SetPropertyCreationWizard wizard;

    SetPropertyProvider(SetPropertyCreationWizard w)
    {
      wizard = w;
    }

    protected void validateCommonPage(PropertyInspector pi)
                                throws Exception
    {
      super.validateCommonPage(pi);

      DomPosition position = getDomPosition();
      Node node = getNode();
      JDevXmlContext context = (JDevXmlContext)getContext();
      XmlModel model = context.getModel();
      try
      {
        model.acquireReadLock();
        // A position inside a node puts the new element into that target node; otherwise the
        // container node is the parent, so siblings are looked up there.
        Node parent = position.isInside() ? position.getTargetNode() :
                      position.getContainerNode();
        // get the property attribute of the set-property element
        Element self = DomUtils.asElement(node);
        if (self == null)
        {
          // Returning here still releases the read lock through the finally block.
          return;
        }
        String propName = self.getAttributeNS(null, "property");
        // check to see if the property is unique
        SetPropertyProp prop = new SetPropertyProp();
        // The old value is null and the new value is the attribute just read, so the check treats
        // the property as being set for the first time.
        prop.validate((JDevXmlContext)getContext(),
                      self,
                      parent,
                      "property",
                      null,
                      propName);
      }
      finally
      {
        model.releaseReadLock();
      }
    }
  }
}
