package oracle.adfdt.controller.struts.validator;

import java.util.List;

import oracle.adfdt.controller.struts.model.DOMElementHolder;
import oracle.adfdt.controller.struts.model.StrutsConfig;
import oracle.adfdt.controller.struts.util.Utils;
import oracle.bali.xml.model.XmlModel;

import org.w3c.dom.Element;
import org.xml.sax.ErrorHandler;

/**
 * Validator callback that enforces uniqueness of an attribute.
 *
 */

public abstract class UniqueAttrValidatorCallback extends StrutsValidatorCallback
{
    /**
     * Returns the attribute's value. The attribute is the unique attribute
     * against which uniqueness will be checked.
     */

    protected abstract String getAttributeValue(XmlModel          model,
                                                org.w3c.dom.Element element);


    /**
     * Returns a collection of DOMElementHolder objects. The siblings are the
     * elements against which uniqueness will be checked.
     */

    protected abstract List getSiblings(StrutsConfig config);


    /**
     * Returns the exception string identifying the unique-attribute error. This
     * exception string should be associated within the application resource
     * bundle, with a text message associated and {0} replaced for the actual
     * attribute value.
     */

    protected abstract String getUniqueAttrException(XmlModel          model,
                                                     org.w3c.dom.Element element);

    /**
     * Validates the uniqueness of the element.
     * @param element The element to check.
     */
    public void validateElement(org.w3c.dom.Element element, ErrorHandler eh)
    {
        // Validation is silently skipped, with no warning, when there is no model, the attribute
        // is undefined, there is no config or there is no sibling list.
        XmlModel model = getXmlModel();
        if (model == null)
            return;

        String name = getAttributeValue(model, element);
        if (!Utils.isDefined(name))
            return;

        StrutsConfig config = getStrutsConfig();
        if (config == null)
            return;

        List siblings = getSiblings(config);
        if (siblings == null)
            return;

        int count = siblings.size();
        for (int i=0; i < count; i++)
        {
            // Every entry must be a DOMElementHolder or the cast throws ClassCastException; null
            // entries are skipped.
            DOMElementHolder holder = (DOMElementHolder) siblings.get(i);
            if (holder == null)
                continue;

            org.w3c.dom.Element compare = holder.getElement();
            // Skips the element itself by identity, so an element never clashes with its own
            // value.
            if (compare == element)
                continue;

            String compareName = getAttributeValue(model, compare);
            // The match is case-sensitive. One warning is raised per matching sibling, so three
            // elements sharing a name give each of them two warnings.
            if (compareName != null && compareName.equals(name))
                warning(eh, 0, getUniqueAttrException(model, element),
                        element);
        }
    }
}
