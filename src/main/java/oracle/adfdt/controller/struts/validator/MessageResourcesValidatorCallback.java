package oracle.adfdt.controller.struts.validator;

import java.util.List;
import java.util.Map;

import oracle.adfdt.controller.struts.model.ModelUtils;
import oracle.adfdt.controller.struts.model.StrutsConfig;

import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

/**
 * <p>Validates "message-resources" elements for bad key value(s).</p>
 */
public class MessageResourcesValidatorCallback extends StrutsValidatorCallback {
  /**
   * Validates the <code>key</code> of the element against the other
   * message-resources declarations of the file.
   *            
   * @param e The element being validated.
   * @param eh The ErrorHandler that receives the warning.
   */
  public void validateElement(Element e, ErrorHandler eh) {
    Map cache = getCache();
    List siblings = null;

    // Within a shared cache the sibling list is stored under RESOURCES_KEY. Boolean.TRUE records
    // that none were found, and later elements then return without any check. The first such
    // element is still checked, with null siblings.
    if (cache != null) {
      Object mrs = cache.get(RESOURCES_KEY);

      if (mrs != null) {
        if (mrs instanceof Boolean) {
          return;
        } else {
          siblings = (List) mrs;
        }
      } else {
        StrutsConfig model = getStrutsConfig();
        if (model == null) {
          return;
        }
        siblings = model.findMessageResources();

        if (null == siblings) {
          cache.put(RESOURCES_KEY, Boolean.TRUE);
        } else {
          cache.put(RESOURCES_KEY, siblings);
        }
      }
    } else {
      StrutsConfig model = getStrutsConfig();
      if (model == null) {
        return;
      }
      siblings = model.findMessageResources();
    }
    
    // By DOM rules a missing key attribute yields an empty string, not null.
    String key = e.getAttributeNS(null, "key");
    String message = ModelUtils.validateMessageResources(siblings, e, key);
    
    if (null != message) {
      warning(eh, 0, message, e);
    }
  }

}
