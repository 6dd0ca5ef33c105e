/*
 * Supplies Struts validators with no-op validate methods to override, plus shared access to the
 * XML model and the parsed Struts config. The per-validation cache map is keyed by the constants
 * declared here, and the subclasses follow the same pattern. A found object is stored under its
 * key, while Boolean.TRUE records a lookup known to give nothing.
 */
package oracle.adfdt.controller.struts.validator;

import java.util.Map;

import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.gui.jdev.JDevXmlContext;
import oracle.bali.xml.model.XmlModel;
import oracle.bali.xml.validator.BaseValidatorCallback;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

/**
 * <p>Base ValidatorCallback.</p>
 */
public abstract class StrutsValidatorCallback extends BaseValidatorCallback {
  public static final String CONFIG_KEY = "config";
  
  public static final String ACTIONS_KEY = "actions";
  
  public static final String BEANS_KEY = "beans";
  
  public static final String RESOURCES_KEY = "resources";
  
  public void validateDocument(Document d, ErrorHandler eh) {}
  
  public void validateAttribute(Attr a, ErrorHandler eh) {}
  
  public void validateElement(Element e, ErrorHandler eh) {}
  
  /**
   * With a cache, the first call stores the config and later calls reuse it. A missing XML context
   * stores Boolean.TRUE so later calls return null at once, but a null config is not stored and is
   * looked up again on the next call. Without a cache, every call looks the config up afresh.
   */
  protected StrutsConfig getStrutsConfig() {
    Map cache = getCache();
    JDevXmlContext xmlContext = getXmlContext();

    if (cache != null) {
      Object config = cache.get(CONFIG_KEY);

      if (config != null) {
        if (config instanceof Boolean) {
          return null;
        }
        return (StrutsConfig) config;
      } else {
        if (xmlContext != null) {
          config = Utils.getStrutsConfig(xmlContext);
          if (config != null) {
              cache.put(CONFIG_KEY, config);
          }
          return (StrutsConfig) config;
        } else {
          cache.put(CONFIG_KEY, Boolean.TRUE);
          return null;
        }
      }
    } else {
      if (xmlContext != null) {
        return Utils.getStrutsConfig(xmlContext);
      } else {
        return null;
      }
    }
  }

  protected XmlModel getXmlModel() {
    JDevXmlContext xmlContext = getXmlContext();
    if (xmlContext == null) {
      return null;
    }
    return xmlContext.getModel();
  }

  /**
   * Casts the base context, so the context must be a JDevXmlContext or null.
   */
  protected JDevXmlContext getXmlContext() {
    return (JDevXmlContext) getContext();
  }

}
