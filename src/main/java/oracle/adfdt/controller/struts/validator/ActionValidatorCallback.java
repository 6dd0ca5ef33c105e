package oracle.adfdt.controller.struts.validator;

import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.struts.model.Action;
import oracle.adfdt.controller.struts.model.ActionMappings;
import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.model.impl.ActionImpl;
import oracle.adfdt.controller.struts.prop.ValidationArb;
import oracle.bali.xml.model.XmlModel;
import oracle.ide.util.ModelUtil;

import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

/**
 * <p>Validates "action" elements for unique attribute values.</p>
 */
public class ActionValidatorCallback extends UniqueAttrValidatorCallback {
  /**
   * Gets the <code>path</code> attribute value of the provided XML "action" element.
   *  
   * @param xmlModel The Xml Model
   * @param e The XML "action" element from which to extract the value.
   * @return The path value of the action.
   */
  protected String getAttributeValue(XmlModel xmlModel, Element e) {
    Action action = new ActionImpl(xmlModel, e);
    return action.getPath();
  }

  /**
   * Gets a list of all other Actions in the mappings section.
   * 
   * @param model The StrutsConfigModel this validation is being performed on.
   * @return The sibling actions
   */
  protected List getSiblings(StrutsConfig model) {
    // Within a shared cache the action list is stored under ACTIONS_KEY. Boolean.TRUE records that
    // there is no action-mappings section, so later calls return null without looking again.
    Map cache = getCache();

    if (cache != null) {
      Object actions = cache.get(ACTIONS_KEY);

      if (actions != null) {
        if (actions instanceof Boolean) {
          return null;
        }
        
        return (List) actions;
      } else {
        ActionMappings am = model.findActionMappings();

        if (am != null) {
          actions = am.findActions();
          
          // A null action list is not cached, so it is looked up again on the next call.
          if (actions != null) {
            cache.put(ACTIONS_KEY, actions);
          }
          
          return (List) actions;
        } else {
          cache.put(ACTIONS_KEY, Boolean.TRUE);
          return null;
        }
      }
    } else {
      // Without a cache the mappings are looked up on every call.
      ActionMappings am = model.findActionMappings();

      if (am != null) {
        return am.findActions();
      }
    }
    
    return null;
  }

  /**
   * Gets the error message to be added when two or more Actions have the same path value.
   * 
   * @return The error message placed in the document for offending elements.
   */
  protected String getUniqueAttrException(XmlModel xmlModel, Element e) {
    return ValidationArb.getString(4);
  }
  
  /**
   * Verifies:
   * 
   * At least one of the attributes "type", "forward" and "include" must be present.
   * 
   * @param e The Element being validated.
   * @param eh The ErrorHandler that receives the warning
   */
  public void validateElement(Element e, ErrorHandler eh) {
    XmlModel model = getXmlModel();

    // Without an XML model nothing is checked, not even path uniqueness.
    if (model != null) {
      Action action = new ActionImpl(getXmlModel(), e);

      // Empty values count as absent, so type="" is treated as if type were missing.
      String type = ModelUtil.nullifyIfEmpty(action.getType());
      String forward = ModelUtil.nullifyIfEmpty(action.getForward());
      String include = ModelUtil.nullifyIfEmpty(action.getInclude());

      if (type == null && forward == null && include == null) {
        warning(eh, 0, ValidationArb.getString(0), e);
      } else {
        // Runs only when at least one of the three is set; any non-null message becomes a warning.
        String attrMessage = ModelUtils.validateActionAttrs(type, forward, include);
        if (attrMessage != null) {
          warning(eh, 0, attrMessage, e);
        }
      }

      // The path uniqueness check runs after the attribute warnings.
      super.validateElement(e,eh);
    }
  }

}
