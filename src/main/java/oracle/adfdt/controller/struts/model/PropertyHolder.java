package oracle.adfdt.controller.struts.model;

import java.util.List;

/**
 * This interface is implemented by elements that hold 'set-property'
 * children in a Struts application module deployment descriptor.
 *
 */
public interface PropertyHolder
{
    /**
     * Adds a 'set-property' child to the associated Element object.
     *
     * @param property the data for the 'property' attribute.
     * @param value the data for the 'value' attribute.
     * @return the newly added 'set-property' child Element.
     */
    SetProperty addSetProperty(String property, String value);

    /**
     * Create a 'set-property' child in the associated Element object.
     *
     * @param property the data for the 'property' attribute.
     * @param value the data for the 'value' attribute.
     * @return the newly-created 'set-property' child Element.
     */
    SetProperty createSetProperty(String property, String value);

    /**
     * Find the specified 'set-property' child Element identified by the given
     * property value.
     *
     * @param property defines the target 'set-property' element.
     * @return the  specified 'set-property' child Element identified by the given
     *         property value.
     */
    SetProperty findSetProperty(String property);

    /**
     * Find all 'set-property' element children.
     *
     * @return all 'set-property' element children wrapped in
     * 'SetProperty' objects.
     */
    List findSetProperties();

    /**
     * Remove the specified 'set-property' child Element.
     *
     * @param sp the SetProperty object identifying the 'set-property' element
     *           that must be removed from the StrutsConfig object model.
     */
    boolean removeSetProperty(SetProperty sp);

    /**
     * Remove the specified 'set-property' child Element identified by the
     * given property value.
     *
     * @param property defines the target 'set-property' element.
     */
    boolean removeSetProperty(String property);

  }
