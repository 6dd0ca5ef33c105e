package oracle.adfdt.controller.struts.prop;

import java.beans.PropertyEditorSupport;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.swing.ListCellRenderer;

import oracle.adfdt.controller.struts.model.FormBean;
import oracle.adfdt.controller.struts.model.FormBeans;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.navigator.StrutsConfigNode;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.addin.XMLSourceNode;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.metadata.XmlKey;
import oracle.bali.xml.model.XmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.model.metadata.ContextualPropertyEditor;
import oracle.bali.xml.model.metadata.PropertyEditorContext;
import oracle.bali.xml.util.AttributeValueItem;
import oracle.bali.xml.util.AttributeValueItemProvider;
import oracle.bali.xml.util.DefaultAttributeValueItem;
import oracle.ide.model.Project;
import oracle.jdeveloper.xml.j2ee.war.WebApp;

import org.w3c.dom.Node;

// Editor used for the name property of the action element.
// It populates the value list with the known Form Bean names.
public class ActionNameEditor 
  extends PropertyEditorSupport 
  implements ContextualPropertyEditor, AttributeValueItemProvider 
{
  public void clearContext () 
  {
    _setContext (null, null, null, null);
  }
  
  public void setContext (PropertyEditorContext context) 
  {
    _setContext (context.getXmlContext (), context.getKey (), context.getNode (), context.getOwnerNode ());
  }
  
  /**
   * key, node and ownerNode are not kept. The context must be a JDevXmlContext or the cast throws.
   */
  private void _setContext (XmlContext context, XmlKey key, Node node, Node ownerNode) 
  {
    // The fields are overwritten only for a non-null context. clearContext therefore leaves the
    // previous values in place.
    if (context != null) 
    {
      _project = ((JDevXmlContext)context).getProject ();
      _config = ((JDevXmlContext)context).getIdeDocument ();
      _model = ((JDevXmlContext)context).getModel ();
    }
  }
  
  /**
   * Returns one item per form bean with a defined name, in config order. Returns the immutable
   * empty list when the context is missing or there are no beans.
   */
  public List getAttributeValueItems () 
  {
    if ((_project != null) && (_config != null)) 
    {
      WebApp webApp = Utils.getWebApp (_project);
      
      // Get the struts config
      StrutsConfig strutsConfig = ((StrutsConfigNode)_config).getStrutsConfig (_project, webApp);
      FormBeans formBeans = strutsConfig.findFormBeans ();
      if (formBeans == null) return Collections.EMPTY_LIST;
      
      // Get the form beans
      List beans = formBeans.findFormBeans ();
      if (beans == null) return Collections.EMPTY_LIST;
      
      // Loop through the list and create entries only for defined (non-null) values
      int size = beans.size ();
      if (size == 0) return Collections.EMPTY_LIST;
      
      // Sized to the bean count. Undefined names are skipped, so the list may end up shorter.
      ArrayList beanNames = new ArrayList (size);
      for (int i = 0; i < size; i ++) 
      {
        FormBean bean = (FormBean)beans.get (i);
        String beanName = bean.getName ();
        if (Utils.isDefined (beanName)) 
        {
          // Add defined names to the list
          beanNames.add (new DefaultAttributeValueItem (beanName));
        }
      }

      // Done
      return beanNames;
    }
    
    // Didn't have enough context information to know what to show
    return Collections.EMPTY_LIST;
  }
  
  public boolean hasCustomRenderer () 
  {
    // No need for custom rendering.
    return false;
  }
  
  public ListCellRenderer getCustomListCellRenderer (AttributeValueItem item) 
  {
    // Return null since there's no need for custom rendering.
    return null;
  }
  
  
  private XMLSourceNode _config;
  private Project _project;
  private XmlModel _model;
}
