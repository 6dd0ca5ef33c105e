// Stand-in for the IDE host API, not the real class.
package oracle.bali.xml.validator;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

/** Checks nodes of a document, reporting problems to the error handler. */
public interface ValidatorCallback
{
  void validateDocument(Document document, ErrorHandler handler);

  void validateElement(Element element, ErrorHandler handler);

  void validateAttribute(Attr attribute, ErrorHandler handler);
}
