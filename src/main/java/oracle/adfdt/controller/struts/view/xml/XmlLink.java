/*
 * Base for links backed by an XML element. It keeps the element and its XmlModel, exposes both to
 * subclasses, and makes attribute edits inside a model transaction that commits on success and
 * rolls back on failure.
 */
package oracle.adfdt.controller.struts.view.xml;

import oracle.adfdt.controller.struts.view.Link;
import oracle.adfdt.controller.struts.view.LinkIterator;
import oracle.adfdt.controller.struts.view.ViewArb;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;

public abstract class XmlLink extends Link {

  protected XmlLink(LinkIterator iter, Element el, XmlModel xmlModel,
                    String contextPath, String servletPath,
                    int type, int target) {
    super(iter, contextPath, servletPath, type, target);
    mXmlModel = xmlModel;
    mElement = el;
  }

  protected void setAttributeNS(String nspace, String attr, String value) {
    // The transaction is labelled with text formatted from the attribute name and value.
    mXmlModel.startTransaction(ViewArb.format(3, attr, value));

    try {
      mElement.setAttributeNS(nspace, attr, value);
      mXmlModel.commitTransaction();
    }
    catch (Throwable th) {
      mXmlModel.rollbackTransaction();
    }
  }

  protected XmlModel getXmlModel() {
    return mXmlModel;
  }


  protected Element getElement() {
    return mElement;
  }


  private XmlModel mXmlModel;
  private Element mElement;

}
