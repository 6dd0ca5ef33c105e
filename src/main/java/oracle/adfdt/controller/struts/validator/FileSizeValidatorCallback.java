package oracle.adfdt.controller.struts.validator;

import oracle.adfdt.controller.struts.model.ModelUtils;

import org.w3c.dom.Attr;
import org.xml.sax.ErrorHandler;

/**
 * <p>Validates "file-size" attributes.</p>
 */
public class FileSizeValidatorCallback extends StrutsValidatorCallback {
  /**
   * Produces a warning when the file size value does not pass validation.
   * 
   * @param a The Attribute being validated.
   * @param eh The ErrorHandler that receives the warning
   */
  public void validateAttribute(Attr a, ErrorHandler eh) {
    // A non-null message becomes a warning on the attribute; null means the value passed.
    String message = ModelUtils.validateFileSize(a.getNodeValue());

    if (null != message) {
      warning(eh, 0, message, a);
    }
  }
}
